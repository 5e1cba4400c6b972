package com.galbenex.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galbenex.pickerview.listener.CustomListener;

/**
 * Shows a custom layout in a full-window dialog: at the bottom over a tinted backdrop, or
 * centred when isDialog is set. The layout must contain a LinearLayout with the container id the
 * subclass names; the wheels are added to it. Tapping the backdrop dismisses.
 */
public abstract class BasePickerView {

    /**
     * Backdrop colour when setBackgroundId is not called.
     */
    static final int DEFAULT_BACKGROUND = 0x60000000;

    protected final Context context;
    private final int layoutRes;
    private final CustomListener customListener;
    private final boolean isDialog;
    private final int backgroundId;
    private Dialog dialog;
    protected View contentView;

    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean isDialog, int backgroundId) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        this.isDialog = isDialog;
        this.backgroundId = backgroundId;
    }

    /**
     * Builds the dialog. Subclasses call it at the end of their constructor, once the fields
     * that addWheels reads are set.
     */
    protected void init(int containerId) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundId);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = LayoutInflater.from(context).inflate(layoutRes, root, false);
        // Clickable so that taps inside the picker do not reach the backdrop.
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = isDialog ? Gravity.CENTER : Gravity.BOTTOM;
        root.addView(contentView, params);

        addWheels((LinearLayout) contentView.findViewById(containerId));
        if (customListener != null) {
            customListener.customLayout(contentView);
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract void addWheels(LinearLayout container);

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
