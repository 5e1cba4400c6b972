/*
 * Shows a SvVerView picker inside a full-screen PopupWindow and relays its results to the caller's
 * listeners. Chained setters mostly forward to the SvVerView; callers then call create() and show
 * or show1. The JSON and index listener setters register this object on the SvVerView and keep the
 * caller's listener, and the onSelected methods here only forward, so a selection does not close
 * the popup. Root taps close it only after setOutsideTouchable(true), and each dismissal notifies
 * onPopDismissListener.
 */
package com.taltedex.hrselected.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taltedex.hrselected.R;
import com.taltedex.hrselected.SvVerView;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.listener.OnPopDismissListener;
import com.taltedex.hrselected.listener.OnSelectedIndexListener;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;

import java.util.ArrayList;

/**
 * describe：弹出框形式
 */

public class PopSvVerView implements OnSelectedJsonListener, OnSelectedIndexListener {
    /**
     * Height modes for setHeight; -1 and 0 therefore cannot be used as pixel heights.
     */
    public static final int DEFAULT_HEIGHT = -1;
    public static final int WARP_HEIGHT = 0;
    private Context context;
    private SvVerView svVerView;
    private PopupWindow popupWindow;
    private OnSelectedJsonListener onSelectedJsonListener;
    private LinearLayout popSvVerRoot, llBottomPopSvver;
    /**
     * Gate for root taps, false until setOutsideTouchable(true).
     */
    private boolean isDissmiss;
    private OnSelectedIndexListener onSelectedIndexListener;
    private OnPopDismissListener onPopDismissListener;
    private View vPopSvverLine;

    public PopSvVerView(Context context) {
        this.context = context;
        initPop();
    }

    private void initPop() {
        View inflate = View.inflate(context, R.layout.pop_svver_view, null);
        svVerView = inflate.findViewById(R.id.svVerView);
        vPopSvverLine = inflate.findViewById(R.id.vPopSvverLine);
        llBottomPopSvver = inflate.findViewById(R.id.llBottomPopSvver);
        popSvVerRoot = inflate.findViewById(R.id.popSvVerRoot);
        popSvVerRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Root taps close the popup only when outside dismissal was enabled.
                if (!isDissmiss) {
                    return;
                }
                dismiss();
            }
        });
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View anchor) {
                //适配7.0(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    // Same resize as the horizontal popup: display height minus the anchor's
                    // visible bottom, e.g. 1920 - 300 = 1620 px, kept on the window for later
                    // shows.
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs on each dismissal of the window, whether by root tap, outside touch or dismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onPopDismissListener != null) {
                    onPopDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Hides or shows the bottom bar and its divider line together.
     */
    public PopSvVerView setBottomVisable(int visable) {
        vPopSvverLine.setVisibility(visable);
        llBottomPopSvver.setVisibility(visable);
        return this;
    }

    /**
     * 设置高度  DEFAULT_HEIGHT:不修改，WARP_HEIGHT:自适应，其他值:指定高度
     */
    public PopSvVerView setHeight(int height) {
        // Unlike the horizontal popup, the height is applied at once rather than in setData.
        if (height == DEFAULT_HEIGHT) {
            return this;
        }
        if (height == WARP_HEIGHT) {
            // Fresh params drop any margins, weight or gravity already set, so setGriavity must
            // come after this.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            svVerView.setLayoutParams(layoutParams);
            return this;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) svVerView.getLayoutParams();
        // Any other value is a pixel height, e.g. 800 gives 800 px.
        layoutParams.height = height;
        svVerView.setLayoutParams(layoutParams);
        return this;
    }

    public PopSvVerView setSvSplitView(View[] vSvSplitView) {
        svVerView.setSvSplitView(vSvSplitView);
        return this;
    }

    public PopSvVerView setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        this.onPopDismissListener = onPopDismissListener;
        return this;
    }

    /**
     * 设置外界点击消失
     */
    public PopSvVerView setOutsideTouchable(boolean isDissmiss) {
        popupWindow.setOutsideTouchable(isDissmiss);
        this.isDissmiss = isDissmiss;
        return this;
    }

    public PopSvVerView setSvSelectIndex(Integer[][] svSelectIndex) {
        svVerView.setSvSelectIndex(svSelectIndex);
        return this;
    }

    public PopSvVerView setItemGriavity(int griavity) {
        svVerView.setItemGriavity(griavity);
        return this;
    }

    /**
     * 对齐
     */
    public PopSvVerView setGriavity(int gravity) {
        // Edits the existing params, so it keeps the height from setHeight; the cast requires them
        // to be LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) svVerView.getLayoutParams();
        layoutParams.gravity = gravity;
        svVerView.setLayoutParams(layoutParams);
        return this;
    }

    public PopSvVerView setOnSelectedIndexListener(OnSelectedIndexListener onSelectedIndexListener) {
        svVerView.setOnSelectedIndexListener(this);
        this.onSelectedIndexListener = onSelectedIndexListener;
        return this;
    }

    public PopSvVerView setOnSelectedJsonListener(OnSelectedJsonListener onSelectedJsonListener) {
        svVerView.setOnSelectedJsonListener(this);
        this.onSelectedJsonListener = onSelectedJsonListener;
        return this;
    }

    /**
     * 中间内容背景背景
     */
    public PopSvVerView setRes(int resId) {
        svVerView.setRes(resId);
        return this;
    }

    public PopSvVerView setItemTextColor(int[] colors) {
        svVerView.setItemTextColor(colors);
        return this;
    }

    public PopSvVerView setItemBgColor(int[] backgrounds) {
        svVerView.setItemBgColor(backgrounds);
        return this;
    }

    public PopSvVerView setItemBgDrawable(int[] backgrounds) {
        svVerView.setItemBgDrawable(backgrounds);
        return this;
    }

    public PopSvVerView setSvSelectCount(int[] svSelectCount) {
        svVerView.setSvSelectCount(svSelectCount);
        return this;
    }

    public PopSvVerView setSvBgCorlor(int[] colors) {
        svVerView.setSvBgCorlor(colors);
        return this;
    }

    public PopSvVerView setSvCloumCount(int svCloumCount) {
        svVerView.setSvCloumCount(svCloumCount);
        return this;
    }

    public PopSvVerView setSvGroupCount(int svGroupCount) {
        svVerView.setSvGroupCount(svGroupCount);
        return this;
    }

    /**
     * Returns nothing, so it cannot be chained; create() must be called separately.
     */
    public void setData(ArrayList<BaseSelectBean>[] data) {
        svVerView.setData(data);
    }

    public ArrayList<BaseSelectBean>[] getData() {
        return svVerView.getData();
    }

    public PopSvVerView create() {
        svVerView.create();
        return this;
    }

    public void notifyShowData() {
        svVerView.notifyShowData();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }
    }

    public void show1(View parent, int gravity) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Places the popup on the parent's window with the given gravity and no offset; the
            // drop-down resize does not apply.
            popupWindow.showAtLocation(parent, gravity, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Override
    public void onSelected(String jsonData) {
        // Forwards only; unlike PopSvHorView, the popup stays open after a selection.
        if (onSelectedJsonListener == null) {
            return;
        }
        onSelectedJsonListener.onSelected(jsonData);
    }

    @Override
    public void onSelected(Integer[][] arrayData) {
        if (onSelectedIndexListener == null) {
            return;
        }
        onSelectedIndexListener.onSelected(arrayData);
    }
}
