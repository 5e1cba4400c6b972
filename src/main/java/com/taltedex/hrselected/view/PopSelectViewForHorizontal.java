/*
 * Shows a SelectedViewForHorizontal selection list in a full-screen PopupWindow. The window has a
 * title bar with cancel and complete buttons and a second selector, svTitle, that opens from the
 * title text. The constructor inflates the layout and wires the taps that close the window. It
 * also registers the JSON listener that turns a main-list selection into BaseSelectedBean objects
 * for the OnPopCompleteListener. Most public setters pass styling and data straight to the inner
 * view. svTitle is set up only when initSvTitle is called, and it gets its fixed status entries
 * from setSvTitleData, so call both before the title selector is used.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.taltedex.hrselected.R;
import com.taltedex.hrselected.SelectedViewForHorizontal;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.bean.BaseSelectedBean;
import com.taltedex.hrselected.bean.StringBean;
import com.taltedex.hrselected.listener.OnPopCompleteListener;
import com.taltedex.hrselected.listener.OnPopDismissListener;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;
import com.taltedex.hrselected.listener.OnTitleClickListener;
import com.taltedex.hrselected.utils.DimenUtils;

import java.util.ArrayList;

public class PopSelectViewForHorizontal implements View.OnClickListener {
    private RelativeLayout llCenterView;
    private PopupWindow popupWindow;
    /**
     * TOP and BOTTOM are the RelativeLayout rules that callers pass as the rule argument of
     * setGriavity.
     */
    public static final int TOP = RelativeLayout.ALIGN_PARENT_TOP;
    public static final int BOTTOM = RelativeLayout.ALIGN_PARENT_BOTTOM;
    private int itemGriavity;
    private Context context;
    private RelativeLayout rlTitle;
    private View vAddressLine;
    private RelativeLayout rlTitleSelectView;
    private TextView tvCompanyCancle;
    private TextView tvCompanyComplete;
    private TextView tvCompanyText;
    private OnPopCompleteListener onCompleteListener;
    private OnPopDismissListener onDismissListener;
    private SelectedViewForHorizontal svSelectedViewForHorizontal;
    /**
     * This selector's pick hides rlTitleSelectView, copies the picked name into tvCompanyText and
     * is forwarded to onTitleClickListener.
     */
    private SelectedViewForHorizontal svTitle;
    private OnTitleClickListener onTitleClickListener;

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public PopSelectViewForHorizontal(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.view_pop_city_list, null);
        llCenterView = view.findViewById(R.id.llCenterView);
        rlTitleSelectView = view.findViewById(R.id.rlTitleSelectView);
        svSelectedViewForHorizontal = view.findViewById(R.id.svSelectedView);
        svTitle = view.findViewById(R.id.svTitle);
        // rlRoot is the root of the inflated layout; a tap that lands on it closes the popup like
        // the cancel button does.
        RelativeLayout rlRoot = view.findViewById(R.id.rlRoot);
        tvCompanyComplete = view.findViewById(R.id.tvCompanyComplete);
        tvCompanyCancle = view.findViewById(R.id.tvCompanyCancle);
        tvCompanyText = view.findViewById(R.id.tvCompanyText);
        vAddressLine = view.findViewById(R.id.vAddressLine);
        rlTitle = view.findViewById(R.id.rlTitle);

        rlTitleSelectView.setOnClickListener(this);
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCompanyCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCompanyComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return value is discarded, so the chosen items reach callers only through
                // the JSON listener registered in setOnHorizontalListener.
                svSelectedViewForHorizontal.getSelectedData();
                dismiss();
            }
        });
        // The window is created full-screen; on N and above the showAsDropDown override below
        // shrinks its height to the space under the anchor.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View anchor) {
                //7.0及以上将高度设为锚点下方剩余的屏幕高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    // Example: with a 1920 px tall display and an anchor whose visible bottom edge
                    // is at 300 px, the popup height becomes 1620 px.
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                super.showAsDropDown(anchor);
            }
        };
        //点击外部可以取消Pop
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The outside-touch setting relies on a non-null background to close the window on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs for every way the window closes, including cancel, root taps, outside
                // touches and completion.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // The listener reads onCompleteListener only when a selection arrives, so a completion
        // listener set after construction is still used.
        setOnHorizontalListener();
    }

    /**
     * Configures svTitle as one centred, icon-less column with a grey background, and makes the
     * title text open the selector; setSvTitleData must still supply its rows.
     */
    public void initSvTitle() {
        setTextIcon(context, tvCompanyText, R.mipmap.ic_drop_down_arrow_black, 6);
        tvCompanyText.setTextColor(context.getResources().getColor(R.color.c333333));
        tvCompanyText.setOnClickListener(this);

        svTitle.setOrientation(LinearLayout.HORIZONTAL);
        svTitle.setWeight(new int[]{1});
        svTitle.setItemTextColor(new int[]{R.color.c333333, R.color.cff4400});
        svTitle.setFirstItemBgColor(new int[]{R.color.cffffff, R.color.cffffff});
        svTitle.setItemBgColor(new int[]{R.color.cffffff, R.color.cffffff});
        svTitle.setIsShowIcon(false);
        svTitle.setIsInitListData(true);
        svTitle.setItemGriavity(Gravity.CENTER);
        svTitle.setBg(new int[]{R.color.cf8f9fa});

        svTitle.setOnSelectedJsonListener(new OnSelectedJsonListener() {
            @Override
            public void onSelected(String data) {
                rlTitleSelectView.setVisibility(View.GONE);
                // The selector reports its choice as a JSON array, which is parsed back into
                // BaseSelectedBean objects; only the first element is used.
                ArrayList<BaseSelectedBean> listTitle = (ArrayList<BaseSelectedBean>) JSON.parseArray(data, BaseSelectedBean.class);
                tvCompanyText.setText(listTitle.get(0).getName());
                // Restores the black arrow and dark text that onClick swaps for orange while the
                // selector is open.
                setTextIcon(context, tvCompanyText, R.mipmap.ic_drop_down_arrow_black, 6);
                tvCompanyText.setTextColor(context.getResources().getColor(R.color.c333333));
                if (listTitle == null) return;
                if (onTitleClickListener == null) return;
                onTitleClickListener.onTitleClick(listTitle.get(0));
            }
        });
    }

    public void setOnHorizontalListener() {
        svSelectedViewForHorizontal.setOnSelectedJsonListener(new OnSelectedJsonListener() {
            @Override
            public void onSelected(String data) {
                // If parsing gives null or no completion listener is set, the method returns early
                // and the popup stays open; otherwise the list is delivered and the window closes.
                ArrayList<BaseSelectedBean> list = (ArrayList<BaseSelectedBean>) JSON.parseArray(data, BaseSelectedBean.class);
                if (list == null) return;
                if (onCompleteListener == null) return;
                onCompleteListener.onComplete(list);
                dismiss();
            }
        });
    }

    public void setSvTitleData() {
        // Passes -1 as the selected index of svTitle's single column before loading the four
        // status rows from getData.
        svTitle.setSelectedIndexForHorizontal(new int[]{-1});
        svTitle.setData(new ArrayList[]{getData()});
    }


    public void setItemDecoration(RecyclerView.ItemDecoration decorationForHorizontal) {
        svSelectedViewForHorizontal.setDecorationForHorizontal(decorationForHorizontal);
    }

    /**
     * 设置item字体的对齐方向
     *
     * @param itemGriavity
     */
    public void setItemGriavity(int itemGriavity) {
        svSelectedViewForHorizontal.setItemGriavity(itemGriavity);
    }

    /**
     * Unlike setItemGriavity, this only records the value in this object and returns this for
     * chaining; the inner view is not changed.
     */
    public PopSelectViewForHorizontal setItemGriavityS(int itemGriavity) {
        this.itemGriavity = itemGriavity;
        return this;
    }

    public void setTitle(String title) {
        tvCompanyText.setText(title);
    }

    /**
     * Puts the drawable on the right of the text, or returns null without touching the view when
     * resId is 0. Setting the bounds to the drawable's minimum size is required, because
     * setCompoundDrawables draws nothing without bounds. The gap is always 8 dp converted to
     * pixels by DimenUtils.
     */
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
    public void setData(ArrayList<BaseSelectBean>[] data) {
        svSelectedViewForHorizontal.setData(data);
    }

    /**
     * 设置默认选中
     *
     * @param selectedIndexsForHorizontal
     */
    public void setSelectedIndexForHorizontal(int[] selectedIndexsForHorizontal) {
        svSelectedViewForHorizontal.setSelectedIndexForHorizontal(selectedIndexsForHorizontal);
    }

    /***
     * @param weights 设置每列的宽度占比
     */
    public void setWeights(int[] weights) {
        svSelectedViewForHorizontal.setWeight(weights);
    }


    public void setIsShowIcon(boolean isShowIcon) {
        svSelectedViewForHorizontal.setIsShowIcon(isShowIcon);
    }


    public void setIsInitAll(boolean isInitAll) {
        svSelectedViewForHorizontal.setIsInitListData(isInitAll);
    }

    /**
     * @param orientation 横向纵向参考 LinearLayout；纵向时外面包一层滚动布局
     */
    public void setOrientation(int orientation) {
        // In vertical mode the list can grow past the window, so it is moved out of its parent
        // into a new ScrollView that is then re-added in the list's place.
        if (orientation == LinearLayout.VERTICAL) {
            //最外层记录原本的root，后续变动后需要在root添加该滚动布局。
            ViewGroup parent = (ViewGroup) svSelectedViewForHorizontal.getParent();
            //将子View从原本的root移除。
            parent.removeView(svSelectedViewForHorizontal);
            //新建一个滚动布局，将SelectedViewForHorizontal 添加到滚动布局中，替换原本的位置。
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(svSelectedViewForHorizontal);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RelativeLayout params place the scroll view under the divider line, which holds only
            // if the original parent is a RelativeLayout.
            params.addRule(RelativeLayout.BELOW, vAddressLine.getId());
            parent.addView(scrollView, params);
        }
        // The inner view gets the orientation in both modes; only vertical mode changes the view
        // tree first.
        svSelectedViewForHorizontal.setOrientation(orientation);
    }

    /**
     * @param rule            设置对其方式
     * @param height          设置高度
     *                        listview外层布局结构是RelativeLayout,所以参照的View需要是其父布局的子View~~
     */
    public void setGriavity(int rule, int height) {
        // Replaces llCenterView's layout params, so any earlier rule or height is lost. Example:
        // setGriavity(BOTTOM, 300) aligns the panel to the bottom and sets its height to 300 dp in
        // pixels, while a height of -1 keeps WRAP_CONTENT.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(rule, R.id.rlRoot);
        if (height != -1) layoutParams.height = DimenUtils.dip2px(context, height);
        llCenterView.setLayoutParams(layoutParams);
    }

    public void setBg(int[] colors) {
        svSelectedViewForHorizontal.setBg(colors);
    }

    public void show(View view) {
        // The isShowing check stops a second show call on an open window; each show variant uses
        // the same guard.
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

    public void show2(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Anchors the window to the top edge, moved down by 100 pixels.
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 100);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }


    /**
     * @param visibility title的可见性
     */
    public void setTitleVisibility(int visibility) {
        // The title bar and its divider line are always shown or hidden together.
        rlTitle.setVisibility(visibility);
        vAddressLine.setVisibility(visibility);
    }

    public PopSelectViewForHorizontal setOnCompleteListener(OnPopCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    public PopSelectViewForHorizontal setOnDismissListener(OnPopDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void setItemTextColor(int[] colors) {

        svSelectedViewForHorizontal.setItemTextColor(colors);
    }

    public void setItemBgColor(int[] colors) {

        svSelectedViewForHorizontal.setItemBgColor(colors);
    }

    public void setFirstItemBgColor(int[] colors) {

        svSelectedViewForHorizontal.setFirstItemBgColor(colors);
    }

    @Override
    public void onClick(View v) {
        // Tapping the title text opens the svTitle panel and switches the text and arrow to
        // orange. Tapping the open panel closes it and restores black, which keeps the arrow in
        // step with the panel's visibility.
        int id = v.getId();
        if (id == R.id.tvCompanyText) {
            tvCompanyText.setTextColor(context.getResources().getColor(R.color.cff4400));
            setTextIcon(context, tvCompanyText, R.mipmap.ic_down_arrow_orange, 6);
            rlTitleSelectView.setVisibility(View.VISIBLE);
        } else if (id == R.id.rlTitleSelectView) {
            tvCompanyText.setTextColor(context.getResources().getColor(R.color.c333333));
            setTextIcon(context, tvCompanyText, R.mipmap.ic_drop_down_arrow_black, 6);
            rlTitleSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * These are the fixed rows for svTitle: the "all" entry has id -1 and the three status entries
     * have ids 0, 1 and 2, in the order they are listed.
     */
    private ArrayList<StringBean> getData() {
        ArrayList<StringBean> data = new ArrayList<>();
        StringBean bean = new StringBean();
        bean.setStrId(-1);
        bean.setStrName("全部职位");
        data.add(bean);
        bean = new StringBean();
        bean.setStrId(0);
        bean.setStrName("招聘中的职位");
        data.add(bean);
        bean = new StringBean();
        bean.setStrId(1);
        bean.setStrName("已暂停的职位");
        data.add(bean);
        bean = new StringBean();
        bean.setStrId(2);
        bean.setStrName("已过期的职位");
        data.add(bean);
        return data;
    }
}
