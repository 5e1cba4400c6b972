/*
 * Exercises the brand list, the brand detail and the cooperation form. openList and openDetail
 * start their screens with a bundle under "bundle" and wait for the first content. pickInPopup and
 * pickerSelect drive the filter popups and the picker dialogs by tapping their views. pullDown and
 * scrollToEnd produce the refresh and load-more gestures. Results are read from the adapter data
 * and from the parameters the backend last received for the brand list. The detail and form tests
 * each sign in their own number, so follows, consult records and orders from one test are not
 * mixed with another's.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.zdl_home.activity.KingOpenShopActivity;
import com.galbenex.zdl_home.activity.KingOpenShopDetailActivity;
import com.galbenex.zdl_home.activity.LaunchCooperationActivity;
import com.galbenex.zdl_home.activity.ServiceHomePageActivity;
import com.galbenex.zdl_home.adapter.KingBrandAdapter;
import com.galbenex.zdl_home.bean.KingBrandListBean;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 加盟开店: the brand list, the brand detail and 发起合作, against the stand-in's seed data. */
@RunWith(RobolectricTestRunner.class)
public class OpenShopTest extends AppTestBase {

    /**
     * The path whose response is overridden and whose last parameters carry page, type_id,
     * join_money and invest_money.
     */
    private static final String BRAND_LIST = "/api/v1/brand/list";

    /** Starts the brand list as the home tile does (ArouterUtils puts the bundle under "bundle"). */
    private static KingOpenShopActivity openList() {
        Bundle b = new Bundle();
        b.putString("flag", "1");
        KingOpenShopActivity shop = start(KingOpenShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KingOpenShopActivity.class).putExtra("bundle", b));
        // Six brands come back on the first unfiltered load.
        idleUntil(() -> ((RecyclerView) shop.findViewById(R.id.xrv_brand)).getAdapter().getItemCount() == 6);
        return shop;
    }

    /** Starts the brand detail as a list row does, and waits for the brand's name. */
    private static KingOpenShopDetailActivity openDetail(int id, String name) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        KingOpenShopDetailActivity detail = start(KingOpenShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KingOpenShopDetailActivity.class).putExtra("bundle", b));
        // Waiting for the name means the brand request has completed before the caller clicks
        // anything.
        idleUntil(() -> name.equals(text(detail, R.id.tv_brand_detail_name)));
        return detail;
    }

    /** The text of the latest toast; the app's toasts carry it in their own view. */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events; a text watcher still sees the change, which is
     * how the "4/60" counter updates.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Picks the popup's row with this text, as a tap on it. */
    private static void pickInPopup(String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be showing before the tap and dismissed after it, so a row that fails to
        // close its popup fails the pick.
        assertTrue(popup.isShowing());
        RecyclerView rows = popup.getContentView().findViewById(R.id.rv_vest);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_vest_name);
            if (label.equals(name.getText().toString())) {
                name.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Names come from the adapter data rather than the views, so rows scrolled off screen
        // still count.
        for (KingBrandListBean b : ((KingBrandAdapter) list.getAdapter()).getData()) {
            out.add(b.getName());
        }
        return out;
    }

    /** Scrolls to the last row and lets the list settle, the way load-more is reached. */
    private static void scrollToEnd(XRecyclerView list) {
        // The idle scroll state is sent by hand once the looper settles, which is what load-more
        // listens for; an empty adapter would scroll to -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** A downward drag of 200 dp from the top of the list, in steps, then released; the caller idles. */
    static void pullDown(XRecyclerView list) {
        // 40dp per step over five moves gives the 200dp drag. At density 1 the y values run 10,
        // 50, 90, 130, 170, 210, and the release stays at 210 because the step is capped at 5; the
        // events are 20 ms apart at a fixed x of 50.
        float step = 40 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 50, 10 + Math.min(i, 5) * step, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void listFiltersByCategoryPagesAndOpensTheDetail() {
        KingOpenShopActivity shop = openList();
        XRecyclerView list = shop.findViewById(R.id.xrv_brand);

        click(shop, R.id.tv_brand_categry);
        // The first category is sent as type_id "1" and leaves two brands.
        pickInPopup("餐饮美食");
        idleUntil(() -> names(list).equals(java.util.Arrays.asList("麦田面馆", "炉边烤串")));
        assertEquals("1", BACKEND.lastParams(BRAND_LIST).get("type_id"));

        // A pull that brings no rows keeps the list, and load-more goes on after it.
        java.util.concurrent.atomic.AtomicInteger pulls = new java.util.concurrent.atomic.AtomicInteger();
        // The override counts every request and answers each with an empty list; the pull is
        // retried until one has reached it.
        BACKEND.change(BRAND_LIST, d -> {
            pulls.incrementAndGet();
            return new ArrayList<>();
        });
        idleUntil(() -> {
            if (pulls.get() > 0) return true;
            pullDown(list);
            return false;
        });
        // Clearing the override restores the normal answer before load-more is tried. The wait
        // stops at a page-2 request or at any change from the two kept rows, which the next assert
        // rejects.
        BACKEND.change(BRAND_LIST, null);
        idleUntil(() -> {
            scrollToEnd(list);
            return "2".equals(BACKEND.lastParams(BRAND_LIST).get("page")) || list.getAdapter().getItemCount() != 2;
        });
        assertEquals(2, list.getAdapter().getItemCount());

        // Only two brands of that category: the next page is asked for and comes back empty.
        scrollToEnd(list);
        // The category must still be sent with page 2.
        idleUntil(() -> "2".equals(BACKEND.lastParams(BRAND_LIST).get("page")));
        assertEquals("1", BACKEND.lastParams(BRAND_LIST).get("type_id"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // A pull starts over at page 1 with the category kept (a pull made while the empty page's
        // answer is still on its way is ignored, so it is repeated until one is taken).
        idleUntil(() -> {
            pullDown(list);
            return "1".equals(BACKEND.lastParams(BRAND_LIST).get("page"));
        });
        assertEquals("1", BACKEND.lastParams(BRAND_LIST).get("type_id"));

        // The second row of the filtered list is brand id 6.
        list.getChildAt(1).findViewById(R.id.rl_brand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(KingOpenShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getBundleExtra("bundle").getInt("id"));
    }

    @Test
    public void aFilterPickedWhileAPullIsOnItsWayTakesTheList() {
        KingOpenShopActivity shop = openList();
        XRecyclerView list = shop.findViewById(R.id.xrv_brand);
        click(shop, R.id.tv_brand_categry);
        pullDown(list);
        pickInPopup("餐饮美食");
        idleUntil(() -> names(list).equals(java.util.Arrays.asList("麦田面馆", "炉边烤串")));
        // Time for the pull's answer, had it been taken.
        long end = System.currentTimeMillis() + 500;
        // The wait is measured by the wall clock and lasts 500 ms, with the looper kept idling, so
        // the pull's answer would have arrived if it were going to be used.
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(java.util.Arrays.asList("麦田面馆", "炉边烤串"), names(list));
        scrollToEnd(list);
        idleUntil(() -> !"1".equals(BACKEND.lastParams(BRAND_LIST).get("page")));
        assertEquals("2", BACKEND.lastParams(BRAND_LIST).get("page"));
        assertEquals("1", BACKEND.lastParams(BRAND_LIST).get("type_id"));
    }

    @Test
    public void moneyFiltersReplaceEachOtherAndKeepTheCategory() {
        KingOpenShopActivity shop = openList();
        XRecyclerView list = shop.findViewById(R.id.xrv_brand);
        click(shop, R.id.tv_brand_categry);
        pickInPopup("茶饮甜品");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Join fee 5-10万 within 茶饮甜品: 云朵烘焙 (6.8万), not 青柠茶坊 (3.98万).
        click(shop, R.id.tv_join_cost);
        pickInPopup("5-10万");
        idleUntil(() -> names(list).equals(java.util.Collections.singletonList("云朵烘焙")));
        Map<String, Object> p = BACKEND.lastParams(BRAND_LIST);
        assertEquals("2", p.get("type_id"));
        // The picked label is sent without its unit, as "5-10".
        assertEquals("5-10", p.get("join_money"));

        // Investment 10-30万 replaces the join fee: both 茶饮甜品 brands invest within it.
        click(shop, R.id.tv_invest_values);
        pickInPopup("10-30万");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        p = BACKEND.lastParams(BRAND_LIST);
        assertEquals("10-30", p.get("invest_money"));
        // The join fee is not dropped from the request but sent as an empty string once an
        // investment range is picked.
        assertEquals("", p.get("join_money"));
        assertEquals("2", p.get("type_id"));

        // A filter with no brands hides the list.
        click(shop, R.id.tv_invest_values);
        pickInPopup("100万以上");
        // An empty result hides the list instead of showing zero rows.
        idleUntil(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void detailShowsTheBrandAndTogglesFollow() {
        String mobile = "13900000502";
        signIn(mobile);
        KingOpenShopDetailActivity detail = openDetail(1, "麦田面馆");
        RecyclerView providers = detail.findViewById(R.id.rv_rec_service);
        // Waiting for the three recommended providers also means the detail request has finished
        // before the text fields are checked.
        idleUntil(() -> providers.getChildCount() == 3);
        assertEquals("加盟费：5.80万", text(detail, R.id.tv_brand_detail_join));
        assertEquals("现场手工面，出餐 3 分钟", text(detail, R.id.tv_sell_point));
        WebView scene = detail.findViewById(R.id.wb_detail_desc);
        assertTrue(shadowOf(scene).getLastLoadDataWithBaseURL().data.contains("<h3>麦田面馆门店实景</h3>"));
        assertEquals("UTF-8", shadowOf(scene).getLastLoadDataWithBaseURL().encoding);

        // The backend's follow record is read before and after each tap, and the toast differs
        // between adding and removing.
        assertFalse(BACKEND.followsBrand(mobile, 1));
        click(detail, R.id.tv_follow);
        idleUntil(() -> BACKEND.followsBrand(mobile, 1));
        idleUntil(() -> "添加关注成功".equals(toast()));
        click(detail, R.id.tv_follow);
        idleUntil(() -> !BACKEND.followsBrand(mobile, 1));
        idleUntil(() -> "取消关注".equals(toast()));

        // A recommended provider opens its page, and gives back the code button while it counts down.
        type(detail, R.id.et_phone_num, mobile);
        click(detail, R.id.tv_get_vcode);
        // Once the code is requested, the button stops being clickable while the countdown runs.
        idleUntil(() -> !detail.findViewById(R.id.tv_get_vcode).isClickable());
        providers.getChildAt(2).findViewById(R.id.rl_service_item).performClick();
        // This is checked right after the click with no idle, so the button must be reset as part
        // of the click itself.
        assertTrue(detail.findViewById(R.id.tv_get_vcode).isClickable());
        assertEquals("重新获取验证码", text(detail, R.id.tv_get_vcode));
        ServiceHomePageActivity page = next(detail, ServiceHomePageActivity.class);
        idleUntil(() -> "明账财税".equals(text(page, R.id.tv_service_name)));
    }

    @Test
    public void consultNeedsTheAgreementAValidPhoneAndTheCode() {
        String mobile = "13900000503";
        signIn(mobile);
        KingOpenShopDetailActivity detail = openDetail(2, "青柠茶坊");
        // The count is taken first and only the increase is checked, because the record list may
        // already hold other entries.
        int before = BACKEND.records("/api/v1/brand/consult").size();
        type(detail, R.id.et_nike, "张三");

        // A seven-digit number is refused as soon as it is clicked, so the toast is read without
        // idling.
        type(detail, R.id.et_phone_num, "1390000");
        click(detail, R.id.tv_get_vcode);
        assertEquals("您输入的电话号码不正确", toast());

        type(detail, R.id.et_phone_num, mobile);
        click(detail, R.id.tv_get_vcode);
        idleUntil(() -> "发送验证码成功".equals(toast()));
        // The code the backend last issued to this number is typed in, so the submission passes
        // code verification.
        type(detail, R.id.et_vertify_code, BACKEND.lastCode(mobile));

        // The agreement box starts ticked: the first tap clears it and the submission is refused,
        // and the second tap ticks it again.
        click(detail, R.id.iv_check);
        click(detail, R.id.tv_submit_brand_in);
        assertEquals("请阅读用户协议", toast());

        click(detail, R.id.iv_check);
        click(detail, R.id.tv_submit_brand_in);
        idleUntil(() -> "提交加盟咨询成功".equals(toast()));
        List<Map<String, Object>> records = BACKEND.records("/api/v1/brand/consult");
        assertEquals(before + 1, records.size());
        Map<String, Object> r = records.get(records.size() - 1);
        // brand_id is compared as the integer 2, not the string.
        assertEquals(java.util.Arrays.asList(2, "张三", mobile), java.util.Arrays.asList(r.get("brand_id"), r.get("name"), r.get("mobile")));
    }

    @Test
    public void cooperationFormSubmitsWhatWasEntered() {
        String mobile = "13900000504";
        signIn(mobile);
        KingOpenShopDetailActivity detail = openDetail(3, "邻里便利");
        click(detail, R.id.tv_initate_cooperation);
        LaunchCooperationActivity form = next(detail, LaunchCooperationActivity.class);

        type(form, R.id.et_name, "李四");
        click(form, R.id.tv_sex);
        // Row 1 of the sex wheel shows "女" and is stored in the order as sex 2.
        pickerSelect(0, 1);
        assertEquals("女", text(form, R.id.tv_sex));
        // The birth-date picker opens at 1990-01-01; one year on.
        click(form, R.id.tv_brith);
        // The year wheel's row is the year minus 1949, so row 42 gives 1991 while the month and
        // day stay at 01.
        pickerSelect(0, 1991 - 1949);
        assertEquals("1991-01-01", text(form, R.id.tv_brith));
        type(form, R.id.et_experience, "五年餐饮");
        type(form, R.id.et_buget, "30万");
        type(form, R.id.et_intrduce, "社区门店");
        // The counter shows four characters out of a limit of 60.
        assertEquals("4/60", text(form, R.id.tvContentWatch));
        type(form, R.id.et_phone_num, mobile);
        click(form, R.id.tv_get_vcode);
        idleUntil(() -> "成功发送验证码".equals(toast()));
        type(form, R.id.et_vertify_code, BACKEND.lastCode(mobile));

        int before = BACKEND.orders(mobile).size();
        click(form, R.id.tv_submit);
        // The form finishes after a successful submit, and only then is the toast and the new
        // order checked.
        idleUntil(form::isFinishing);
        assertEquals("提交成功", toast());
        List<Map<String, Object>> orders = BACKEND.orders(mobile);
        assertEquals(before + 1, orders.size());
        // Index 0 is taken as the new order, so the backend's list is expected newest first.
        Map<String, Object> o = orders.get(0);
        assertEquals(java.util.Arrays.asList(3, "李四", 2, "1991-01-01", "五年餐饮", "30万", "社区门店", mobile),
                java.util.Arrays.asList(o.get("brand_id"), o.get("name"), o.get("sex"), o.get("birth_date"),
                        o.get("experience"), o.get("investment_budget"), o.get("introduce"), o.get("phone")));
    }

    /** Turns wheel number `wheel` of the open picker to row `row`, as a scroll would, and confirms. */
    private static void pickerSelect(int wheel, int row) {
        // Gathers every NumberPicker in the dialog's views and sets the chosen one through
        // NumberPicker's private setValueInternal with notify true, so its change listener fires
        // as a real scroll would. Then it taps the shared complete button and checks that the
        // dialog has closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        ReflectionHelpers.callInstanceMethod(wheels.get(wheel), "setValueInternal",
                ClassParameter.from(int.class, row), ClassParameter.from(boolean.class, true));
        dialog.findViewById(com.galbenex.cp_common.R.id.rlComplete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first and in child order, so a wheel's index follows its position in the layout; a
     * NumberPicker's own children are not searched.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
