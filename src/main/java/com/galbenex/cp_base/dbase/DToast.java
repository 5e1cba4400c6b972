/*
 * Builds a centered, short toast from the toast_panel layout that shows the given message. The
 * constructor prepares the toast and show displays it.
 */
package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galbenex.cp_base.R;

/**
 * 使用自定义布局、居中显示的Toast
 */
public class DToast {
    private Toast mToast;

    public DToast(Context context, String msg) {
        // With a null context no toast is built and mToast stays null. show checks for that, so
        // the constructor and show together do nothing.
        if (context == null)
            return;

        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.toast_panel, null);
        TextView tv = view.findViewById(R.id.toast_tv);
        tv.setText(msg);
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);

    }

    public void show() {
        if (mToast == null)
            return;
        mToast.show();
    }
}
