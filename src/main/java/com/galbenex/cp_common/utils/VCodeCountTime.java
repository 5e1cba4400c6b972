package com.galbenex.cp_common.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 s resend countdown for a "get code" button: the button is not clickable and shows the
 * seconds left, then reads "重新获取验证码" and is clickable again.
 */
public class VCodeCountTime extends CountDownTimer {

    private final Activity activity;
    private final TextView textView;

    public VCodeCountTime(Activity activity, TextView textView) {
        super(60 * 1000, 1000);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stops quietly once the screen is closing.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        textView.setClickable(false);
        textView.setText("重新获取验证码 (" + millisUntilFinished / 1000 + "s) ");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }
}
