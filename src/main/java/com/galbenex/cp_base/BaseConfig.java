/*
 * Broadcast action that BaseActivity's receiver listens for to finish itself.
 */
package com.galbenex.cp_base;

public class BaseConfig {
    /**
     * 退出应用的广播
     */
    public static final String ACTION_EXIT_APP = "com.galbenex.zdlang.exit";

}
