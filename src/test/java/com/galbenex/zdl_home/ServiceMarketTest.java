/*
 * Exercises the main screen's service tab, the service market screen and the provider page with
 * Robolectric. Tests reach a screen through the main screen's tabs or router, or start the
 * provider page with PRIVIDER_ID in its "bundle" extra. They then idle until rows or texts from
 * the stubbed BACKEND appear. Load-more and pull-to-refresh are driven through the right list's
 * scroll state and synthetic touch events. The page number that BACKEND records for provider_list
 * shows which of the two ran. The follow request is failed on purpose in one test and restored
 * before that test ends.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.zdl_home.activity.KingServiceMaketActivity;
import com.galbenex.zdl_home.activity.ServiceHomePageActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 服务 tab, the service market screen and the provider page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMarketTest extends AppTestBase {

    /**
     * Path of the follow toggle request, made to fail in the follow test.
     */
    private static final String FOLLOW = "/api/v1/brand_cooperate/service_follow";

    @Test
    public void serviceTabListsACategorysProvidersAndOpensTheProviderPage() {
        MainJoinActivity main = main();
        View tab = serviceTab(main);
        RecyclerView left = tab.findViewById(R.id.xrvClazzLeft);
        RecyclerView right = tab.findViewById(R.id.xrvConRight);
        assertEquals("匠心空间设计", text(row(right, 0), R.id.tv_service_name));

        // Tapping the second category reloads the right list. The wait needs both a count of 2 and
        // the new second row's name, so rows left over from the first category do not pass.
        row(left, 1).findViewById(R.id.tvItemName).performClick();
        idleUntil(() -> right.getAdapter().getItemCount() == 2 && "智收银".equals(text(row(right, 1), R.id.tv_service_name)));
        assertEquals("客户：邻里便利 | 青柠茶坊", text(row(right, 1), R.id.tv_service_coopration));
        // Tapping a provider row starts the provider page, which next picks up from main.
        row(right, 1).findViewById(R.id.rl_service_item).performClick();
        ServiceHomePageActivity page = next(main, ServiceHomePageActivity.class);

        // The page fills in after its request answers, so the name is awaited before the other
        // fields are read.
        idleUntil(() -> "智收银".equals(text(page, R.id.tv_service_name)));
        assertEquals("收银、会员与外卖订单一体化系统。", text(page, R.id.tv_service_desc));
        assertEquals("收银系统", text(((ViewGroup) page.findViewById(R.id.wl_company_tag)).getChildAt(0), R.id.tvTag));
        assertEquals("收银一体机", text(page, R.id.tv_goods_name));
        assertEquals("销量41", text(page, R.id.tv_goods_sale));
        assertEquals("￥4000", text(page, R.id.tv_goods_price));
        ((Banner) page.findViewById(R.id.banner)).getViewPager().setCurrentItem(1);
        // After the goods banner moves to item 1, the name, sales and price fields show the second
        // goods entry.
        assertEquals("会员系统年费", text(page, R.id.tv_goods_name));
        assertEquals("销量44", text(page, R.id.tv_goods_sale));
        assertEquals("￥5000", text(page, R.id.tv_goods_price));
        assertEquals("公司名称：智收银科技有限公司", text(page, R.id.tv_company_name));
        // Two trailer images are listed, and with goods present the empty view stays hidden.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_img)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_date).getVisibility());
    }

    @Test
    public void loadMoreAsksForTheNextPageAndPullStartsAgain() {
        RecyclerView right = serviceTab(main()).findViewById(R.id.xrvConRight);
        row(right, 0);

        // Reporting an idle scroll state starts load-more. Its loading dialog is watched until it
        // closes, and by then page 2 has been requested.
        right.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        assertEquals("2", String.valueOf(BACKEND.lastParams("/api/v1/provider/provider_list").get("page")));
        // Loading more keeps the list visible and keeps the rows already there.
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("匠心空间设计", text(row(right, 0), R.id.tv_service_name));

        // A drag from y 5 down to 500 in steps of 50, all with one time stamp, pulls to refresh.
        // The refresh asks for page 1 again for type_id 1.
        long t = SystemClock.uptimeMillis();
        right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        for (int y = 50; y <= 500; y += 50) {
            right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500, 0));
        idleUntil(() -> "1".equals(String.valueOf(BACKEND.lastParams("/api/v1/provider/provider_list").get("page"))));
        assertEquals("1", String.valueOf(BACKEND.lastParams("/api/v1/provider/provider_list").get("type_id")));
    }

    @Test
    public void aFailedLoadMoreEndsItsGestureSoACategoryTapReplacesTheRows() {
        View tab = serviceTab(main());
        RecyclerView left = tab.findViewById(R.id.xrvClazzLeft);
        RecyclerView right = tab.findViewById(R.id.xrvConRight);
        row(right, 0);

        // failNext fails only the next provider_list call, so the category tap that follows gets
        // data.
        BACKEND.failNext("/api/v1/provider/provider_list");
        right.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        row(left, 1).findViewById(R.id.tvItemName).performClick();
        idleUntil(() -> "智收银".equals(text(row(right, 1), R.id.tv_service_name)));
        assertEquals("the rows of the tapped category alone", 2, right.getAdapter().getItemCount());
    }

    @Test
    public void serviceMarketReloadsOnALeftTapAndOpensTheTappedProvider() {
        MainJoinActivity main = main();
        ArouterUtils.startActivity(main, ArouterPath.ZDLCLIENT_HOME_SERVICE_MARKET_ACTIVITY, new Bundle());
        KingServiceMaketActivity market = next(main, KingServiceMaketActivity.class);
        RecyclerView left = market.findViewById(R.id.xrvClazzLeft);
        RecyclerView right = market.findViewById(R.id.xrvConRight);
        assertEquals("匠心空间设计", text(row(right, 0), R.id.tv_service_name));

        // The third category lists two providers, and tapping the first starts the provider page
        // for provider 4.
        row(left, 2).findViewById(R.id.tvItemName).performClick();
        idleUntil(() -> "火星营销".equals(text(row(right, 0), R.id.tv_service_name)));
        assertEquals("启航开业策划", text(row(right, 1), R.id.tv_service_name));
        row(right, 0).findViewById(R.id.rl_service_item).performClick();
        Intent opened = shadowOf(market).getNextStartedActivity();
        assertEquals(ServiceHomePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getBundleExtra("bundle").getInt("PRIVIDER_ID"));
    }

    @Test
    public void aProviderWithoutGoodsOrTrailerShowsTheEmptyView() {
        // Provider 5 has neither goods nor trailer images, so both sections are hidden and the
        // empty view shows.
        ServiceHomePageActivity page = provider(5);
        idleUntil(() -> "启航开业策划".equals(text(page, R.id.tv_service_name)));
        assertEquals(View.GONE, page.findViewById(R.id.ll_good_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_img).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_date).getVisibility());
    }

    @Test
    public void followingAProviderTogglesItForTheSignedInUser() {
        String mobile = "13900006003";
        signIn(mobile);
        ServiceHomePageActivity page = provider(4);
        idleUntil(() -> "火星营销".equals(text(page, R.id.tv_service_name)));

        // Each tap toggles the follow state. BACKEND keeps that state per mobile and provider, and
        // the request's user_id must be the signed-in user's id.
        click(page, R.id.tv_follow);
        idleUntil(() -> BACKEND.followsProvider(mobile, 4));
        assertEquals(String.valueOf(BACKEND.user(mobile).get("id")),
                String.valueOf(BACKEND.lastParams("/api/v1/brand_cooperate/service_follow").get("user_id")));
        click(page, R.id.tv_follow);
        idleUntil(() -> !BACKEND.followsProvider(mobile, 4));

        // A follow that fails turns the icon back.
        BACKEND.fail(FOLLOW, true);
        // With FOLLOW failing, the tap sets the collected icon at once, and the failed request
        // turns it back to uncollected.
        click(page, R.id.tv_follow);
        assertEquals(R.mipmap.ic_collected, followIcon(page));
        idleUntil(() -> followIcon(page) == R.mipmap.ic_collection);
        BACKEND.fail(FOLLOW, false);
    }

    private static int followIcon(ServiceHomePageActivity page) {
        // Reads the top compound drawable of tv_follow and reports the resource it was created
        // from.
        return shadowOf(((TextView) page.findViewById(R.id.tv_follow)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static MainJoinActivity main() {
        return start(MainJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainJoinActivity.class));
    }

    /** Taps the 服务 tab and returns the view of its fragment. */
    private static View serviceTab(MainJoinActivity main) {
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(2).performClick();
        // The third tab is 服务. Idling lets its fragment attach before the fragment is looked up by
        // that tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("服务").getView();
    }

    /** The provider page as the lists open it: PRIVIDER_ID in the "bundle" extra. */
    private static ServiceHomePageActivity provider(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("PRIVIDER_ID", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceHomePageActivity.class).putExtra("bundle", bundle);
        return start(ServiceHomePageActivity.class, intent);
    }

    /** The row at position once the list has laid it out. */
    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition is null until the row is laid out, so this waits first.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
