package com.galbenex.cp_common.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Suppresses the "Detected problems with API compatibility" dialog that Android P shows for
 * hidden-API use in debuggable builds.
 */
public class AndrodPDIalogUtils {

    /**
     * Marks the warning as already shown on the current ActivityThread. Any failure (the members
     * differ on other versions) is ignored.
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = packageClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            // ignored
        }
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = threadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field shown = threadClass.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // ignored
        }
    }
}
