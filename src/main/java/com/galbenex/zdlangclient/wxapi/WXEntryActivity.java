/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the API object, which
 * calls back onReq or onResp on this activity. Login authorisation responses close the screen
 * whatever their error code. Other responses are posted on the default EventBus as a MessageEvent:
 * 0 for success, 1 for denied, 2 for cancelled. Every onResp path ends in finish.
 */
package com.galbenex.zdlangclient.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.galbenex.cp_common.bean.MessageEvent;
import com.galbenex.cp_common.log.DLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen before the intent is handled.
        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only shows the request type in a long toast and leaves the activity open.
        Toast.makeText(this, "=======" + baseReq.getType(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        DLog.i(getClass(), "============" + resp.getType());
        //1代表登录授权  其它代表分享
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The authorisation code is read from the response, and the screen then
                    // closes.
                    String code = ((SendAuth.Resp) resp).code;
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // Subscribers tell results apart by the numeric code: 1 denied, 2 cancelled, 0
                    // success.
                    EventBus.getDefault().post(new MessageEvent(1, "用户拒绝"));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new MessageEvent(2, "取消分享"));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new MessageEvent(0, "分享成功"));
                    finish();
                    break;
                // Any other error code posts no event and only closes the screen.
                default:
                    finish();
                    break;
            }
        }
    }
}
