/*
 * Writes Android debug log lines tagged with the calling class's simple name plus a fixed suffix.
 */
package com.galbenex.cp_common.log;

import android.util.Log;

public class DLog {
    /**
     * 以类名作为TAG输出debug日志
     *
     * @param clazz
     * @param message
     */
    public static void i(Class clazz, String message) {
        String simpleName = clazz.getSimpleName();
        Log.d(simpleName + "|zdlang|", message);
    }

}
