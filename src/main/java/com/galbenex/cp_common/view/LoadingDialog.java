/*
 * Shows a non-cancelable, wrap-sized dialog with a frame animation and a caption. The constructor
 * inflates the layout and starts the animation. show restarts the animation and applies the
 * current caption, and dismiss stops it. The back key is handled in onKeyDown so it still closes
 * the dialog.
 */
package com.galbenex.cp_common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenex.cp_common.R;

/**
 * 用于显示一个加载动画
 */
public class LoadingDialog extends Dialog {
    private ImageView progressWheel;
    private TextView tvLoading;
    private AnimationDrawable animationDrawable;
    /**
     * Copied into tvLoading only inside show, so a call to setLoadingStr changes the caption from
     * the next show onward.
     */
    private String loadingStr = "加载中...";

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog_commom);
        progressWheel = findViewById(R.id.progress_wheel);
        tvLoading = findViewById(R.id.tvLoading);
        Window dialogWindow = getWindow();
        // A ColorDrawable built with no color has color 0, which is fully transparent, so only the
        // layout's own background is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Back still closes the dialog, because onKeyDown below handles it directly.
        setCancelable(false);
        // The ImageView's drawable in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) progressWheel.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        if (progressWheel != null)
            animationDrawable.stop();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        if (progressWheel != null)
            animationDrawable.start();
        if (tvLoading != null)
            tvLoading.setText(loadingStr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed even when the dialog is not showing; every other key gets the default
        // Dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing())
                dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLoadingStr(String loadingStr) {
        this.loadingStr = loadingStr;
    }
}
