/*
 * Adds spacing below each list row and draws a divider drawable in that space, skipping
 * caller-listed positions and positions at or beyond a threshold. getItemOffsets recomputes the
 * threshold from the adapter's item count on each call and stores it in mThresholdValue. onDraw
 * then reuses that stored value, so drawing depends on offsets having been computed first during
 * layout. For an XRecyclerView the threshold also counts its header views. Passing -1 among the
 * excluded positions lowers the threshold by one.
 */
package com.galbenex.cp_common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用列表装饰器
 */
public class UniversalItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    //边距
    private int mDividerHeight = 120;
    //不需要设置分隔线的position
    private List<Integer> mNoDividerPositions = new ArrayList<>();
    //分割线阈值,小于阈值才绘制分割线
    private int mThresholdValue;

    /**
     * @param divider          绘制的横线
     * @param divider_height   间距
     * @param noDividerItemPosition 不绘制分割线的位置
     */
    public UniversalItemDecoration(Drawable divider, int divider_height, Integer... noDividerItemPosition) {
        this.mDivider = divider;
        this.mDividerHeight = divider_height;
        // Arrays.asList wraps the varargs array, so the list is fixed-size. With no positions
        // passed it is empty, and every position below the threshold gets spacing.
        this.mNoDividerPositions = Arrays.asList(noDividerItemPosition);
    }

    /**
     * @param context
     * @param divider_height     间距
     * @param noDividerItemPosition 不绘制分割线的位置
     */
    public UniversalItemDecoration(Context context, int divider_height, Integer... noDividerItemPosition) {
        // Both Context constructors only resolve a drawable and delegate to the first constructor,
        // so the 120 default for mDividerHeight is always replaced by the caller's value.
        this(ContextCompat.getDrawable(context, R.drawable.shape_divider_common_gray_50dp), divider_height, noDividerItemPosition);
    }

    /**
     * @param dividerRes         绘制的横线的drawable资源
     * @param context
     * @param divider_height     间距
     * @param noDividerItemPosition 不绘制分割线的位置
     */
    public UniversalItemDecoration(int dividerRes, Context context, int divider_height, Integer... noDividerItemPosition) {
        this(ContextCompat.getDrawable(context, dividerRes), divider_height, noDividerItemPosition);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The position is matched against the excluded list and the threshold. For example, a
        // plain RecyclerView with 5 items gives a threshold of 4, so positions 0 to 3 get spacing
        // and the last row does not.
        int itemPosition = parent.getChildLayoutPosition(view);
        //item需要设置间隔的总数
        int itemCount = parent.getAdapter().getItemCount();
        //如果还有headview和footview
        if (parent instanceof XRecyclerView) {
            // With 5 items and 1 header this gives 5 + 1 + 1 = 7, so adapter positions 0 to 6 get
            // spacing.
            mThresholdValue = itemCount + ((XRecyclerView) parent).getHeadersCount() + 1;
        } else {
            //减去最后一个item
            mThresholdValue = itemCount - 1;
        }

        //删除添加headview和footview的position
        if (mNoDividerPositions.contains(-1)) {
            // -1 is treated as a flag here rather than a real position. With 5 items on a plain
            // RecyclerView the threshold drops from 4 to 3.
            mThresholdValue--;
        }

        //当前条目不在mNoDividerPositions中并且条目小于阈值的才设置分割线
        if (!mNoDividerPositions.contains(itemPosition) && itemPosition < mThresholdValue) {
            // The whole gap goes below the item, which is the same band that drawHorizontal fills.
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // No threshold is computed here; the value left by the latest getItemOffsets call is used.
        drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int itemPosition = parent.getChildLayoutPosition(child);
            //当前条目不在mNoDividerPositions中并且条目小于阈值的才绘制分割线
            if (!mNoDividerPositions.contains(itemPosition) && itemPosition < mThresholdValue) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft();//分割线距离左边起始点位置
                final int right = child.getRight();//分割线距离右边起始点位置
                // The divider starts below the child's bottom margin and spans exactly
                // mDividerHeight, matching the offset reserved in getItemOffsets.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDividerHeight;//分割线高度
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
    }
}
