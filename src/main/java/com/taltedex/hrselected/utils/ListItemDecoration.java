/*
 * Puts a colored gap below each list item: getItemOffsets reserves the space, and onDraw paints a
 * rectangle of the same height into it. The item at adapter position index gets the height
 * spaceIndexHight, and every other item gets spaceHight. Both heights are used as raw pixels.
 */
package com.taltedex.hrselected.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * define：线性间隔设置
 */

public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int spaceHight;
    private int index;
    private int spaceIndexHight;

    public ListItemDecoration(Context context, int colorId, int spaceHight, int index, int spaceIndexHight) {
        paint = new Paint();
        this.spaceHight = spaceHight;
        this.index = index;
        this.spaceIndexHight = spaceIndexHight;
        // The color resource is resolved once, here, so showing a different color requires a new
        // decoration.
        paint.setColor(context.getResources().getColor(colorId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == index){
            outRect.bottom = spaceIndexHight;
        }else {
            outRect.bottom = spaceHight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        int left = parent.getLeft();
        int right = parent.getRight();
        View view;
        float top;
        // The loop stops before the last attached child, so that child gets no painted bar even
        // though getItemOffsets reserved space below it.
        for (int i = 0; i < childCount - 1; i++) {
            view = parent.getChildAt(i);
            top = view.getBottom();
            int showHeight;
            // The bar height is chosen the same way as in getItemOffsets, so the painted rectangle
            // exactly fills the reserved gap.
            if(parent.getChildAdapterPosition(view) == index){
                showHeight = spaceIndexHight;
            }else{
                showHeight = spaceHight;
            }
            c.drawRect(left, top, right, top + showHeight, paint);
        }
    }
}
