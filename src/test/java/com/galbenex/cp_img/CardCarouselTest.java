/*
 * Tests the cp_img card carousel with images from the local backend and with local drawables, each
 * hosted in a new Activity. The tests check paging limits, page creation for views built on a
 * wrapped context, pages being dropped as the pager moves, titles following the shown page, and
 * auto play pausing while the view is detached. Looper time is advanced by hand, so results do not
 * depend on real time.
 */
package com.galbenex.cp_img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_common.bean.HomeBannerBean;
import com.galbenex.cp_img.viewpager.weigt.cardview.AcodeCardVp;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card carousel of cp_img, hosted in a plain Activity and fed the stand-in backend's images.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardCarouselTest extends AppTestBase {

    /**
     * Three PNG URLs on the local backend, in the order the pages show them.
     */
    private static List<String> urls() {
        String base = "http://127.0.0.1:" + BACKEND.port() + "/img/";
        return Arrays.asList(base + "banner1.png", base + "banner2.png", base + "banner3.png");
    }

    /** A card carousel shown as the content of a new Activity. */
    private static AcodeCardVp shownCard() {
        // setup() brings the activity to resumed, so the card is attached and laid out after
        // idling.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AcodeCardVp card = new AcodeCardVp(activity);
        activity.setContentView(card);
        return card;
    }

    private static void idle() {
        // Runs all main-thread work that is due without moving the clock, so timed auto play is
        // not triggered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void urlCardsPageOnlyThroughTheGivenImages() {
        AcodeCardVp card = shownCard().setData(urls()).start(1);
        idle();
        ViewPager pager = card.findViewById(R.id.vp_banner);

        // The carousel is not circular, so asking for item 4 is expected to stop at the last
        // index, 2.
        pager.setCurrentItem(4, false);
        idle();
        assertEquals(2, pager.getCurrentItem());
        // After notifyData with two URLs the page count drops, so the same request is expected to
        // stop at index 1.
        card.notifyData(urls().subList(0, 2));
        pager.setCurrentItem(4, false);
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cardsBuiltOutsideAnActivityShowTheirPlaceholderPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each card gets a ContextWrapper instead of the Activity itself, and its pages must still
        // be created and laid out.
        AcodeCardVp card = new AcodeCardVp(new ContextWrapper(activity));
        AcodeCardVp local = new AcodeCardVp(new ContextWrapper(activity));
        LinearLayout both = new LinearLayout(activity);
        both.setOrientation(LinearLayout.VERTICAL);
        both.addView(card);
        both.addView(local);
        activity.setContentView(both);
        card.setData(urls()).start(1);
        // The local card takes drawable resource ids instead of URLs, three of them, one per page.
        local.setDataLocal(new int[]{R.drawable.gray_radius, R.drawable.white_radius, R.drawable.gray_radius}).start(3);
        idle();

        for (AcodeCardVp shown : Arrays.asList(card, local)) {
            ViewPager pager = shown.findViewById(R.id.vp_banner);
            assertEquals(3, pager.getChildCount());
            for (int i = 0; i < 3; i++) {
                // A width above zero shows each page was laid out, not merely added.
                assertTrue("page " + i + " is laid out", pager.getChildAt(i).getWidth() > 0);
            }
        }
    }

    @Test
    public void bannerCardsShowTheirImagesAndDropThePagesLeftBehind() {
        List<HomeBannerBean> banners = new ArrayList<>();
        for (String url : urls()) {
            HomeBannerBean banner = new HomeBannerBean();
            banner.setImgurl1(url);
            banners.add(banner);
        }
        AcodeCardVp card = shownCard().setDatas(banners).setIsCircle(true).start(2);
        idle();
        ViewPager pager = card.findViewById(R.id.vp_banner);
        // The first child's image view is read by id inside the page layout.
        ImageView first = pager.getChildAt(0).findViewById(R.id.ivBanner);
        idleUntil(() -> first.getDrawable() != null);

        pager.setCurrentItem(10, false);
        idle();
        // After a jump to item 10 only five pages are expected to stay, so the pages left behind
        // are dropped.
        assertEquals("the shown page and two on each side", 5, pager.getChildCount());
    }

    @Test
    public void titlesFollowThePagesWithOrWithoutDots() {
        // Three images get two titles, and the title view is expected to show the title for the
        // current page.
        AcodeCardVp card = shownCard().setData(urls()).setTitle(Arrays.asList("一", "二")).start(1);
        idle();
        TextView title = card.findViewById(R.id.acode_tv_title);
        assertEquals("一", title.getText().toString());
        ((ViewPager) card.findViewById(R.id.vp_banner)).setCurrentItem(1, false);
        idle();
        assertEquals("二", title.getText().toString());

        AcodeCardVp dotted = shownCard().setData(urls()).setTitle(Arrays.asList("一", "二"))
                .setIndicatorsShow(true).setFirstItem(2).start(1);
        idle();
        assertEquals("一", ((TextView) dotted.findViewById(R.id.acode_tv_title)).getText().toString());
    }

    @Test
    public void autoPlayPausesWhileTheCardIsDetached() {
        AcodeCardVp card = shownCard().setData(urls()).setIsAutoPlay(true).start(1);
        idle();
        ViewPager pager = card.findViewById(R.id.vp_banner);
        ViewGroup parent = (ViewGroup) card.getParent();

        parent.removeView(card);
        // While the card is detached, six seconds of looper time must leave it on item 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, pager.getCurrentItem());
        parent.addView(card);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Once reattached, six seconds must advance auto play by exactly one page.
        assertEquals(1, pager.getCurrentItem());
    }
}
