/*
 * Keeps one string under the key SWITCHIP in the "DeveloPmentInfo" preference file through SPUtil,
 * and reads back "" when nothing is saved.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;

public class DeveloPmentInfo {
    private final static String DEVELOPMENT = "DeveloPmentInfo";
    private final static String SWITCHIP = "SWITCHIP";
    public static Context context;

    public static String getSwitchip() {
        return (String) SPUtil.get(DEVELOPMENT, SWITCHIP, "");
    }

    public static void setSwitchip(String switchip) {
        SPUtil.setModePrivate(DEVELOPMENT, SWITCHIP, switchip);
    }
}
