/*
 * Stacks one non-scrolling grid per group of items, each backed by a SelectedVerticalAdapter, and
 * lets the user tick items in each group. setData first creates the adapters, then builds the
 * views, then binds items and click handlers, so column count, resId, padding, spacing and space
 * views have to be set before it. The picks live in list, one inner list per group. Every accepted
 * tap flips an item's select flag, updates that group's inner list and sends the whole list as
 * JSON to the OnSelectedJsonListener. selectedNum caps the picks per group, and a cap of 1 turns
 * the group into a single choice that replaces the previous pick.
 */
package com.taltedex.hrselected;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galbenex.cp_common.utils.DebugUtils;
import com.galbenex.cp_common.utils.DimenUtils;
import com.taltedex.hrselected.adapter.SelectedVerticalAdapter;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.bean.BaseSelectedBean;
import com.taltedex.hrselected.listener.ConfigForVertical;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;
import com.taltedex.hrselected.utils.GridItemDecoration;

import java.util.ArrayList;

public class SelectedViewForVertical extends LinearLayout {

    private Context context;
    /**
     * Maximum picks per group, read at the group index on each tap; a value of 1 switches to
     * single-choice behaviour.
     */
    private int[] selectedNum;
    /**
     * Background color resource per group; null gives every grid cffffff.
     */
    private int[] bgres;
    private int[] itemTextColor;
    private int[] itemBgColor;
    private int[] itemBgDrawable;
    /**
     * Span count for every grid and its GridItemDecoration. setConfigForVertical does not set it,
     * so setCloumNum must be called before setData, as GridLayoutManager rejects a span count
     * below 1.
     */
    private int cloumNum;
    /**
     * Passed to the constructor of each adapter, so it only takes effect for adapters created
     * after it is set.
     */
    private int resId;
    private boolean isShowIcon;
    /**
     * One adapter per group in group order, created anew on each setData.
     */
    private ArrayList<SelectedVerticalAdapter> selectedVerticalAdapters;
    private OnSelectedJsonListener onSelectedJsonListener;
    /**
     * Last array given to setData; its length is the number of groups.
     */
    private ArrayList<BaseSelectBean>[] data;
    // 选择的数据集
    private ArrayList<ArrayList<BaseSelectedBean>> list;
    /**
     * Optional views added above each group, read at the group index when the array is non-empty,
     * so a non-empty array needs an entry per group; a null entry adds nothing.
     */
    private View[] spaceView;
    /**
     * Gap handed to GridItemDecoration for each grid.
     */
    private int itemSpace = 10;
    /**
     * Padding handed to every adapter when it is created.
     */
    private int left, top, right, bottom;
    private int itemGriavity;

    public SelectedViewForVertical(Context context) {
        this(context, null);
    }

    public SelectedViewForVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedViewForVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Column count, resId, spacing, padding and space views are not part of ConfigForVertical, so
     * they must be set before this call, which ends in setData.
     */
    public SelectedViewForVertical setConfigForVertical(ConfigForVertical configForVertical) {
        setBg(configForVertical.setBgColor());
        setIsShowIcon(configForVertical.isShowIcon());
        setOrientation(configForVertical.setOrientation());
        setSelectedIndexForVertical(configForVertical.setSelectedIndex());
        setSelectedNum(configForVertical.setSelectedNum());
        setItemBgDrawable(configForVertical.setItemBgDrawable());
        setItemBgColor(configForVertical.setItemBgColor());
        setItemTextColor(configForVertical.setItemTextColor());
        setData(configForVertical.setData());
        return this;
    }


    public SelectedViewForVertical setCloumNum(int cloumNum) {
        this.cloumNum = cloumNum;
        return this;
    }

    /**
     * @param bg 设置背景色
     */
    public SelectedViewForVertical setBg(int[] bg) {
        bgres = bg;
        return this;
    }

    public SelectedViewForVertical setSelectedNum(int[] selectedNum) {
        this.selectedNum = selectedNum;
        return this;
    }

    /**
     * @param onSelectedJsonListener 设置选择监听
     */
    public SelectedViewForVertical setOnSelectedJsonListener(OnSelectedJsonListener onSelectedJsonListener) {
        this.onSelectedJsonListener = onSelectedJsonListener;
        return this;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    public SelectedViewForVertical setItemTextColor(int[] itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public SelectedViewForVertical setItemBgColor(int[] itemBgColor) {
        this.itemBgColor = itemBgColor;
        return this;
    }

    public SelectedViewForVertical setItemBgDrawable(int[] itemBgDrawable) {
        this.itemBgDrawable = itemBgDrawable;
        return this;
    }

    /**
     * Restores earlier picks from JSON shaped like the output of getSelectedData: an array with
     * one array of BaseSelectedBean per group. For example, "[[...],[]]" yields two inner lists. A
     * null or empty string leaves the current list as it is. Only the picks list is replaced, not
     * the select flags on the data beans.
     */
    public void setSelectedIndexForVertical(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ArrayList<ArrayList<BaseSelectedBean>> list = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(json);
        for (int i = 0; i < jsonArray.size(); i++) {
            String columnJson = jsonArray.getString(i);
            list.add((ArrayList<BaseSelectedBean>) JSON.parseArray(columnJson, BaseSelectedBean.class));
        }
        setSelectedIndexForVertical(list);
    }

    public void setSelectedIndexForVertical(ArrayList<ArrayList<BaseSelectedBean>> list) {
        this.list = list;
    }

    public void setItemGriavity(int itemGriavity) {
        this.itemGriavity = itemGriavity;
    }


    /**
     * @param data 设置数据
     */
    public void setData(ArrayList<BaseSelectBean>[] data) {
        // Order is required: the adapters must exist before initRecyleView attaches them, and
        // setDataForVertical then fills them and wires their click handlers.
        this.data = data;
        initVerticalAdapter();
        initRecyleView();
        setDataForVertical(data);
    }

    /**
     * Builds a separator, 20 tall via DimenUtils.dip2px in vertical orientation, otherwise 1 wide.
     */
    private View viewSpaceLine() {
        View view = new View(context);
        if (getOrientation() == LinearLayout.VERTICAL) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.height = DimenUtils.dip2px(context, 20);
            view.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.width = DimenUtils.dip2px(context, 1);
            view.setLayoutParams(layoutParams);
        }
        view.setBackgroundColor(context.getResources().getColor(R.color.cf8f9fa));
        return view;
    }

    /**
     * Must be set before setData, since initRecyleView reads it while building.
     */
    public void setSpaceView(View[] spaceView) {
        this.spaceView = spaceView;
    }

    public void setItemSpce(int itemSpce) {
        this.itemSpace = itemSpce;
    }

    public void setItemPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Serializes every group's inner list, including empty ones, so three groups with one pick in
     * the first give an array of three arrays with one entry in the first. Without a listener
     * nothing is delivered.
     */
    public void getSelectedData() {
        String selectedData = JSON.toJSONString(list);
        if (onSelectedJsonListener == null)
            return;
        onSelectedJsonListener.onSelected(selectedData);
    }

    public void setResid(int resId) {
        this.resId = resId;
    }

    /**
     * Each adapter takes the style fields as they are at this moment; changing them later needs
     * another setData.
     */
    private void initVerticalAdapter() {
        DebugUtils.start();
        selectedVerticalAdapters = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            SelectedVerticalAdapter selectedAdapter = new SelectedVerticalAdapter(context, resId);
            selectedAdapter.setIsShowIcon(isShowIcon);
            selectedAdapter.setItemBgColor(itemBgColor);
            selectedAdapter.setItemTextColor(itemTextColor);
            selectedAdapter.setItemBgDrawable(itemBgDrawable);
            selectedAdapter.setItemPadding(left, top, right, bottom);
            selectedVerticalAdapters.add(selectedAdapter);
        }
        DebugUtils.end();
    }

    private void initRecyleView() {
        DebugUtils.start();
        // Old children are removed so a repeated setData rebuilds rather than appends.
        removeAllViews();
        for (int i = 0; i < data.length; i++) {
            final RecyclerView recycleView = createRecyleView(i);
            recycleView.setAdapter(selectedVerticalAdapters.get(i));
            View view = null;
            if (spaceView != null && spaceView.length > 0) {
                view = spaceView[i];
            }
            if (view != null)
                addView(view);
            // Each grid is wrapped in a full-width RelativeLayout whose height follows its
            // content.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.addView(recycleView);
            addView(relativeLayout);
        }
        DebugUtils.end();
    }

    private RecyclerView createRecyleView(int i) {
        DebugUtils.start();
        RecyclerView recycleView = new RecyclerView(context);
        // Vertical scrolling is switched off so the grid does not scroll on its own inside the
        // stack.
        recycleView.setLayoutManager(new GridLayoutManager(context, cloumNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recycleView.addItemDecoration(new GridItemDecoration(context, cloumNum, itemSpace));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recycleView.setLayoutParams(layoutParams);

        // Without bgres every grid is white (cffffff); with it, each grid uses its own entry.
        if (bgres == null) {
            recycleView.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
        } else {
            recycleView.setBackgroundColor(context.getResources().getColor(bgres[i]));
        }
        return recycleView;
    }


    private void setDataForVertical(final ArrayList<BaseSelectBean>[] data) {
        DebugUtils.start();
        // A list restored through setSelectedIndexForVertical is kept; otherwise one empty inner
        // list per group is made, so three groups give [[],[],[]].
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < data.length; i++) {
                list.add(new ArrayList<BaseSelectedBean>());
            }
        }
        for (int i = 0; i < data.length; i++) {
            final SelectedVerticalAdapter selectedAdapter = selectedVerticalAdapters.get(i);
            final int index = i;
            selectedAdapter.setData(data[i]);
            selectedAdapter.notifyDataSetChanged();
            selectedAdapter.setOnItemClickListener(new SelectedVerticalAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    DebugUtils.start();
                    BaseSelectBean baseSelectBean = selectedAdapter.getData().get(position);
                    // Single choice: tapping the item already selected does nothing, so it cannot
                    // be deselected. Any other tap clears the other flags, selects this item and
                    // replaces the group's pick with this one entry.
                    if (selectedNum[index] == 1) {
                        if (baseSelectBean.isSelect()) {
                            return;
                        } else {
                            for (BaseSelectBean item : selectedAdapter.getData()) {
                                if (item.isSelect()) {
                                    item.setSelect(false);
                                }
                            }
                            // This branch is only reached when the item was unselected, so the
                            // toggle always sets it to selected.
                            baseSelectBean.setSelect(!baseSelectBean.isSelect());
                            selectedAdapter.notifyDataSetChanged();
                            list.get(index).clear();
                            BaseSelectedBean baseSelectedBean = new BaseSelectedBean();
                            baseSelectedBean.setCurrentColumn(index);
                            baseSelectedBean.setId(baseSelectBean.getBaseId());
                            baseSelectedBean.setName(baseSelectBean.getBaseName());
                            baseSelectedBean.setSelectIndex(position);
                            list.get(index).add(baseSelectedBean);
                            getSelectedData();
                            DebugUtils.end();
                            return;
                        }
                    }
                    // The cap only blocks new picks. With selectedNum 3 and three picks, tapping
                    // an unselected item shows the toast and changes nothing, while tapping a
                    // selected item still removes it.
                    if (list.get(index).size() >= selectedNum[index] && !baseSelectBean.isSelect()) {
                        Toast.makeText(context, "最多选择" + selectedNum[index] + "个", Toast.LENGTH_LONG).show();
                        return;
                    }
                    BaseSelectedBean baseSelectedBean = new BaseSelectedBean();
                    baseSelectedBean.setCurrentColumn(index);
                    baseSelectedBean.setId(baseSelectBean.getBaseId());
                    baseSelectedBean.setName(baseSelectBean.getBaseName());
                    baseSelectedBean.setSelectIndex(position);
                    // A selected item is removed from the group's picks by matching id; otherwise
                    // the new entry is appended.
                    if (baseSelectBean.isSelect()) {
                        for (int j = 0; j < list.get(index).size(); j++) {
                            if (list.get(index).get(j).getId() == baseSelectedBean.getId()) {
                                list.get(index).remove(j);
                            }
                        }
                    } else {
                        list.get(index).add(baseSelectedBean);
                    }
                    // The flag flips after the list update, so the flag and the picks list agree
                    // before the report.
                    baseSelectBean.setSelect(!baseSelectBean.isSelect());
                    selectedAdapter.notifyDataSetChanged();
                    getSelectedData();
                }
            });
        }
        DebugUtils.end();
    }

}
