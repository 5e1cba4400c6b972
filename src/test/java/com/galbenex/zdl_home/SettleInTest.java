/*
 * Fills in the brand and service-provider settle-in forms reached from the home tab. Each submit
 * tap must be refused with the toast of the first missing field, in the order the form checks its
 * fields. Pickers are dialogs that open only after their data arrives. openPicker keeps tapping
 * until a new dialog shows, and pick turns its NumberPicker wheels and confirms. A code is
 * requested and read back from BACKEND, and then submit must finish the activity and leave a
 * record whose fields are compared. One test rewrites or fails the city list; the @After method
 * restores both for the tests that follow.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.galbenex.zdl_home.activity.KingZdlBrandInActivity;
import com.galbenex.zdl_home.activity.KingZdlServiceInActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 品牌入驻 and 服务商入驻, opened from the home tab: the checks in order, the code, the submit. */
@RunWith(RobolectricTestRunner.class)
public class SettleInTest extends AppTestBase {

    /**
     * Endpoint for the province and city list, whose response one test rewrites or fails.
     */
    private static final String CITIES = "/api/v1/public/city/get_city_by_pid";

    @Test
    public void brandInChecksInOrderThenSubmitsAndCloses() {
        String mobile = "13900006001";
        signIn(mobile);
        KingZdlBrandInActivity a = next(home(R.id.rl_brand_in), KingZdlBrandInActivity.class);

        // refuses taps submit and compares the toast, so each step fills one field and then proves
        // the next check in order.
        refuses(a, R.id.tv_submit_brand_in, "请选择品牌类目");
        // Wheel index 2 is the third category; the record below expects type_id 3 for it.
        pick(openPicker(a, R.id.tv_brand_categry), 2);
        assertEquals("零售便利", text(a, R.id.tv_brand_categry));
        refuses(a, R.id.tv_submit_brand_in, "请输入品牌名称");
        type(a, R.id.et_brand_name, "小林便利");
        refuses(a, R.id.tv_submit_brand_in, "请输入品牌介绍");
        type(a, R.id.et_brand_intr, "社区便利店");
        refuses(a, R.id.tv_submit_brand_in, "请输入公司名称");
        type(a, R.id.et_company_name, "小林商贸有限公司");
        refuses(a, R.id.tv_submit_brand_in, "请选择所在城市");

        Dialog city = openPicker(a, R.id.tv_city);
        // The city dialog can open before its wheels are filled. A max value above 0 means the
        // province wheel has entries.
        idleUntil(() -> wheels(city).get(0).getMaxValue() > 0);
        // Indexes 1 and 1 select the second province and its second city. The field joins the two
        // names with a space.
        pick(city, 1, 1);
        assertEquals("山东省 青岛市", text(a, R.id.tv_city));
        // The phone check comes only after the city is set.
        refuses(a, R.id.tv_submit_brand_in, "请检查手机号是否正确");
        type(a, R.id.et_phone_num, mobile);
        refuses(a, R.id.tv_submit_brand_in, "请输入验证码");

        sendCode(a, mobile);
        click(a, R.id.tv_submit_brand_in);
        idleUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        // The last record is the one just submitted, and add_user must be the signed-in user's id.
        List<Map<String, Object>> records = BACKEND.records("/api/v1/brand/settle");
        Map<String, Object> r = records.get(records.size() - 1);
        assertEquals("小林便利", r.get("name"));
        assertEquals(3, r.get("type_id"));
        assertEquals("山东省 青岛市", r.get("city"));
        assertEquals(BACKEND.user(mobile).get("id"), r.get("add_user"));
    }

    @Test
    public void serviceInChecksInOrderAndSendsTheTappedTag() {
        String mobile = "13900006002";
        signIn(mobile);
        KingZdlServiceInActivity a = next(home(R.id.rl_service_in), KingZdlServiceInActivity.class);

        refuses(a, R.id.tv_submit_service_in, "请选择品牌类目");
        pick(openPicker(a, R.id.tv_service_categry), 1);
        assertEquals("设备采购", text(a, R.id.tv_service_categry));
        ViewGroup tags = a.findViewById(R.id.wl_category_tag);
        // Choosing a category loads its tags, and two are expected here.
        idleUntil(() -> tags.getChildCount() == 2);
        assertEquals("厨房设备", text(tags.getChildAt(0), R.id.tvTag));
        // The first tag is tapped twice, which selects it and then clears it; the second tag is
        // tapped once and stays selected. The record below expects sub_type_id "22" from that
        // choice.
        tags.getChildAt(0).performClick();
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertFalse(tags.getChildAt(0).findViewById(R.id.tvTag).isSelected());
        assertTrue(tags.getChildAt(1).findViewById(R.id.tvTag).isSelected());

        refuses(a, R.id.tv_submit_service_in, "请输入商家名称");
        type(a, R.id.et_service_name, "好厨房");
        refuses(a, R.id.tv_submit_service_in, "请输入公司名称");
        type(a, R.id.et_company_name, "好厨房设备有限公司");
        refuses(a, R.id.tv_submit_service_in, "请检查手机号是否正确");
        type(a, R.id.et_phone_num, mobile);
        refuses(a, R.id.tv_submit_service_in, "请输入验证码");

        sendCode(a, mobile);
        click(a, R.id.tv_submit_service_in);
        idleUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        List<Map<String, Object>> records = BACKEND.records("/api/v1/provider/settle");
        Map<String, Object> r = records.get(records.size() - 1);
        assertEquals("好厨房", r.get("store_name"));
        assertEquals(2, r.get("type_id"));
        assertEquals("22", r.get("sub_type_id"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCityPickerTakesAProvinceWithoutCitiesAndNeedsTheList() {
        // The list and the first province are copied before children is emptied, so the stub's own
        // data is left unchanged.
        BACKEND.change(CITIES, d -> {
            List<Object> provinces = new ArrayList<>((List<Object>) d);
            provinces.set(0, new java.util.LinkedHashMap<>((Map<String, Object>) provinces.get(0)));
            ((Map<String, Object>) provinces.get(0)).put("children", new ArrayList<>());
            return provinces;
        });
        KingZdlBrandInActivity a = next(home(R.id.rl_brand_in), KingZdlBrandInActivity.class);
        // For a province with no cities, the field shows the province name alone.
        pick(openPicker(a, R.id.tv_city), 0, 0);
        assertEquals("河北省", text(a, R.id.tv_city));

        // Without the province list the picker does not open.
        BACKEND.fail(CITIES, true);
        // With CITIES failing, tapping the city field must not leave a showing dialog as the
        // latest one.
        KingZdlBrandInActivity b = next(home(R.id.rl_brand_in), KingZdlBrandInActivity.class);
        click(b, R.id.tv_city);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void serveCitiesAgain() {
        BACKEND.change(CITIES, null);
        BACKEND.fail(CITIES, false);
    }

    /** Clicks an entry of the home tab and returns the main screen that routes from it. */
    private static MainJoinActivity home(int id) {
        MainJoinActivity main = start(MainJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainJoinActivity.class));
        click(main, id);
        return main;
    }

    private static void refuses(Activity a, int submit, String message) {
        click(a, submit);
        assertEquals(message, toast());
    }

    /**
     * Waits for the success toast, then types the code that BACKEND last issued for that mobile.
     */
    private static void sendCode(Activity a, String mobile) {
        click(a, R.id.tv_get_vcode);
        idleUntil(() -> "成功发送验证码".equals(toast()));
        type(a, R.id.et_vertify_code, BACKEND.lastCode(mobile));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps until the picker opens: it opens only once its list has arrived. */
    private static Dialog openPicker(Activity a, int id) {
        // Keeping the dialog from before the taps means a leftover dialog from an earlier picker
        // does not count as opened.
        Dialog before = ShadowDialog.getLatestDialog();
        idleUntil(() -> {
            click(a, id);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d != null && d.isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the wheels to the given indexes and confirms. */
    private static void pick(Dialog d, int... values) {
        List<NumberPicker> wheels = wheels(d);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        View ok = d.findViewById(R.id.rlComplete);
        // When a picker has no rlComplete view, it is confirmed with the first TextView reading 确定
        // in its view tree.
        if (ok == null) ok = viewsOf(d.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "确定".contentEquals(t.getText())).findFirst().get();
        ok.performClick();
        // Idling lets the picked value reach the form field before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<NumberPicker> wheels(Dialog d) {
        return viewsOf(d.getWindow().getDecorView(), NumberPicker.class);
    }

    /**
     * Collects views of the type depth-first, in layout order. The search does not go inside a
     * view that already matches.
     */
    private static <T extends View> List<T> viewsOf(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(viewsOf(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /** The text of the latest toast, also when it is the project's custom-view toast. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView tv = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.toast_tv);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
