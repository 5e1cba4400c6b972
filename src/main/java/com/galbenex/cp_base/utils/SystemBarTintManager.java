package com.galbenex.cp_base.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.galbenex.cp_common.utils.ViewUtils;

/**
 * Paints a view of status bar height over the top of the decor view, for windows whose status
 * bar is translucent.
 */
public class SystemBarTintManager {

    private final Activity activity;
    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (enabled && statusBarTintView == null) {
            statusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarTintView, params);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param res colour resource id; has no effect until the tint is enabled
     */
    public void setStatusBarTintResource(int res) {
        if (statusBarTintView == null) return;
        statusBarTintView.setBackgroundColor(ContextCompat.getColor(activity, res));
    }
}
