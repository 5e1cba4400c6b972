package com.galbenex.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenex.cp_common.R;
import com.galbenex.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker with one wheel per field chosen by setType (year, month, day, hour, minute,
 * second), kept inside the range. The custom layout holds the wheels in R.id.timepicker; its
 * own confirm button calls returnData(int) to hand the selected date to the listener.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int MINUTE = 4;

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar current;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean centerLabel;
    private final int minuteStep;
    private final WheelColumn[] columns = new WheelColumn[FIELDS.length];
    /**
     * Values behind each wheel's rows, e.g. the years from start to end.
     */
    private final int[][] values = new int[FIELDS.length][];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.isDialog, builder.backgroundId);
        this.listener = builder.listener;
        this.type = builder.type;
        this.current = (Calendar) (builder.date == null ? Calendar.getInstance() : builder.date.clone());
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.centerLabel = builder.centerLabel;
        // isFive turns on stepped minutes; the step comes from setStep (5 if not set).
        this.minuteStep = builder.isFive ? Math.max(1, builder.step) : 1;
        init(R.id.timepicker);
    }

    @Override
    protected void addWheels(LinearLayout container) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (type.length <= i || !type[i]) continue;
            final int field = i;
            columns[i] = new WheelColumn(context, container, new WheelColumn.OnIndexChangedListener() {
                @Override
                public void onIndexChanged(int index) {
                    select(field, values[field][index]);
                }
            });
            if (centerLabel) {
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                label.setGravity(Gravity.CENTER_VERTICAL);
                container.addView(label, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        refresh();
    }

    /**
     * Sets one field; a day beyond the new month's length becomes its last day.
     */
    private void select(int index, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[index], value);
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    /**
     * Clamps the date into the range and refills every wheel: a field is limited by the start or
     * end date only while all larger fields equal that date's.
     */
    private void refresh() {
        if (startDate != null && current.before(startDate)) {
            current.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && current.after(endDate)) {
            current.setTimeInMillis(endDate.getTimeInMillis());
        }
        boolean atStart = startDate != null;
        boolean atEnd = endDate != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? startDate.get(field) : current.getActualMinimum(field);
            int max = atEnd ? endDate.get(field) : current.getActualMaximum(field);
            int step = i == MINUTE ? minuteStep : 1;
            int first = (min + step - 1) / step * step;
            int count = first > max ? 1 : (max - first) / step + 1;
            int[] fieldValues = new int[count];
            String[] texts = new String[count];
            int selected = 0;
            for (int k = 0; k < count; k++) {
                fieldValues[k] = first > max ? min : first + k * step;
                int shown = field == Calendar.MONTH ? fieldValues[k] + 1 : fieldValues[k];
                texts[k] = centerLabel ? String.valueOf(shown) : shown + LABELS[i];
                if (fieldValues[k] <= current.get(field)) {
                    selected = k;
                }
            }
            // A stepped minute snaps down to its row.
            current.set(field, fieldValues[selected]);
            values[i] = fieldValues;
            if (columns[i] != null) {
                columns[i].setItems(texts, selected);
            }
            atStart = atStart && current.get(field) == startDate.get(field);
            atEnd = atEnd && current.get(field) == endDate.get(field);
        }
    }

    /**
     * Sends the selected date to the listener.
     *
     * @param visibility what the picker becomes afterwards: View.GONE (8, as MyPickerView passes)
     *                   closes it, any other value leaves it open
     */
    public void returnData(int visibility) {
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), contentView);
        }
        if (visibility == View.GONE) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean centerLabel;
        private boolean isFive;
        private int step = 5;
        private int backgroundId = BasePickerView.DEFAULT_BACKGROUND;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * @param layoutRes layout containing a LinearLayout with id timepicker
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * Date the wheels open at; now if not set.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * First and last selectable moment (either may be null for no limit).
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * true puts each unit (年, 月, ...) once beside its wheel; false writes it on every row.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * true shows minutes in steps of setStep (named after the usual five-minute step); false
         * shows every minute.
         */
        public Builder isFive(boolean isFive) {
            this.isFive = isFive;
            return this;
        }

        /**
         * Minute step used when isFive is true.
         */
        public Builder setStep(int step) {
            this.step = step;
            return this;
        }

        /**
         * ARGB colour of the backdrop behind the picker (0 is fully transparent).
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /**
         * true centres the picker; false shows it at the bottom.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }
}
