/*
 * Adds verticalSpaceHeight pixels above every RecyclerView item except the one at layout position
 * 0, so the first item has no gap above it.
 */
package com.galbenex.cp_common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceTopItemDecoration extends RecyclerView.ItemDecoration{

    private int verticalSpaceHeight;

    public VerticalSpaceTopItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) != 0)
            outRect.top = verticalSpaceHeight;
    }
}
