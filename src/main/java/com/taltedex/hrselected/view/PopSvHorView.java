/*
 * Shows a SvHorView picker inside a full-screen PopupWindow with a cancel, title and complete
 * header, and relays the picker's results to the caller's listeners. Callers configure it through
 * chained setters, most of which forward straight to the inner SvHorView, then call create() and
 * one of the show methods. Each listener setter registers this object on the SvHorView and keeps
 * the caller's listener, so results pass through the onSelected methods here, which forward them
 * and close the popup. The height mode stored by setHeight is applied only inside setData, so it
 * must be set first. Taps on the root close the popup only after setOutsideTouchable(true).
 */
package com.taltedex.hrselected.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.log.DLog;
import com.taltedex.hrselected.R;
import com.taltedex.hrselected.SvHorView;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.listener.OnPopDismissListener;
import com.taltedex.hrselected.listener.OnSelectedDataListener;
import com.taltedex.hrselected.listener.OnSelectedIndexListener;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;
import com.taltedex.hrselected.listener.OnViewRootListener;
import com.taltedex.hrselected.utils.DimenUtils;

import java.util.ArrayList;

/**
 * describe：封装poup
 */

public class PopSvHorView implements OnSelectedJsonListener, OnSelectedIndexListener, OnSelectedDataListener {
    /**
     * Height modes read by setData; a requested height of -1, 0 or 1 is taken as one of these
     * modes, never as a pixel size.
     */
    public static final int DEFAULT_HEIGHT = -1;
    public static final int WARP_HEIGHT = 0;
    public static final int CONSTRAINT_HEIGHT = 1;
    /**
     * TOP and BOTTOM are RelativeLayout rule verbs meant for setGriavity, pinning the content
     * block to the top or bottom edge of the popup root.
     */
    public static final int TOP = RelativeLayout.ALIGN_PARENT_TOP;
    public static final int BOTTOM = RelativeLayout.ALIGN_PARENT_BOTTOM;
    private Context context;
    private TextView tvPopSvCancle, tvPopSvText, tvPopSvComplete;
    private RelativeLayout rlTitle;
    private PopupWindow popupWindow;
    private RelativeLayout popSvHorRoot;
    private LinearLayout llSvRoot;
    private OnSelectedJsonListener onSelectedJsonListener;
    private OnSelectedIndexListener onSelectedIndexListener;
    private OnSelectedDataListener onSelectedDataListener;
    private OnViewRootListener onViewRootListener;
    /**
     * Gate for root taps, set only by setOutsideTouchable; false by default, so a root tap does
     * nothing.
     */
    private boolean isDissmiss;
    /**
     * Stored height mode or pixel height, consumed by setData; changing it after setData has no
     * effect until setData runs again.
     */
    private int height = DEFAULT_HEIGHT;
    private View vPopLine;
    private OnPopDismissListener onPopDismissListener;
    private SvHorView svHorView;

    public PopSvHorView(Context context) {
        this.context = context;
        initPop();
    }

    private void initPop() {
        View inflate = View.inflate(context, R.layout.pop_svhor_view, null);
        svHorView = inflate.findViewById(R.id.svHorView);
        popSvHorRoot = inflate.findViewById(R.id.popSvHorRoot);
        llSvRoot = inflate.findViewById(R.id.llSvRoot);
        rlTitle = inflate.findViewById(R.id.rlTitle);
        tvPopSvCancle = inflate.findViewById(R.id.tvPopSvCancle);
        tvPopSvText = inflate.findViewById(R.id.tvPopSvText);
        tvPopSvComplete = inflate.findViewById(R.id.tvPopSvComplete);
        vPopLine = inflate.findViewById(R.id.vPopLine);

        popSvHorRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap reaching the root closes the popup and then notifies onViewRootListener,
                // but only when outside dismissal is enabled.
                if (!isDissmiss) {
                    return;
                }
                dismiss();
                if (onViewRootListener != null) {
                    onViewRootListener.onViewRootClick();
                }
            }
        });
        tvPopSvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel always closes, whether or not outside touch is on.
                dismiss();
            }
        });
        tvPopSvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the picks of the last column, keyed by getKey on the index of the last
                // entry in getSvWights; with nothing picked there the tap is ignored and the popup
                // stays open.
                ArrayList<Integer> lastColumnPicks = svHorView.getClickIndexs().get(svHorView.getKey(svHorView.getSvWights().length - 1));
                if (lastColumnPicks == null || lastColumnPicks.size() == 0) {
                    return;
                }
                // dismiss checks isShowing, so calling it again is harmless if an onSelected relay
                // already closed the popup.
                svHorView.callBack();
                dismiss();
            }
        });
        // The popup covers the whole window by default; only the one-argument showAsDropDown is
        // overridden, so the offset overload used by show2 skips this resize.
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View anchor) {
                //适配7.0(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    // Height runs from the anchor's visible bottom to the bottom of the display,
                    // e.g. a 1920 px display with the anchor ending at 300 px gives 1620 px, so
                    // the popup sits below the anchor; the value stays on the window for later
                    // shows.
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
     * Registers this wrapper on the SvHorView so results pass through onSelected(ArrayList), which
     * adds the dismissal; the JSON and index setters work the same way.
     */
    public PopSvHorView setOnSelectedDataListener(OnSelectedDataListener onSelectedDataListener) {
        svHorView.setOnSelectedDataListener(this);
        this.onSelectedDataListener = onSelectedDataListener;
        return this;
    }

    public PopSvHorView setOnViewRootListener(OnViewRootListener onViewRootListener) {
        this.onViewRootListener = onViewRootListener;
        return this;
    }

    /**
     * 设置中间自身的高度,默认-1:不修改,0:自适应,1:如果子数量大于9，则为450dp,否则自适应,其他值:指定高度
     */
    public PopSvHorView setHeight(int height) {
        // Only stored here; setData applies it, so call this before setData.
        this.height = height;
        return this;
    }

    /**
     * 设置标题
     */
    public PopSvHorView setTitle(String title) {
        tvPopSvText.setText(title);
        return this;
    }

    /**
     * 设置标题是否可见
     */
    public PopSvHorView setTitleVisable(int visable) {
        // The divider line is hidden or shown together with the title bar.
        rlTitle.setVisibility(visable);
        vPopLine.setVisibility(visable);
        return this;
    }

    public PopSvHorView setOnSelectedJsonListener(OnSelectedJsonListener onSelectedJsonListener) {
        svHorView.setOnSelectedJsonListener(this);
        this.onSelectedJsonListener = onSelectedJsonListener;
        return this;
    }

    public PopSvHorView setOnSelectedIndexListener(OnSelectedIndexListener onSelectedIndexListener) {
        svHorView.setOnSelectedIndexListener(this);
        this.onSelectedIndexListener = onSelectedIndexListener;
        return this;
    }

    /**
     * 显示左侧图标
     */
    public PopSvHorView setShowLeftIcon(boolean isShow) {
        svHorView.setShowLeftIcon(isShow);
        return this;
    }

    public PopSvHorView setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        this.onPopDismissListener = onPopDismissListener;
        return this;
    }

    public PopSvHorView setItemTextColors(int[][] colors) {
        svHorView.setItemTextColors(colors);
        return this;
    }

    public PopSvHorView setItemBgColors(int[][] colors) {
        svHorView.setItemBgColors(colors);
        return this;
    }

    /**
     * 竖线
     */
    public PopSvHorView setSpaceLineColor(int color) {
        svHorView.setSpaceLineColor(color);
        return this;
    }

    /**
     * 中间内容背景背景
     */
    public PopSvHorView setRes(int resId) {
        svHorView.setRes(resId);
        return this;
    }

    public PopSvHorView setSvWights(int[] svWights) {
        svHorView.setSvWights(svWights);
        return this;
    }

    /**
     * 默认背景颜色
     */
    public PopSvHorView setSvBgDefaultCorlor(int[] colors) {
        svHorView.setSvBgDefaultCorlor(colors);
        return this;
    }

    /**
     * 选中背景颜色
     */
    public PopSvHorView setSvBgCorlor(int[] colors) {
        svHorView.setSvBgCorlor(colors);
        return this;
    }

    /**
     * 字体颜色
     */
    public PopSvHorView setItemTextColor(int[] colors) {
        svHorView.setItemTextColor(colors);
        return this;
    }

    /**
     * item背景颜色
     */
    public PopSvHorView setItemBgColor(int[] colors) {
        svHorView.setItemBgColor(colors);
        return this;
    }

    /**
     * 第一个item背景颜色
     */
    public PopSvHorView setFirstItemBgColor(int[] colors) {
        svHorView.setFirstItemBgColor(colors);
        return this;
    }

    public PopSvHorView setShowIcon(boolean showIcon) {
        svHorView.setShowIcon(showIcon);
        return this;
    }

    public PopSvHorView setInitAll(boolean initAll) {
        svHorView.setInitAll(initAll);
        return this;
    }

    public PopSvHorView setSvSelectIndex(Integer[][] svSelectIndex) {
        svHorView.setSvSelectIndex(svSelectIndex);
        return this;
    }

    public PopSvHorView setItemDecorationType(int itemDecorationType) {
        svHorView.setItemDecorationType(itemDecorationType);
        return this;
    }

    public PopSvHorView setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        svHorView.setItemDecoration(itemDecoration);
        return this;
    }

    public PopSvHorView setItemGriavity(int griavity) {
        svHorView.setItemGriavity(griavity);
        return this;
    }

    public PopSvHorView setGriavity(int rule) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // rule is a RelativeLayout verb, applied with popSvHorRoot's id as its subject.
        // The params are built fresh, so earlier rules on llSvRoot are replaced.
        layoutParams.addRule(rule, R.id.popSvHorRoot);
        llSvRoot.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 每行item数量
     */
    public PopSvHorView setSvSelectNum(int[] svSelectNum) {
        svHorView.setSvSelectNum(svSelectNum);
        return this;
    }

    /**
     * 有默认的值
     */
    public PopSvHorView setIntentSelectBeans(ArrayList<BaseSelectBean> intentSelectBeans) {
        svHorView.setIntentSelectBeans(intentSelectBeans);
        return this;
    }

    /**
     * 数据
     */
    public PopSvHorView setData(ArrayList<BaseSelectBean> data) {
        svHorView.setData(data);
        //子数量大于9个时固定为450dp高度
        if (height == DEFAULT_HEIGHT) {
            return this;
        }
        // The size is read only when a mode is set, e.g. CONSTRAINT_HEIGHT with 12 items takes the
        // 450 dp branch, with 9 items the wrap branch.
        int dataSize = data.size();
        if ((height == WARP_HEIGHT) || ((height == CONSTRAINT_HEIGHT) && (dataSize <= 9))) {
            // Fresh params replace any margins or weight the layout gave svHorView, unlike the
            // later branches, which edit the existing params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            svHorView.setLayoutParams(layoutParams);
            return this;
        }
        if ((height == CONSTRAINT_HEIGHT) && (dataSize > 9)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) svHorView.getLayoutParams();
            layoutParams.height = DimenUtils.dip2px(context, 450);
            svHorView.setLayoutParams(layoutParams);
            return this;
        }

        // Any other value is used as a pixel height, e.g. setHeight(600) gives 600 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) svHorView.getLayoutParams();
        layoutParams.height = height;
        svHorView.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置外界点击消失
     */
    public PopSvHorView setOutsideTouchable(boolean isDissmiss) {
        // Both the window's own outside touch and the isDissmiss gate used by root taps are set
        // from the same flag.
        popupWindow.setOutsideTouchable(isDissmiss);
        this.isDissmiss = isDissmiss;
        return this;
    }

    public ArrayList<BaseSelectBean> getData() {
        return svHorView.getData();
    }

    public void notifyShowData() {
        svHorView.notifyShowData();
    }

    public PopSvHorView create() {
        svHorView.create();
        return this;
    }


    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each show method does nothing while the popup is showing; this one goes through the
     * overridden showAsDropDown and resizes below the anchor.
     */
    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }
    }

    public void show2(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The offset overload is not overridden, so the popup keeps its current height and
            // sits 100 px lower than the anchor's bottom.
            popupWindow.showAsDropDown(view, 0, 100);
        }
    }

    public boolean isShowing() {
        // popupWindow is created in the constructor, so it is never null here.
        return popupWindow.isShowing();
    }

    public void show1(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Placed against the window's bottom edge with a y offset of -100, bypassing the
            // drop-down resize.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, -100);
        }
    }

    @Override
    public void onSelected(String jsonData) {
        // With no caller listener the result is dropped and the popup stays open.
        if (onSelectedJsonListener == null) {
            return;
        }
        onSelectedJsonListener.onSelected(jsonData);
        DLog.i(SvHorView.class, "json data:" + JSON.toJSONString(jsonData));
        dismiss();
    }

    @Override
    public void onSelected(Integer[][] arrayData) {
        if (onSelectedIndexListener == null) {
            return;
        }
        onSelectedIndexListener.onSelected(arrayData);
        DLog.i(SvHorView.class, "array data:" + String.valueOf(arrayData));
        dismiss();
    }

    @Override
    public void onSelected(ArrayList<BaseSelectBean> beans) {
        // Same rule as the other relays: forward, then close; nothing happens without a caller
        // listener.
        if (onSelectedDataListener == null) {
            return;
        }
        onSelectedDataListener.onSelected(beans);
        dismiss();

    }
}
