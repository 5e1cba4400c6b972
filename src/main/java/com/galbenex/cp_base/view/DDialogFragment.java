/*
 * Hosts a full-width dialog built from the layout id returned by res(). The subclass fills it
 * through initView() and then initData() once the view exists. Gravity and background are kept in
 * fields and applied to the window only in onStart, where cancelling and the back key are also
 * routed to the abstract hooks. As an IHttpResult, httpWarn turns a missing or non-success
 * ResultBean into a toast or a DDialog, and every path through it ends by dismissing this
 * fragment.
 */
package com.galbenex.cp_base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DBaseDialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbenex.cp_base.R;
import com.galbenex.cp_base.dbase.DToast;
import com.galbenex.cp_common.net.IHttpResult;
import com.galbenex.cp_common.utils.NetWorkUtils;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ResultBean;

public abstract class DDialogFragment extends DBaseDialogFragment  implements IHttpResult {
    public View centerView;
    private int gravity = Gravity.CENTER;
    /**
     * Holds a color resource id, not an ARGB value, because onStart resolves it with
     * ContextCompat.getColor, which throws if the id is not a color resource.
     */
    private int bgColor  = R.color.transparent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        centerView = inflater.inflate(res(), container, false);
        // A window feature has to be requested before the window gets its content, so this runs
        // while the view is created and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去掉title
        return centerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data loading can rely on views already looked up from
        // centerView.
        initView();
        initData();

    }

    /**
     * 设置弹窗位置
     *
     * @param gravity Gravity位置参数 底部 eg:{@link Gravity#BOTTOM}
     */
    public void setGravity(int gravity) {
        // Takes effect only at the next onStart, so call it before the dialog is shown.
        this.gravity = gravity;
    }
    /**
     * 设置背景颜色
     *
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes(); //得到Window属性
        //对齐方式eg:底部Gravity.BOTTOM,
        params.gravity = gravity;
        window.setAttributes(params);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The width is forced to the full screen width in pixels, while the height keeps whatever
        // the window attributes already hold.
        window.setLayout(outMetrics.widthPixels, window.getAttributes().height);

        int color = ContextCompat.getColor(getActivity(), bgColor);
        window.setBackgroundDrawable(new ColorDrawable(color));
        // One hook drives both flags, so a dialog that ignores outside touches is also not
        // cancelable by default.
        getDialog().setCancelable(setCanceledOnTouchOutside());
        getDialog().setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key and keeps the dialog open. The listener
                // receives both the key-down and the key-up event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return backDismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void httpWarn(ResultBean bean, String message) {
        // A null bean shows the network toast only when NetWorkUtils reports a type other than
        // NONE, then dismisses and skips the code checks.
        if (bean == null) {
            if (NetWorkUtils.checkNetWork(getActivity()) != NetWorkUtils.NetWorkType.NONE) {
                new DToast(getActivity(), "请检查网络后重试").show();
            }
            dismiss();
            return;
        }
        if (bean.getCode() == 450){
            // The 450 dialog, and the re-login dialog for codes 80001, 801, 802, 803, 826 and 401,
            // ignore outside touches and have one button that only closes them.
            new DDialog(getActivity())
                    .setCenter(bean.getError())
                    .setDDCancelTouch(false)
                    .setLeftBtn("确定", R.color.cff4400)
                    .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dialog) {
                            dialog.dismiss();
                        }
                    }).create();
        }else if(bean.getCode() == 80001 || bean.getCode() == 801 || bean.getCode() == 802 || bean.getCode() == 803 || bean.getCode() == 826){
            new DDialog(getActivity())
                    .setTitle("重新登录")
                    .setCenter("您未登录，请重新登录")
                    .setDDCancelTouch(false)
                    .setKeyBack(false)
                    .setLeftBtn("确定", R.color.cff4400)
                    .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dialog) {
                            dialog.dismiss();
                        }
                    }).create();
        }else if(bean.getCode() == 401 || bean.getCode() == 801 || bean.getCode() == 802 || bean.getCode() == 803 || bean.getCode() == 826){
            new DDialog(getActivity())
                    .setTitle("重新登录")
                    .setCenter("您未登录，请重新登录")
                    .setDDCancelTouch(false)
                    .setKeyBack(false)
                    .setLeftBtn("确定", R.color.cff4400)
                    .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dialog) {
                            dialog.dismiss();
                        }
                    }).create();
        } else if (bean.getCode() == 1040) {
            //弹出Dialog提示
            showServerOverdueDialog(getActivity(),bean);
        } else {
            // Example: code 500 with a non-empty error shows a toast and then dismisses below.
            // Code 200, or any code with an empty error, skips the toast and dismisses at once.
            if (!TextUtils.isEmpty(bean.getError()) && !(bean.getCode() >= 200 && bean.getCode() <= 299)) {
                new DToast(getActivity(), bean.getError()).show();
            }else {
                dismiss();
                return;
            }

        }
        // Reached after the 450, re-login, 1040 and toast branches, so the fragment closes even
        // when it has just opened a DDialog.
        dismiss();
    }

    /**
     * Static and driven only by the passed context; the bean's error text fills tvMessage in the
     * dialog_server_overdue layout.
     */
    private static void showServerOverdueDialog(Context context,ResultBean message){
        View view = View.inflate(context, R.layout.dialog_server_overdue, null);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message.getError());
        new  DDialog(context)
                .setTitle("您的服务已到期",R.color.c333333)
                .setCenter(view)
                .setLeftBtn("确定", R.color.cff4400)
                .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                    }
                }).create();
    }
    @Override
    public Context getCurrentContext() {
        return getActivity();
    }

    public abstract boolean backDismiss();

    public abstract int res();

    /**
     * Read at every onStart for both setCancelable and setCanceledOnTouchOutside.
     */
    public abstract boolean setCanceledOnTouchOutside();

    public abstract void initView();

    public abstract void initData();
}
