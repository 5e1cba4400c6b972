/*
 * Runs the launch screen and picks one of two paths from RoleInfo's first-install flag. On first
 * install it fills a guide pager with three bundled images and also shows the privacy dialog;
 * tapping the last guide image clears the flag and opens MainJoinActivity. Otherwise it waits 500
 * ms, then runs a one-second countdown whose end opens MainJoinActivity. The Handler and
 * CountDownTimer fields are shared with cancelTimer, so a skip tap can stop whichever is pending.
 */
package com.galbenex.zdlangclient;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.viewpager.AcodeClickListener;
import com.galbenex.cp_img.data.AcodeVpConfig;
import com.galbenex.cp_img.viewpager.weigt.banner.AcodeBannerVp;
import com.galbenex.cp_network.ResultBean;

import java.util.ArrayList;

public class SplashActivity extends DBaseActivity {

    private CountDownTimer countDownTimer;
    private Handler handler;

    private TextView tvSkip;
    private ImageView iv_splash;
    private AcodeBannerVp acodeBannerVp;
    private LinearLayout layoutSkip;

    @Override
    public int res() {
        return R.layout.activity_splash;
    }

    @Override
    public void initTitle() {
        // Hides the status bar for the whole splash window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        tvSkip = findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(this);

        iv_splash = findViewById(R.id.iv_splash);
        acodeBannerVp = findViewById(R.id.acodeBannerVp);
        layoutSkip = findViewById(R.id.layoutSkip);
        layoutSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tvSkip){
            Intent intent = new Intent(this,MainJoinActivity.class);
            startActivity(intent);
            // Cancelled before finish so neither the pending 500 ms post nor the countdown's
            // onFinish can start a second MainJoinActivity.
            cancelTimer();
            finish();
        }
    }

    @Override
    public void initData() {
        checkFirstInstall();
    }

    private void checkFirstInstall(){
        boolean isFirstInstall = RoleInfo.getFirstInstall();
        if (isFirstInstall) {
            // An offscreen limit of 3 keeps all three guide pages loaded; autoplay, looping,
            // scaling and the page dots are all off.
            acodeBannerVp
                    .setOffscreenPageLimit(3)
                    .setData(getData())
                    .setPointGravity(AcodeVpConfig.CENTER)
                    .setIsAutoPlay(false)
                    .setIsCircle(false)
                    .setIsScale(false)
                    .setAcodeScaleType(ImageView.ScaleType.FIT_XY)
                    .setIndicatorsShow(false)
                    .setAcodeClickListener(new AcodeClickListener() {
                        @Override
                        public void onAcodeVpClick(int position) {
                            // getData is rebuilt on each click just to find the last index; with
                            // three images only position 2 completes the guide, and the flag is
                            // cleared first so the next launch takes the countdown path.
                            if (position == getData().size() - 1) {
                                RoleInfo.setFirstInstall(false);
                                goAct();
                            }
                        }
                    }).start();
            // Shown on every first-install launch, since the flag clears only when the guide is
            // finished.
            SplashPrivateDialog splashPrivateDialog = new SplashPrivateDialog();
            if (!splashPrivateDialog.isAdded()) {
                splashPrivateDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            }

            // Attaching after show works because show commits its transaction asynchronously and
            // no button can be tapped before the dialog is on screen.
            splashPrivateDialog.setOnBtnClickListener(new SplashPrivateDialog.OnBtnClickListener() {
                @Override
                public void onLookClick() {
                    // Both choices hide the static splash image and the skip row; the
                    // first-install flag stays set until the last guide image is tapped.
                    iv_splash.setVisibility(View.GONE);
                    layoutSkip.setVisibility(View.GONE);
                }

                @Override
                public void onAgreeClick() {
                    iv_splash.setVisibility(View.GONE);
                    layoutSkip.setVisibility(View.GONE);
                }

                @Override
                public void onExitClick() {
                    finish();
                }
            });
        } else {
            // A Handler built with no argument posts to the calling thread's Looper, so
            // showCountDown runs on that thread after 500 ms.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DLog.i(getClass(),"执行操作---9");
                    showCountDown();
                }
            }, 500);

        }
    }

    private ArrayList<String> getData() {
        ArrayList<String> localPath = new ArrayList<>();
        //获取屏幕宽高比
        float agree = (float) ViewUtils.getWindowsHeight(this) / (float) ViewUtils.getWindowsWidth(this);
        DLog.i(getClass(),"屏幕比例:"+agree+"     宽度:"+ViewUtils.getWindowsHeight(this)+"    高度："+ViewUtils.getWindowsWidth(this));
        // Height over width: 2340/1080 ≈ 2.17 lands in the last branch and 1920/1080 ≈ 1.78 in the
        // first; a landscape window, below 1, also falls to the last branch. Each branch adds the
        // same three asset paths in the same order.
        if (agree >= 1 && agree < 1.9) {
            localPath.add("file:///android_asset/ic_01.png");
            localPath.add("file:///android_asset/ic_02.png");
            localPath.add("file:///android_asset/ic_03.png");
        } else if (agree >= 1.9 && agree < 2) {
            localPath.add("file:///android_asset/ic_01.png");
            localPath.add("file:///android_asset/ic_02.png");
            localPath.add("file:///android_asset/ic_03.png");
        } else if (agree >= 2 && agree < 2.1) {
            localPath.add("file:///android_asset/ic_01.png");
            localPath.add("file:///android_asset/ic_02.png");
            localPath.add("file:///android_asset/ic_03.png");
        } else {
            localPath.add("file:///android_asset/ic_01.png");
            localPath.add("file:///android_asset/ic_02.png");
            localPath.add("file:///android_asset/ic_03.png");
        }
        return localPath;
    }

    @Override
    public void httpSuccess(String RequestCode, ResultBean resultBean) {

    }

    @Override
    public void httpError(String resopnse, ResultBean responseBean) {

    }

    @Override
    public void httpErrors(int e, String errors) {

    }

    private void cancelTimer(){
        // A skip within the first 500 ms must also stop the countdown that is about to start.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showCountDown() {
        // Total and interval are both 1000 ms, so at most one tick precedes onFinish.
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long currentTime = millisUntilFinished / 1000;
                DLog.i(SplashActivity.class, "广告：" + currentTime);
                // Adds a second before the integer division so the label does not read 0 while
                // time remains: 998 ms left gives currentTime 0 but shows 1.
                long val = millisUntilFinished + 1000;
                String mTextContent = val / 1000 + " 跳过";
                tvSkip.setText(mTextContent);
            }

            @Override
            public void onFinish() {
                DLog.i(SplashActivity.class, "onFinish");
                tvSkip.setText("跳过");
                Intent intent = new Intent(SplashActivity.this, MainJoinActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }.start();
    }

    private void goAct() {
        Intent intent = new Intent(this, MainJoinActivity.class);
        // Reached only from the last guide image; the splash finishes right after starting the
        // main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
