/*
 * Builds a row of side-by-side RecyclerView columns for cascading choices, with one
 * SelectedHorizontalAdapter per column. The setters only store arrays and flags in fields.
 * setData, called directly or through setConfigForHorizontal, rebuilds every column from those
 * fields, so they must be set first. A tap in a column fills the columns to its right from the
 * tapped item's getNextBeans(). With isInitListData every later column is refilled and reset to
 * its first entry; otherwise later columns are cleared and only the next one is filled.
 * getSelectedData turns each column's chosen item into a BaseSelectedBean, serializes the list
 * with fastjson and hands the string to the OnSelectedJsonListener.
 */
package com.taltedex.hrselected;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.utils.DimenUtils;
import com.taltedex.hrselected.adapter.SelectedHorizontalAdapter;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.bean.BaseSelectedBean;
import com.taltedex.hrselected.listener.ConfigForHorizontal;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;

import java.util.ArrayList;

public class SelectedViewForHorizontal extends LinearLayout {

    private Context                                      context;
    /**
     * Layout weight per column, read at the column index; a length of exactly 1 also switches the
     * column height to WRAP_CONTENT.
     */
    private int[]                                        wights;
    // 背景颜色
    private int[]                                        bgres;
    /**
     * Passed unchanged to every adapter by setAdapterData, together with itemBgColor and
     * firstItemBgColor.
     */
    private int[]                                        itemTextColor;
    private int[]                                        itemBgColor;
    /**
     * Starting selected row per column, read at the column index in setDataForHorizontal, so it
     * needs an entry for every column; the same value is also the initial scroll position.
     */
    private int[]                                        selectIndex;
    private int[]                                        firstItemBgColor;
    private boolean                                      isShowIcon;
    /**
     * When true, every column gets its data at build time and a tap cascades through all later
     * columns; when false only column 0 starts filled and the others are filled one at a time by
     * taps.
     */
    private boolean                                      isInitListData;
    /**
     * Adapters in column order, so the list index equals the column index used by the click
     * handlers and getSelectedData; cleared and refilled on each setData.
     */
    private ArrayList<SelectedHorizontalAdapter>         selectedHorizontalAdapters;
    private OnSelectedJsonListener                       onSelectedJsonListener;
    private int                                          itemGriavity;
    /**
     * Null means each column gets its own default divider; a supplied decoration is the same
     * instance added to every column.
     */
    private RecyclerView.ItemDecoration                  itemDecoration;

    public SelectedViewForHorizontal(Context context) {
        this(context, null);
    }

    public SelectedViewForHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedViewForHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Created here, before any setData call, because setDataForHorizontal clears it on every
        // rebuild.
        selectedHorizontalAdapters = new ArrayList<>();
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        // Columns are laid side by side by default; setConfigForHorizontal may change this before
        // building.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Order matters here. Orientation is set before setData because the separators are sized by
     * it. setData runs last because it reads the weights, colors, indexes and decoration set
     * above.
     */
    public SelectedViewForHorizontal setConfigForHorizontal(ConfigForHorizontal configForHorizontal) {
        setWeight(configForHorizontal.setWeigt());
        setIsInitListData(configForHorizontal.isInitAllData());
        setBg(configForHorizontal.setBgColor());
        setIsShowIcon(configForHorizontal.isShowIcon());
        setOrientation(configForHorizontal.setOrientation());
        setSelectedIndexForHorizontal(configForHorizontal.setSelectedIndex());
        setItemTextColor(configForHorizontal.setItemTextColor());
        setItemBgColor(configForHorizontal.setItemBgColor());
        setFirstItemBgColor(configForHorizontal.setFirstItemBgColor());
        setDecorationForHorizontal(configForHorizontal.setItemDecoration());
        setItemGriavity(configForHorizontal.setGriavity());
        setData(configForHorizontal.setData());
        return this;
    }

    /**
     * @param weight 设置是否均分
     */
    public SelectedViewForHorizontal setWeight(int[] weight) {
        wights = weight;
        return this;
    }

    /**
     * @param bg 设置背景色
     */
    public SelectedViewForHorizontal setBg(int[] bg) {
        bgres = bg;
        return this;
    }

    /**
     * @param onSelectedJsonListener 设置选择监听
     */
    public SelectedViewForHorizontal setOnSelectedJsonListener(OnSelectedJsonListener onSelectedJsonListener) {
        this.onSelectedJsonListener = onSelectedJsonListener;
        return this;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    public void setIsInitListData(boolean isInitListData) {
        this.isInitListData = isInitListData;
    }

    public void setSelectedIndexForHorizontal(int[] selectedIndex) {
        selectIndex = selectedIndex;
    }

    public SelectedViewForHorizontal setItemTextColor(int[] itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public SelectedViewForHorizontal setItemBgColor(int[] itemBgColor) {
        this.itemBgColor = itemBgColor;
        return this;
    }

    public SelectedViewForHorizontal setFirstItemBgColor(int[] firstItemBgColor) {
        this.firstItemBgColor = firstItemBgColor;
        return this;
    }

    public void setDecorationForHorizontal(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public void setItemGriavity(int itemGriavity) {
        this.itemGriavity = itemGriavity;
    }


    /**
     * @param data 设置数据
     */
    public void setData(ArrayList<BaseSelectBean>[] data) {
        // Rebuilds everything: views and adapters from an earlier call are dropped, and the
        // current style fields are read again.
        setDataForHorizontal(data);
    }

    /**
     * Separator placed after each column: 20 tall via DimenUtils.dip2px when the layout is
     * vertical, otherwise 1 wide, and filling the other direction in both cases.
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
     * Copies the shared style fields and the column's items into the adapter and redraws it; used
     * at build time with the configured index, and on a tap with -1 for the freshly filled next
     * column.
     */
    private void setAdapterData(SelectedHorizontalAdapter adapter, int selectIndex, int cloumNum, ArrayList<BaseSelectBean> datas) {
        adapter.setSelectIndex(selectIndex);
        adapter.setColumnNum(cloumNum);
        adapter.setIsShowIcon(isShowIcon);
        adapter.setItemBgColor(itemBgColor);
        adapter.setItemTextColor(itemTextColor);
        adapter.setFirstselectBgColor(firstItemBgColor);
        adapter.setItemGriavity(itemGriavity);
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }
    /**
     * Column 0 always receives its items; later columns only when isInitListData is set, otherwise
     * they stay empty until a tap in the previous column fills them. cloumNum here is the total
     * number of columns.
     */
    private SelectedHorizontalAdapter initHorizontalAdapter(final int i, int selectIndex, int cloumNum, final ArrayList<BaseSelectBean> beans) {
        SelectedHorizontalAdapter selectedAdapter = new SelectedHorizontalAdapter(i, context);
        if (i == 0 || isInitListData)
            setAdapterData(selectedAdapter, selectIndex, cloumNum, beans);
        return selectedAdapter;
    }


    /**
     * Built in either orientation. wights, and bgres when set, are read at index i, so they need
     * at least one entry per column.
     */
    private RecyclerView initRecyleView(int i) {
        RecyclerView recycleView = new RecyclerView(context);
        // LinearLayoutManager defaults to vertical, so each column scrolls its rows up and down.
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        LinearLayout.LayoutParams layoutParams;
        if (wights.length == 1) {
            //如果了搜索条件大于一个则分别占不同的比例，否则应该是自适应高度
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            //分别占的高度是都可以完全显示在屏幕上
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The weight is applied in both branches, including the single-entry WRAP_CONTENT case.
        layoutParams.weight = wights[i];
        recycleView.setLayoutParams(layoutParams);

        // The default divider draws the shape_bg_cf8f9fa_height_2 drawable between rows.
        if (itemDecoration == null){
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_bg_cf8f9fa_height_2));
            recycleView.addItemDecoration(decoration);
        }else{
            recycleView.addItemDecoration(itemDecoration);
        }

        // With no bgres, column 0 uses cf8f9fa, the same color as the separators, and every later
        // column uses cffffff; with bgres each column uses its own entry.
        if (bgres == null) {
            if (i > 0) {
                recycleView.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
            } else {
                recycleView.setBackgroundColor(context.getResources().getColor(R.color.cf8f9fa));
            }
        } else {
            recycleView.setBackgroundColor(context.getResources().getColor(bgres[i]));
        }
        return recycleView;
    }

    /**
     * Walks the columns left to right, skipping columns whose data is null or empty, and stops at
     * the first column with select index -1, reporting only the entries gathered before it. For
     * example, with indexes 2, 0 and -1 the JSON holds two entries, for columns 0 and 1. Without a
     * listener nothing is delivered.
     */
    public void getSelectedData() {
        ArrayList<BaseSelectedBean> list = new ArrayList<>();
        for (int i = 0; i < selectedHorizontalAdapters.size(); i++) {
            if (selectedHorizontalAdapters.get(i).getData() == null || selectedHorizontalAdapters.get(i).getData().size() == 0) {
                continue;
            }
            if (selectedHorizontalAdapters.get(i).getSelectIndex() == -1) {
                String selectedData = JSON.toJSONString(list);
                if (onSelectedJsonListener == null)
                    return;
                onSelectedJsonListener.onSelected(selectedData);
                return;
            }
            // The select index is used as a position into that column's data, so it must be within
            // the data size.
            BaseSelectBean baseSelectBean = selectedHorizontalAdapters.get(i).getData().get(selectedHorizontalAdapters.get(i).getSelectIndex());
            BaseSelectedBean baseSelectedBean = new BaseSelectedBean();
            baseSelectedBean.setCurrentColumn(i);
            baseSelectedBean.setId(baseSelectBean.getBaseId());
            baseSelectedBean.setName(baseSelectBean.getBaseName());
            baseSelectedBean.setSelectIndex(selectedHorizontalAdapters.get(i).getSelectIndex());
            list.add(baseSelectedBean);
        }


        String selectedData = JSON.toJSONString(list);
        if (onSelectedJsonListener == null)
            return;
        onSelectedJsonListener.onSelected(selectedData);
    }

    private void setDataForHorizontal(final ArrayList<BaseSelectBean>[] datas) {
        // Children and adapters are cleared first, so a second setData does not stack new columns
        // after the old ones.
        removeAllViews();
        selectedHorizontalAdapters.clear();
        // Each column adds its RecyclerView and then a separator, so a row of n columns has 2n
        // children, with a separator after the last column too.
        for (int i = 0; i < datas.length; i++) {
            final RecyclerView recycleView = initRecyleView(i);
            final SelectedHorizontalAdapter selectedAdapter = initHorizontalAdapter(i, selectIndex[i], datas.length, datas[i]);
            recycleView.setAdapter(selectedAdapter);
            // Brings the configured selected row into view.
            recycleView.scrollToPosition(selectIndex[i]);
            View view = viewSpaceLine();
            addView(recycleView);
            addView(view);
            selectedHorizontalAdapters.add(selectedAdapter);
            // Final copy of the column index for the click listener.
            final int index = i;
            selectedAdapter.setOnItemClickListener(new SelectedHorizontalAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // In this mode the tapped column is updated first, then every later column is
                    // refilled in turn.
                    if (isInitListData) {
                        selectedAdapter.setSelectIndex(position);
                        selectedAdapter.notifyDataSetChanged();
                        int j = index;
                        // 每一列的数据取自前一列的选中项
                        for (int k = j + 1; k < selectedHorizontalAdapters.size(); k++) {
                            BaseSelectBean baseSelectBean;
                            // The first pass reads the tapped item at position; later passes read
                            // entry 0 of the column just refilled, because it was just reset to
                            // index 0. For three columns and a tap on column 0 at position 2,
                            // column 1 gets item 2's next beans and column 2 gets the next beans
                            // of column 1's first entry.
                            if (j > index) {
                                baseSelectBean = selectedHorizontalAdapters.get(j).getData().get(0);
                            } else {
                                baseSelectBean = selectedHorizontalAdapters.get(j).getData().get(position);
                            }
                            selectedHorizontalAdapters.get(k).setData(baseSelectBean.getNextBeans());
                            selectedHorizontalAdapters.get(k).setSelectIndex(0);
                            selectedHorizontalAdapters.get(k).notifyDataSetChanged();
                            j++;
                        }
                        // Only a tap in the last column reports the selection; taps further left
                        // just refresh the columns.
                        if (index == selectedHorizontalAdapters.size() - 1) {
                            getSelectedData();
                        }
                    } else {
                        selectedAdapter.setSelectIndex(position);
                        selectedAdapter.notifyDataSetChanged();
                        // Column that the tapped item's children would fill.
                        int i = index + 1;
                        BaseSelectBean baseSelectBean = selectedHorizontalAdapters.get(index).getData().get(position);
                        // The chain ends at the last column or at an item with no children, and
                        // the result is reported there, without the columns right of it.
                        if (i >= selectedHorizontalAdapters.size() || baseSelectBean.getNextBeans() == null || baseSelectBean.getNextBeans().size() == 0) {
                            // Clears every column right of the tapped one before reporting, since
                            // a new choice here replaces what was chosen below it.
                            for (int k = i; k < selectedHorizontalAdapters.size(); k++) {
                                selectedHorizontalAdapters.get(k).clear();
                            }
                            getSelectedData();
                            return;
                        }
                        // Every column right of the tapped one is emptied before only the next one
                        // is refilled, so deeper columns wait for their own tap.
                        for (int j = i; j < selectedHorizontalAdapters.size(); j++) {
                            if (selectedHorizontalAdapters.get(j) != null) {
                                selectedHorizontalAdapters.get(j).clear();
                            } else {
                                break;
                            }
                        }
                        final SelectedHorizontalAdapter nextAdapter = selectedHorizontalAdapters.get(i);
                        // The next column gets the children with index -1, meaning nothing is
                        // selected, so getSelectedData stops there until the user picks.
                        setAdapterData(nextAdapter, -1, selectedHorizontalAdapters.size(), baseSelectBean.getNextBeans());
                        // When the chosen item's name equals one of four fixed names, the first
                        // entry of the next column is clicked through its listener. That runs this
                        // same handler for that column, which may fill the column after it and
                        // report.
                        if (TextUtils.equals("北京", baseSelectBean.getBaseName()) ||
                                TextUtils.equals("上海", baseSelectBean.getBaseName()) ||
                                TextUtils.equals("天津", baseSelectBean.getBaseName()) ||
                                TextUtils.equals("重庆", baseSelectBean.getBaseName())) {
                            if (nextAdapter.getOnItemClickListener() == null) {
                                return;
                            }
                            nextAdapter.getOnItemClickListener().onItemClick(0);
                        }
                    }
                }
            });
        }
    }

}
