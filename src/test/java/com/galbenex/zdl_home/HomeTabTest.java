/*
 * Checks the home tab shown inside MainJoinActivity. openHome signs in with a fixed number, starts
 * the main screen and takes the fragment tagged with the tab title. It then waits for the banner,
 * the income brand pager and two recycler lists to fill. The tests check that content against the
 * backend's user record and follow clicks to the activities they start, read through
 * assertStarted. One test starts signed out and expects no dialog. Another checks that the brand
 * pager stops when the tab is left and still fills its pages when one brand is removed from the
 * property response. main and home are shared fields that openHome, or the signed-out test, must
 * set before banner, list or assertStarted are used.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.zdl_home.activity.BannerWebActivity;
import com.galbenex.zdl_home.activity.BusnissMapActivity;
import com.galbenex.zdl_home.activity.KingOpenShopActivity;
import com.galbenex.zdl_home.activity.KingOpenShopDetailActivity;
import com.galbenex.zdl_home.activity.KingZdlBrandInActivity;
import com.galbenex.zdl_home.activity.KingZdlCollegeActivity;
import com.galbenex.zdl_home.activity.KingZdlOpenShopActivity;
import com.galbenex.zdl_home.activity.KingZdlServiceInActivity;
import com.galbenex.zdl_home.activity.PlanMatchActivity;
import com.galbenex.zdl_home.activity.ServiceHomePageActivity;
import com.galbenex.zdl_mine.activity.MineAssetIncomeActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;


/** The 首页 tab as MainJoinActivity shows it, against the stand-in's seed data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTestBase {

    /**
     * The account openHome signs in; its backend record supplies the expected income text.
     */
    private static final String MOBILE = "13900000501";
    /**
     * The response that the last test rewrites to leave two brands.
     */
    private static final String PROPERTY = "/api/v1/user/property";

    /**
     * Set by openHome or by the signed-out test; assertStarted reads started intents from this
     * activity.
     */
    private MainJoinActivity main;
    private View home;

    /** Signs in, opens the main screen on its first tab and waits for the four home lists. */
    private void openHome() {
        signIn(MOBILE);
        main = start(MainJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainJoinActivity.class));
        home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        // All four conditions must hold together: both pagers need adapters and both lists need at
        // least one laid-out row, so no test reads a list that is still empty.
        idleUntil(() -> banner().getViewPager().getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null
                && list(R.id.rv_preferred).getChildCount() > 0
                && list(R.id.rv_coopration_service).getChildCount() > 0);
    }

    private Banner banner() {
        return home.findViewById(R.id.bannerHome);
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    @Test
    public void homeShowsBannersIncomeAndPreferredBrandsAndABannerOpensItsPage() {
        openHome();
        assertEquals(3, banner().getViewPager().getAdapter().getCount());
        // The income text is "￥" followed by the backend's account_money value as it is stored, so
        // any change in number formatting shows up here.
        assertEquals("￥" + BACKEND.user(MOBILE).get("account_money"), text(home, R.id.tv_today_income));

        // The seeded user runs three paid shops; the pager shows one brand a page, with a dot each.
        ViewPager pager = home.findViewById(R.id.viewPager);
        // One dot is added per brand, so three dots matches three brands.
        assertEquals(3, ((android.view.ViewGroup) home.findViewById(R.id.points)).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_data).getVisibility());
        // getView with a null convertView builds a fresh tile from the adapter instead of relying
        // on a laid-out grid child.
        GridView first = (GridView) pager.getChildAt(0);
        assertEquals("麦田面馆", text(first.getAdapter().getView(0, null, first), R.id.tv_store_name));

        // Preferred brands: 麦田面馆, 青柠茶坊 and 净衣洗护.
        assertEquals(3, list(R.id.rv_preferred).getAdapter().getItemCount());
        View row = list(R.id.rv_preferred).getChildAt(0);
        assertEquals("麦田面馆", text(row, R.id.tv_preferred_name));
        assertEquals("加盟费：5.80万", text(row, R.id.tv_join_cost));

        // The first banner page opens a web screen whose title and URL come from news item 1,
        // served from the backend's local port.
        banner().getViewPager().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BannerWebActivity web = next(main, BannerWebActivity.class);
        assertEquals("开店前必须想清楚的五个问题", text(web, R.id.tv_base_center_2));
        assertEquals("http://127.0.0.1:" + BACKEND.port() + "/page/news/1",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void homeClicksOpenTheirScreens() {
        openHome();
        // A brand tile of the income pager opens the income screen.
        ViewPager pager = home.findViewById(R.id.viewPager);
        GridView page = (GridView) pager.getChildAt(0);
        page.getAdapter().getView(0, null, page).performClick();
        assertStarted(MineAssetIncomeActivity.class);

        list(R.id.rv_preferred).getChildAt(1).performClick();
        // The second preferred row opens the detail for brand id 2, carried in the bundle under
        // "bundle".
        assertEquals(2, assertStarted(KingOpenShopDetailActivity.class).getBundleExtra("bundle").getInt("id"));

        // 合作服务 lists the recommended providers 匠心空间设计, 火星营销 and 明账财税; an icon opens the provider.
        assertEquals(3, list(R.id.rv_coopration_service).getAdapter().getItemCount());
        View service = list(R.id.rv_coopration_service).getChildAt(1);
        assertEquals("火星营销", text(service, R.id.tv_service));
        // The icon is clicked rather than the row, so it is the icon's listener that opens the
        // provider page.
        service.findViewById(R.id.iv_service).performClick();
        ServiceHomePageActivity provider = next(main, ServiceHomePageActivity.class);
        idleUntil(() -> "火星营销".equals(text(provider, R.id.tv_service_name)));

        // tiles and targets are parallel arrays. assertStarted pops the next started intent each
        // time, so every iteration sees only the activity its own click started.
        int[] tiles = {R.id.rl_open_shop, R.id.rl_service_market, R.id.rl_zdl_college, R.id.rl_brand_in,
                R.id.rl_service_in, R.id.iv_plan_match, R.id.ll_map_layout, R.id.tv_look_detail};
        Class<?>[] targets = {KingOpenShopActivity.class, KingZdlOpenShopActivity.class, KingZdlCollegeActivity.class,
                KingZdlBrandInActivity.class, KingZdlServiceInActivity.class, PlanMatchActivity.class,
                BusnissMapActivity.class, MineAssetIncomeActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertStarted(targets[i]);
        }
    }

    @Test
    public void signedOutHomeStillShowsItsListsAndAsksNoSignIn() {
        main = start(MainJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainJoinActivity.class));
        home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        // user/property refuses a signed-out caller; the other three lists still fill.
        idleUntil(() -> list(R.id.rv_preferred).getChildCount() > 0 && list(R.id.rv_coopration_service).getChildCount() > 0
                && banner().getViewPager().getAdapter() != null);
        // One more idle so that a dialog raised by the refused property call would exist before
        // the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBrandPagerStopsWithItsViewAndFillsThreePagesForTwoBrands() {
        openHome();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Leaving the tab takes the home view, and its pager no longer turns.
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, pager.getCurrentItem());

        // With two brands, the pages on both sides of the second one are both filled.
        BACKEND.change(PROPERTY, d -> {
            ((List<?>) ((Map<?, ?>) d).get("brand_cooper")).remove(2);
            return d;
        });
        openHome();
        // The override is cleared right after the second openHome has waited for its lists.
        BACKEND.change(PROPERTY, null);
        ViewPager two = home.findViewById(R.id.viewPager);
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.points)).getChildCount());
        // The pager jumps to the second brand without animation; three children then means the
        // pages on both sides of it were built.
        two.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, two.getChildCount());
    }

    /**
     * Idles, pops the next activity started from main, fails with the expected class name if none
     * was started, checks the component class and returns the intent so callers can read its
     * extras.
     */
    private Intent assertStarted(Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue("nothing started for " + type.getSimpleName(), intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
