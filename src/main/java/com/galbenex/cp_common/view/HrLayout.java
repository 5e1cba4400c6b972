package com.galbenex.cp_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LinearLayout whose height can be fixed in code, for example to the space left below a
 * title bar.
 */
public class HrLayout extends LinearLayout {

    public HrLayout(Context context) {
        this(context, null);
    }

    public HrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the layout params the view gets from its parent layout.
     *
     * @param realHeight the height in pixels
     */
    public void setRealHeight(int realHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = realHeight;
        setLayoutParams(lp);
    }
}
