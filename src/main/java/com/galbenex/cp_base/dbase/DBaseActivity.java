/*
 * Base screen for subclasses: it installs a shared layout with a title frame, a content frame and
 * an empty-state panel. It then calls the subclass's res, initTitle, initView and initData in a
 * fixed order. The show methods switch which of those areas is visible, choosing between the empty
 * panel and the no-network panel from a live connectivity check. Failures reported through
 * httpWarn either force a fresh login, show a toast or are dropped, depending on the stored
 * request code.
 */
package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenex.cp_base.BaseApp;
import com.galbenex.cp_base.R;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.IHttpResult;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.NetWorkUtils;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ResultBean;

/**
 * 描述：界面基类
 */
public abstract class DBaseActivity extends DBaseSwiperBackActivity implements View.OnClickListener, IHttpResult {

    /**
     * These two frames of base_activity_res, together with emptyContainer, make up the whole
     * display state that the show methods switch.
     */
    private FrameLayout base_fram_title, base_fram_center;
    /**
     * Kept so that initView and initData, which take no arguments, can still read restored state.
     */
    protected Bundle savedInstanceState;
    private DTitle dTitle;
    public TextView tvReLoad;
    private LinearLayout emptyContainer;
    private ImageView ivNoData;
    private TextView tvNoData1;
    private TextView tvNoData2;
    private TextView tvEmptyBack;


    private String starPwd;  //免密密码
    private boolean isSplash;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.base_activity_res);
        base_fram_title = findViewById(R.id.base_fram_title);
        base_fram_center = findViewById(R.id.base_fram_center);
        emptyContainer = findViewById(R.id.emptyContainer);
        ivNoData = findViewById(R.id.ivNoData);
        tvNoData1 = findViewById(R.id.tvNoData1);
        tvNoData2 = findViewById(R.id.tvNoData2);
        tvReLoad = findViewById(R.id.tvReLoad);
        tvEmptyBack = findViewById(R.id.tvEmptyBack);

        // initTitle runs before the title view is read, so the subclass configures dTitle first. A
        // null title view leaves the title frame empty.
        dTitle = new DTitle(this);
        this.initTitle();
        if (dTitle.getTitleView() != null) {
            base_fram_title.addView(dTitle.getTitleView());
        }
        // A res of 0 means there is no content layout. Otherwise the layout is inflated and added
        // to the content frame before initView runs, so the subclass's view lookups can find it.
        if (this.res() != 0) {
            View view = LayoutInflater.from(this).inflate(this.res(), null);
            base_fram_center.addView(view);
        }

        this.initView();
        this.initData();


        // Listeners are attached after initData. Only tvEmptyBack is handled here, so clicks on
        // the empty panel, the reload text and the second line reach a subclass only if it
        // overrides onClick.
        emptyContainer.setOnClickListener(this);
        tvReLoad.setOnClickListener(this);
        tvNoData2.setOnClickListener(this);
        tvEmptyBack.setOnClickListener(this);

    }

    public DTitle getDTitle() {
        return dTitle;
    }


    public abstract int res();

    public abstract void initView();

    public abstract void initTitle();

    public abstract void initData();


    @Override
    public void onResume() {
        super.onResume();
        // Sets the app's splash flag on every resume. isSplash itself is only logged here.
        BaseApp.getInstance().setInitSplash(true);
        DLog.i(getClass(), "是否是启动页：" + isSplash);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onFinish is called by hand before cancel, so the timer's finish work still runs when the
        // screen leaves early. Clearing the field keeps onDestroy from running that work a second
        // time.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Connectivity is checked first, and with no network the no-network panel replaces the
     * requested empty state. Otherwise only the content frame is hidden, so the title stays
     * visible. The second line is hidden when content is null or empty.
     */
    public void showEmptyView(int noDataIcon, String title, SpannableStringBuilder content) {
        NetWorkUtils.NetWorkType netWorkState = NetWorkUtils.checkNetWork(this);
        DLog.i(DBaseActivity.class, "网络状态：" + netWorkState);
        if (netWorkState == NetWorkUtils.NetWorkType.NONE) {
            showNoNetWork();
        } else {
            base_fram_center.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            ivNoData.setImageResource(noDataIcon);
            tvNoData2.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            tvNoData1.setText(title);
            tvNoData2.setText(content);
            tvReLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Plain-text twin of the overload above. TextUtils.isEmpty treats null as empty, so a null
     * content hides the second line.
     */
    public void showEmptyView(int noDataIcon, String title, String content) {
        NetWorkUtils.NetWorkType netWorkState = NetWorkUtils.checkNetWork(this);
        DLog.i(DBaseActivity.class, "网络状态：" + netWorkState);
        if (netWorkState == NetWorkUtils.NetWorkType.NONE) {
            showNoNetWork();
        } else {
            base_fram_center.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            ivNoData.setImageResource(noDataIcon);
            tvNoData2.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            tvNoData1.setText(title);
            tvNoData2.setText(content);
            tvReLoad.setVisibility(View.GONE);
        }
    }

    public void showDataView() {
        base_fram_title.setVisibility(View.VISIBLE);
        base_fram_center.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
    }

    /**
     * Unlike showEmptyView, this also hides the title frame and shows tvReLoad. showDataView is
     * what brings the title back.
     */
    public void showNoNetWork() {
        base_fram_title.setVisibility(View.GONE);
        base_fram_center.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        ivNoData.setImageResource(R.mipmap.ic_no_data);
        tvNoData1.setText("无法连接到网络");
        tvNoData2.setText("请检查网络设置后重试");
        tvReLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEmptyBack) {
            finish();
        }
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }


    /**
     *  请求接口失败的返回接口
     * @param bean  返回的结果实体类
     * @param msg
     */
    @Override
    public void httpWarn(ResultBean bean, String msg) {
        // Progress is dismissed before any branch is chosen, so it is cleared whichever way the
        // failure is handled.
        dismissProgress();
        DLog.i(getClass(), "====code======" + RoleInfo.getRequestCode());
        // The branch is chosen from the stored request code, not from bean's own code. A null bean
        // or a 401 opens a dialog that cannot be cancelled by touch or the back key. A 500 shows a
        // toast, and any other code does nothing.
        if (bean == null || RoleInfo.getRequestCode() == 401) {//登录过期
            new DDialog(this).setTitle("重新登录").setCenter("登录已过期，请重新登录").setDDCancelTouch(false).setKeyBack(false).setLeftBtn("确定", R.color.cff4400).setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                @Override
                public void onClick(DDialog dialog) {
                    // The new-task and clear-task flags empty the back stack, so the user cannot
                    // return to this screen, and then the stored token is blanked.
                    ArouterUtils.startActivity(DBaseActivity.this, ArouterPath.LOGIN_ACTIVITY, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LoginInfo.setLoginToken("");
                    dialog.dismiss();
                }
            }).create();
        }else if (RoleInfo.getRequestCode() == 500){
            showToast("当前数据为空");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    public LinearLayout getEmptyContainer() {
        return emptyContainer;
    }

    public boolean isSplash() {
        return isSplash;
    }

    public DBaseActivity setSplash(boolean splash) {
        isSplash = splash;
        return this;
    }

}
