package com.galbenex.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galbenex.cp_common.R;
import com.galbenex.pickerview.listener.CustomListener;

import java.util.List;

/**
 * One- or two-level option picker. The custom layout holds the wheels in R.id.optionspicker;
 * its own confirm button calls returnData() to hand the current indices to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private WheelColumn column1;
    private WheelColumn column2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.isDialog, BasePickerView.DEFAULT_BACKGROUND);
        this.listener = builder.listener;
        init(R.id.optionspicker);
    }

    @Override
    protected void addWheels(LinearLayout container) {
        column1 = new WheelColumn(context, container, new WheelColumn.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {
                // The second level follows the first, keeping its index where the new list allows.
                if (options2Items != null) {
                    column2.setItems(texts(options2Items.get(index)), column2.getIndex());
                }
            }
        });
        column2 = new WheelColumn(context, container, new WheelColumn.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {

            }
        });
        column2.picker.setVisibility(View.GONE);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * @param options2Items one sub-list per entry of options1Items, or null for a single wheel
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        column1.setItems(texts(options1Items), 0);
        if (options2Items == null) {
            column2.picker.setVisibility(View.GONE);
        } else {
            column2.picker.setVisibility(View.VISIBLE);
            column2.setItems(texts(options2Items.get(0)), 0);
        }
    }

    public void setSelectOptions(int option1) {
        column1.setItems(texts(options1Items), option1);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        if (options2Items != null) {
            column2.setItems(texts(options2Items.get(column1.getIndex())), option2);
        }
    }

    /**
     * Sends the selected indices to the listener (the third is always 0; the picker has at most
     * two levels). The picker stays open.
     */
    public void returnData() {
        if (listener == null) return;
        int option2 = options2Items == null ? 0 : column2.getIndex();
        listener.onOptionsSelect(column1.getIndex(), option2, 0, contentView);
    }

    private String[] texts(List<T> items) {
        if (items == null) return new String[0];
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * @param layoutRes layout containing a LinearLayout with id optionspicker
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * true centres the picker; false shows it at the bottom.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
