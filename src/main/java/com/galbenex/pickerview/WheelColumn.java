package com.galbenex.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * One wheel: a NumberPicker over a list of texts, addressed by index.
 */
class WheelColumn {

    interface OnIndexChangedListener {
        void onIndexChanged(int index);
    }

    final NumberPicker picker;

    WheelColumn(Context context, LinearLayout container, final OnIndexChangedListener listener) {
        picker = new NumberPicker(context);
        // No text editing: the wheel is only scrolled.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                listener.onIndexChanged(newVal);
            }
        });
        container.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Replaces the texts and selects index (clamped to the list). An empty list shows one blank
     * row at index 0.
     */
    void setItems(String[] texts, int index) {
        if (texts.length == 0) {
            texts = new String[]{""};
        }
        // Displayed values must be cleared before the range shrinks below their length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(0, Math.min(index, texts.length - 1)));
    }

    int getIndex() {
        return picker.getValue();
    }
}
