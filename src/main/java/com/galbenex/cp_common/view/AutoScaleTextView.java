package com.galbenex.cp_common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size until the text fits on one line in the width it is given.
 * The size from the layout is the largest it uses and MIN_TEXT_SIZE_SP the smallest.
 */
public class AutoScaleTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private final float maxTextSize;
    private final float minTextSize;
    private final Paint testPaint = new Paint();

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float size = fitTextSize(getText().toString(), available);
            // Only a real change resets the size, so the second measure it triggers settles.
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float fitTextSize(String text, int available) {
        float size = maxTextSize;
        if (available <= 0) {
            return size;
        }
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        while (size > minTextSize && testPaint.measureText(text) > available) {
            size = Math.max(minTextSize, size - 1);
            testPaint.setTextSize(size);
        }
        return size;
    }
}
