package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for the options picker of the Android-PickerView library (4.x call style),
 * written from this project's callers (not the library's code). show() opens a bottom Dialog with
 * two NumberPicker columns, where the second column lists the children of the first column's
 * current entry, and a "确定" button that reports both indexes (the third is always 0) and closes
 * the dialog. Entries are shown with toString().
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private Dialog dialog;
    private NumberPicker firstColumn;
    private NumberPicker secondColumn;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the first two levels are shown; options3Items is not used.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        if (firstColumn != null)
            fill(firstColumn, this.options1Items);
    }

    public void show() {
        if (dialog == null)
            createDialog();
        dialog.show();
    }

    private void createDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(0xFFFF4400);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (15 * density);
        confirm.setPadding(padding, padding / 2, padding, padding / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int options1 = firstColumn.getValue();
                int options2 = secondColumn.getValue();
                // With no entries there is nothing to report.
                if (!options1Items.isEmpty())
                    listener.onOptionsSelect(options1, options2, 0, v);
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmLp.gravity = Gravity.END;
        root.addView(confirm, confirmLp);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        firstColumn = new FirstColumn(context);
        secondColumn = new NumberPicker(context);
        firstColumn.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        secondColumn.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A scroll in the first column changes its value without going through setValue.
        firstColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshSecondColumn();
            }
        });
        columns.addView(firstColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(secondColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(columns, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        fill(firstColumn, options1Items);
    }

    /**
     * Shows items in the column and selects the first one. An empty list shows one blank row,
     * because a NumberPicker always has at least one value.
     */
    private void fill(NumberPicker column, List<T> items) {
        int size = items == null ? 0 : items.size();
        String[] values = new String[Math.max(size, 1)];
        values[0] = "";
        for (int i = 0; i < size; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(values.length - 1);
        column.setDisplayedValues(values);
        column.setWrapSelectorWheel(false);
        column.setValue(0);
    }

    private void refreshSecondColumn() {
        if (secondColumn == null)
            return;
        int index = firstColumn.getValue();
        List<T> children = null;
        if (options2Items != null && index < options2Items.size())
            children = options2Items.get(index);
        fill(secondColumn, children);
    }

    /**
     * The first column, which also refreshes the second column when its value is set directly.
     */
    private class FirstColumn extends NumberPicker {

        FirstColumn(Context context) {
            super(context);
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            refreshSecondColumn();
        }
    }
}
