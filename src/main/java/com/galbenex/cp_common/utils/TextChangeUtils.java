/*
 * Wraps one EditText so a caller gets a single callback with the finished text and its length; the
 * before and during hooks of the watcher are left empty.
 */
package com.galbenex.cp_common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Reports the text and its length after every change of an EditText.
 */
public class TextChangeUtils {

    private final EditText editText;

    public TextChangeUtils(EditText editText) {
        this.editText = editText;
    }

    /**
     * Each call adds another watcher without removing earlier ones, so calling this twice reports
     * every change twice.
     */
    public void setTextChangedListener(final TextChangedListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null listener still leaves the watcher attached; it simply reports nothing.
                if (listener != null) {
                    listener.onTextLength(s.length(), s.toString());
                }
            }
        });
    }

    public interface TextChangedListener {
        void onTextLength(int length, String text);
    }
}
