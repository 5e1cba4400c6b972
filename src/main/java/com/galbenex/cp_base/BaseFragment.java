/*
 * Base fragment that caches resources and builds a LoadingDialog in onCreate. It offers subclasses
 * a typed view lookup inside a given view, a status_bar placeholder sizer, a reused custom-layout
 * Toast, and show and dismiss for the progress dialog. Unlike BaseActivity, dismissing drops the
 * dialog. Each showProgress after a dismiss therefore builds a new dialog against the current
 * activity.
 */
package com.galbenex.cp_base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.view.LoadingDialog;

public class BaseFragment extends Fragment {
    public Toast toast;
    private LoadingDialog loadingDialog;
    public Resources res;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        initLoading();
    }

    private void initLoading() {
        // The dialog is bound to whichever activity the fragment is attached to at the time of
        // this call.
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected <T extends View> T f(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 设置是否显示状态栏
     *
     * @param isVisible
     */
    public void setStatusBar(boolean isVisible, int resColor) {
        // getView is null before onCreateView has returned a view and after the view is destroyed;
        // in those cases the call does nothing.
        if (getView() != null) {
            View statusBar = getView().findViewById(R.id.status_bar);
            if (statusBar != null) {
                if (isVisible) {
                    statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getStatusBarHeight(getActivity())));
                    statusBar.setBackgroundColor(getResources().getColor(resColor));
                } else {
                    statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
            }
        }
    }

    protected void showToast(String text, int duration, Context context) {
        // A null context ends the call without a toast. The context serves only the inflater; the
        // Toast itself is built on the application context.
        if (context == null) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.toast_panel, null);
        TextView tv = toastRoot.findViewById(R.id.toast_tv);
        tv.setText(text);
        if (toast == null) {
            toast = new Toast(BaseApp.getContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(toastRoot);
        toast.show();
    }

    protected void showToast(String text) {
        // Uses the application context.
        showToast(text, Toast.LENGTH_SHORT, BaseApp.getContext());
    }

    public void showProgress() {
        // Rebuilds the dialog when it was never built or when dismissProgress has cleared it.
        if (loadingDialog == null) initLoading();
        loadingDialog.show();
    }

    public void dismissProgress() {
        if (loadingDialog == null) {
            return;
        }
        try {
            loadingDialog.dismiss();
            // Cleared so the next showProgress creates a fresh dialog. If dismiss throws, the
            // field keeps the old dialog.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
