package com.galbenex.cp_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_base.utils.WebLoadUtils;
import com.galbenex.cp_common.card.AcodeCardVp;
import com.galbenex.cp_common.utils.DoubleUtil;
import com.galbenex.cp_common.utils.HTMLUtils;
import com.galbenex.cp_common.view.VerticalLineText;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared components that no screen uses yet, each driven the way the README's example does,
 * hosted in a plain Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharedComponentsTest extends AppTestBase {

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String img(String name) {
        return "http://127.0.0.1:" + BACKEND.port() + "/img/" + name + ".png";
    }

    @Test
    public void cardCarouselShowsItsPagesAndReportsTheClickedIndex() {
        Activity activity = host();
        AcodeCardVp card = new AcodeCardVp(activity);
        activity.setContentView(card);
        List<Integer> clicks = new ArrayList<>();
        card.setData(Arrays.asList(img("banner1"), img("banner2"), img("banner3")))
                .setIsCircle(true)
                .setAcodeVpAnim(6)
                .setAcodeClickListener(clicks::add)
                .start(1);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = card.findViewById(R.id.vp_banner);
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            idleUntil(() -> page.getDrawable() != null);
        }
        assertEquals("the depth animation shrinks the next card", 0.75f, page(pager, 1).getScaleX(), 0.001f);
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        page(pager, 0).performClick();
        assertEquals(Arrays.asList(2), clicks);
    }

    /** The page laid out offset pages right of the one the pager shows (0: the shown one). */
    private static View page(ViewPager pager, int offset) {
        int x = pager.getScrollX() + offset * (pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getPaddingLeft() == x) return page;
        }
        throw new AssertionError("no page at " + x);
    }

    @Test
    public void doubleUtilKeepsTheAskedDecimals() {
        assertEquals("1.23", DoubleUtil.doubleKeepDDeimalPlacesString(1.2345, 2));
        assertEquals("0.5", DoubleUtil.doubleKeepDDeimalPlacesString(0.5, 2));
    }

    @Test
    public void pageImagesAreFoundAndLoadedCappedToTheViewWidth() {
        String html = "<p>intro</p><img src=\"http://x/a.png\"><p>more</p><img src=\"http://x/b.png\">";
        assertEquals(Arrays.asList("http://x/a.png", "http://x/b.png"), HTMLUtils.imgPaths(html));

        List<String> scripts = new ArrayList<>();
        WebView web = new WebView(host()) {
            @Override
            public void loadUrl(String url) {
                scripts.add(url);
                super.loadUrl(url);
            }
        };
        WebLoadUtils.load(web.getContext(), web, html);
        assertTrue("the injected scripts need JavaScript", web.getSettings().getJavaScriptEnabled());
        // Loaded as it is: the width style's percent sign must not be read as URL encoding.
        String loaded = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals(html.replace("<img src", "<img style=max-width:100%;height:auto src"), loaded);

        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertTrue(scripts.get(0), scripts.get(0).contains("window.imagelistner.openImage(this.src)"));
        assertNotNull(shadowOf(web).getJavascriptInterface("imagelistner"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verticalLineTextWrapsItsItemsIntoLines() {
        Activity activity = host();
        VerticalLineText text = new VerticalLineText(activity);
        // 12 characters of 24 px (12sp at xhdpi) and the gaps beside the separators need three
        // lines of 150 px.
        text.setData(new ArrayList<>(Arrays.asList("北京市", "上海市", "广州市", "深圳市")));
        text.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int line = text.getMeasuredHeight();
        assertTrue(line > 0);
        text.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(150, text.getMeasuredWidth());
        assertEquals(3 * line, text.getMeasuredHeight());
        text.layout(0, 0, 150, 3 * line);
        text.draw(new Canvas(Bitmap.createBitmap(150, 3 * line, Bitmap.Config.ARGB_8888)));
    }
}
