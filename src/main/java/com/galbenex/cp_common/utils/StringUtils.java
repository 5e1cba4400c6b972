package com.galbenex.cp_common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Text helpers: asset reading and multi-style text.
 */
public class StringUtils {

    /**
     * Reads a file from assets as UTF-8 text. Returns what was read before an error (empty text
     * if the file is missing).
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Joins three pieces, each with its own size in sp and colour resource id.
     */
    public static CharSequence spannFont(Context context, String text1, String text2, String text3,
                                         int size1, int size2, int size3,
                                         int color1, int color2, int color3) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(context, builder, text1, size1, color1);
        append(context, builder, text2, size2, color2);
        append(context, builder, text3, size3, color3);
        return builder;
    }

    /**
     * Joins two pieces, each with its own size in sp and colour resource id.
     */
    public static CharSequence spannFont(Context context, String text1, String text2,
                                         int size1, int size2, int color1, int color2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(context, builder, text1, size1, color1);
        append(context, builder, text2, size2, color2);
        return builder;
    }

    private static void append(Context context, SpannableStringBuilder builder, String text, int sizeSp, int colorRes) {
        if (text == null || text.length() == 0) return;
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, sizeSp)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
