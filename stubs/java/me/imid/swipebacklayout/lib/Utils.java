package me.imid.swipebacklayout.lib;

import android.app.Activity;

/**
 * Small stand-in for the window helper of the SwipeBackLayout library, written from this
 * project's callers (not the library's code).
 */
public class Utils {

    private Utils() {
    }

    /**
     * Deliberately does nothing. The app theme already declares android:windowIsTranslucent with a
     * transparent window background, so the activity underneath shows while this one slides away.
     * The public platform call (Activity.setTranslucent, API 30+) only re-converts activities whose
     * theme is translucent, so it would add nothing here.
     */
    public static void convertActivityToTranslucent(Activity activity) {
    }
}
