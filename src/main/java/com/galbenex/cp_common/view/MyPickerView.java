/*
 * Builds bottom pickers from the pickerview library: option pickers with one or two columns, and
 * date-time pickers. A time picker formats its result by a numeric type code and either writes it
 * into a TextView or passes it to OnSelectedItemListener. The short time-picker entry points fill
 * in fixed ranges and column flags, then funnel into the full initTimePicker overloads, which
 * build, configure and show the picker in one call. Each build stores the picker in a static field
 * that the layout's button handlers read at click time. Only the most recently built options
 * picker and time picker can therefore be reached.
 */
package com.galbenex.cp_common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.pickerview.OptionsPickerView;
import com.galbenex.pickerview.TimePickerView;
import com.galbenex.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * ================================================
 * 放置自定义View
 * ================================================
 */

public class MyPickerView {
    /**
     * Holds the last built options picker. The cancel and complete handlers read this field when
     * clicked, so building another options picker before a click makes them act on the new one.
     */
    private static OptionsPickerView pvCustomOptions;
    private OnSelectedItemListener onSelectedItemListener;

    /**
     * Receives the formatted selection, or the literal text 至今, from the listener-based
     * initTimePicker overload.
     */
    public interface OnSelectedItemListener {
        void onSelectTime(String timeString);
    }

    /***
     * 设置性别的单Picker
     * @param title
     * @param list
     * @param item
     * @param singleListener
     */
    public static void initOptionsPickerView(Context context, final String title, ArrayList<String> list, String item, OptionsPickerView.OnOptionsSelectListener singleListener) {
        // Falls back to the first entry when item matches nothing. The loop does not break, so
        // with duplicates the last match wins; for example, item "b" in [a, b, b] gives 2.
        // TextUtils.equals treats two nulls as equal, so a null item matches a null entry.
        int selectedIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(item, list.get(i))) {
                selectedIndex = i;
            }
        }
        initOptionsPickerView(context, title, list, selectedIndex, singleListener);
    }

    /**
     * 设置性别的单Picker
     *
     * @param list
     * @param selected
     * @param singleListener
     */
    public static void initOptionsPickerView(Context context, final String title, ArrayList<String> list, int selected, OptionsPickerView.OnOptionsSelectListener singleListener) {
        // The custom layout supplies its own title and buttons. Complete calls returnData and then
        // dismisses, while cancel only dismisses, so only complete leads into the selection
        // result.
        pvCustomOptions = new OptionsPickerView.Builder(context, singleListener)
                .setLayoutRes(R.layout.user_msg_sex, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                        final TextView tv_complete = v.findViewById(R.id.tv_complete);
                        final RelativeLayout rlComplete = v.findViewById(R.id.rlComplete);
                        final TextView tvTitle = v.findViewById(R.id.tvTitle);
                        // The empty-string concatenation turns a null title into the text "null"
                        // instead of throwing.
                        tvTitle.setText("" + title);
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        rlComplete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // The data is set before show and the preselected position after it; selected is an index
        // into list.
        pvCustomOptions.setPicker(list);
        pvCustomOptions.show();
        pvCustomOptions.setSelectOptions(selected);
    }

    /***
     * 显示年月日
     *
     * @param mTvTime 显示位置
     */
    public static void initTimePicker(Context context, TextView mTvTime) {
        // Uses year, month and day columns and format type 1 (yyyy-MM-dd). Time 0 starts the
        // wheels at the current moment. startMonth is zero-based and endMonth is one-based in the
        // full overload, so the defaults 0 and 1 both mean the first month of their year.
        initTimePicker(context, mTvTime, 1919, 0, 23, 2027, 1, 28, true, true, true, false, false, false, false, 1, 0);
    }

    /***
     * 显示年月日
     *
     * @param mTvTime  显示位置
     * @param endYear  结束的年份
     * @param endMonth 结束的月份
     * @param endDay   结束的日期
     * @param type     1=yyyy-MM-dd,2=yyyy年MM月,3=yyyy-MM,4=yyyy年,5=yyyy-MM-dd HH:mm,6=yyyy
     */
    public static void showYMD(Context context, TextView mTvTime, int endYear, int endMonth, int endDay, int type) {
        // endMonth is one-based here, for example 12 for the last month, because the full overload
        // subtracts 1 before handing it to Calendar. The range always starts on day 1 of the first
        // month of 1949.
        initTimePicker(context, mTvTime, 1949, 0, 1, endYear, endMonth, endDay, true, true, true, false, false, false, false, type, 0);
    }

    /***
     * 显示 年默认
     *
     * @param mTvTime 显示位置
     * @param type    1=yyyy-MM-dd,2=yyyy年MM月,3=yyyy-MM,4=yyyy年,5=yyyy-MM-dd HH:mm,6=yyyy
     * @param date    传入的日期
     */
    public static void showYear(Context context, TextView mTvTime, int type, String date) {
        // Only the year column is shown, and the range ends in the year returned by
        // Utils.getYear(). date is parsed as a four-digit year. A null or unparsable date gives 0,
        // which makes the wheels start at the current time.
        initTimePicker(context, mTvTime, 1949, 0, 1, Utils.getYear(), 1, 1, true, false, false, false, false, false, false, type, dateToStamp(date));
    }


    /***
     * 显示年月日
     *
     * @param mTvTime  显示位置
     * @param endYear  结束的年份
     * @param endMonth 结束的月份
     * @param endDay   结束的日期
     * @param type     1=yyyy-MM-dd,2=yyyy年MM月,3=yyyy-MM,4=yyyy年,5=yyyy-MM-dd HH:mm,6=yyyy
     * @param time     默认显示的时间
     */
    public static void showDefaultYMD(Context context, TextView mTvTime, int endYear, int endMonth, int endDay, int type, long time) {
        // time is in epoch milliseconds and picks the initial wheel position; 0 means the current
        // time.
        initTimePicker(context, mTvTime, 1949, 0, 1, endYear, endMonth, endDay, true, true, true, false, false, false, false, type, time);
    }

    /***
     * 显示年月
     *
     * @param mTvTime  显示位置
     * @param endYear  结束的年份
     * @param endMonth 结束的月份
     * @param untilNow 是否显示“至今”
     * @param type     1=yyyy-MM-dd,2=yyyy年MM月,3=yyyy-MM,4=yyyy年,5=yyyy-MM-dd HH:mm,6=yyyy
     * @param time     默认显示的时间
     */
    public static void showYM(Context context, TextView mTvTime, int endYear, int endMonth, boolean untilNow, int type, long time) {
        // Shows the year and month columns only. endDay is fixed at 28, a day that exists in every
        // month, so the end bound lands on a real date for any endMonth. untilNow controls whether
        // the 至今 button is visible.
        initTimePicker(context, mTvTime, 1949, 0, 1, endYear, endMonth, 28, true, true, false, false, false, false, untilNow, type, time);
    }

    /***
     * 显示年月
     *
     * @param mTvTime  显示位置
     * @param endYear  结束的年份
     * @param endMonth 结束的月份
     * @param untilNow 是否显示“至今”
     * @param type     1=yyyy-MM-dd,2=yyyy年MM月,3=yyyy-MM,4=yyyy年,5=yyyy-MM-dd HH:mm,6=yyyy
     */
    public static void showYM(Context context, TextView mTvTime, int endYear, int endMonth, boolean untilNow, int type) {
        // Same as the overload above, with time 0, so the wheels open at the current moment.
        initTimePicker(context, mTvTime, 1949, 0, 1, endYear, endMonth, 28, true, true, false, false, false, false, untilNow, type, 0);
    }

    /***
     * 显示时间选择器，小时范围 0-23
     */
    public static void initTimePicker(Context context, TextView mTvTime, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, boolean showYear, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute, boolean showSecond, boolean untilNow, int type, long time) {
        // Fills in the full hour range 0 to 23 and passes false for isWheelScroll, so callers that
        // need no hour limits can skip those three arguments.
        initTimePicker(context, mTvTime, startYear, startMonth, startDay, endYear, endMonth, endDay, showYear, showMonth, showDay, showHour, showMinute, showSecond, untilNow, type, time, 0, 23, false);
    }


    /***
     * 显示年月日
     *
     * @param mTvTime       显示位置
     * @param startYear     开始的年份
     * @param startMonth    开始的月份
     * @param startDay      开始的日期
     * @param endYear       结束的年份
     * @param endMonth      结束的月份
     * @param endDay        结束的日期
     * @param showYear      初始化显示 年  true显示 false不显示
     * @param showMonth     初始化显示 月  true显示 false不显示
     * @param showDay       初始化显示 日  true显示 false不显示
     * @param showHour      初始化显示 时  true显示 false不显示
     * @param showMinute    初始化显示 分  true显示 false不显示
     * @param showSecond    初始化显示 秒  true显示 false不显示
     * @param untilNow      是否显示“至今”   true显示 false不显示
     * @param type          返回值类型 1=yyyy-MM-dd,2=yyyy年MM月,3=yyyy-MM,4=yyyy年,5=yyyy-MM-dd HH:mm,6=yyyy
     * @param time          初始化时的时间 0不初始化
     * @param startHour     开始的小时
     * @param endHour       结束的小时
     * @param isWheelScroll 传给 isFive
     */
    public static void initTimePicker(final Context context, final TextView mTvTime, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, boolean showYear, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute, boolean showSecond, final boolean untilNow, final int type, long time, int startHour, int endHour, boolean isWheelScroll) {
        // time 0 means keep the current time; any other value is read as epoch milliseconds.
        // Because of this, the epoch instant itself can never be preselected.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (time != 0) {
            selectedDate.setTimeInMillis(time);
        }

        Calendar startDate = Calendar.getInstance();
        // startMonth goes to Calendar unchanged, so it is zero-based, while endMonth below is
        // decremented and so is one-based; startMonth 0 with endMonth 12 spans the first through
        // the last month. Seconds and milliseconds are not set, so they keep the values from
        // getInstance.
        startDate.set(startYear, startMonth, startDay, startHour, 00);
        Calendar endDate = Calendar.getInstance();
        // Minute 59 on the end bound keeps the whole of endHour inside the range.
        endDate.set(endYear, endMonth - 1, endDay, endHour, 59);
        //时间选择器
        pvCustomTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The type code picks one of the private formatters. A value outside 1 to 6 writes
                // nothing to mTvTime, but the picker is still dismissed below.
                switch (type) {
                    case 1:
                        mTvTime.setText(getTime(date));
                        break;
                    case 2:
                        mTvTime.setText(getYM(date));
                        break;
                    case 3:
                        mTvTime.setText(getY_M(date));
                        break;
                    case 4:
                        mTvTime.setText(getY(date));
                        break;
                    case 5:
                        mTvTime.setText(getY_M_D_S_MINE(date));
                        break;
                    case 6:
                        mTvTime.setText(getY1(date));
                        break;
                }
                pvCustomTime.dismiss();
            }
        })
                .setLayoutRes(R.layout.user_msg_of_birth, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final RelativeLayout rlComplete = v.findViewById(R.id.rlComplete);
                        final TextView tv_complete = v.findViewById(R.id.tv_complete);
                        final TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                        final TextView tv_now = v.findViewById(R.id.tv_now);
                        rlComplete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the options picker, this handler does not dismiss;
                                // onTimeSelect dismisses after writing the formatted text.
                                pvCustomTime.returnData(View.GONE);
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                        // The 至今 button is hidden unless untilNow is set, but it gets its click
                        // handler either way.
                        if (untilNow) {
                            tv_now.setVisibility(View.VISIBLE);
                        } else {
                            tv_now.setVisibility(View.GONE);
                        }
                        tv_now.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes the literal text straight into the TextView without going
                                // through onTimeSelect, so type has no effect on this path.
                                mTvTime.setText("至今");
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{showYear, showMonth, showDay, showHour, showMinute, showSecond})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否显示为对齐样式
                .isFive(isWheelScroll)
                .setStep(8)
                .setBackgroundId(Color.TRANSPARENT)
                .isDialog(false)
                .build();
        // Showing last means pvCustomTime is already assigned when any button handler or
        // onTimeSelect reads it.
        pvCustomTime.show();
    }

    /**
     * Shared by every time-picker overload and read by their handlers at click time, so it always
     * refers to the most recently built time picker.
     */
    private static TimePickerView pvCustomTime;

    /***
     * 显示年月日，结果通过回调返回
     *
     * @param onSelectedItemListener 选中结果回调
     * @param startYear     开始的年份
     * @param startMonth    开始的月份
     * @param startDay      开始的日期
     * @param endYear       结束的年份
     * @param endMonth      结束的月份
     * @param endDay        结束的日期
     * @param showYear      初始化显示 年  true显示 false不显示
     * @param showMonth     初始化显示 月  true显示 false不显示
     * @param showDay       初始化显示 日  true显示 false不显示
     * @param showHour      初始化显示 时  true显示 false不显示
     * @param showMinute    初始化显示 分  true显示 false不显示
     * @param showSecond    初始化显示 秒  true显示 false不显示
     * @param untilNow      是否显示“至今”   true显示 false不显示
     * @param type          返回值类型 1=yyyy-MM-dd,2=yyyy年MM月,3=yyyy-MM,4=yyyy年,5=yyyy-MM-dd HH:mm,6=yyyy
     * @param time          初始化时的时间 0不初始化
     * @param startHour     开始的小时
     * @param endHour       结束的小时
     * @param isWheelScroll 传给 isFive
     */
    public static void initTimePicker(final Context context, final OnSelectedItemListener onSelectedItemListener, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, boolean showYear, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute, boolean showSecond, final boolean untilNow, final int type, long time, int startHour, int endHour, boolean isWheelScroll) {
        // Same initial-time and range setup as the TextView overload: time 0 keeps the current
        // moment, startMonth is zero-based and endMonth one-based.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (time != 0) {
            selectedDate.setTimeInMillis(time);
        }

        Calendar startDate = Calendar.getInstance();
        startDate.set(startYear, startMonth, startDay, startHour, 00);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, endMonth - 1, endDay, endHour, 59);
        //时间选择器
        pvCustomTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // With no listener there is nowhere to deliver the result, so the method returns
                // before formatting.
                if (onSelectedItemListener == null) {
                    return;
                }
                // Same type-code mapping as the TextView overload; an unknown type delivers
                // nothing, but the picker is still dismissed.
                switch (type) {
                    case 1:
                        onSelectedItemListener.onSelectTime(getTime(date));
                        break;
                    case 2:
                        onSelectedItemListener.onSelectTime(getYM(date));
                        break;
                    case 3:
                        onSelectedItemListener.onSelectTime(getY_M(date));
                        break;
                    case 4:
                        onSelectedItemListener.onSelectTime(getY(date));
                        break;
                    case 5:
                        onSelectedItemListener.onSelectTime(getY_M_D_S_MINE(date));
                        break;
                    case 6:
                        onSelectedItemListener.onSelectTime(getY1(date));
                        break;
                }
                pvCustomTime.dismiss();
            }
        })
                .setLayoutRes(R.layout.user_msg_of_birth, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final RelativeLayout rlComplete = v.findViewById(R.id.rlComplete);
                        final TextView tv_complete = v.findViewById(R.id.tv_complete);
                        final TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                        final TextView tv_now = v.findViewById(R.id.tv_now);
                        rlComplete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissal is left to onTimeSelect, matching the TextView
                                // overload.
                                pvCustomTime.returnData(View.GONE);
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                        // Visibility follows untilNow exactly as in the TextView overload.
                        if (untilNow) {
                            tv_now.setVisibility(View.VISIBLE);
                        } else {
                            tv_now.setVisibility(View.GONE);
                        }
                        tv_now.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener gets 至今 as literal text, as the TextView variant shows it.
                                if (onSelectedItemListener != null) {
                                    onSelectedItemListener.onSelectTime("至今");
                                }
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{showYear, showMonth, showDay, showHour, showMinute, showSecond})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否显示为对齐样式
                .isFive(isWheelScroll)
                .setStep(8)
                .setBackgroundId(Color.TRANSPARENT)
                .isDialog(false)
                .build();
        pvCustomTime.show();
    }

    /**
     * Each formatter builds a new SimpleDateFormat with the default locale and time zone and
     * shares no instance. This one serves type 1.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Serves type 4, which appends the year character after the four-digit year.
     */
    private static String getY(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        return format.format(date);
    }

    /**
     * Serves type 2; for example, a date in March 2020 becomes 2020年03月.
     */
    private static String getYM(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * Serves type 3, the year and zero-padded month joined by a hyphen.
     */
    private static String getY_M(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Serves type 5: the date plus a 24-hour hour and minute, for example 2020-03-05 14:07.
     */
    private static String getY_M_D_S_MINE(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Serves type 6, the bare four-digit year.
     */
    private static String getY1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    /**
     * 将指定日期格式化为时间戳，格式为yyyy
     *
     * @param date
     * @return
     */
    public static long dateToStamp(String date) {
        // 0 is the fallback for any failure, including a null string, and initTimePicker reads 0
        // as "no initial time".
        long time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy");
            // Only a year is parsed, so the result is the first instant of that year in the
            // default time zone; for example, "2000" gives the millis of the start of 2000.
            time = format.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }




    /**
     * 设置二级联动的Picker
     *
     * @param context
     * @param title
     * @param options1Items
     * @param options2Items
     * @param singleListener
     */
    public static void initOptionsPickerView(Context context, final String title, List<String> options1Items, List<List<String>> options2Items, String item1, String item2, OptionsPickerView.OnOptionsSelectListener singleListener) {
        // Both indexes fall back to 0 when nothing matches, and as in the single-column variant
        // the last match wins.
        int selectedIndex1 = 0;
        int selectedIndex2 = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (TextUtils.equals(item1, options1Items.get(i))) {
                selectedIndex1 = i;
            }
        }
        // item2 is only looked for inside the sublist of the chosen first-level index, so the same
        // text under another group is never matched.
        for (int i = 0; i < options2Items.get(selectedIndex1).size(); i++) {
            if (TextUtils.equals(item2, options2Items.get(selectedIndex1).get(i))) {
                selectedIndex2 = i;
            }
        }
        initOptionsPickerView(context, title, options1Items, options2Items, selectedIndex1, selectedIndex2, singleListener);
    }

    /**
     * select1 indexes options1Items and select2 indexes options2Items.get(select1). The layout and
     * button handling match the single-column variant.
     */
    public static void initOptionsPickerView(Context context, final String title, List<String> options1Items, List<List<String>> options2Items, int select1, int select2, OptionsPickerView.OnOptionsSelectListener singleListener) {
        pvCustomOptions = new OptionsPickerView.Builder(context, singleListener)
                .setLayoutRes(R.layout.user_msg_sex, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final RelativeLayout rlComplete = v.findViewById(R.id.rlComplete);
                        final TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                        final TextView tv_complete = v.findViewById(R.id.tv_complete);
                        final TextView tvTitle = v.findViewById(R.id.tvTitle);
                        tvTitle.setText("" + title);
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        rlComplete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // Both levels go to setPicker together before show, and the two-column selection is
        // applied after show, in the same order as the single-column variant.
        pvCustomOptions.setPicker(options1Items, options2Items);
        pvCustomOptions.show();
        pvCustomOptions.setSelectOptions(select1, select2);
    }
}
