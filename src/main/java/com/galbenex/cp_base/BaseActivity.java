/*
 * Base activity for the app's screens. onCreate requests the action-mode overlay window feature,
 * caches resources, registers an inner receiver for the exit-app broadcast and styles the status
 * bar; onDestroy unregisters that receiver. Subclasses also get a typed view lookup, a helper that
 * sizes a status_bar placeholder view, a single reused custom-layout Toast and a lazily built
 * LoadingDialog. A broadcast of BaseConfig.ACTION_EXIT_APP finishes every instance still
 * registered, so one broadcast closes all open screens built on this class.
 */
package com.galbenex.cp_base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.galbenex.cp_base.utils.StatusBarUtils;
import com.galbenex.cp_base.utils.SystemBarTintManager;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.view.LoadingDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends FragmentActivity {
    public Toast toast;
    protected LoadingDialog loadingDialog;
    public Resources res;
    private EixtReceiver eixtReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested right after super.onCreate, before a subclass can call setContentView, because
        // window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        res = getResources();
        eixtReceiver = new EixtReceiver();
        // Paired with unregisterReceiver in onDestroy, so the receiver stays active for the
        // activity's whole created lifetime.
        registerReceiver(eixtReceiver, new IntentFilter(BaseConfig.ACTION_EXIT_APP));
        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        // The choice is made by runtime class name, so only the subclass with exactly this simple
        // name gets a plain black bar instead of the translucent one. Renaming that class silently
        // moves it to the other branch.
        if (this.getClass().getSimpleName().equals("PreachAliveRoomActivity")) {
            StatusBarUtils.setStatusBarColor(this,Color.BLACK);
        } else {
            StatusBarUtils.setTranslucentStatus(this);
            // When dark status-bar text cannot be switched on and the call returns false, the bar
            // is tinted with the fixed color 0x55000000 instead.
            if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
                StatusBarUtils.setStatusBarColor(this,0x55000000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * This is an unchecked cast in which T is inferred from the caller's assignment. A view of
     * another type therefore fails with ClassCastException at the call site, not here.
     */
    protected <T extends View> T f(int id) {
        return (T) super.findViewById(id);
    }

    /**
     * color goes to setStatusBarTintResource, so it is a color resource id, not an ARGB value.
     * From API 23 the flags ask for layout behind the status bar and for dark status-bar icons.
     */
    public void initSystemBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(color);

        // MIUI: dark status bar icons via reflection
        Class clazz = this.getWindow().getClass();
        // Every failure here is swallowed, for example when the class or method does not exist on
        // the device. The method then ends with only the tint and the flags applied.
        try {
            Class miuiLayoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = miuiLayoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(miuiLayoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(this.getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {

        }
    }

    /**
     * 透明掉status_bar
     */
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the FLAG_TRANSLUCENT_STATUS bit is set or cleared; every other window flag keeps
        // its value.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed params take effect only when they are written back to the window here.
        win.setAttributes(winParams);
    }

    /**
     * resColor is a color resource id. The placeholder gets LinearLayout params, so it is expected
     * to sit inside a LinearLayout. Hiding sets its height to 0 rather than changing its
     * visibility.
     */
    public void setStatusBar(boolean isVisible, int resColor, View view) {
        if (view != null) {
            View statusBar = view.findViewById(R.id.status_bar);
            if (statusBar != null) {
                if (isVisible) {
                    statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getStatusBarHeight(this)));
                    statusBar.setBackgroundColor(getResources().getColor(resColor));
                } else {
                    statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
            }
        }
    }


    protected void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    protected void showToast(int resId) {
        showToast(getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Each call inflates a fresh toast_panel view, but the Toast object is created once and
     * reused. A new call therefore replaces the text and view of the toast already shown.
     */
    protected void showToast(String text, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View toastRoot = inflater.inflate(R.layout.toast_panel, null);
        TextView tv = toastRoot.findViewById(com.galbenex.cp_base.R.id.toast_tv);
        tv.setText(text);
        if (toast == null) {
            toast = new Toast(this);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(toastRoot);
        toast.show();
    }

    public void showProgress() {
        try {
            // The dialog is created once and kept after dismissProgress, so later calls reuse the
            // same instance.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setLoadingStr("加载中...");
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        // Returns quietly when no dialog was ever built.
        if (loadingDialog == null) {
            return;
        }
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(eixtReceiver);
    }

    class EixtReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction is not null here, because the receiver is registered only with a filter
            // for this action. finish() closes the enclosing activity.
            String action = intent.getAction();
            if (action.equals(BaseConfig.ACTION_EXIT_APP)) {
                finish();
            }
        }

    }

}
