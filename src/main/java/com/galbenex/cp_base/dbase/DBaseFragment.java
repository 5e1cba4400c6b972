/*
 * Fragment counterpart of the activity base. onCreateView builds the title and content frames and
 * calls initTitle and then initView. initData is held back until onViewCreated, which runs after
 * the view tree has been returned. Failed requests go to httpWarn, which prompts for login on a
 * 401 and otherwise toasts the server message.
 */
package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galbenex.cp_base.BaseFragment;
import com.galbenex.cp_base.R;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.net.IHttpResult;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ResultBean;

/**
 * 描述：界面基类
 */
public abstract class DBaseFragment extends BaseFragment implements View.OnClickListener, IHttpResult {
    /**
     * Static, so one value is shared by all fragment instances rather than kept per screen.
     */
    public static boolean isOnResumeRefresh = false;
    private FrameLayout base_fl_fram_title, base_fl_fram_center;
    private DTitle dTitle;
    public View centerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStatusBar(false, R.color.transparent);

        // Inflated with no parent, so the root layout params of base_fragment_res are not applied.
        // centerView is also public, so subclasses can reach it.
        centerView = inflater.inflate(R.layout.base_fragment_res, null);
        base_fl_fram_title = centerView.findViewById(R.id.base_fl_fram_title);
        base_fl_fram_center = centerView.findViewById(R.id.base_fl_fram_center);

        dTitle = new DTitle(getActivity());
        initTitle();
        if (dTitle.getTitleView() != null) {
            base_fl_fram_title.addView(dTitle.getTitleView());
        }
        if (res() != 0) {
            View view = LayoutInflater.from(getActivity()).inflate(res(), null);
            base_fl_fram_center.addView(view);
        }
        initView();

        return centerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public DTitle getDTitle() {
        return dTitle;
    }

    public abstract int res();

    public abstract void initView();

    public abstract void initTitle();

    public abstract void initData();

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getCurrentContext() {
        return getActivity();
    }

    @Override
    public void httpWarn(ResultBean bean, String msg) {
        dismissProgress();
        // Skips any dialog or toast when the string form of the child fragment manager contains
        // ZdlHomeFragment. The check matches on text, so renaming that class changes this
        // behavior.
        if (getChildFragmentManager().toString().contains("ZdlHomeFragment")){//首页中不弹框
            return;
        }
        // The login prompt appears when the bean's own code or the stored request code is 401. A
        // null bean is caught here too, so the else branch reads bean.getMsg() only from a
        // non-null bean.
        if (bean == null || bean.getCode() == 401 || RoleInfo.getRequestCode() == 401) {
            new DDialog(getActivity()).setTitle("重新登录").setCenter("您未登录，请重新登录").setDDCancelTouch(false).setKeyBack(false).setLeftBtn("确定", R.color.cff4400).setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                @Override
                public void onClick(DDialog dialog) {
                    ArouterUtils.startActivity(getActivity(), ArouterPath.LOGIN_ACTIVITY,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LoginInfo.setLoginToken("");
                    dialog.dismiss();
                }
            }).create();
        } else {
            // getActivity can be null once the fragment is detached. DToast then builds nothing
            // and show does nothing.
            new DToast(getActivity(), bean.getMsg()).show();
        }
    }
}
