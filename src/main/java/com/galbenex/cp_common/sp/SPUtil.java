/*
 * Wraps SharedPreferences for the other preference classes. It picks the typed getter or putter
 * from the simple class name of the default or value, and supports String, Integer, Boolean, Float
 * and Long. The static context must be assigned before the first call, or getSharedPreferences is
 * invoked on null. Every write uses commit(), which blocks until the value is saved and returns
 * whether it succeeded.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    public static Context context;

    /**
     * 取出SP数据
     *
     * @param sharedPreferenceName SharedPreference表
     * @param key
     * @param defaultVal           默认值
     * @return
     */
    public static Object get(String sharedPreferenceName, String key, Object defaultVal) {

        // The type cannot be found from null, so the call returns Boolean false instead of reading
        // the file.
        if (defaultVal == null) {
            return false;
        }
        // A boxed literal decides the read: 0 becomes an Integer and uses getInt, while 0L uses
        // getLong; if the key was saved with another type, SharedPreferences throws
        // ClassCastException.
        String type = defaultVal.getClass().getSimpleName();
        SharedPreferences sp =
                context.getSharedPreferences(sharedPreferenceName,
                        Context.MODE_APPEND);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultVal);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultVal);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultVal);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultVal);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultVal);
        }
        // Any other type, such as Double, skips the file and returns the default itself.
        return defaultVal;
    }

    /**
     * @param sharedPreferenceName
     * @param key
     * @param val
     * @return
     */
    public static boolean setModeAppend(String sharedPreferenceName,
                                        String key,
                                        Object val) {
        // Unlike setModePrivate, this method has no null check, so val must be non-null.
        String type = val.getClass().getSimpleName();
        SharedPreferences sp =
                context.getSharedPreferences(sharedPreferenceName,
                        Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) val);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) val);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) val);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) val);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) val);
        }
        // For a type that is not supported, nothing is put, and the empty edit is still committed.
        return editor.commit();
    }

    public static boolean setModePrivate(String sharedPreferenceName,
                                         String key,
                                         Object val) {
        // A null value returns false without opening the file, so the key keeps its stored value.
        if (val == null) {
            return false;
        }
        String type = val.getClass().getSimpleName();
        SharedPreferences sp =
                context.getSharedPreferences(sharedPreferenceName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) val);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) val);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) val);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) val);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) val);
        }
        // Returns the commit result, which is true once the value is saved.
        return editor.commit();
    }

    /**
     * 移除SP数据
     *
     * @param sharedPreferenceName SharedPreference表
     * @param key
     * @return
     */
    public static boolean remove(String sharedPreferenceName,
                                 String key) {
        SharedPreferences sp =
                context.getSharedPreferences(sharedPreferenceName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present still commits and leaves the file unchanged.
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 清空本地数据表
     *
     * @param sharedPreferenceName SharedPreference表
     * @return
     */
    public static boolean clear(String sharedPreferenceName) {
        SharedPreferences sp =
                context.getSharedPreferences(sharedPreferenceName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in this named preference file only; other files are untouched.
        editor.clear();
        return editor.commit();
    }

}
