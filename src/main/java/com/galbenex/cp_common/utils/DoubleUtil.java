package com.galbenex.cp_common.utils;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
 * 确的浮点数运算，包括加减乘除和四舍五入。
 */
public class DoubleUtil implements Serializable {
    // 默认除法运算精度
    private static final Integer DEF_DIV_SCALE = 2;
    /**
     * 提供精确的加法运算。
     *
     * @param number1 被加数
     * @param number2 加数
     * @return 两个参数的和
     */
    public static Double add(Double number1, Double number2) {
        // Going through Double.toString keeps the short decimal form, so add(0.1, 0.2) gives 0.3
        // rather than 0.30000000000000004. A null argument throws on unboxing.
        BigDecimal b1 = new BigDecimal(Double.toString(number1));
        BigDecimal b2 = new BigDecimal(Double.toString(number2));
        return b1.add(b2).doubleValue();
    }
    /**
     * 提供精确的减法运算。
     *
     * @param number1 被减数
     * @param number2 减数
     * @return 两个参数的差
     */
    public static double sub(Double number1, Double number2) {
        BigDecimal b1 = new BigDecimal(Double.toString(number1));
        BigDecimal b2 = new BigDecimal(Double.toString(number2));
        return b1.subtract(b2).doubleValue();
    }
    /**
     * 提供精确的乘法运算。
     *
     * @param number1 被乘数
     * @param number2 乘数
     * @return 两个参数的积
     */
    public static Double mul(Double number1, Double number2) {
        BigDecimal b1 = new BigDecimal(Double.toString(number1));
        BigDecimal b2 = new BigDecimal(Double.toString(number2));
        return b1.multiply(b2).doubleValue();
    }
    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到小数点以后2位，以后的数字四舍五入。
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @return 两个参数的商
     */
    public static Double divide(Double dividend, Double divisor) {
        return divide(dividend, divisor, DEF_DIV_SCALE);
    }
    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @param scale    表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static Double divide(Double dividend, Double divisor, Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be abc positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        // Rounds half up at the given scale, e.g. divide(2.0, 3.0) gives 0.67. A zero divisor
        // throws ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param number 需要四舍五入的数字
     * @param scale  小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double number, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be abc positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(number));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only applies the scale and rounding, e.g. round(2.345, 2) gives 2.35.
        return b.divide(one, scale, RoundingMode.HALF_UP).doubleValue();
    }
    /***
     * double 保留两位小数
     */
    public static String txfloat(int dividend, int divisor) {
        DecimalFormat df = new DecimalFormat("0.00");
        // This is float division, so a zero divisor yields Infinity or NaN instead of throwing.
        // For example, 1 and 3 give "0.33".
        return df.format((float) dividend / divisor);
    }

    /**
     * 功能描述：double 类型保留指定位数的小数（截取的double）
     *
     * @param number 需要截取的数字
     * @param decimals  小数点后保留几位
     * @return String
     */
    public static String doubleKeepDDeimalPlacesString(double number, int decimals) {
        String money = String.valueOf(number);
        // 截取长度不超过字符串本身长度
        money = money.substring(0, Math.min(money.indexOf(".") + (1 + decimals), money.length()));
        return money;
    }

    /**
     * 功能描述：double 类型保留2位小数并四舍五入(Float)
     *
     * @param num float类型的数据
     * @return String
     */
    public static String floatKeep2DemicalPlaces(float num) {
        // DecimalFormat rounds half even by default, so 0.125 gives "0.12". Small values keep one
        // integer digit, e.g. 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("##0.00");// ##0.00 保留两位小数
        return df.format(num);
    }

    /**
     * 功能描述：double 类型保留2位小数并四舍五入(double)
     *
     * @param num double类型的数据
     * @return String
     */
    public static String keep2DecimalPlaces(double num) {
        DecimalFormat df = new DecimalFormat("##0.00");// ##0.00 保留两位小数
        return df.format(num);
    }

    /**
     * 功能描述：保留X位数（float）
     *
     * @param num float类型的数据(有两个)
     * @param decimals  小数点后保留几位
     * @return String
     */
    public static String numberFormat(float num, int decimals) {
        // The float is widened to double first, so 0.1f is formatted from 0.10000000149011612,
        // which with 2 decimals still gives "0.10".
        double value = num;
        StringBuffer formatStr;
        try {
            // Infinite or NaN input returns "0" before any pattern is built.
            if (Double.valueOf(value).isInfinite() || Double.valueOf(value).isNaN()) {
                return "0";
            }
            // 保留decimals位小数
            formatStr = new StringBuffer("##0.");
            // Zero or negative decimals return an empty string, not a whole number.
            if (decimals < 1) {
                return "";
            }
            // Builds e.g. "##0.000" for 3 decimals, so the result is always padded with zeros.
            for (int i = 0; i < decimals; i++) {
                formatStr.append("0");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            formatStr = new StringBuffer("##0.##");
        }
        return new DecimalFormat(formatStr.toString()).format(value);
    }

    /**
     * numberFormat:批量保留小数位数. <br/>
     *
     * @param num 需要格式化的数字
     * @param decimals 保留多少位小数
     * @return 格式化后的字符串
     */
    public static String numberFormat(double num, int decimals) {
        StringBuffer formatStr;
        try {
            if (Double.valueOf(num).isInfinite() || Double.valueOf(num).isNaN()) {
                return "0";
            }
            // 保留decimals位小数
            formatStr = new StringBuffer("##0.");
            if (decimals < 1) {
                return "";
            }
            for (int i = 0; i < decimals; i++) {
                formatStr.append("0");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            formatStr = new StringBuffer("88.88");
        }
        return new DecimalFormat(formatStr.toString()).format(num);
    }

}
