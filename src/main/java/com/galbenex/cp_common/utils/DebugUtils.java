/*
 * Measures wall-clock time between a start() call and a later end() call, logging both timestamps
 * and their difference through DLog.
 */
package com.galbenex.cp_common.utils;

import com.galbenex.cp_common.log.DLog;

public class DebugUtils {
    /**
     * The timer is static and shared by all callers, so overlapping measurements overwrite each
     * other's start time.
     */
    static long startTime;
    static long endTime;

    public static void start() {
        startTime = System.currentTimeMillis();//获取系统的开始时间
        DLog.i(DebugUtils.class,"start："+startTime +"ms");
    }
    public static void end(){
        endTime = System.currentTimeMillis();//获取系统的结束时间
        DLog.i(DebugUtils.class,"end："+endTime +"ms");
        // If end() runs before any start(), startTime is 0 and the logged elapsed value equals the
        // current epoch milliseconds.
        long elapsed = (endTime - startTime);
        DLog.i(DebugUtils.class,"代码执行时间："+elapsed+"ms");
    }
}
