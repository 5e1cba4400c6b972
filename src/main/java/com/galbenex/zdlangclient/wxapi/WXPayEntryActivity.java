/*
 * Receives WeChat payment results. The SDK reads the launching intent, or a later one delivered to
 * onNewIntent, and calls onResp. For pay responses it logs and posts a MessageEvent on the default
 * EventBus: 0 for success, 1 for a general error, 2 for cancellation. Other codes post nothing.
 */
package com.galbenex.zdlangclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galbenex.cp_common.bean.MessageEvent;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before that intent goes to
        // the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }


    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.e("支付成功");
                    EventBus.getDefault().post(new MessageEvent(0, "支付成功"));
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    EventBus.getDefault().post(new MessageEvent(1, "支付失败"));
                    Logger.e("支付错误");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new MessageEvent(2, "取消支付"));
                    Logger.e("取消支付");
                    break;
                // Unlisted error codes post no event, so subscribers hear nothing for them.
                default:

                    break;
            }
        }
        // finish sits outside the type check, so responses that are not payments also close the
        // activity.
        finish();
    }

}
