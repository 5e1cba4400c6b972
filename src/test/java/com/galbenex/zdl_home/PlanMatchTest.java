/*
 * Drives plan matching with Robolectric, from the home tab through the intro, the label filter and
 * the result screen. Each test taps views, then idles the main looper until the screen shows what
 * the stubbed BACKEND served. BACKEND records the parameters of each request, and it can fail or
 * rewrite the MATE response. Each test that fails or changes that response sets it back before it
 * ends. The helpers wrap lookups that must wait for RecyclerView layout or for a started activity,
 * so asserts run only after the asynchronous loads have drawn.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.activity.KingOpenShopDetailActivity;
import com.galbenex.zdl_home.activity.PlanMatchActivity;
import com.galbenex.zdl_home.activity.PlanMatchFilterActivity;
import com.galbenex.zdl_home.activity.PlanMatchFilterResultActivity;
import com.galbenex.zdl_home.activity.ServiceHomePageActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plan matching from the home tab: labels, the match, and stepping through the plans. */
@RunWith(RobolectricTestRunner.class)
public class PlanMatchTest extends AppTestBase {

    /**
     * Path of the match request, used as the key for BACKEND's fail, change and lastParams calls.
     */
    private static final String MATE = "/api/v1/brand/mate";

    @Test
    public void matchingShowsTheFirstPlanAndStepsThroughThem() {
        MainJoinActivity main = start(MainJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainJoinActivity.class));
        // Each next call picks up the screen that the previous click started: intro first, then
        // the filter.
        click(main, R.id.iv_plan_match);
        PlanMatchActivity intro = next(main, PlanMatchActivity.class);
        click(intro, R.id.tv_start_match);
        PlanMatchFilterActivity filter = next(intro, PlanMatchFilterActivity.class);

        // Tapping match before any label is chosen is refused with a toast.
        click(filter, R.id.tv_start_match);
        assertEquals("请选择标签", toast());
        // Positions 0 and 2 are picked, and the request below sends "1,3", so in this data each
        // label id is its position plus one. The chip shows the name of the second pick.
        label(filter, 0);
        label(filter, 2);
        assertEquals("社区店", text(filter, R.id.tv_select_two));
        PlanMatchFilterResultActivity result = match(filter);
        // lastParams holds what the latest match request carried; the chosen ids are joined with
        // commas.
        assertEquals("1,3", BACKEND.lastParams("/api/v1/brand/mate").get("id"));

        // Plans arrive asynchronously, so the test waits for the first plan's name before it reads
        // the route tip and the provider card.
        idleUntil(() -> "推荐项目：麦田面馆".equals(text(result, R.id.tv_recomment)));
        assertEquals("麦田面馆开店路线", text(result, R.id.tv_open_tip));
        assertEquals("匠心空间设计", text(card(result), R.id.tv_service_name));
        // The three plans are stepped in order. Last at the first plan and Next at the third only
        // show a toast, and the shown plan stays put, as the later Last back to the second plan
        // proves.
        click(result, R.id.tv_last);
        assertEquals("已经没有上一个了", toast());
        click(result, R.id.tv_next);
        idleUntil(() -> "推荐项目：邻里便利".equals(text(result, R.id.tv_recomment)));
        click(result, R.id.tv_next);
        idleUntil(() -> "推荐项目：净衣洗护".equals(text(result, R.id.tv_recomment)));
        click(result, R.id.tv_next);
        assertEquals("已经没有下一个了", toast());
        click(result, R.id.tv_last);
        idleUntil(() -> "推荐项目：邻里便利".equals(text(result, R.id.tv_recomment)));

        // With the second plan shown, both taps start screens whose "bundle" extra carries 3: the
        // plan id under "id" and the provider id under "PRIVIDER_ID".
        click(result, R.id.rl_go_detail);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(KingOpenShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getBundleExtra("bundle").getInt("id"));
        card(result).performClick();
        Intent provider = shadowOf(result).getNextStartedActivity();
        assertEquals(ServiceHomePageActivity.class.getName(), provider.getComponent().getClassName());
        assertEquals(3, provider.getBundleExtra("bundle").getInt("PRIVIDER_ID"));
    }

    @Test
    public void atMostThreeLabelsAndARemovedChipLeavesTheRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("flag", "1");
        PlanMatchFilterActivity filter = start(PlanMatchFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanMatchFilterActivity.class).putExtra("bundle", bundle));
        label(filter, 0);
        label(filter, 1);
        label(filter, 3);
        label(filter, 4);
        assertEquals("最多只能选3个", toast());
        assertFalse(((CheckBox) row(filter, 4)).isChecked());
        assertEquals("夫妻店", text(filter, R.id.tv_select_two));

        // Tapping the chip hides it and unchecks position 1, so only positions 0 and 3 remain,
        // sent as "1,4".
        click(filter, R.id.tv_select_two);
        assertEquals(View.GONE, filter.findViewById(R.id.tv_select_two).getVisibility());
        assertFalse(((CheckBox) row(filter, 1)).isChecked());
        match(filter);
        assertEquals("1,4", BACKEND.lastParams("/api/v1/brand/mate").get("id"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theResultScreenKeepsToThePlanItShows() {
        // Next before any plan has come.
        BACKEND.fail(MATE, true);
        // The match request fails from the start, so this screen never gets a plan, and Next can
        // only show the toast.
        click(result(), R.id.tv_next);
        assertEquals("已经没有下一个了", toast());

        // A step whose request fails stays on the plan shown.
        BACKEND.fail(MATE, false);
        PlanMatchFilterResultActivity result = result();
        idleUntil(() -> "推荐项目：麦田面馆".equals(text(result, R.id.tv_recomment)));
        // Failing only after the first plan has drawn makes the Next request itself fail.
        BACKEND.fail(MATE, true);
        click(result, R.id.tv_next);
        // Each pass taps the detail row and reads the id of the screen it starts. Id 1 belongs to
        // the first plan, so the screen is still on it.
        idleUntil(() -> {
            click(result, R.id.rl_go_detail);
            return shadowOf(result).getNextStartedActivity().getBundleExtra("bundle").getInt("id") == 1;
        });
        // Turned off again so the next case gets data.
        BACKEND.fail(MATE, false);

        // A plan without providers is drawn without failing into the sign-in dialog.
        BACKEND.change(MATE, d -> {
            ((java.util.Map<String, Object>) ((java.util.List<?>) d).get(0)).put("service_provider", new java.util.ArrayList<>());
            return d;
        });
        // Opened after the rewrite, so its first plan has an empty service_provider list. Once it
        // draws, the rewrite is dropped, and no dialog may have been shown.
        PlanMatchFilterResultActivity bare = result();
        idleUntil(() -> "推荐项目：麦田面馆".equals(text(bare, R.id.tv_recomment)));
        BACKEND.change(MATE, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The result screen as the filter starts it, for labels 1 and 3. */
    private static PlanMatchFilterResultActivity result() {
        // "1,3" is what the first test's picks send, so this screen shows the same plans.
        Bundle bundle = new Bundle();
        bundle.putString("cateIds", "1,3");
        return start(PlanMatchFilterResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanMatchFilterResultActivity.class).putExtra("bundle", bundle));
    }

    /** Taps the label's CheckBox in the grid. */
    private static void label(PlanMatchFilterActivity filter, int position) {
        // Idling after the click lets the check state and the chip update before the caller
        // asserts.
        row(filter, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The CheckBox of the row at position. findViewHolderForAdapterPosition returns null until the
     * grid has laid that row out, hence the wait.
     */
    private static View row(PlanMatchFilterActivity filter, int position) {
        RecyclerView grid = filter.findViewById(R.id.rv_category);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_category);
    }

    /** The provider card of the plan on screen. */
    private static View card(PlanMatchFilterResultActivity result) {
        RecyclerView list = result.findViewById(R.id.rv_service_list);
        // Waits for exactly one child, so it suits only plans with a single provider card; that
        // card is child 0.
        idleUntil(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    private static PlanMatchFilterResultActivity match(PlanMatchFilterActivity filter) {
        click(filter, R.id.tv_start_match);
        // The match answer arrives asynchronously. peekNextStartedActivity leaves the intent
        // queued, so next can still take it.
        idleUntil(() -> shadowOf(filter).peekNextStartedActivity() != null);
        return next(filter, PlanMatchFilterResultActivity.class);
    }

    /** The text of the latest toast, also when it is the project's custom-view toast. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Robolectric's plain toast text is the fallback when the toast has no custom view with
        // toast_tv in it.
        TextView tv = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.toast_tv);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
