/*
 * Drives the app's launch in Robolectric from the launcher intent, covering the first-install path
 * through the privacy dialog and a three-page guide, the countdown path for later launches, the
 * skip button and the four main tabs. Each test starts SplashActivity through AppTestBase.start
 * and pumps the main looper after each click so posted work runs. It then takes the activity
 * started next with next. RoleInfo's first-install flag picks the path: later-launch tests set it
 * false before starting, and the first-launch test checks that finishing the guide cleared it.
 * shot renders the decor view to a PNG at several steps.
 */
package com.galbenex.zdlangclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_base.BaseApp;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.zdl_finance.ZdlFinanceFragment;
import com.galbenex.zdl_home.ZdlHomeFragment;
import com.galbenex.zdl_mine.ZdlMineFragment;
import com.galbenex.zdl_shop.ZdlShopFragment;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start, as the README's start command runs it: BaseApp from the manifest, SplashActivity
 * through the launcher intent, into MainJoinActivity and its four tabs. Each screen reached is
 * written as a PNG to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestBase {

    /**
     * Resolves the launcher intent from this package's manifest, as the home screen would send it.
     * The instanceof check confirms that the Application Robolectric created is BaseApp.
     */
    private static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof BaseApp);
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void firstLaunchShowsGuideAndPrivacyThenOpensMain() {
        // With the first-install flag as the test finds it, the splash adds the privacy dialog
        // under the tag "SplashActivity".
        SplashActivity splash = start(SplashActivity.class, launcher());
        Fragment dialog = splash.getSupportFragmentManager().findFragmentByTag("SplashActivity");
        assertTrue(dialog instanceof SplashPrivateDialog);
        shot(splash, "1-splash-first-launch");

        // The click's effects are posted, so the looper is idled before checking that the splash
        // image and skip bar are hidden and the guide shows.
        dialog.getView().findViewById(R.id.tvAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.layoutSkip).getVisibility());
        shot(splash, "2-guide");

        // The id may sit on a container rather than on the ViewPager itself, so findPager searches
        // its subtree.
        ViewPager guide = findPager(splash.findViewById(R.id.acodeBannerVp));
        assertEquals(3, guide.getAdapter().getCount());
        // A tap on the first page's icon must start nothing, so only the last page leads on.
        guide.getChildAt(0).findViewById(R.id.ivBannerIcon).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Jumps to position 2, the last of three pages, without animation. The idle lets the pager
        // lay out that page, and the test then takes the last child as that page.
        guide.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.getChildAt(guide.getChildCount() - 1).findViewById(R.id.ivBannerIcon).performClick();
        next(splash, MainJoinActivity.class);
        // Leaving the guide must clear the flag, or every launch would show the dialog again.
        assertFalse(RoleInfo.getFirstInstall());

        // A second launch in the same test now skips the dialog, since the flag was cleared above.
        SplashActivity later = start(SplashActivity.class, launcher());
        assertNull(later.getSupportFragmentManager().findFragmentByTag("SplashActivity"));
    }

    @Test
    public void lookRevealsTheGuideInsteadOfQuitting() {
        SplashActivity splash = start(SplashActivity.class, launcher());
        SplashPrivateDialog dialog = (SplashPrivateDialog) splash.getSupportFragmentManager().findFragmentByTag("SplashActivity");
        // The "look" button must behave like agreeing, hiding the splash image for the guide, and
        // must not finish the activity.
        dialog.getView().findViewById(R.id.tvLook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
    }

    @Test
    public void laterLaunchCountsDownIntoMain() {
        // Cleared before starting, so the splash goes straight to its countdown.
        RoleInfo.setFirstInstall(false);
        SplashActivity splash = start(SplashActivity.class, launcher());
        shot(splash, "3-splash-countdown");
        // Nothing may start before time passes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // idleFor advances the looper's clock by 1.6 s so delayed messages due by then run. The
        // countdown has to finish within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        MainJoinActivity main = next(splash, MainJoinActivity.class);
        assertTrue(splash.isFinishing());

        // The two arrays line up by index with the tab widget's children, and each label is also
        // the tag the fragment is added under.
        String[] tabs = {"首页", "商城", "服务", "我的"};
        Class<?>[] fragments = {ZdlHomeFragment.class, ZdlFinanceFragment.class, ZdlShopFragment.class, ZdlMineFragment.class};
        ViewGroup tabWidget = main.findViewById(android.R.id.tabs);
        assertEquals(4, tabWidget.getChildCount());
        // The clicks run from the last tab to the first, so the first tab is only reached by
        // switching back to it after the others were shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            assertEquals(tabs[i], text(tabWidget.getChildAt(i), R.id.tvNav));
            tabWidget.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs[i]);
            assertNotNull(shown);
            assertEquals(fragments[i], shown.getClass());
            // Fragment.isVisible holds only when the fragment is added, not hidden and has an
            // attached, visible view.
            assertTrue(shown.isVisible());
            shot(main, "4-main-tab-" + i);
        }
    }

    @Test
    public void skipOpensMainAtOnce() {
        RoleInfo.setFirstInstall(false);
        SplashActivity splash = start(SplashActivity.class, launcher());
        // click idles the looper, so the start of MainJoinActivity is already recorded.
        click(splash, R.id.tvSkip);
        next(splash, MainJoinActivity.class);
        // The countdown's time is then allowed to pass, and the pending tick must not start
        // MainJoinActivity a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull("the countdown must not open the main screen again", shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Depth-first search that checks v itself first and returns the first ViewPager found, or null
     * when the subtree holds none.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Draws the activity's window into target/screens/<name>.png for a person to look at. */
    static void shot(Activity a, String name) {
        // Idling first lets pending layout run, because Bitmap.createBitmap throws for a zero
        // width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        // Creates target/screens and any missing parents relative to the working directory. An
        // existing directory is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write becomes an AssertionError, so it fails the test instead of being
            // ignored.
            throw new AssertionError(e);
        }
    }
}
