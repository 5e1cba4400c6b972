/*
 * Tests the SMS-code sign-in screen LoginZdlActivity and the way back to it from screens whose
 * requests are refused for a missing or expired session. Each test drives the screen through view
 * ids and checks the toast text, the codes and parameters BACKEND recorded, the DHttpUtils
 * disposable, LoginInfo's stored session and the activity started next. Answers arrive off the
 * main thread, so the tests wait with idleUntil rather than a single idle. confirmRelogin holds
 * the path shared by both expired-session tests, from the relogin dialog to a fresh sign-in
 * screen.
 */
package com.galbenex.zdlangclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbenex.cp_base.SplashPrivateDialog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.zdl_mine.activity.MineAssetIncomeActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.R;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.disposables.Disposable;

/**
 * Sign-in by SMS code on the route /zdl/LoginZdlActivity, and the way back to it when the stand-in
 * answers HTTP 401.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {
    /**
     * Both bits must be set on the intent that leads back to sign-in. Masking with & ignores any
     * other flags, so the check holds even when extra flags are added.
     */
    private static final int REDIRECT = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /** The sign-in screen as the ARouter redirects start it. */
    private static LoginZdlActivity openSignIn() {
        return start(LoginZdlActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginZdlActivity.class).addFlags(REDIRECT));
    }

    /**
     * On a freshly opened screen the agreement is unmarked, so one click on iv_check marks it and
     * agree false leaves it unmarked.
     */
    private static void submitPhone(LoginZdlActivity login, String mobile, boolean agree) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        if (agree) click(login, R.id.iv_check);
        click(login, R.id.tv_login_phone);
    }

    /** Submits the phone, waits for the stand-in's code and returns it. */
    private static String requestCode(LoginZdlActivity login, String mobile) {
        submitPhone(login, mobile, true);
        // The code field appears at once on submit, before the network answer arrives, which is
        // why the toast is waited for separately.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_input_vcode).getVisibility());
        idleUntil(() -> "成功发送验证码".equals(toast()));
        // lastCode is the code the backend issued for this number. It is null when no code was
        // requested, which the refusal tests rely on.
        return BACKEND.lastCode(mobile);
    }

    private static String toast() {
        // Toasts here use a custom view, so the text is read from toast_tv. The result is null
        // when no toast has been shown yet.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.toast_tv);
    }

    /** Waits for the relogin dialog, checks its text, presses its button and checks the way to sign-in. */
    private static void confirmRelogin(Activity from, String message) {
        // Waits for a DDialog that is actually showing, since the latest dialog may still be an
        // earlier or dismissed one.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_context)).getText().toString());
        // In this dialog, tv_dialog_cancel is the button that leads to sign-in.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent in place so next can still take and start it below.
        assertEquals(REDIRECT, shadowOf(from).peekNextStartedActivity().getFlags() & REDIRECT);
        // The session token is reset to the empty string, not null.
        assertEquals("", LoginInfo.getLoginToken());
        next(from, LoginZdlActivity.class);
    }

    @Test
    public void wrongNumberIsRefusedWithItsMessageAndNothingSent() {
        LoginZdlActivity login = openSignIn();
        // An unchanged disposable afterwards shows that no HTTP request was started.
        Disposable before = DHttpUtils.getInstance().getDisposable();
        submitPhone(login, "12812345678", true);
        assertEquals("您输入的电话号码不正确", toast());
        assertEquals(before, DHttpUtils.getInstance().getDisposable());
        assertNull(BACKEND.lastCode("12812345678"));
        // The screen stays on phone entry after the refusal.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_input_phone).getVisibility());
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        LoginZdlActivity login = openSignIn();
        Disposable before = DHttpUtils.getInstance().getDisposable();
        submitPhone(login, "13900000402", false);
        assertEquals("请阅读用户协议", toast());
        assertEquals(before, DHttpUtils.getInstance().getDisposable());
        assertNull(BACKEND.lastCode("13900000402"));
    }

    @Test
    public void agreementTextOpensThePrivacyDialog() {
        LoginZdlActivity login = openSignIn();
        // The privacy dialog is added under the tag "LoginZdlActivity". Agreeing only removes it
        // and leaves the screen open.
        click(login, R.id.tv_agreement);
        Fragment dialog = login.getSupportFragmentManager().findFragmentByTag("LoginZdlActivity");
        assertTrue(dialog instanceof SplashPrivateDialog);
        dialog.getView().findViewById(R.id.tvAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertFalse(login.isFinishing());
    }

    @Test
    public void issuedCodeSignsInAndOpensMainWithTheUsersOwnData() {
        LoginZdlActivity login = openSignIn();
        String mobile = "13900000403";
        String code = requestCode(login, mobile);
        assertEquals("验证码已发送至 " + mobile, text(login, R.id.tv_send_phone));
        ((EditText) login.findViewById(R.id.et_login_vcode)).setText(code);
        idleUntil(login::isFinishing);
        MainJoinActivity main = next(login, MainJoinActivity.class);
        assertFalse(LoginInfo.getLoginToken().isEmpty());
        // The stored user id must be the one the backend holds for this number, not just any id.
        assertEquals(BACKEND.user(mobile).get("id"), LoginInfo.getLoginUserid());
        assertEquals(mobile, LoginInfo.getLoginUserMobile());

        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        idleUntil(() -> "￥12000".equals(text(main, R.id.tv_account_money)));
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginZdlActivity login = openSignIn();
        String code = requestCode(login, "13900000404");
        // Changes only the first digit so the code is always wrong. For example, 123456 becomes
        // 923456 and 987654 becomes 087654.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        ((EditText) login.findViewById(R.id.et_login_vcode)).setText(wrong);
        // Takes the disposable of the login request that entering the code just started. It is
        // disposed once that request ends.
        Disposable request = DHttpUtils.getInstance().getDisposable();
        idleUntil(request::isDisposed);
        // The backend must have received the wrong code, so the refusal came from the server
        // rather than from a local check.
        assertEquals(wrong, BACKEND.lastParams("/api/v1/user/login").get("code"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", LoginInfo.getLoginToken());
    }

    @Test
    public void expiredTokenOnAScreenLeadsToSignInAndClearsIt() {
        // A token the backend rejects, so the screen's first request is refused.
        LoginInfo.setLoginToken("expired-token");
        MineAssetIncomeActivity income = start(MineAssetIncomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineAssetIncomeActivity.class));
        confirmRelogin(income, "登录已过期，请重新登录");
    }

    @Test
    public void expiredTokenOnTheMineTabLeadsToSignIn() {
        LoginInfo.setLoginToken("expired-token");
        MainJoinActivity main = start(MainJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainJoinActivity.class));
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        // This path shows a different message from the one on the income screen.
        confirmRelogin(main, "您未登录，请重新登录");
    }
}
