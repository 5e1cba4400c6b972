/*
 * Shows several groups of selectable items stacked vertically in one scroll view, each group a
 * non-scrolling grid RecyclerView with its own adapter, and tracks which positions are picked in
 * each group. Callers chain the setters, call create() to build one adapter and one grid per
 * group, then call setData and notifyShowData to clear old picks, push each group's list, apply
 * preset picks and install click handlers. Picks live in two places kept in step: the select flag
 * on each bean and the clickIndexs map from a group key to positions. After each click, both
 * listeners, when set, receive all picks as JSON and as an Integer[][] with one row per group.
 */
package com.taltedex.hrselected;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.taltedex.hrselected.adapter.BaseSelectAdapter;
import com.taltedex.hrselected.adapter.SvVerAdapter;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.listener.OnSelectedIndexListener;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;
import com.taltedex.hrselected.utils.DimenUtils;
import com.taltedex.hrselected.utils.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class SvVerView extends ScrollView {
    private ArrayList<SvVerAdapter> svVerAdapters;
    private ArrayList<BaseSelectBean>[] data;
    /**
     * Maps a group key from getKey to that group's picked positions, in the order they were added;
     * these same lists are read, edited and serialized for the listeners.
     */
    private HashMap<String, ArrayList<Integer>> clickIndexs = new HashMap<String, ArrayList<Integer>>();
    private OnSelectedJsonListener onSelectedJsonListener;
    private OnSelectedIndexListener onSelectedIndexListener;
    /**
     * Preset picks per group, row i for group i, applied on every notifyShowData; null entries in
     * a row are skipped.
     */
    private Integer[][] svSelectIndex;
    /**
     * Optional view per group, placed above that group's grid; when the array is non-empty it must
     * have an entry for each group.
     */
    private View[] svSplitView;

    /**
     * Color resource ids, one per group, resolved with getColor; when null, every grid gets
     * R.color.cffffff.
     */
    private int svBgCorlor[];
    private int itemTextColor[];
    private int itemBgColor[];
    private int itemBgDrawable[];
    private int itemGriavity;
    /**
     * Read on every click for the clicked group, so it needs an entry per group; 1 gives
     * replace-on-tap single choice, and a larger value caps a toggle-based multiple choice.
     */
    private int svSelectCount[];//允许select数量
    private int svCloumCount;//列
    private int svGroupCount;
    private int res;
    private int offset;
    private Context context;

    /**
     * Grid padding in dp, converted to pixels for each RecyclerView in createRecyleView.
     */
    private int left=11;
    private int top=0;
    private int right=16;
    private int bottom=0;

    public SvVerView(@NonNull Context context) {
        this(context, null);
    }

    public SvVerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvVerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        // Default gap handed to GridItemDecoration; setSvSpaceOffset overrides it only if called
        // before create.
        offset = 5;
    }

    private void init() {
        // The scroll view takes focus itself and blocks its descendants from getting it, so no
        // grid item can claim focus.
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setVerticalScrollBarEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalFadingEdgeEnabled(false);
    }


    public  SvVerView setSvPadding(int left,int top,int right,int bottom){
        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
        return this;
    }

    public SvVerView setSvSplitView(View[] svSplitView) {
        this.svSplitView = svSplitView;
        return this;
    }

    public SvVerView setSvSelectIndex(Integer[][] svSelectIndex) {
        this.svSelectIndex = svSelectIndex;
        return this;
    }

    public SvVerView setItemGriavity(int itemGriavity) {
        this.itemGriavity = itemGriavity;
        return this;
    }

    public SvVerView setOnSelectedIndexListener(OnSelectedIndexListener onSelectedIndexListener) {
        this.onSelectedIndexListener = onSelectedIndexListener;
        return this;
    }

    public SvVerView setOnSelectedJsonListener(OnSelectedJsonListener onSelectedJsonListener) {
        this.onSelectedJsonListener = onSelectedJsonListener;
        return this;
    }

    public SvVerView setRes(@LayoutRes int res) {
        this.res = res;
        return this;
    }

    public SvVerView setItemTextColor(int[] itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public SvVerView setItemBgColor(int[] itemBgColor) {
        this.itemBgColor = itemBgColor;
        return this;
    }

    public SvVerView setItemBgDrawable(int[] itemBgDrawable) {
        this.itemBgDrawable = itemBgDrawable;
        return this;
    }


    public SvVerView setSvSelectCount(int[] svSelectCount) {
        this.svSelectCount = svSelectCount;
        return this;

    }

    public SvVerView setSvBgCorlor(int[] svBgCorlor) {
        this.svBgCorlor = svBgCorlor;
        return this;
    }

    public SvVerView setSvCloumCount(int svCloumCount) {
        this.svCloumCount = svCloumCount;
        return this;
    }

    public SvVerView setSvGroupCount(int svGroupCount) {
        this.svGroupCount = svGroupCount;
        return this;
    }


    public SvVerView setSvSpaceOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Only stores the arrays; nothing is shown until notifyShowData, and data[i] must exist for
     * each group by then.
     */
    public void setData(ArrayList<BaseSelectBean>[] data) {
        this.data = data;
    }

    public ArrayList<BaseSelectBean>[] getData() {
        return data;
    }

    /**
     * Reads the group count, column count, layout, colors, padding, gap and split views as they
     * are now, so their setters must run first; notifyShowData relies on the adapters made here.
     */
    public SvVerView create() {
        initAdapter();
        initRecyleView();
        return this;
    }

    public void notifyShowData() {
        if (data == null) {
            return;
        }
        // Clears picks against the data the adapters still hold, unsetting those beans' flags and
        // emptying the lists, before the new arrays are pushed.
        clearAll();
        updateAdapterOfAll();
    }

    private void initAdapter() {
        svVerAdapters = new ArrayList<>();
        for (int i = 0; i < svGroupCount; i++) {
            SvVerAdapter svVerAdapter = new SvVerAdapter(context);
            // Zero means no layout was given, so the adapter keeps its own.
            if (res != 0) {
                svVerAdapter.setRes(res);
            }
            svVerAdapter.setItemGriavity(itemGriavity);
            svVerAdapter.setItemBgColor(itemBgColor);
            svVerAdapter.setItemTextColor(itemTextColor);
            svVerAdapter.setItemBgDrawable(itemBgDrawable);
            svVerAdapters.add(svVerAdapter);

        }
    }

    private void initRecyleView() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        for (int i = 0; i < svGroupCount; i++) {
            // Each grid sits in its own RelativeLayout; a group's split view, when given, is added
            // to the column just before that wrapper.
            RecyclerView rv = createRecyleView(i);
            RelativeLayout rel = new RelativeLayout(context);
            rel.addView(rv);
            //添加adater
            rv.setAdapter(svVerAdapters.get(i));
            //添加间隔view
            View split = null;
            if (svSplitView != null && svSplitView.length > 0) {
                if (svSplitView[i] != null) {
                    split = svSplitView[i];
                }
            }
            if (split != null) {
                container.addView(split);
            }
            container.addView(rel);
        }
        addView(container);
    }


    private RecyclerView createRecyleView(int i) {
        RecyclerView rv = new RecyclerView(context);
        // Vertical scrolling is turned off on each grid so the enclosing ScrollView does all
        // scrolling of the stacked groups.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, svCloumCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new GridItemDecoration(context, svCloumCount, offset));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rv.setLayoutParams(layoutParams);
        // With two or more groups, the last grid gets 28 dp bottom padding; this writes the shared
        // field, so the value stays set after the call.
        if (svGroupCount > 1 && i == svGroupCount - 1) {
            bottom=28;
        }

        rv.setPadding(DimenUtils.dip2px(context, left), DimenUtils.dip2px(context, top),
            DimenUtils.dip2px(context, right), DimenUtils.dip2px(context, bottom));
        if (svBgCorlor == null) {
            rv.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
        } else {
            rv.setBackgroundColor(context.getResources().getColor(svBgCorlor[i]));
        }
        return rv;
    }

    private void updateAdapterOfAll() {
        for (int i = 0; i < svGroupCount; i++) {
            SvVerAdapter currentAdapter = svVerAdapters.get(i);
            // Data goes in before the presets, since addClickMap does nothing while the adapter's
            // list is null or empty.
            currentAdapter.setData(data[i]);
            // Final copy of i so each click handler edits only its own group.
            final int currentIndex = i;
            if (svSelectIndex != null) {
                for (Integer index : svSelectIndex[i]) {
                    if (index == null) {
                        continue;
                    }
                    addClickMap(i, index);
                }
            }
            currentAdapter.notifyDataSetChanged();
            currentAdapter.setOnItemClickListener(new BaseSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    BaseSelectBean bean = svVerAdapters.get(currentIndex).getData().get(position);
                    //单选条件
                    if (svSelectCount[currentIndex] == 1) {
                        // Single choice: the old pick is refreshed and dropped, then the tapped
                        // position is added. Tapping the current pick removes and re-adds it, e.g.
                        // [3] then a tap on 3 gives [3] again, so it stays picked.
                        if (getSelectIndexs(currentIndex).size() >= svSelectCount[currentIndex]) {
                            // The non-null payload lets RecyclerView do a partial rebind of that
                            // item.
                            currentAdapter.notifyItemChanged(getSelectIndexs(currentIndex).get(0), "aa");
                            removeClickMap(currentIndex, getSelectIndexs(currentIndex).get(0));
                        }
                        addClickMap(currentIndex, position);
                        currentAdapter.notifyItemChanged(position, "aa");
                        if (null != onSelectedJsonListener) {
                            onSelectedJsonListener.onSelected(JSON.toJSONString(clickIndexs));
                        }
                        if (null != onSelectedIndexListener) {
                            onSelectedIndexListener.onSelected(map2List());
                        }
                        // Returning here keeps single-choice taps out of the multiple-choice
                        // toggle below.
                        return;
                    }
                    //多选条件
                    if (getSelectIndexs(currentIndex).size() >= svSelectCount[currentIndex] && !bean.isSelect()) {
                        //超出数量提示
                        Toast.makeText(context, "最多选择" + svSelectCount[currentIndex] + "个", Toast.LENGTH_LONG).show();
                        // An unpicked item tapped when the group already holds svSelectCount picks
                        // only shows the toast; e.g. with limit 2 and [0,4], a tap on 5 is refused
                        // but a tap on 4 still removes it.
                        return;
                    }
                    // Toggles by the bean's own flag, which addClickMap and removeClickMap keep in
                    // step with the map.
                    if (bean.isSelect()) {
                        //移除
                        removeClickMap(currentIndex, position);
                    } else {
                        addClickMap(currentIndex, position);
                    }
                    currentAdapter.notifyItemChanged(position, "aa");
                    // Both listeners see every group's picks, not just the clicked group's.
                    if (null != onSelectedJsonListener) {
                        onSelectedJsonListener.onSelected(JSON.toJSONString(clickIndexs));
                    }
                    if (null != onSelectedIndexListener) {
                        onSelectedIndexListener.onSelected(map2List());
                    }
                }
            });
        }
    }

    private ArrayList<Integer> getSelectIndexs(int currentIndex) {
        // Returns the live list stored for the group, or a fresh empty list that is not put in the
        // map, so anything added to the fallback is lost.
        return clickIndexs.get(getKey(currentIndex)) == null ? new ArrayList<Integer>() : clickIndexs.get(getKey(currentIndex));
    }

    private void addClickMap(int currentIndex, int position) {
        // Does nothing while the group has no data, so presets only take effect once the adapter
        // holds a list.
        if (null == svVerAdapters.get(currentIndex).getData() || svVerAdapters.get(currentIndex).getData().size() == 0)
            return;
        svVerAdapters.get(currentIndex).getData().get(position).setSelect(true);
        // Creates and stores the list on the group's first pick; positions keep click order.
        ArrayList<Integer> indexs = clickIndexs.get(getKey(currentIndex)) == null ? new ArrayList<Integer>() : clickIndexs.get(getKey(currentIndex));
        indexs.add(position);
        clickIndexs.put(getKey(currentIndex), indexs);
    }

    private void removeClickMap(int currentIndex, int position) {
        if (null == svVerAdapters.get(currentIndex).getData() || svVerAdapters.get(currentIndex).getData().size() == 0)
            return;
        svVerAdapters.get(currentIndex).getData().get(position).setSelect(false);
        ArrayList<Integer> indexs = clickIndexs.get(getKey(currentIndex));
        if (indexs == null || indexs.size() == 0) {
            return;
        }
        // Boxing the position makes this call remove(Object), which drops the entry equal to
        // position; passing an int would call remove(int) and drop whatever sits at that index.
        indexs.remove(new Integer(position));

    }

    private void clearClickMap(int currentIndex) {
        ArrayList<Integer> indexs = clickIndexs.get(getKey(currentIndex));
        if (indexs == null || indexs.size() == 0) {
            return;
        }
        // With no data to index into, only the stored positions are forgotten.
        if (null == svVerAdapters.get(currentIndex).getData() || svVerAdapters.get(currentIndex).getData().size() == 0) {
            indexs.clear();
            return;
        }
        // Unsets the flag for each stored position before emptying the list, so beans and map
        // agree.
        for (Integer index : indexs) {
            svVerAdapters.get(currentIndex).getData().get(index).setSelect(false);
        }
        indexs.clear();
    }

    private void clearAll() {
        for (int i = 0; i < svGroupCount; i++) {
            clearClickMap(i);
        }
    }


    /**
     * Rows come from the live map lists, but list2Array copies them into new arrays, so the
     * listener's result does not change with later clicks.
     */
    private Integer[][] map2List() {
        ArrayList list = new ArrayList();
        // Row i is read through getKey(i), so row i holds group i's positions in click order. There
        // is a row for every group, empty while the group has no pick.
        for (int i = 0; i < svGroupCount; i++) {
            list.add(getSelectIndexs(i));
        }
        return list2Array(list);
    }


    // Replaces each ArrayList<Integer> element in place with an Integer[] before copying into the result
    private Integer[][] list2Array(ArrayList list) {
        // Each element becomes an Integer[] before the final toArray, because storing an ArrayList
        // into an Integer[][] would throw ArrayStoreException; removing and re-adding at i keeps
        // row order.
        Integer[][] array = new Integer[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            Integer[] temp = new Integer[((ArrayList) list.get(i)).size()];
            ((ArrayList) list.get(i)).toArray(temp);
            list.remove(i);
            list.add(i, temp);
        }
        list.toArray(array);
        return array;
    }


    private String getKey(int currentIndex) {
        // Groups 0 to 4 get distinct word keys, which also become the JSON field names, e.g. group
        // 0 with pick 2 appears as "zero":[2]; any other index falls through to the final return.
        if (currentIndex == 0) {
            return "zero";
        }
        if (currentIndex == 1) {
            return "one";
        }
        if (currentIndex == 2) {
            return "two";
        }
        if (currentIndex == 3) {
            return "three";
        }
        if (currentIndex == 4) {
            return "four";
        }
        return "";
    }
}
