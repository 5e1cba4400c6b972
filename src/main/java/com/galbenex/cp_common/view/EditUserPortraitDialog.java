package com.galbenex.cp_common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galbenex.cp_common.R;

/**
 * Bottom sheet with two choices and a cancel row. Each row only reports its click to the
 * listener; closing the dialog is left to the listener.
 */
public class EditUserPortraitDialog extends Dialog implements View.OnClickListener {

    private final TakePhotoDialogListener listener;

    /**
     * @param firstBtn  text of the first row, reported through onAlbumOrGallerySelect
     * @param secondBtn text of the second row, reported through onCameraTake
     */
    public EditUserPortraitDialog(Activity activity, String firstBtn, String secondBtn, TakePhotoDialogListener listener) {
        super(activity, R.style.DDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_edit_user_portrait);
        TextView tvFirst = findViewById(R.id.tv_first_btn);
        TextView tvSecond = findViewById(R.id.tv_second_btn);
        tvFirst.setText(firstBtn);
        tvSecond.setText(secondBtn);
        tvFirst.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_first_btn) {
            listener.onAlbumOrGallerySelect(v);
        } else if (id == R.id.tv_second_btn) {
            listener.onCameraTake(v);
        } else if (id == R.id.tv_cancel) {
            listener.onCancel(v);
        }
    }

    public interface TakePhotoDialogListener {

        void onAlbumOrGallerySelect(View v);

        void onCameraTake(View v);

        void onCancel(View v);
    }
}
