/*
 * Shows a SelectedViewForVertical in a full-screen PopupWindow, and wraps the selector in a
 * ScrollView during construction so that long lists can scroll. Most public methods pass
 * configuration straight to the inner view. setData also keeps the arrays so that getData can
 * return them. Selections reach callers as JSON through setOnSelectedListener. A tap on the root,
 * an outside touch or dismiss() all close the window and report to the OnPopDismissListener.
 */
package com.taltedex.hrselected.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltedex.hrselected.R;
import com.taltedex.hrselected.SelectedViewForVertical;
import com.taltedex.hrselected.bean.BaseSelectedBean;
import com.taltedex.hrselected.listener.OnPopCompleteListener;
import com.taltedex.hrselected.listener.OnPopDismissListener;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;
import com.taltedex.hrselected.utils.DimenUtils;

import java.util.ArrayList;

public class PopSelectViewForVertical {
    private RelativeLayout llCenterView;
    private PopupWindow popupWindow;
    public static final int TOP = RelativeLayout.ALIGN_PARENT_TOP;
    public static final int BOTTOM = RelativeLayout.ALIGN_PARENT_BOTTOM;
    private Context context;
    private RelativeLayout rlTitle;
    private View vAddressLine;
    private RelativeLayout rlTitleSelectView;
    private OnPopCompleteListener onCompleteListener;
    private OnPopDismissListener onDismissListener;
    private SelectedViewForVertical svForVertical;
    /**
     * Holds whatever setData last received; getData returns this same array reference.
     */
    private ArrayList[] data;

    public PopSelectViewForVertical(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.view_pop_selected_for_vertical, null);
        svForVertical = view.findViewById(R.id.svForVertical);
        LinearLayout llRoot = view.findViewById(R.id.llRoot);
        // llRoot is the root of the inflated layout, and a tap that reaches it closes the popup.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window is created full-screen; on N and above showAsDropDown resizes it to the
        // screen height minus the anchor's visible bottom edge, for example 1920 - 300 = 1620 px.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View anchor) {
                //7.0及以上将高度设为锚点下方剩余的屏幕高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                super.showAsDropDown(anchor);
            }
        };
        //点击外部可以取消Pop
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The outside-touch setting relies on this non-null background to close the window on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // The scroll wrapper is added once during construction, so callers never need to call
        // addScroll themselves.
        addScroll();
    }


    /**
     * @param selectedIndexsForVertical 选中的集合
     */
    public void setSelectedIndexForVertical(ArrayList<ArrayList<BaseSelectedBean>> selectedIndexsForVertical) {
        // This overload takes the selected items as nested lists, one list per column; the
        // overload below takes the same selection as a JSON string.
        svForVertical.setSelectedIndexForVertical(selectedIndexsForVertical);
    }

    /**
     * @param selectedIndexsForVertical 选中集合的json
     */
    public void setSelectedIndexForVertical(String selectedIndexsForVertical) {
        svForVertical.setSelectedIndexForVertical(selectedIndexsForVertical);
    }

    /**
     * @param listener 返回选中集合的json
     */
    public void setOnSelectedListener(OnSelectedJsonListener listener) {
        // The caller's listener is wrapped, so a null listener is ignored at selection time
        // instead of being passed to the inner view.
        svForVertical.setOnSelectedJsonListener(new OnSelectedJsonListener() {
            @Override
            public void onSelected(String data) {
                if (listener == null) return;
                listener.onSelected(data);
            }
        });
    }

    /**
     * 设置itemviewd的上下左右边距
     */
    public void setItemPadding(int itempaddingLeft, int itempaddingTop, int itempaddingRight, int itempaddingBottom) {
        svForVertical.setItemPadding(itempaddingLeft, itempaddingTop, itempaddingRight, itempaddingBottom);
    }

    /**
     * itemd间距
     *
     * @param itemSpce
     */
    public void setItemSpce(int itemSpce) {
        svForVertical.setItemSpce(itemSpce);
    }

    /**
     * 布局
     *
     * @param resid
     */
    public void setResid(int resid) {
        svForVertical.setResid(resid);
    }

    public void setSpaceView(View[] spaceView) {
        svForVertical.setSpaceView(spaceView);
    }

    /**
     * 设置item字体的对齐方向
     *
     * @param itemGriavity
     */
    public void setItemGriavity(int itemGriavity) {
        svForVertical.setItemGriavity(itemGriavity);
    }

    public static Drawable setTextIcon(Context context, TextView tv, int resId, int paddding) {
        if (resId == 0) return null;
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
        tv.setCompoundDrawablePadding(DimenUtils.dip2px(context, 8));
        return drawable;
    }

    /**
     * @param data 各列的数据
     */
    public void setData(ArrayList[] data) {
        // Keeps the reference before passing it on, so getData returns the caller's own arrays.
        this.data = data;
        svForVertical.setData(data);
    }

    public ArrayList[] getData() {
        return data;
    }

    public void setItemBgDrawable(int[] itemBgDrawable) {
        svForVertical.setItemBgDrawable(itemBgDrawable);
    }



    public void setIsShowIcon(boolean isShowIcon) {
        svForVertical.setIsShowIcon(isShowIcon);
    }

    public void addScroll() {
        // Moves svForVertical into a new ScrollView, which is added at the end of the former
        // parent with full width and wrapped height in LinearLayout params.
        ViewGroup parent = (ViewGroup) svForVertical.getParent();
        parent.removeView(svForVertical);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(svForVertical);
        parent.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBg(int[] colors) {
        svForVertical.setBg(colors);
    }

    public void show(View view) {
        // The isShowing check stops a second show on an open window, and dismiss uses the matching
        // check.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }
    }

    public void show1(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Positions the window at the bottom of the window that holds view, with no offset,
            // instead of dropping down from view.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }


    public void setCloumNum(int cloumNum) {
        svForVertical.setCloumNum(cloumNum);
    }


    public PopSelectViewForVertical setOnDismissListener(OnPopDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void setItemTextColor(int[] colors) {

        svForVertical.setItemTextColor(colors);
    }

    public void setItemBgColor(int[] colors) {

        svForVertical.setItemBgColor(colors);
    }

    public void setSelectedNum(int[] selectedNum) {
        svForVertical.setSelectedNum(selectedNum);
    }
}
