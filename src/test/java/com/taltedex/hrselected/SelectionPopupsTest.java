/*
 * Exercises the hrselected popups and views against a fixed province, city and district tree and
 * two flat filter groups, tapping the visible rows and checking what each listener receives.
 * anchor builds a plain Activity holding a 100 px bar, and shown pumps the looper and returns the
 * application's latest PopupWindow. A row is found by a depth-first search for a shown TextView
 * with the given text, then climbed to the RecyclerView's direct child and clicked. The tests
 * cover PopSvHorView's cascading columns, PopSvVerView's grouped grids with per-group limits,
 * PopSelectViewForHorizontal, PopSelectViewForVertical, SelectedViewForVertical and
 * ListItemDecoration spacing.
 */
package com.taltedex.hrselected;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.zdlangclient.testing.AppTestBase;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.bean.BaseSelectedBean;
import com.taltedex.hrselected.utils.ListItemDecoration;
import com.taltedex.hrselected.view.PopSelectViewForHorizontal;
import com.taltedex.hrselected.view.PopSelectViewForVertical;
import com.taltedex.hrselected.view.PopSvHorView;
import com.taltedex.hrselected.view.PopSvVerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The selection popups of com.taltedex.hrselected, each with the view it wraps, shown below an
 * anchor in a plain Activity and driven by tapping the rows a user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectionPopupsTest extends AppTestBase {

    /** An option with an id, a name and the options of the next column. */
    private static class Opt extends BaseSelectBean {
        private final int id;
        private final String name;
        /**
         * The options shown in the next column when this one is picked. An empty list makes this
         * option a leaf.
         */
        private final ArrayList<BaseSelectBean> next;

        Opt(int id, String name, BaseSelectBean... next) {
            this.id = id;
            this.name = name;
            // With no next options, this becomes an empty list, never null.
            this.next = list(next);
        }

        @Override
        public int getBaseId() {
            return id;
        }

        @Override
        public String getBaseName() {
            return name;
        }

        @Override
        public ArrayList<BaseSelectBean> getNextBeans() {
            // Returns the held list itself, so changes by a caller show up in this option.
            return next;
        }
    }

    private static ArrayList<BaseSelectBean> list(BaseSelectBean... beans) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, and a test adds a third
        // province to this list.
        return new ArrayList<>(Arrays.asList(beans));
    }

    /**
     * Two provinces with two cities each. Every city has two districts except 苏州, which has one.
     * As an index example, 浙江 is 1, its 宁波 is 1 and 宁波's 海曙 is 0.
     */
    private static ArrayList<BaseSelectBean> regions() {
        return list(
                new Opt(1, "江苏", new Opt(11, "南京", new Opt(111, "玄武"), new Opt(112, "秦淮")),
                        new Opt(12, "苏州", new Opt(121, "姑苏"))),
                new Opt(2, "浙江", new Opt(21, "杭州", new Opt(211, "西湖"), new Opt(212, "上城")),
                        new Opt(22, "宁波", new Opt(221, "海曙"), new Opt(222, "江北"))));
    }

    /**
     * Java forbids creating a generic array directly, hence the raw array and the suppression.
     * Group 0 holds three options and group 1 holds four.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<BaseSelectBean>[] filters() {
        return new ArrayList[]{
                list(new Opt(1, "不限"), new Opt(2, "1万以下"), new Opt(3, "1-5万")),
                list(new Opt(4, "餐饮"), new Opt(5, "零售"), new Opt(6, "教育"), new Opt(7, "服务"))};
    }

    /** A 100 px bar at the top of a plain Activity, for the popups to drop down from. */
    private static View anchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View bar = new View(activity);
        // The height is 100 raw pixels, not dp.
        activity.setContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    private static PopupWindow shown() {
        shadowOf(Looper.getMainLooper()).idle();
        // The PopupWindow shown most recently in the application, which is the one the last show
        // call opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the list row showing name. */
    private static void tap(PopupWindow popup, String name) {
        tap(popup.getContentView(), name);
    }

    private static void tap(View root, String name) {
        // Clicks the row's root rather than the TextView, then idles so the popup's posted updates
        // run.
        row(root, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row showing name. */
    private static View row(View root, String name) {
        View row = find(root, name);
        // Fails with the missing name rather than a NullPointerException.
        if (row == null) throw new AssertionError("no row " + name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static View find(View v, String name) {
        // isShown skips text in hidden views, and contentEquals compares with any CharSequence the
        // TextView holds.
        if (v instanceof TextView && v.isShown() && name.contentEquals(((TextView) v).getText())) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** The names a list column shows, top to bottom. */
    private static List<String> names(View column) {
        List<String> names = new ArrayList<>();
        // Reads only the children the column has laid out, each of which must contain a tvSvName
        // text.
        for (int i = 0; i < ((ViewGroup) column).getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) column).getChildAt(i).findViewById(R.id.tvSvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void threeColumnPopupFillsTheColumnsFromTheTappedRowAndReturnsTheIndexes() {
        View anchor = anchor();
        List<Integer[][]> picked = new ArrayList<>();
        // Each column allows one pick, and setInitAll fills all three columns from the first rows
        // at once.
        PopSvHorView pop = new PopSvHorView(anchor.getContext())
                .setSvWights(new int[]{1, 1, 1})
                .setSvSelectNum(new int[]{1, 1, 1})
                .setItemTextColor(new int[]{R.color.c333333, R.color.cff4400})
                .setItemBgColor(new int[]{R.color.cffffff, R.color.cf8f9fa})
                .setInitAll(true)
                .setOnSelectedIndexListener(picked::add)
                .setData(regions())
                .create();
        pop.notifyShowData();
        pop.show(anchor);
        PopupWindow popup = shown();
        SvHorView columns = popup.getContentView().findViewById(R.id.svHorView);
        // Child 4 of SvHorView holds the third column and child 2 the second. Before any tap, the
        // third column already shows the districts of 江苏 → 南京.
        assertEquals(Arrays.asList("玄武", "秦淮"), names(columns.getChildAt(4)));

        // Tapping a province refills the second column with its cities and the third with the
        // first city's districts.
        tap(popup, "浙江");
        assertEquals(Arrays.asList("杭州", "宁波"), names(columns.getChildAt(2)));
        assertEquals("the third column follows the second one's first row",
                Arrays.asList("西湖", "上城"), names(columns.getChildAt(4)));
        tap(popup, "宁波");
        assertEquals(Arrays.asList("海曙", "江北"), names(columns.getChildAt(4)));
        tap(popup, "海曙");
        // 浙江 is index 1 of the provinces, 宁波 is index 1 of 浙江's cities and 海曙 is index 0 of 宁波's
        // districts. Picking the leaf also closes the popup.
        assertArrayEquals(new Integer[][]{{1}, {1}, {0}}, picked.get(0));
        assertFalse(pop.isShowing());
    }

    @Test
    public void groupedPopupReturnsTheChosenIndexesWithinEachGroupsLimit() {
        View anchor = anchor();
        List<Integer[][]> picked = new ArrayList<>();
        PopSvVerView pop = twoGroups(anchor).setOnSelectedIndexListener(picked::add);
        pop.setData(filters());
        pop.create().notifyShowData();
        pop.show(anchor);
        PopupWindow popup = shown();

        // Group 0 allows one pick, so 1-5万 replaces 1万以下 and leaves {2}. In group 1, 餐饮 and 教育
        // give {0, 2}.
        tap(popup, "1万以下");
        tap(popup, "1-5万");
        tap(popup, "餐饮");
        tap(popup, "教育");
        assertArrayEquals(new Integer[][]{{2}, {0, 2}}, picked.get(picked.size() - 1));
        // A third pick in group 1 goes past its limit of 2, so it only shows the toast and reports
        // nothing new.
        int answers = picked.size();
        tap(popup, "服务");
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
        assertEquals(answers, picked.size());
    }

    @Test
    public void twoColumnPopupReturnsTheChosenIndexesAndCloses() {
        View anchor = anchor();
        List<ArrayList<BaseSelectedBean>> done = new ArrayList<>();
        PopSelectViewForHorizontal pop = new PopSelectViewForHorizontal(anchor.getContext());
        // Widths in a 1:2 ratio. The second column starts empty and is filled from the tapped
        // province's cities.
        pop.setWeights(new int[]{1, 2});
        pop.setSelectedIndexForHorizontal(new int[]{-1, -1});
        pop.setOnCompleteListener(done::add);
        pop.setData(new ArrayList[]{regions(), new ArrayList<>()});
        pop.show(anchor);
        PopupWindow popup = shown();

        tap(popup, "浙江");
        tap(popup, "宁波");
        // Exactly one completion, sent when the second column is tapped. 浙江 and 宁波 each have index
        // 1 in their lists.
        assertEquals(1, done.size());
        assertEquals("浙江", done.get(0).get(0).getName());
        assertEquals(1, done.get(0).get(0).getSelectIndex());
        assertEquals("宁波", done.get(0).get(1).getName());
        assertEquals(1, done.get(0).get(1).getSelectIndex());
        assertFalse(popup.isShowing());
    }

    @Test
    public void verticalPopupReturnsTheChosenIndexesFromGridsSpacedByTheItemSpace() {
        View anchor = anchor();
        List<String> chosen = new ArrayList<>();
        PopSelectViewForVertical pop = new PopSelectViewForVertical(anchor.getContext());
        pop.setCloumNum(3);
        // Group 0 allows one pick and group 1 up to two, laid out three per row.
        pop.setSelectedNum(new int[]{1, 2});
        pop.setOnSelectedListener(chosen::add);
        pop.setData(filters());
        pop.show(anchor);
        PopupWindow popup = shown();

        View first = find(popup.getContentView(), "餐饮");
        View second = find(popup.getContentView(), "零售");
        // The gap between two neighbouring cells is 10 dp. At the xhdpi density of 2, that is 20
        // px. The text views' parents are compared because the gap lies between cells.
        assertEquals(DimenUtils.dip2px(anchor.getContext(), 10),
                ((View) second.getParent()).getLeft() - ((View) first.getParent()).getRight());
        tap(popup, "1-5万");
        tap(popup, "餐饮");
        tap(popup, "教育");
        // Each callback carries a JSON array of groups, each group an array of its picks, and the
        // last callback holds the final state.
        JSONArray groups = JSON.parseArray(chosen.get(chosen.size() - 1));
        // 1-5万 is index 2 in group 0. 餐饮 is 0 and 教育 is 2 in group 1.
        assertEquals(2, groups.getJSONArray(0).getJSONObject(0).getIntValue("selectIndex"));
        assertEquals(0, groups.getJSONArray(1).getJSONObject(0).getIntValue("selectIndex"));
        assertEquals(2, groups.getJSONArray(1).getJSONObject(1).getIntValue("selectIndex"));
    }

    /** A popup of two groups in three columns: one pick in the first, up to two in the second. */
    private static PopSvVerView twoGroups(View anchor) {
        return new PopSvVerView(anchor.getContext())
                .setSvGroupCount(2)
                .setSvCloumCount(3)
                .setSvSelectCount(new int[]{1, 2})
                .setItemTextColor(new int[]{R.color.c333333, R.color.cff4400});
    }

    /** A popup of three single-choice columns, all filled at once. */
    private static PopSvHorView threeColumns(View anchor) {
        return new PopSvHorView(anchor.getContext())
                .setSvWights(new int[]{1, 1, 1})
                .setSvSelectNum(new int[]{1, 1, 1})
                .setItemTextColor(new int[]{R.color.c333333, R.color.cff4400})
                .setItemBgColor(new int[]{R.color.cffffff, R.color.cf8f9fa})
                .setInitAll(true);
    }

    @Test
    public void threeColumnPopupWithDefaultsShowsAndReportsTheDefaultChain() {
        View anchor = anchor();
        List<Integer[][]> picked = new ArrayList<>();
        // Adds 上海 as province index 2, with 浦东 at 0 and 上海市 at 1. 上海市 holds 黄浦 and 静安.
        ArrayList<BaseSelectBean> data = regions();
        data.add(new Opt(3, "上海", new Opt(31, "浦东", new Opt(311, "张江")),
                new Opt(32, "上海市", new Opt(321, "黄浦"), new Opt(322, "静安"))));
        PopSvHorView pop = threeColumns(anchor)
                .setSvSelectIndex(new Integer[][]{{2}, {1}, {1}})
                .setOnSelectedIndexListener(picked::add)
                .setData(data)
                .create();
        pop.notifyShowData();
        pop.show(anchor);
        PopupWindow popup = shown();
        SvHorView columns = popup.getContentView().findViewById(R.id.svHorView);
        assertEquals(Arrays.asList("黄浦", "静安"), names(columns.getChildAt(4)));

        // Tapping the already-selected province must not reset its chain to the first city.
        tap(popup, "上海");
        assertEquals("tapping the default again brings back its chain",
                Arrays.asList("黄浦", "静安"), names(columns.getChildAt(4)));
        tap(popup, "黄浦");
        // Tapping 黄浦, index 0 of 上海市's districts, gives {2}, {1}, {0}.
        assertArrayEquals(new Integer[][]{{2}, {1}, {0}}, picked.get(0));
    }

    @Test
    public void threeColumnPopupReportsALeafTappedBeforeTheColumnsLeftOfIt() {
        View anchor = anchor();
        List<Integer[][]> picked = new ArrayList<>();
        PopSvHorView pop = threeColumns(anchor).setOnSelectedIndexListener(picked::add).setData(regions()).create();
        pop.notifyShowData();
        pop.show(anchor);

        // 玄武 shows without any earlier tap because all columns are filled at start. The columns
        // left of it were never tapped, so they report empty arrays.
        tap(shown(), "玄武");
        assertArrayEquals(new Integer[][]{{}, {}, {0}}, picked.get(0));
    }

    @Test
    public void threeColumnPopupClosesOnCancel() {
        View anchor = anchor();
        PopSvHorView pop = threeColumns(anchor).setData(regions()).create();
        pop.notifyShowData();
        pop.show(anchor);

        shown().getContentView().findViewById(R.id.tvPopSvCancle).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void groupedPopupSkipsAnEmptyPresetAndReportsEveryGroup() {
        View anchor = anchor();
        List<Integer[][]> picked = new ArrayList<>();
        // The null preset leaves group 0 without a pick, and {1} presets 零售 in group 1.
        PopSvVerView pop = twoGroups(anchor).setSvSelectIndex(new Integer[][]{{null}, {1}})
                .setOnSelectedIndexListener(picked::add);
        pop.setData(filters());
        pop.create().notifyShowData();
        pop.show(anchor);

        tap(shown(), "餐饮");
        // Group 0 reports an empty array. Group 1 keeps the preset 1 first and then adds 餐饮's
        // index 0.
        assertArrayEquals(new Integer[][]{{}, {1, 0}}, picked.get(0));
    }

    @Test
    public void columnPopupPickedThroughAChildlessItemReturnsNoPickFromAnEarlierBranch() {
        View anchor = anchor();
        List<ArrayList<BaseSelectedBean>> done = new ArrayList<>();
        PopSelectViewForHorizontal pop = new PopSelectViewForHorizontal(anchor.getContext());
        pop.setWeights(new int[]{1, 1, 1});
        pop.setSelectedIndexForHorizontal(new int[]{-1, -1, -1});
        pop.setOnCompleteListener(done::add);
        // 杭州 leads to 西湖, while 舟山 has no children. The first pass picks the full three-level
        // chain, and the popup is then shown again.
        pop.setData(new ArrayList[]{list(new Opt(2, "浙江", new Opt(21, "杭州", new Opt(211, "西湖")), new Opt(22, "舟山"))),
                new ArrayList<>(), new ArrayList<>()});
        pop.show(anchor);
        tap(shown(), "浙江");
        tap(shown(), "杭州");
        tap(shown(), "西湖");
        pop.show(anchor);

        // 浙江 is still selected after reopening, so 舟山 is visible. Tapping this childless city
        // completes with two entries, without 西湖 from the earlier branch.
        tap(shown(), "舟山");
        assertEquals(2, done.size());
        assertEquals(2, done.get(1).size());
        assertEquals("舟山", done.get(1).get(1).getName());
    }

    @Test
    public void columnPopupStackedVerticallyReturnsTheChosenIndexes() {
        View anchor = anchor();
        List<ArrayList<BaseSelectedBean>> done = new ArrayList<>();
        PopSelectViewForHorizontal pop = new PopSelectViewForHorizontal(anchor.getContext());
        // The same popup with its columns stacked top to bottom instead of side by side.
        pop.setOrientation(LinearLayout.VERTICAL);
        pop.setWeights(new int[]{1, 1});
        pop.setSelectedIndexForHorizontal(new int[]{-1, -1});
        pop.setOnCompleteListener(done::add);
        pop.setData(new ArrayList[]{regions(), new ArrayList<>()});
        pop.show(anchor);

        tap(shown(), "浙江");
        tap(shown(), "宁波");
        assertEquals("宁波", done.get(0).get(1).getName());
        assertEquals(1, done.get(0).get(1).getSelectIndex());
    }

    @Test
    public void gridsLaidOutSideBySideReturnTheChosenIndexes() {
        // SelectedViewForVertical is placed straight into the activity, without a popup, with its
        // grids laid out side by side.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        SelectedViewForVertical grids = new SelectedViewForVertical(activity);
        grids.setCloumNum(3);
        grids.setSelectedNum(new int[]{1, 2});
        grids.setOrientation(LinearLayout.HORIZONTAL);
        grids.setOnSelectedJsonListener(chosen::add);
        grids.setData(filters());
        activity.setContentView(grids);
        shadowOf(Looper.getMainLooper()).idle();

        tap(grids, "1-5万");
        // 1-5万 is index 2 of group 0.
        assertEquals(2, JSON.parseArray(chosen.get(0)).getJSONArray(0).getJSONObject(0).getIntValue("selectIndex"));
    }

    @Test
    public void listDecorationGivesItsRowTheSpecialSpace() {
        View anchor = anchor();
        PopSelectViewForHorizontal pop = new PopSelectViewForHorizontal(anchor.getContext());
        pop.setWeights(new int[]{1});
        pop.setSelectedIndexForHorizontal(new int[]{-1});
        // From the checks below, row gaps are 2 px except below row index 1, which gets 20 px.
        pop.setItemDecoration(new ListItemDecoration(anchor.getContext(), R.color.cf8f9fa, 2, 1, 20));
        pop.setData(new ArrayList[]{filters()[1]});
        pop.show(anchor);
        View list = shown().getContentView();

        // 餐饮 and 零售 are rows 0 and 1, so they are 2 px apart, while the gap below row 1, between
        // 零售 and 教育, is 20 px.
        assertEquals(2, row(list, "零售").getTop() - row(list, "餐饮").getBottom());
        assertEquals(20, row(list, "教育").getTop() - row(list, "零售").getBottom());
    }
}
