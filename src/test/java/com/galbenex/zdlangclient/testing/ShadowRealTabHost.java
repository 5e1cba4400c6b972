package com.galbenex.zdlangclient.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keep tab specs in a list and never add the
 * indicators to the TabWidget, so MainJoinActivity's tab views would not exist. These shadows
 * implement nothing, which lets the framework's real TabHost run. Enabled in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {
    }
}
