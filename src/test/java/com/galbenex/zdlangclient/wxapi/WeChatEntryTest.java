/*
 * Delivers share and payment answers to WXEntryActivity and WXPayEntryActivity the way the WeChat
 * app does: MMessageActV2.send is called from a context that reports WeChat's package name, and
 * the captured intent is started as the entry. Each test instance registers on the default
 * EventBus and records every MessageEvent posted. deliver checks that each answer produces exactly
 * one new event and that the entry finishes. The tests expect event codes 0, 1 and 2 for the three
 * answers in turn, each with its own message.
 */
package com.galbenex.zdlangclient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.galbenex.cp_common.bean.MessageEvent;
import com.galbenex.zdlangclient.testing.AppTestBase;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's answers to a share or a payment, delivered as WeChat delivers them: the response's bundle
 * sent by the SDK's own MMessageActV2 from the WeChat package, with WeChat's token, to the entry
 * activity, whose real SDK handleIntent reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest extends AppTestBase {
    /**
     * Collects events across all answers in one test, so index i of the loop is also the index of
     * the i-th event.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    /**
     * With EventBus's default posting mode, this runs on the posting thread, so events arrive
     * while the entry activity is being created.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /**
     * Registered per test and unregistered after, so instances from earlier tests stop receiving
     * events.
     */
    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void shareAnswersArePostedAndTheEntryCloses() {
        // For index i, the test expects event code i and message msgs[i].
        int[] errCodes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] msgs = {"分享成功", "用户拒绝", "取消分享"};
        for (int i = 0; i < errCodes.length; i++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = errCodes[i];
            assertEquals(i, deliver(resp, WXEntryActivity.class, i));
            assertEquals(msgs[i], events.get(i).getMsg());
        }
    }

    @Test
    public void payAnswersArePostedAndTheEntryCloses() {
        int[] errCodes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] msgs = {"支付成功", "支付失败", "取消支付"};
        for (int i = 0; i < errCodes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = errCodes[i];
            assertEquals(i, deliver(resp, WXPayEntryActivity.class, i));
            assertEquals(msgs[i], events.get(i).getMsg());
        }
    }

    /** Sends resp from WeChat to the entry, starts it, and returns the code of the event it posted. */
    private int deliver(BaseResp resp, Class<? extends Activity> entry, int eventsBefore) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, and the token is added next to it for
        // the SDK's handleIntent to accept.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        // Only getPackageName is overridden, so the SDK stamps WeChat's package as the sender
        // while startActivity still goes to the application.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        // Because of that delegation, the started intent is recorded on the application's shadow.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), intent.getComponent().getClassName());
        // Starting the activity runs handleIntent, which posts the event and finishes the entry
        // within the start itself.
        Activity a = start(entry, intent);
        assertTrue(a.isFinishing());
        // Exactly one event per answer, so a second post or a missing one fails here.
        assertEquals(eventsBefore + 1, events.size());
        return events.get(eventsBefore).getCode();
    }
}
