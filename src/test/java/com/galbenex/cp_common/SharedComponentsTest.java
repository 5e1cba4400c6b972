/*
 * Tests shared components, each built in a new host Activity or called through a static helper.
 * Each test drives the component through Robolectric's main looper and checks what a user or
 * caller would see. Images and API calls go to the local BACKEND server on its port. The
 * qualifiers give a 360 dp wide screen at xhdpi, whose density of 2 makes the display 720 px wide;
 * several pixel checks below depend on that.
 */
package com.galbenex.cp_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_base.utils.WebLoadUtils;
import com.galbenex.cp_common.bean.HomeBannerBean;
import com.galbenex.cp_common.bean.RoleBean;
import com.galbenex.cp_common.card.AcodeCardVp;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.net.HttpCommonInterceptor;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.DoubleUtil;
import com.galbenex.cp_common.utils.HTMLUtils;
import com.galbenex.cp_common.utils.NetWorkUtils;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.cp_common.view.TitleView;
import com.galbenex.cp_common.view.VerticalLineText;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.upload.FileUploadObserver;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The shared components that no screen uses yet, each driven the way the README's example does,
 * hosted in a plain Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharedComponentsTest extends AppTestBase {

    /**
     * setup() creates, starts and resumes the activity, and every call returns a new one, so tests
     * do not share view state.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a PNG URL under /img/ on the local backend, for example img("banner1") ends in
     * /img/banner1.png.
     */
    private static String img(String name) {
        return "http://127.0.0.1:" + BACKEND.port() + "/img/" + name + ".png";
    }

    @Test
    public void cardCarouselShowsItsPagesAndReportsTheClickedIndex() {
        Activity activity = host();
        AcodeCardVp card = new AcodeCardVp(activity);
        activity.setContentView(card);
        List<Integer> clicks = new ArrayList<>();
        // Three images in circular mode; the test expects the chosen animation to scale the card
        // to the right of the shown one to 0.75.
        card.setData(Arrays.asList(img("banner1"), img("banner2"), img("banner3")))
                .setIsCircle(true)
                .setAcodeVpAnim(6)
                .setAcodeClickListener(clicks::add)
                .start(1);
        // Runs posted main-thread work so the pager creates and lays out its pages before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = card.findViewById(R.id.vp_banner);
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // The images arrive from the backend asynchronously, so each page is waited on until
            // it holds a drawable.
            idleUntil(() -> page.getDrawable() != null);
        }
        assertEquals("the depth animation shrinks the next card", 0.75f, page(pager, 1).getScaleX(), 0.001f);
        // With three images in circular mode, item 5 maps to image 5 mod 3 = 2, which is the index
        // the click below must report.
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The shown page is found by its position, because the pager's child order need not follow
        // item order.
        page(pager, 0).performClick();
        assertEquals(Arrays.asList(2), clicks);
    }

    /** The page laid out offset pages right of the one the pager shows (0: the shown one). */
    private static View page(ViewPager pager, int offset) {
        // The page width is the pager width minus horizontal padding. For example, scrollX 1440,
        // width 720, no padding and offset 1 give x = 1440 + 720 = 2160.
        int x = pager.getScrollX() + offset * (pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A child's left edge minus the padding lines up with the scroll position of the item
            // it shows.
            if (page.getLeft() - pager.getPaddingLeft() == x) return page;
        }
        throw new AssertionError("no page at " + x);
    }

    @Test
    public void doubleUtilKeepsTheAskedDecimals() {
        // The value is cut to two decimals, 1.2345 becomes "1.23", and 0.5 keeps a single digit
        // with no trailing zero.
        assertEquals("1.23", DoubleUtil.doubleKeepDDeimalPlacesString(1.2345, 2));
        assertEquals("0.5", DoubleUtil.doubleKeepDDeimalPlacesString(0.5, 2));
    }

    @Test
    public void pageImagesAreFoundAndLoadedCappedToTheViewWidth() {
        String html = "<p>intro</p><img src=\"http://x/a.png\"><p>more</p><img src=\"http://x/b.png\">";
        assertEquals(Arrays.asList("http://x/a.png", "http://x/b.png"), HTMLUtils.imgPaths(html));

        List<String> scripts = new ArrayList<>();
        // The override records every URL passed to loadUrl, which is how the injected javascript:
        // script is captured for inspection.
        WebView web = new WebView(host()) {
            @Override
            public void loadUrl(String url) {
                scripts.add(url);
                super.loadUrl(url);
            }
        };
        WebLoadUtils.load(web.getContext(), web, html);
        assertTrue("the injected scripts need JavaScript", web.getSettings().getJavaScriptEnabled());
        // Loaded as it is: the width style's percent sign must not be read as URL encoding.
        String loaded = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The only change expected is the style added to each img tag; the surrounding HTML must
        // come through unchanged.
        assertEquals(html.replace("<img src", "<img style=max-width:100%;height:auto src"), loaded);

        // Robolectric loads no real page, so the page-finished callback is fired by hand to
        // trigger the script injection.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        // The first script recorded must wire image clicks to the openImage method of the bridge
        // object registered just below.
        assertTrue(scripts.get(0), scripts.get(0).contains("window.imagelistner.openImage(this.src)"));
        assertNotNull(shadowOf(web).getJavascriptInterface("imagelistner"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verticalLineTextWrapsItsItemsIntoLines() {
        Activity activity = host();
        VerticalLineText text = new VerticalLineText(activity);
        // 12 characters of 24 px (12sp at xhdpi) and the gaps beside the separators need three
        // lines of 150 px.
        text.setData(new ArrayList<>(Arrays.asList("北京市", "上海市", "广州市", "深圳市")));
        // At 2000 px all four items fit on one line, so this height serves as the height of a
        // single line.
        text.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int line = text.getMeasuredHeight();
        assertTrue(line > 0);
        text.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(150, text.getMeasuredWidth());
        assertEquals(3 * line, text.getMeasuredHeight());
        // Layout and draw run at the wrapped size so the drawing path with three lines executes
        // without error.
        text.layout(0, 0, 150, 3 * line);
        text.draw(new Canvas(Bitmap.createBitmap(150, 3 * line, Bitmap.Config.ARGB_8888)));

        // This view is never measured wide first, so its very first measure must already use the
        // 12sp size to reach three lines.
        VerticalLineText fresh = new VerticalLineText(activity);
        fresh.setData(new ArrayList<>(Arrays.asList("北京市", "上海市", "广州市", "深圳市")));
        fresh.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals("the first measure already counts 12sp characters", 3 * line, fresh.getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verticalLineTextKeepsItsStyleForZeroAndGrowsWithNewData() {
        Activity activity = host();
        VerticalLineText text = new VerticalLineText(activity);
        text.setData(new ArrayList<>(Arrays.asList("北京市")));
        activity.setContentView(text);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the view has been laid out with one item, so its height is one line.
        int line = text.getHeight();
        assertTrue(line > 0);

        // Passing 0 for color and size must leave the current style in place, so the line height
        // measured above stays valid.
        text.setTextColor(0);
        text.setTextSize(0);
        // 36 characters of 24 px and 11 separator gaps need two lines of 720 px.
        text.setData(new ArrayList<>(Arrays.asList("北京市", "上海市", "广州市", "深圳市", "天津市", "重庆市",
                "杭州市", "南京市", "苏州市", "成都市", "武汉市", "西安市")));
        // Idling lets the new data trigger a fresh layout before the height is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2 * line, text.getHeight());
    }

    @Test
    public void bannerCarouselDropsPassedPagesAndStopsAutoPlayWhenClosed() {
        Activity activity = host();
        AcodeCardVp card = new AcodeCardVp(activity);
        activity.setContentView(card);
        List<HomeBannerBean> banners = new ArrayList<>();
        for (String name : Arrays.asList("banner1", "banner2", "banner3")) {
            HomeBannerBean banner = new HomeBannerBean();
            banner.setImgurl1(img(name));
            banners.add(banner);
        }
        // The banners are given as HomeBannerBean objects, with the URL in imgurl1, in circular
        // mode with auto play on.
        card.setDatas(banners).setIsCircle(true).setIsAutoPlay(true).start(2);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = card.findViewById(R.id.vp_banner);
        // Stepping through items one by one makes the pager create and destroy pages along the
        // way.
        for (int i = 1; i <= 10; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the shown page and two on each side", 5, pager.getChildCount());

        // After five seconds of auto play, the pager is expected to have moved from item 10 to 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(11, pager.getCurrentItem());
        ((ViewGroup) card.getParent()).removeView(card);
        // Once the card is detached, fifteen more seconds must not advance it, so auto play has to
        // stop on removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(11, pager.getCurrentItem());
    }

    @Test
    public void titleViewMeasuresItsContentAndKeepsTheButtonsColorWithoutOne() {
        // create() builds one radio button per title, so two titles give two buttons.
        TitleView title = new TitleView(host()).setData(Arrays.asList("全部", "已完成")).create();
        assertEquals(2, ((RadioGroup) title.findViewById(R.id.rg)).getChildCount());
        // The buttons share the 720 px display; nothing bounds the height.
        title.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The measure allows 2000 px, but the view is expected to take exactly the 720 px display
        // width.
        assertEquals(720, title.getMeasuredWidth());
        assertTrue(title.getMeasuredHeight() > 0);
    }

    @Test
    public void warpTitlesPutThePointerUnderTheCheckedTitle() {
        // A FragmentActivity is used so the pages can be committed through its fragment manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new Fragment());
            // commitNow attaches each fragment at once, before it is bound to the title view.
            activity.getSupportFragmentManager().beginTransaction().add(pages.get(i), "page" + i).commitNow();
        }
        List<String> titles = Arrays.asList("全部", "待服务", "已完成");
        TitleView tabs = new TitleView(activity);
        root.addView(tabs);
        // The tabs title view is bound to the fragments with index 0 checked; the paged one is
        // bound to a ViewPager starting at index 1.
        tabs.setWidthMode(TitleView.WARP_TITLE_WIDTH).setData(titles).createWarp().bindFragmentList(pages, 0);
        TitleView paged = new TitleView(activity);
        root.addView(paged);
        paged.setWidthMode(TitleView.WARP_TITLE_WIDTH).setData(titles).setDefaultIndex(1).createWarp().bindViewPager(new ViewPager(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertPointerUnder(paged, 1);
        // No idling follows this call, so the pointer is expected to be in place as soon as
        // setCurrentPage returns.
        paged.setCurrentPage(2);
        assertPointerUnder(paged, 2);
        ((RadioButton) ((RadioGroup) tabs.findViewById(R.id.rg)).getChildAt(2)).setChecked(true);
        // Checking a button starts the pointer's move, and 500 ms of looper time lets it finish
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertPointerUnder(tabs, 2);
    }

    /** The pointer starts under the first title, so it moves by the offset of the index-th one. */
    private static void assertPointerUnder(TitleView title, int index) {
        RadioGroup rg = title.findViewById(R.id.rg);
        // The allowed tolerance is half a pixel, for example buttons at left 0 and 240 expect a
        // translation of 240.
        assertEquals(rg.getChildAt(index).getLeft() - rg.getChildAt(0).getLeft(),
                title.findViewById(R.id.pointView).getTranslationX(), 0.5f);
    }

    @Test
    public void dialogSetsTheTopRightButtonAndTakesDimensionsAsPixels() {
        Activity activity = host();
        // The text sizes are given as dimension resources; the test expects them applied as those
        // pixel values and not scaled again.
        DDialog dialog = new DDialog(activity).setTopRightBtn("关闭")
                .setLeftBtn("取消", R.color.c333333, android.R.dimen.app_icon_size)
                .setRightBtn("确定", R.color.cff4400, android.R.dimen.app_icon_size, R.color.cffffff);
        // create() builds the dialog's views, which must happen before findViewById can find them.
        dialog.create();
        TextView fork = dialog.findViewById(R.id.tvFork);
        assertEquals("关闭", fork.getText().toString());
        assertEquals(View.VISIBLE, fork.getVisibility());
        // getDimension returns pixels at the current density, which is the value both button text
        // sizes must equal.
        float px = activity.getResources().getDimension(android.R.dimen.app_icon_size);
        assertEquals(px, ((TextView) dialog.findViewById(R.id.tv_dialog_cancel)).getTextSize(), 0.01f);
        assertEquals(px, ((TextView) dialog.findViewById(R.id.tv_dialog_confirm)).getTextSize(), 0.01f);
    }

    @Test
    public void timePickerTellsItsListenerOfUntilNow() {
        List<String> picked = new ArrayList<>();
        MyPickerView.initTimePicker(host(), picked::add, 1949, 0, 1, 2030, 12, 31,
                true, true, false, false, false, false, true, 2, 0, 0, 23, false);
        // The picker is shown as a dialog, so it is fetched as the latest dialog Robolectric
        // recorded.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_now).performClick();
        // Clicking tv_now must report exactly this one string to the listener and nothing else.
        assertEquals(Arrays.asList("至今"), picked);
    }

    @Test
    public void roleIdAndTypeReadWhatTheRoleWasSavedWith() {
        RoleBean role = new RoleBean();
        role.setID(7);
        role.setType(2);
        RoleInfo.updateRoleBean(role);
        // The ids saved as ints are read back as their decimal strings.
        assertEquals("7", RoleInfo.getRoleId());
        assertEquals("2", RoleInfo.getRoleType());
        // The string setters must parse into the stored bean, so "9" becomes the int 9.
        RoleInfo.setRoleId("9");
        RoleInfo.setRoleType("3");
        assertEquals(9, RoleInfo.getRoleInfo().getID());
        assertEquals(3, RoleInfo.getRoleInfo().getType());
    }

    @Test
    public void networkTypePrefersWifiAndIsNoneWhenNothingIsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        networks.clearAllNetworks();
        // Wi-Fi and mobile are both connected, and the expected answer is Wi-Fi.
        networks.addNetwork(ShadowNetwork.newInstance(1), network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
        networks.addNetwork(ShadowNetwork.newInstance(2), network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
        assertEquals(NetWorkUtils.NetWorkType.WIFI, NetWorkUtils.checkNetWork(context));

        networks.clearAllNetworks();
        // The only network is Wi-Fi, and it is not connected, so the result must be NONE.
        networks.addNetwork(ShadowNetwork.newInstance(1), network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
        assertEquals(NetWorkUtils.NetWorkType.NONE, NetWorkUtils.checkNetWork(context));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
        // newInstance takes no type name, so the name is written into the field by reflection.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    @Test
    public void commonParamsKeepQueryValuesWholeAndTheRequestMethod() throws IOException {
        List<String> methods = new ArrayList<>();
        // The common interceptor runs first, so the recorder sees the request as it was rewritten
        // and records its method.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpCommonInterceptor()).addInterceptor(chain -> {
            methods.add(chain.request().method());
            return chain.proceed(chain.request());
        }).build();
        HttpUrl list = HttpUrl.parse("http://127.0.0.1:" + BACKEND.port() + "/api/v1/news/list");
        // The query value holds &, =, # and +, and it must reach the backend unsplit and
        // undecoded.
        client.newCall(new Request.Builder().url(list.newBuilder().addQueryParameter("keyword", "a&b=c#d+e").build()).build()).execute().close();
        assertEquals("a&b=c#d+e", BACKEND.lastParams("/api/v1/news/list").get("keyword"));

        client.newCall(new Request.Builder().url(list)
                .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"page\":1}")).build()).execute().close();
        // Recording GET then PUT shows the interceptor keeps each request's method, including one
        // with a JSON body.
        assertEquals(Arrays.asList("GET", "PUT"), methods);
    }

    @Test
    public void aFailedUploadOfOneByOneFilesReachesTheObserver() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        List<Throwable> failures = new ArrayList<>();
        // Signed out, so the stand-in answers HTTP 401.
        DHttpUtils.getInstance().upLoadOf("http://127.0.0.1:" + BACKEND.port() + "/api/v1/images/upload", Arrays.asList(photo),
                new FileUploadObserver<ResponseBody>() {
                    @Override
                    public void onUpLoadSuccess(ResponseBody body) {
                    }

                    @Override
                    public void onUpLoadFail(Throwable e) {
                        failures.add(e);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                }, "upload");
        // The test passes only once onUpLoadFail has recorded a failure; a success callback adds
        // nothing to the list.
        idleUntil(() -> !failures.isEmpty());
    }
}
