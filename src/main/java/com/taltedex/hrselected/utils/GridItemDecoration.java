/*
 * Adds spacing between the cells of a grid RecyclerView. Every item gets a left gap, and all items
 * except those in the last row get a bottom gap. Both gaps use the same offset, converted from dp
 * to pixels with DimenUtils.dip2px. The row test counts positions, so it matches real rows only
 * when each item takes a single span.
 */
package com.taltedex.hrselected.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * define：网格间隔设置
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap is stored in dp, not pixels, and is converted again on each getItemOffsets call.
     */
    private int offset;// 间隔大小
    private Context context;
    private int cloumnCount;// 每行有几个item

    public GridItemDecoration(Context context, int cloumnCount, int offset) {
        this.context = context;
        this.cloumnCount = cloumnCount;
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildLayoutPosition(view);
        //总共有几列
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        //总共有多少项
        int childCount = manager.getItemCount();
        //每一个都有左边的offset
        outRect.left = DimenUtils.dip2px(context, offset);

        // For example, with 10 items in 3 columns the last row holds one item, so only position 9
        // is left without a bottom gap.
        if (isLastRaw(parent, position, spanCount, childCount)) {
            //最后一排 没有下边的offset
        } else {
            //除去最后一排 都有下边的offset
            outRect.bottom = DimenUtils.dip2px(context, offset);
        }
    }

    /**
     * 判断是否为最左侧的item
     *
     * @param pos         position
     * @param spanCount   RecyclerView的列数
     */
    private boolean isFirstColum(RecyclerView parent, int pos, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {    //GridLayoutManage
            // This is true for positions 0, spanCount, 2*spanCount and so on; with three columns
            // that means 0, 3 and 6.
            if (((pos + 1) % spanCount) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为最右侧的item
     *
     * @param spanCount   RecyclerView的列数
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) { //GridLayoutManage
            // This is true for positions spanCount-1, 2*spanCount-1 and so on; with three columns
            // that means 2, 5 and 8.
            if (((pos + 1) % spanCount) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为最底部的item
     *
     * @param spanCount   RecyclerView的列数
     * @param childCount  item的总数
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) { //GridLayoutManage
            // 最后一排的个数，整除时为一整排
            int remainder = childCount % spanCount;
            // This lowers childCount to the position of the first item in the last row. With 10
            // items and 3 columns, the remainder is 1 and the result is 9. With 9 items, the
            // remainder is 0, so a full row of 3 is taken off and the result is 6.
            childCount = childCount - (remainder != 0 ? remainder : spanCount);
            if (pos >= childCount) {
                return true;
            }
        }
        return false;
    }

}
