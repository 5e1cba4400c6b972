/*
 * Builds a row of side-by-side vertical lists, one per entry of svWights, that browse a tree of
 * BaseSelectBean: column 0 shows data and each later column shows the children of the row picked
 * in the column to its left. Callers configure it through chained setters, then call create() to
 * build one adapter and one XRecyclerView per column, then notifyShowData() to fill the columns
 * and attach click handlers, and this order is required because the fill step reads the adapters
 * that create() builds. Selections live in clickIndexs, keyed by getKey(column), and are mirrored
 * into each bean's select flag. callBack turns that map into an Integer[][] and reports it as
 * JSON, as indexes or as the chain of chosen beans.
 */
package com.taltedex.hrselected;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.taltedex.hrselected.adapter.BaseSelectAdapter;
import com.taltedex.hrselected.adapter.SvHorAdapter;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.listener.OnSelectedDataListener;
import com.taltedex.hrselected.listener.OnSelectedIndexListener;
import com.taltedex.hrselected.listener.OnSelectedJsonListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可以配置多级列表数据
 */
public class SvHorView extends LinearLayout {
    /**
     * Value of itemDecorationType that makes initRecyleView add the drawable divider to each list
     * when no custom decoration is set; any other value, such as NULL_ITEMDECORATION, adds no
     * divider.
     */
    public static final int DEFAULE_ITEMDECORATION = 1;
    public static final int NULL_ITEMDECORATION = 0;
    private Context context;
    /**
     * Parallel to recyclerViews: entry i of both lists belongs to column i, and both are appended
     * to by create().
     */
    private ArrayList<SvHorAdapter> svHorAdapters = new ArrayList<>();
    private ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Its length is the number of columns, so it must be set before create(); each value becomes
     * that list's LinearLayout weight.
     */
    private int[] svWights;//列表权重
    /**
     * Entries are color resource ids, one per column, passed to getResources().getColor;
     * updateAdapterOfNext reads this array for every column, so it must be set when isInitAll is
     * false.
     */
    private int[] svBgDefaultCorlor;//列表默认颜色
    /**
     * Color resource ids applied in updateAdapterOfNext to a column once a click in the column to
     * its left fills it.
     */
    private int[] svBgCorlor;//列表点击颜色
    /**
     * One row per column; updateAdapterOfAll selects only [i][0] of each row initially, while
     * click handlers and updateAdapterOfNext may apply a whole row. A negative entry is ignored by
     * addClickMap.
     */
    private Integer[][] svSelectIndex;//列表单级默认选中显示
    private int res; // 视图资源
    private int[] itemTextColor;  //item文字颜色
    private int[][] itemTextColors;  //item 列表文字颜色
    private int[] itemBgColor; //item背景颜色
    private int[][] itemBgColors; //item 列表背景颜色
    /**
     * Handed unchanged to every column's adapter through setFirstselectBgColor.
     */
    private int[] firstItemBgColor; //保留第一个item的默认背景和文字颜色
    private int itemGriavity;  //item显示位置居左居右
    private boolean isShowIcon;  //是否显示image图标CompoundDraw
    private boolean isShowLeftIcon;  //是否显示image图标是左边
    /**
     * Chooses the fill mode in notifyShowData: true fills every column up front from the defaults,
     * false fills only column 0 and the rest on click.
     */
    private boolean isInitAll; //是否初始化数据
    private ArrayList<BaseSelectBean> data;//数据源
    private OnSelectedIndexListener onSelectedIndexListener;
    private OnSelectedDataListener onSelectedDataListener;
    private OnSelectedJsonListener onSelectedJsonListener;
    private int spaceLineColor = R.color.cf8f9fa; //竖分隔线
    /**
     * Values are live lists of row positions; the same positions also have their bean's select
     * flag set by addClickMap.
     */
    private HashMap<String, ArrayList<Integer>> clickIndexs = new HashMap<>(); //点击后记录key=第几层 value 该层被选中的下标
    /**
     * Rebuilt from clickIndexs by every callBack and read by getSelectData and getSelectLength.
     */
    Integer[][] selectIndex; //点击后外部调用接口
    private int itemDecorationType = DEFAULE_ITEMDECORATION; //分割线类型
    private RecyclerView.ItemDecoration itemDecoration; //自定义分割线
    /**
     * Maximum selections per column, read on every click, so it needs an entry for each column; a
     * value of 1 makes a click replace the previous selection instead of adding to it.
     */
    private int[] svSelectNum; //每列可以选择item的个数
    /**
     * Beans matched by indexOf, that is by equals, against a newly filled column in
     * updateAdapterOfNext and marked selected; when it holds two or more beans,
     * updateAdapterOfNext refuses every click.
     */
    private ArrayList<BaseSelectBean> intentSelectBeans;

    public SvHorView(Context context) {
        this(context, null);
    }

    public SvHorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init runs once whichever one the view was built with.
     */
    public SvHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Horizontal orientation places the columns and their separator lines side by side.
        setOrientation(HORIZONTAL);
    }

    public SvHorView setShowLeftIcon(boolean showLeftIcon) {
        isShowLeftIcon = showLeftIcon;
        return this;
    }

    public SvHorView setItemTextColors(int[][] itemTextColors) {
        this.itemTextColors = itemTextColors;
        return this;
    }

    public SvHorView setItemBgColors(int[][] itemBgColors) {
        this.itemBgColors = itemBgColors;
        return this;
    }

    public SvHorView setSpaceLineColor(int spaceLineColor) {
        this.spaceLineColor = spaceLineColor;
        return this;
    }

    public SvHorView setItemDecorationType(int itemDecorationType) {
        this.itemDecorationType = itemDecorationType;
        return this;
    }

    public SvHorView setOnSelectedIndexListener(OnSelectedIndexListener onSelectedIndexListener) {
        this.onSelectedIndexListener = onSelectedIndexListener;
        return this;
    }

    public SvHorView setOnSelectedDataListener(OnSelectedDataListener onSelectedDataListener) {
        this.onSelectedDataListener = onSelectedDataListener;
        return this;
    }

    public SvHorView setRes(int res) {
        this.res = res;
        return this;
    }

    public SvHorView setSvWights(int[] svWights) {
        this.svWights = svWights;
        return this;
    }

    public int[] getSvWights() {
        return this.svWights;
    }


    public SvHorView setSvBgDefaultCorlor(int[] svBgCorlor) {
        this.svBgDefaultCorlor = svBgCorlor;
        return this;
    }

    /**
     * Also seeds the default colors when none were set, so setSvBgDefaultCorlor called before this
     * keeps its values and called after replaces them.
     */
    public SvHorView setSvBgCorlor(int[] svBgCorlor) {
        this.svBgCorlor = svBgCorlor;
        if (svBgDefaultCorlor == null) {
            this.svBgDefaultCorlor = svBgCorlor;
        }
        return this;
    }

    public SvHorView setItemTextColor(int[] itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public SvHorView setItemBgColor(int[] itemBgColor) {
        this.itemBgColor = itemBgColor;
        return this;
    }

    public SvHorView setFirstItemBgColor(int[] firstItemBgColor) {
        this.firstItemBgColor = firstItemBgColor;
        return this;
    }

    public SvHorView setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
        return this;
    }

    public SvHorView setInitAll(boolean initAll) {
        isInitAll = initAll;
        return this;
    }

    public SvHorView setSvSelectIndex(Integer[][] svSelectIndex) {
        this.svSelectIndex = svSelectIndex;
        return this;
    }

    public SvHorView setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    public SvHorView setItemGriavity(int itemGriavity) {
        this.itemGriavity = itemGriavity;
        return this;
    }

    public SvHorView setSvSelectNum(int[] svSelectNum) {
        this.svSelectNum = svSelectNum;
        return this;
    }

    public SvHorView setOnSelectedJsonListener(OnSelectedJsonListener onSelectedJsonListener) {
        this.onSelectedJsonListener = onSelectedJsonListener;
        return this;
    }

    public SvHorView setIntentSelectBeans(ArrayList<BaseSelectBean> intentSelectBeans) {
        this.intentSelectBeans = intentSelectBeans;
        return this;
    }

    public SvHorView setData(ArrayList<BaseSelectBean> data) {
        this.data = data;
        return this;
    }

    public ArrayList<BaseSelectBean> getData() {
        return this.data;
    }

    /**
     * initAdapter must run first because initRecyleView attaches svHorAdapters.get(i) to list i;
     * no rows are shown until notifyShowData.
     */
    public SvHorView create() {
        initAdapter();
        initRecyleView();
        return this;
    }


    /**
     * Returns without change while data is null; otherwise clears every column's selections before
     * refilling, and needs create() to have run because clearAll reads svHorAdapters.
     */
    public void notifyShowData() {
        if (data == null) {
            return;
        }
        clearAll();
        if (isInitAll) {
            updateAdapterOfAll();
        } else {
            updateAdapterOfNext();
        }
    }

    private void initAdapter() {
        // Per-column arrays take precedence over the single shared arrays, and then need one row
        // for every column.
        for (int i = 0; i < svWights.length; i++) {
            SvHorAdapter svHorAdapter = new SvHorAdapter(context);
            if (res != 0) {
                svHorAdapter.setRes(res);
            }
            if (itemBgColors != null) {
                svHorAdapter.setItemBgColor(itemBgColors[i]);
            } else {
                svHorAdapter.setItemBgColor(itemBgColor);
            }
            if (itemTextColors != null) {
                svHorAdapter.setItemTextColor(itemTextColors[i]);
            } else {
                svHorAdapter.setItemTextColor(itemTextColor);
            }
            svHorAdapter.setItemGriavity(itemGriavity);
            svHorAdapter.setFirstselectBgColor(firstItemBgColor);
            svHorAdapter.setShowIcon(isShowIcon);
            // Tells the adapter which column it draws.
            svHorAdapter.setCurrnetCloumn(i);
            svHorAdapter.setShowLeftIcon(isShowLeftIcon);
            svHorAdapters.add(svHorAdapter);
        }
    }


    private void initRecyleView() {
        for (int i = 0; i < svWights.length; i++) {
            XRecyclerView xRecyclerView = new XRecyclerView(context);
            // Pull-to-refresh and load-more are both switched off, so each column scrolls as a
            // plain list.
            xRecyclerView.setLoadingMoreEnabled(false);
            xRecyclerView.setPullRefreshEnabled(false);
            xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            LayoutParams layoutParams;
            // A single column wraps its content height; with several, each fills the row height so
            // their separator lines run full height.
            if (svWights.length == 1) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            layoutParams.weight = svWights[i];
            xRecyclerView.setLayoutParams(layoutParams);
            // A custom decoration overrides itemDecorationType, and the same decoration instance
            // is added to every column.
            if (itemDecoration == null) {
                if (itemDecorationType == DEFAULE_ITEMDECORATION) {
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_bg_cf8f9fa_height_2));
                    xRecyclerView.addItemDecoration(dividerItemDecoration);
                }
            } else {
                xRecyclerView.addItemDecoration(itemDecoration);
            }
            // Without default colors, column 0 gets the cf8f9fa color and later columns white;
            // with them, each column takes svBgDefaultCorlor[i], which then needs an entry per
            // column.
            if (svBgDefaultCorlor == null) {
                if (i > 0) {
                    xRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
                } else {
                    xRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.cf8f9fa)); //第一层默认特殊颜色
                }
            } else {
                xRecyclerView.setBackgroundColor(context.getResources().getColor(svBgDefaultCorlor[i]));
            }
            xRecyclerView.setAdapter(svHorAdapters.get(i));
            recyclerViews.add(xRecyclerView);
            // The separator is created on every pass but added only for multi-column layouts, so
            // children alternate list, line, list, line, with a line after the last list too.
            View viewSpaceLine = viewSpaceLine();
            addView(xRecyclerView);
            if (svWights.length > 1) {
                addView(viewSpaceLine);
            }
        }
    }


    /**
     * A 1-pixel-wide, full-height view colored from the spaceLineColor resource id, used between
     * columns.
     */
    private View viewSpaceLine() {
        View view = new View(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.width = 1;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(context.getResources().getColor(spaceLineColor));
        return view;

    }


    /**
     * 初始化的时候或者刷新的时候使用
     *
     */
    private void updateAdapterOfAll() {
        // Carries the list shown in the previous column, so each pass descends one level of the
        // tree.
        ArrayList<BaseSelectBean> baseSelectBeans = null;
        for (int i = 0; i < svWights.length; i++) {
            final SvHorAdapter currentAdapter = svHorAdapters.get(i);
            if (i == 0) {
                baseSelectBeans = data;
            } else {
                if (svSelectIndex != null) {//二级默认选中
                    // With two columns and one of the listed base ids, the second column is filled
                    // from one level deeper: the children of the first child, or of the second
                    // child when the first has base id -1. Any other case shows direct children.
                    if (svWights.length == 2 && (baseSelectBeans.get(svSelectIndex[0][0]).getBaseId() == 1002
                            || baseSelectBeans.get(svSelectIndex[0][0]).getBaseId() == 1024
                            || baseSelectBeans.get(svSelectIndex[0][0]).getBaseId() == 1026
                            || baseSelectBeans.get(svSelectIndex[0][0]).getBaseId() == 1031
                            || baseSelectBeans.get(svSelectIndex[0][0]).getBaseId() == 1035
                            || baseSelectBeans.get(svSelectIndex[0][0]).getBaseId() == 1036
                            || baseSelectBeans.get(svSelectIndex[0][0]).getBaseId() == 1037
                    )) {
                        if (baseSelectBeans.get(svSelectIndex[i - 1][0]).getNextBeans().get(0).getBaseId() == -1) {
                            baseSelectBeans = baseSelectBeans.get(svSelectIndex[i - 1][0]).getNextBeans().get(1).getNextBeans();
                        } else {
                            baseSelectBeans = baseSelectBeans.get(svSelectIndex[i - 1][0]).getNextBeans().get(0).getNextBeans();
                        }
                    } else {
                        // Column i shows the children of the row preselected in column i-1; for
                        // example svSelectIndex {{2},{0}} makes column 1 show
                        // data.get(2).getNextBeans().
                        baseSelectBeans = baseSelectBeans.get(svSelectIndex[i - 1][0]).getNextBeans();
                    }

                } else { //二级默认不选中
                    // With no defaults, each column follows row 0 of the previous column, or row 1
                    // when row 0 has base id -1, and nothing is marked selected.
                    if (baseSelectBeans.get(0).getBaseId() == -1) {
                        baseSelectBeans = baseSelectBeans.get(1).getNextBeans();
                    } else {
                        baseSelectBeans = baseSelectBeans.get(0).getNextBeans();
                    }
                }
            }
            currentAdapter.setData(baseSelectBeans);
            currentAdapter.notifyDataSetChanged();
            // Only the first default of each column is marked here; clicks may restore a whole row
            // later.
            if (svSelectIndex != null) {
                addClickMap(i, svSelectIndex[i][0]);
            }
            // Copied to a final local so each listener keeps its own column after the loop
            // variable moves on.
            final int index = i;
            currentAdapter.setOnItemClickListener(new BaseSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int currentPosition) {
                    // Tracks the column just left of i as the loop walks right, so each refilled
                    // column reads its parent from it.
                    int parentColumn = index;
                    // Every column right of the clicked one is cleared and refilled. Example with
                    // three columns and a click on row 3 of column 0: column 1 gets data[3]'s
                    // children; column 2 follows column 1's selected row, which is row 0 unless
                    // defaults were restored.
                    for (int i = index + 1; i < svWights.length; i++) {
                        clearClickMap(i);
                        SvHorAdapter svHorAdapter = svHorAdapters.get(i);
                        // The next column follows the tapped row; the columns after it follow
                        // their column's selected row, or its first row when none is selected.
                        BaseSelectBean baseSelectBean = svHorAdapters.get(parentColumn).getData().get(parentColumn == index ? currentPosition : getSelectIndexs(parentColumn).isEmpty() ? 0 : getSelectIndexs(parentColumn).get(0));
                        // The base-id detour applies only to the last column of a two-column
                        // layout, matching how updateAdapterOfAll filled that column.
                        if (svWights.length == 2 && i == (svWights.length - 1)) {
                            if (currentAdapter.getData().get(currentPosition).getBaseId() == 1002
                                    || currentAdapter.getData().get(currentPosition).getBaseId() == 1024
                                    || currentAdapter.getData().get(currentPosition).getBaseId() == 1026
                                    || currentAdapter.getData().get(currentPosition).getBaseId() == 1031
                                    || currentAdapter.getData().get(currentPosition).getBaseId() == 1035
                                    || currentAdapter.getData().get(currentPosition).getBaseId() == 1036
                                    || currentAdapter.getData().get(currentPosition).getBaseId() == 1037
                            ) {
                                if (baseSelectBean.getNextBeans().get(0).getBaseId() != -1) {
                                    svHorAdapter.setData(baseSelectBean.getNextBeans().get(0).getNextBeans());
                                } else {
                                    svHorAdapter.setData(baseSelectBean.getNextBeans().get(1).getNextBeans());
                                }
                            } else {
                                svHorAdapter.setData(baseSelectBean.getNextBeans());
                            }
                        } else {
                            svHorAdapter.setData(baseSelectBean.getNextBeans());
                        }

                        if (svSelectIndex != null) {
                            // Clicking the position that was selected by default restores the
                            // default selections in the next column, once.
                            if (i == index + 1 && svSelectIndex[index][0] == currentPosition) {
                                for (Integer position : svSelectIndex[index + 1]) {
                                    addClickMap(index + 1, position);
                                }
                            }
                        }
                        svHorAdapter.notifyDataSetChanged();
                        parentColumn++;
                    }
                    //一行只能选择一个item
                    if (svSelectNum[index] == 1) {
                        // Drops the existing selection before adding the new one, so a
                        // single-choice column never holds more than one position.
                        if (getSelectIndexs(index).size() >= svSelectNum[index]) {
                            removeClickMap(index, getSelectIndexs(index).get(0));
                        }
                        addClickMap(index, currentPosition);
                        currentAdapter.notifyDataSetChanged();
                        BaseSelectBean clickBaseBean = currentAdapter.getData().get(currentPosition);
                        // A single-choice click reports only when it lands on a leaf, a row with
                        // no children.
                        if (clickBaseBean.getNextBeans() == null || clickBaseBean.getNextBeans().size() == 0) {
                            callBack();
                        }
                        return;
                    }
                    //一行可以选多个item
                    if (getSelectIndexs(index).size() >= svSelectNum[index] && !currentAdapter.getData().get(currentPosition).isSelect()) {
                        Toast.makeText(context, "最多选择" + svSelectNum[index] + "个", Toast.LENGTH_LONG).show();
                    } else {
                        if (currentAdapter.getData().get(currentPosition).isSelect()) {
                            removeClickMap(index, currentPosition);
                        } else {
                            addClickMap(index, currentPosition);
                        }
                        currentAdapter.notifyDataSetChanged();
                        callBack();
                    }
                }
            });
        }
    }

    /**
     * Listeners are told in a fixed order, JSON, then indexes, then beans, and an early return in
     * one branch skips every listener after it.
     */
    public void callBack() {
        selectIndex = map2List();
        if (onSelectedJsonListener != null) {
            if (clickIndexs == null) {
                return;
            }
            // The map is serialized as it stands, for example {"zero":[2],"one":[0]}.
            onSelectedJsonListener.onSelected(JSON.toJSONString(clickIndexs));
        }
        if (onSelectedIndexListener != null) {
            // selectIndex has a row for every column, so it is empty only when there are none.
            if (selectIndex == null || selectIndex.length == 0) {
                DLog.i(SvHorView.class, "选择器没有选到最后一级");
                return;
            }
            onSelectedIndexListener.onSelected(selectIndex);
        }
        if (onSelectedDataListener != null) {
            // Null comes back when no column, or more than four, has a selection.
            ArrayList<BaseSelectBean> baseSelectBeans = getSelectData();
            if (baseSelectBeans == null || baseSelectBeans.size() == 0) {
                DLog.i(SvHorView.class, "选择器没有选到最后一级");
                return;
            } else {
                onSelectedDataListener.onSelected(baseSelectBeans);
            }
        }
    }

    /**
     * Walks down from data, taking the first selected position of each column, for as many levels
     * as getSelectLength finds. Example with two levels and selectIndex {{2},{1}}: data[2], then
     * data[2].next[1], unless data[2] has one of the listed base ids, in which case the second
     * bean comes from next[0].next[1], or next[1].next[1] when next[0] has base id -1.
     */
    private ArrayList<BaseSelectBean> getSelectData() {
        int level = getSelectLength();
        ArrayList<BaseSelectBean> baseSelectBeans = new ArrayList<>();
        if (level == 1) {
            BaseSelectBean first = data.get(selectIndex[0][0]);
            baseSelectBeans.add(first);
            return baseSelectBeans;
        } else if (level == 2) {
            BaseSelectBean first = data.get(selectIndex[0][0]);
            BaseSelectBean second;
            if (first.getBaseId() == 1002
                    || first.getBaseId() == 1024
                    || first.getBaseId() == 1026
                    || first.getBaseId() == 1031
                    || first.getBaseId() == 1035
                    || first.getBaseId() == 1036
                    || first.getBaseId() == 1037
            ) {
                if (first.getNextBeans().get(0).getBaseId() != -1) {
                    second = first.getNextBeans().get(0).getNextBeans().get(selectIndex[1][0]);
                } else {
                    second = first.getNextBeans().get(1).getNextBeans().get(selectIndex[1][0]);
                }
            } else {
                second = first.getNextBeans().get(selectIndex[1][0]);
            }
            baseSelectBeans.add(first);
            baseSelectBeans.add(second);
            return baseSelectBeans;
        } else if (level == 3) {
            BaseSelectBean first = data.get(selectIndex[0][0]);
            BaseSelectBean second = first.getNextBeans().get(selectIndex[1][0]);
            BaseSelectBean third = second.getNextBeans().get(selectIndex[2][0]);
            baseSelectBeans.add(first);
            baseSelectBeans.add(second);
            baseSelectBeans.add(third);
            return baseSelectBeans;
        } else if (level == 4) {
            BaseSelectBean first = data.get(selectIndex[0][0]);
            BaseSelectBean second = first.getNextBeans().get(selectIndex[1][0]);
            BaseSelectBean third = second.getNextBeans().get(selectIndex[2][0]);
            BaseSelectBean fourth = third.getNextBeans().get(selectIndex[3][0]);
            baseSelectBeans.add(first);
            baseSelectBeans.add(second);
            baseSelectBeans.add(third);
            baseSelectBeans.add(fourth);
            return baseSelectBeans;
        }
        return null;
    }

    /**
     * Counts the leading columns that have a selection and stops at the first empty one; for
     * example {{1},{},{0}} gives 1.
     */
    private int getSelectLength() {
        for (int i = 0; i < selectIndex.length; i++) {
            if (selectIndex[i].length == 0) {
                return i;
            }
        }
        return selectIndex.length;

    }


    /**
     * 仅仅作用于如果点击第一级选中第二级显示，如果点击第二级选中第三级就显示
     */
    private void updateAdapterOfNext() {
        for (int i = 0; i < svWights.length; i++) {
            final SvHorAdapter currentAdapter = svHorAdapters.get(i);
            if (i == 0) {//只初始化第一级数据，上级选择后，显示下级数据
                // Only column 0 gets data here, and every entry of svSelectIndex[0] is marked, not
                // just the first.
                currentAdapter.setData(data);
                if (svSelectIndex != null) {
                    for (Integer position : svSelectIndex[i]) {
                        addClickMap(i, position);
                    }
                }
                currentAdapter.notifyDataSetChanged();
            } else {  //其余级别数据清空
                // Later columns are emptied in place through the adapter's own list, so getData()
                // must already return a list.
                currentAdapter.getData().clear();
                currentAdapter.notifyDataSetChanged();
            }
            // Each column starts in its default color and switches to svBgCorlor when a click
            // fills it.
            recyclerViews.get(i).setBackgroundColor(context.getResources().getColor(svBgDefaultCorlor[i]));//设置recyclerview背景
            final int index = i;
            //条目被点击后
            currentAdapter.setOnItemClickListener(new BaseSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int currentPosition) {
                    // This check comes before anything else, so once two or more beans are held,
                    // every click does nothing but show the toast.
                    if (intentSelectBeans != null && intentSelectBeans.size() >= 2) {
                        Toast.makeText(context, "最多选择两个", Toast.LENGTH_LONG).show();
                        return;
                    }
                    BaseSelectBean currentBaseBean = currentAdapter.getData().get(currentPosition); //存储当前click的baseselect 对象
                    int i = index + 1; // i 用来从recyclerview中获取下一级的adpater
                    // Only a click outside the last column has a column to refill.
                    if (i < svWights.length) {
                        RecyclerView recyclerView = recyclerViews.get(i);
                        recyclerView.setBackgroundColor(context.getResources().getColor(svBgCorlor[i]));
                        clearClickMap(i);
                        SvHorAdapter svHorAdapter = svHorAdapters.get(i);
                        // A leaf clicks through to an empty list, so the next column shows
                        // nothing.
                        if (currentBaseBean.getNextBeans() != null && currentBaseBean.getNextBeans().size() > 0) {
                            if (svWights.length == 2) {
                                if (currentAdapter.getData().get(currentPosition).getBaseId() == 1002
                                        || currentAdapter.getData().get(currentPosition).getBaseId() == 1024
                                        || currentAdapter.getData().get(currentPosition).getBaseId() == 1026
                                        || currentAdapter.getData().get(currentPosition).getBaseId() == 1031
                                        || currentAdapter.getData().get(currentPosition).getBaseId() == 1035
                                        || currentAdapter.getData().get(currentPosition).getBaseId() == 1036
                                        || currentAdapter.getData().get(currentPosition).getBaseId() == 1037
                                ) {
                                    if (currentBaseBean.getNextBeans().get(0).getBaseId() != -1) {
                                        svHorAdapter.setData(currentBaseBean.getNextBeans().get(0).getNextBeans());
                                    } else {
                                        svHorAdapter.setData(currentBaseBean.getNextBeans().get(1).getNextBeans());
                                    }
                                } else {
                                    svHorAdapter.setData(currentBaseBean.getNextBeans());
                                }
                            } else {
                                svHorAdapter.setData(currentBaseBean.getNextBeans());
                            }
                        } else {
                            svHorAdapter.setData(new ArrayList<BaseSelectBean>());
                        }
                        // Marks each bean in the new column that equals an intentSelectBeans
                        // entry; indexOf returns -1 for a bean that is absent, and that bean is
                        // skipped.
                        if (intentSelectBeans != null) {
                            for (int j = 0; j < intentSelectBeans.size(); j++) {
                                int row = svHorAdapter.getData().indexOf(intentSelectBeans.get(j));  //标记传入的已选中bean
                                if (row != -1) {
                                    svHorAdapter.getData().get(row).setSelect(true);
                                    addClickMap(i, row);
                                }
                            }
                        }
                        // Clicking the default row of this column restores every default in the
                        // next column, not only the first.
                        if (svSelectIndex != null) {
                            if (svSelectIndex[index][0] == currentPosition) {
                                for (Integer position : svSelectIndex[i]) {
                                    addClickMap(i, position);
                                }
                            }
                        }
                        svHorAdapter.notifyDataSetChanged();
                        // Clears selections and empties the columns beyond the one just filled;
                        // the final pass reaches i == svWights.length, where only clearClickMap
                        // runs.
                        while (i < svWights.length) {
                            i++;
                            clearClickMap(i);
                            if (i < svWights.length) {
                                SvHorAdapter laterAdapter = svHorAdapters.get(i);
                                laterAdapter.getData().clear();
                                laterAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    if (svSelectNum[index] == 1) {  //如果只能选一个条目的点击逻辑
                        if (getSelectIndexs(index).size() >= svSelectNum[index]) {
                            removeClickMap(index, getSelectIndexs(index).get(0));  //移除当前行的所有选中项
                        }
                        addClickMap(index, currentPosition);
                        currentAdapter.notifyDataSetChanged();
                        // As in updateAdapterOfAll, a single-choice click reports only for a leaf.
                        if (currentBaseBean.getNextBeans() == null || currentBaseBean.getNextBeans().size() == 0) {
                            callBack();
                        }
                        return;
                    }
                    // Same limit rule as in updateAdapterOfAll, judged here by the clicked bean's
                    // own select flag.
                    if (getSelectIndexs(index).size() >= svSelectNum[index] && !currentBaseBean.isSelect()) {
                        Toast.makeText(context, "最多选择" + svSelectNum[index] + "个", Toast.LENGTH_LONG).show();
                    } else {
                        if (currentBaseBean.isSelect()) {
                            removeClickMap(index, currentPosition);
                        } else {
                            addClickMap(index, currentPosition);
                        }
                        currentAdapter.notifyDataSetChanged();
                        callBack();
                    }
                }
            });
        }
    }

    /**
     * Returns the live stored list, or a fresh empty list that is not put into the map, so changes
     * to that empty list are lost.
     */
    private ArrayList<Integer> getSelectIndexs(int index) {
        return clickIndexs.get(getKey(index)) == null ? new ArrayList<Integer>() : clickIndexs.get(getKey(index));
    }

    /**
     * Ignores negative positions and columns without data; otherwise sets the bean's flag and
     * appends the position, even when it is already recorded.
     */
    private void addClickMap(int index, int position) {
        if (position < 0) {
            return;
        }
        if (svHorAdapters.get(index).getData() == null || svHorAdapters.get(index).getData().size() == 0) {
            return;
        }
        svHorAdapters.get(index).getData().get(position).setSelect(true);
        ArrayList<Integer> selectIndex = clickIndexs.get(getKey(index)) == null ? new ArrayList<Integer>() : clickIndexs.get(getKey(index));
        selectIndex.add(position);
        clickIndexs.put(getKey(index), selectIndex);
    }

    private void removeClickMap(int index, int position) {
        if (svHorAdapters.get(index).getData() == null || svHorAdapters.get(index).getData().size() == 0) {
            return;
        }
        // The bean's flag is cleared before the map is checked, so it is cleared even when the
        // column has no recorded entries.
        svHorAdapters.get(index).getData().get(position).setSelect(false);

        ArrayList<Integer> selectIndex = clickIndexs.get(getKey(index));
        if (selectIndex == null || selectIndex.size() == 0) {
            return;
        }
        // Boxing makes this remove(Object), deleting by value: [3,5] with position 5 becomes [3],
        // while an int would be taken as index 5.
        selectIndex.remove(new Integer(position));
    }

    /**
     * Unsets the flag of every recorded position, then empties the list in place, keeping the same
     * list object in the map.
     */
    private void clearClickMap(int index) {
        ArrayList<Integer> selectIndex = clickIndexs.get(getKey(index));
        if (selectIndex == null || selectIndex.size() == 0) {
            return;
        }
        if (svHorAdapters.get(index).getData() == null || svHorAdapters.get(index).getData().size() == 0) {
            selectIndex.clear();
            return;
        }
        for (Integer indexBase : selectIndex) {
            svHorAdapters.get(index).getData().get(indexBase).setSelect(false);
        }
        selectIndex.clear();
    }

    /**
     * Resets selections in every column, leaving their data unchanged.
     */
    private void clearAll() {
        for (int i = 0; i < svWights.length; i++) {
            clearClickMap(i);
        }
    }

    /**
     * One row per column, in column order. A column with nothing selected, whether never clicked
     * or cleared, gives an empty row.
     */
    private Integer[][] map2List() {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < svWights.length; i++) {
            // The stored lists are live; list2Array copies them so the result does not follow
            // later clicks.
            list.add(getSelectIndexs(i));
        }
        return list2Array(list);
    }


    /**
     * Replaces each element with its Integer[] copy at the same index, so column order holds; for
     * example [[2],[],[0,1]] becomes {{2},{},{0,1}}.
     */
    private Integer[][] list2Array(ArrayList<Object> list) {
        Integer[][] array = new Integer[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            Integer[] temp = new Integer[((ArrayList) list.get(i)).size()];
            ((ArrayList) list.get(i)).toArray(temp);
            list.remove(i);
            list.add(i, temp);//将序号为n的类型转换为Integer[]类型存储进list中。
        }
        list.toArray(array);
        return array;
    }

    /**
     * Hands out the live map, so a caller's changes become the view's selection state.
     */
    public HashMap<String, ArrayList<Integer>> getClickIndexs() {
        return clickIndexs;
    }

    /**
     * Columns 0 to 4 get fixed words; any other column gets the empty key, and all such columns
     * share one map entry.
     */
    public String getKey(int i) {
        if (i == 0) {
            return "zero";
        } else if (i == 1) {
            return "one";
        } else if (i == 2) {
            return "two";
        } else if (i == 3) {
            return "three";
        } else if (i == 4) {
            return "four";
        }
        return "";
    }
}
