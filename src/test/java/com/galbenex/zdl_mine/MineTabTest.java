/*
 * Robolectric tests for the 我的 tab and its settings screens. They cover the tab's figures and
 * service dial, nickname, gender and avatar changes, the camera permission request, the agreement
 * page, the phone-number change, cache clearing, sign-out and account removal. Screens are opened
 * by clicking and catching the started intent, and open and back carry a child screen's result to
 * its parent through receiveResult. Most tests sign in under their own mobile number, and
 * MineRecordsTest reuses mineTab and toast.
 */
package com.galbenex.zdl_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.zdl_mine.activity.MineChangeNickActivity;
import com.galbenex.zdl_mine.activity.MinePrivateActivity;
import com.galbenex.zdl_mine.activity.MineSettingActivity;
import com.galbenex.zdl_mine.activity.MineVerifyNewPhoneActivity;
import com.galbenex.zdl_mine.activity.MineVerifyOldPhoneActivity;
import com.galbenex.zdl_mine.activity.MineVerifySuccessPhoneActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.activity.LoginZdlActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The 我的 tab and its settings screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestBase {

    /** Storage and camera granted, so the settings screen asks for nothing. */
    @Before
    public void grantPermissions() {
        // Runs before each test, so a test that needs camera denied must revoke it afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Signs in and opens the 我的 tab of the main screen. */
    static ZdlMineFragment mineTab(String mobile) {
        // Tab child 3 of android.R.id.tabs is the 我的 tab, and its fragment is then found by the
        // tag "我的".
        signIn(mobile);
        MainJoinActivity main = start(MainJoinActivity.class, new Intent());
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        // Runs the queued main-thread work so the clicked tab's fragment is attached before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (ZdlMineFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    /**
     * Reads the text from the latest toast's custom view, or gives null when no toast has been
     * shown.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.toast_tv);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The started intent, left in place for receiveResult, and the activity it starts. */
    private static <T extends Activity> T open(Activity from, Class<T> type, Intent[] started) {
        // The intent is read before next, so the array holds the exact intent that is later passed
        // to receiveResult.
        started[0] = shadowOf(from).peekNextStartedActivity();
        return next(from, type);
    }

    private static void back(Activity child, Activity parent, Intent started) {
        // receiveResult matches the intent against what the parent started for a result, so it
        // must be the same intent object. Idling then runs the UI updates the result posts.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabShowsTheUsersFiguresAndDialsService() {
        ZdlMineFragment tab = mineTab("13900008001");
        Activity main = tab.getActivity();
        // The user's figures load asynchronously, so the balance is read only once it has text.
        idleUntil(() -> !text(tab.getView(), R.id.tv_account_money).isEmpty());
        assertEquals("用户8001", text(tab.getView(), R.id.tv_name));
        assertEquals("￥12000", text(tab.getView(), R.id.tv_account_money));
        assertEquals("3", text(tab.getView(), R.id.tv_new_join));

        tab.getView().findViewById(R.id.rl_tool_kefu).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getData().toString());
    }

    @Test
    public void nicknameChangeReachesTheBackendAndShowsOnTheTab() {
        ZdlMineFragment tab = mineTab("13900008002");
        Activity main = tab.getActivity();
        Intent[] toSettings = new Intent[1], toNick = new Intent[1];
        tab.getView().findViewById(R.id.iv_setting).performClick();
        MineSettingActivity settings = open(main, MineSettingActivity.class, toSettings);
        click(settings, R.id.rl_nike);
        MineChangeNickActivity nick = open(settings, MineChangeNickActivity.class, toNick);
        type(nick, R.id.et_nick, "面馆老板");
        click(nick, R.id.tv_save);
        // The nickname screen finishes only after saving, so the backend is checked once it is
        // finishing.
        idleUntil(nick::isFinishing);
        assertEquals("面馆老板", BACKEND.user("13900008002").get("nickname"));

        // Settings shows the new name from the returned result, and its back control then returns
        // to the tab, which must show it too.
        back(nick, settings, toNick[0]);
        assertEquals("面馆老板", text(settings, R.id.tv_nike));
        click(settings, R.id.tv_base_left_2);
        back(settings, main, toSettings[0]);
        assertEquals("面馆老板", text(tab.getView(), R.id.tv_name));
    }

    @Test
    public void genderPickIsSent() {
        signIn("13900008003");
        MineSettingActivity settings = start(MineSettingActivity.class, new Intent());
        click(settings, R.id.rl_gender);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(0)).setValue(2);
        picker.findViewById(R.id.rlComplete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", text(settings, R.id.tv_gender));
        // The label changes at once, while the toast waits for the backend's answer.
        idleUntil(() -> "修改成功".equals(toast()));
        assertEquals(2, BACKEND.user("13900008003").get("sex"));
    }

    /** Picks a one-pixel PNG as the new avatar through the header dialog. */
    private static void pickAvatar(MineSettingActivity settings) throws IOException {
        click(settings, R.id.rl_header);
        // tv_first_btn in the header dialog is the option that asks for content, which is checked
        // to be an ACTION_GET_CONTENT pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first_btn).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File png = new File(settings.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        // Hands the written file back as the picked result, as the picker would.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void pickedAvatarIsUploadedAndShownOnTheTab() throws IOException {
        ZdlMineFragment tab = mineTab("13900008004");
        Activity main = tab.getActivity();
        Intent[] toSettings = new Intent[1];
        tab.getView().findViewById(R.id.iv_setting).performClick();
        MineSettingActivity settings = open(main, MineSettingActivity.class, toSettings);
        Object before = BACKEND.user("13900008004").get("avatar");
        pickAvatar(settings);
        // Settings finishes itself after the pick, and the upload lands later.
        idleUntil(settings::isFinishing);
        // The avatar value from before the pick is kept so a change can be detected.
        idleUntil(() -> !before.equals(BACKEND.user("13900008004").get("avatar")));
        String avatar = (String) BACKEND.user("13900008004").get("avatar");
        assertTrue(avatar, avatar.contains("/uploads/"));

        back(settings, main, toSettings[0]);
        assertEquals(avatar, LoginInfo.getLoginUserAvatar());
        // The Glide request set on the avatar view describes its model in toString, so a match
        // shows the view was given the new address.
        String shown = new DrawableImageViewTarget(tab.getView().findViewById(R.id.civ_hear)).getRequest().toString();
        assertTrue(shown, shown.contains("model=" + avatar + ","));
    }

    @Test
    public void avatarUpdateIsNotCancelledByTheScreenClosing() throws IOException {
        signIn("13900008008");
        TestScheduler io = new TestScheduler();
        // Sends all io scheduler work to a TestScheduler, so the profile update waits until
        // triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            ActivityController<MineSettingActivity> c = Robolectric.buildActivity(MineSettingActivity.class, new Intent()).setup();
            MineSettingActivity settings = c.get();
            pickAvatar(settings);
            idleUntil(() -> LoginInfo.getLoginUserAvatar().contains("/uploads/"));
            // The profile update now waits on io; a screen that has finished is destroyed meanwhile.
            if (settings.isFinishing()) c.pause().stop().destroy();
            io.triggerActions();
            idleUntil(() -> String.valueOf(BACKEND.user("13900008008").get("avatar")).contains("/uploads/"));
            assertTrue(settings.isFinishing());
        } finally {
            // Restores the default schedulers even when the test fails, so other tests are
            // unaffected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void cameraIsAskedForWhenOnlyStorageIsGranted() {
        signIn("13900008009");
        // Storage stays granted from the @Before step while camera is revoked, and opening
        // settings must request camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MineSettingActivity settings = start(MineSettingActivity.class, new Intent());
        assertTrue(Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
    }

    @Test
    public void agreementPageIsFetchedOverHttps() {
        MinePrivateActivity page = start(MinePrivateActivity.class, new Intent());
        // Takes the last URL that the page's WebView was asked to load.
        String url = shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
    }

    /**
     * A short number is refused with a toast, while the signed-in number gets a new code and
     * passes. A new number is then bound, the success screen shows it, and the same user id now
     * sits under the new number in BACKEND.
     */
    @Test
    public void phoneChangeRefusesAWrongNumberAndEndsOnSuccess() {
        String old = "13900008005", fresh = "13900008105";
        signIn(old);
        MineSettingActivity settings = start(MineSettingActivity.class, new Intent());
        click(settings, R.id.rl_bind_phone);
        MineVerifyOldPhoneActivity first = next(settings, MineVerifyOldPhoneActivity.class);
        assertEquals(old, text(first, R.id.et_old_phone));
        type(first, R.id.et_old_phone, "1390000");
        click(first, R.id.tv_get_vcode);
        // Checked without waiting, so the refusal is shown before any asynchronous work.
        assertEquals("您输入的电话号码不正确", toast());

        type(first, R.id.et_old_phone, old);
        // The code left from signing in, which sending again must replace.
        String signInCode = BACKEND.lastCode(old);
        click(first, R.id.tv_get_vcode);
        idleUntil(() -> "成功发送验证码".equals(toast()));
        assertNotEquals(signInCode, BACKEND.lastCode(old));
        type(first, R.id.et_old_phone_vcode, BACKEND.lastCode(old));
        click(first, R.id.tv_submit_old_phone);
        idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        MineVerifyNewPhoneActivity second = next(first, MineVerifyNewPhoneActivity.class);

        type(second, R.id.et_new_phone, fresh);
        click(second, R.id.tv_get_new_vcode);
        idleUntil(() -> BACKEND.lastCode(fresh) != null);
        type(second, R.id.et_new_phone_vcode, BACKEND.lastCode(fresh));
        click(second, R.id.tv_bind_new_phone);
        idleUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        MineVerifySuccessPhoneActivity done = next(second, MineVerifySuccessPhoneActivity.class);
        assertEquals(fresh, text(done, R.id.tv_success_phone));
        assertEquals(fresh, LoginInfo.getLoginUserMobile());
        // BACKEND finds users by mobile, so the old number no longer finds a user after the
        // change.
        assertNull(BACKEND.user(old));
        assertEquals(LoginInfo.getLoginUserid(), BACKEND.user(fresh).get("id"));
    }

    @Test
    public void clearingTheCacheShowsZero() throws IOException {
        signIn("13900008006");
        try (FileOutputStream out = new FileOutputStream(new File(
                RuntimeEnvironment.getApplication().getCacheDir(), "old.bin"))) {
            // 4096 bytes shows as "4.0KB" (4096 / 1024 = 4.0), while an empty cache shows as "0M".
            out.write(new byte[4096]);
        }
        MineSettingActivity settings = start(MineSettingActivity.class, new Intent());
        assertEquals("4.0KB", text(settings, R.id.tv_cache_value));
        click(settings, R.id.rl_clear_cache);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0M", text(settings, R.id.tv_cache_value));
        assertEquals(0, settings.getCacheDir().list().length);
    }

    /**
     * Confirming sign-out starts the sign-in screen in a new, cleared task, empties the token and
     * finishes settings. Account removal from the popup does the same after its toast and closes
     * the popup.
     */
    @Test
    public void signOutAndAccountRemovalLeadToSignInWithTheTokenCleared() {
        signIn("13900008007");
        MineSettingActivity settings = start(MineSettingActivity.class, new Intent());
        click(settings, R.id.rl_exit_login);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginZdlActivity.class.getName(), login.getComponent().getClassName());
        // Masks only these two flags, so any other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("", LoginInfo.getLoginToken());
        assertTrue(settings.isFinishing());

        // Signs in again, because signing out cleared the token.
        signIn("13900008007");
        settings = start(MineSettingActivity.class, new Intent());
        click(settings, R.id.rl_log_off);
        PopupWindow popup = shadowOf(settings.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_log_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注销成功", toast());
        assertEquals(LoginZdlActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", LoginInfo.getLoginToken());
        assertFalse(popup.isShowing());
    }
}
