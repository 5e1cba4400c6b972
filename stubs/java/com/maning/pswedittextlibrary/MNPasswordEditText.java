package com.maning.pswedittextlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Small stand-in for MNPasswordEditText of the MNPasswordEditText library, written from this
 * project's callers (not the library's code). It is a plain EditText limited to a fixed length
 * (android:maxLength, 6 if unset) that reports every change, and whether that length is reached.
 */
public class MNPasswordEditText extends EditText {
    private static final int DEFAULT_MAX_LENGTH = 6;

    private final int maxLength;
    private OnTextChangeListener onTextChangeListener;

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        maxLength = a.getInt(0, DEFAULT_MAX_LENGTH);
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null)
                    onTextChangeListener.onTextChange(s.toString(), s.length() == maxLength);
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    public interface OnTextChangeListener {

        void onTextChange(String text, boolean isComplete);
    }
}
