/*
 * A builder-style dialog that inflates one fixed layout holding a title, a text body, a
 * custom-view frame, a top-right button and left/right buttons separated by a line. Setters fill
 * these views and return this, so calls can be chained. The three click handlers wired at
 * construction look up the public listener fields only when a click happens, so listeners may be
 * set in any order. Callers must configure the dialog first and then call create(). create() hides
 * the title, body or buttons whose text is still empty, applies the outside-touch setting,
 * installs the layout and shows the dialog.
 */
package com.galbenex.cp_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.utils.DimenUtils;

/**
 * 自定义弹窗
 */

public class DDialog extends Dialog {
    private View contentView;
    private LinearLayout llDialogRoot;
    private TextView tv_dialog_title;
    private TextView tv_dialog_context;
    private TextView tvFork;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_confirm;
    private View view_dialog_line;
    /**
     * Both flags default to true. isDismiss is read only inside create(), while isBack is read on
     * every back key press.
     */
    private boolean isDismiss = true;
    private boolean isBack = true;
    private Context context;
    private FrameLayout base_fl;


    public DDialog(Context context) {
        super(context, R.style.DDialog);
        this.context = context;
        // All views are looked up once here, so every setter can be called right after
        // construction, before create().
        initDialog(context);
    }

    private void initDialog(Context context) {
        contentView = View.inflate(context, R.layout.base_dialog, null);
        llDialogRoot = contentView.findViewById(R.id.llDialogRoot);
        tv_dialog_title = contentView.findViewById(R.id.tv_dialog_title);
        tv_dialog_context = contentView.findViewById(R.id.tv_dialog_context);
        tvFork = contentView.findViewById(R.id.tvFork);
        tv_dialog_cancel = contentView.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = contentView.findViewById(R.id.tv_dialog_confirm);
        base_fl = contentView.findViewById(R.id.base_fl);
        view_dialog_line = contentView.findViewById(R.id.view_dialog_line);

        tvFork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener makes the click do nothing; the dialog is not dismissed
                // automatically.
                if (null != onTopRightClickListener) {
                    onTopRightClickListener.onClick(DDialog.this);
                }
            }
        });

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLeftClickListener) {
                    onLeftClickListener.onClick(DDialog.this);
                }
            }
        });
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onRightClickListener) {
                    onRightClickListener.onClick(DDialog.this);
                }
            }
        });
    }

    @Override
    public void create() {
        // contentView is always set by the constructor, so this return only guards against a
        // failed inflate.
        if (contentView == null) {
            return;
        }
        if (TextUtils.isEmpty(tv_dialog_title.getText())) {
            tv_dialog_title.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tv_dialog_context.getText())) {
            tv_dialog_context.setVisibility(View.GONE);
        }
        // The separator line is hidden as soon as either button is empty, so it shows only when
        // both buttons have text.
        if (TextUtils.isEmpty(tv_dialog_cancel.getText())) {
            tv_dialog_cancel.setVisibility(View.GONE);
            view_dialog_line.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tv_dialog_confirm.getText())) {
            tv_dialog_confirm.setVisibility(View.GONE);
            view_dialog_line.setVisibility(View.GONE);
        }
        // Changing setDDCancelTouch after create() has no effect unless create() is called again.
        setCanceledOnTouchOutside(isDismiss);
        setContentView(contentView);
        this.show();
    }

    public DDialog setDDCancelTouch(final boolean isDismiss) {
        this.isDismiss = isDismiss;
        return this;
    }

    public DDialog setKeyBack(final boolean isBack) {
        this.isBack = isBack;
        return this;
    }

    public DDialog setTitle(final String titleStr) {
        tv_dialog_title.setText(titleStr);
        return this;
    }

    public DDialog setTitle(final String titleStr, final int size, final int color) {
        tv_dialog_title.setText(titleStr);
        // This single-argument setTextSize treats size as sp. The button setters instead treat
        // size as a dimension resource id in pixels.
        tv_dialog_title.setTextSize(size);
        // color is a color resource id, not a color value. The same holds for every color and bg
        // parameter in this class.
        tv_dialog_title.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public DDialog setTitle(final String titleStr, final int color) {
        tv_dialog_title.setText(titleStr);
        tv_dialog_title.setTextColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * The text body and the custom-view frame are shown in turn: each text setCenter hides the
     * frame, and each view setCenter hides the text.
     */
    public DDialog setCenter(String centerStr) {
        tv_dialog_context.setVisibility(View.VISIBLE);
        base_fl.setVisibility(View.GONE);
        tv_dialog_context.setText(centerStr);
        return this;
    }
    public DDialog setCenter(String centerStr, int size, int color) {
        tv_dialog_context.setVisibility(View.VISIBLE);
        base_fl.setVisibility(View.GONE);
        tv_dialog_context.setText(centerStr);
        tv_dialog_context.setTextSize(size);
        tv_dialog_context.setTextColor(context.getResources().getColor(color));
        return this;
    }
    public DDialog setCenter(CharSequence centerStr) {
        tv_dialog_context.setVisibility(View.VISIBLE);
        base_fl.setVisibility(View.GONE);
        tv_dialog_context.setText(centerStr);
        return this;
    }

    public DDialog setCenter(View centerV) {
        tv_dialog_context.setVisibility(View.GONE);
        base_fl.setVisibility(View.VISIBLE);
        // Views are appended, so calling this twice leaves both views inside the frame.
        base_fl.addView(centerV);
        return this;
    }
    public DDialog setCenter(View centerV, int margin) {
        tv_dialog_context.setVisibility(View.GONE);
        // The cast requires the frame's parent to be a LinearLayout. The margin is applied in raw
        // pixels on all four sides.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) base_fl.getLayoutParams();
        lp.setMargins(margin,margin,margin,margin);
        base_fl.setVisibility(View.VISIBLE);
        base_fl.setLayoutParams(lp);
        base_fl.addView(centerV);
        return this;
    }

    public DDialog setCenter(String centerStr, int color) {
        tv_dialog_context.setVisibility(View.VISIBLE);
        base_fl.setVisibility(View.GONE);
        tv_dialog_context.setText(centerStr);
        tv_dialog_context.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public DDialog setTopRightBtn(String topright_cancelStr) {
        tvFork.setText(topright_cancelStr);
        // create() never hides this button based on its text, so it stays in whatever visibility
        // the layout gives it until this setter makes it visible.
        tvFork.setVisibility(View.VISIBLE);
        return this;
    }

    public DDialog setLeftBtn(String cancelStr) {
        tv_dialog_cancel.setText(cancelStr);
        return this;
    }

    public DDialog setLeftBtn(String cancelStr, int color) {
        tv_dialog_cancel.setText(cancelStr);
        tv_dialog_cancel.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public DDialog setLeftBtn(String cancelStr, int color, int size) {
        tv_dialog_cancel.setText(cancelStr);
        tv_dialog_cancel.setTextColor(context.getResources().getColor(color));
        // size is a dimension resource id; getDimension returns pixels, hence COMPLEX_UNIT_PX.
        tv_dialog_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(size));
        return this;
    }

    public DDialog setLeftBtn(String cancelStr, int color, int size, int bg) {
        tv_dialog_cancel.setText(cancelStr);
        tv_dialog_cancel.setTextColor(context.getResources().getColor(color));
        tv_dialog_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(size));
        tv_dialog_cancel.setBackgroundColor(context.getResources().getColor(bg));
        return this;
    }


    public DDialog setRightBtn(String confirmStr) {
        tv_dialog_confirm.setText(confirmStr);
        return this;
    }

    public DDialog setRightBtn(String confirmStr, int color) {
        tv_dialog_confirm.setText(confirmStr);
        tv_dialog_confirm.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public DDialog setRightBtn(String confirmStr, int color, int size, int bg) {
        tv_dialog_confirm.setText(confirmStr);
        tv_dialog_confirm.setTextColor(context.getResources().getColor(color));
        tv_dialog_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(size));
        tv_dialog_confirm.setBackgroundColor(context.getResources().getColor(bg));
        return this;
    }

    public interface OnLeftClickListener {
        void onClick(DDialog dialog);
    }

    public interface OnRightClickListener {
        void onClick(DDialog dialog);
    }

    public interface OnTopRightClickListener {
        void onClick(DDialog dialog);
    }

    public OnLeftClickListener onLeftClickListener;
    public OnTopRightClickListener onTopRightClickListener;
    public OnRightClickListener onRightClickListener;

    public DDialog setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
        return this;
    }

    public DDialog setOnTopRightClickListener(OnTopRightClickListener onTopRightClickListener) {
        this.onTopRightClickListener = onTopRightClickListener;
        return this;
    }

    public DDialog setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
        return this;
    }

    public DDialog setBg(int res) {
        llDialogRoot.setBackground(context.getResources().getDrawable(res));
        return this;
    }

    public DDialog setCenterViewHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) base_fl.getLayoutParams();
        // A height of 0 means wrap_content; any other value is taken as dp and converted to pixels
        // through DimenUtils.dip2px.
        if (height==0) params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        else params.height = DimenUtils.dip2px(context, height);
        base_fl.setLayoutParams(params);
        return this;
    }
    public DDialog setCenterTextViewHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_dialog_context.getLayoutParams();
        if (height==0) params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        else params.height = DimenUtils.dip2px(context, height);
        tv_dialog_context.setLayoutParams(params);
        return this;
    }

    public TextView getLeftBtn() {
        // When the view is missing, a new detached TextView is returned, so changes made to it are
        // never shown.
        return tv_dialog_cancel == null ? new TextView(context) : tv_dialog_cancel;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; with isBack false the dialog stays open, and the key
        // never reaches the default cancel handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
