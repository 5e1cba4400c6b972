/*
 * Opens the college news list with flag "1" and checks its paging through the page parameter the
 * backend last received. The list starts with five rows and grows to seven after load-more. A
 * failed pull-to-refresh must keep those rows, and load-more then continues to page 3. Page 3 is
 * empty and must be the last request. The test then opens the first article and checks that the
 * detail WebView received its HTML as UTF-8 text/html.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.zdl_home.activity.KingZdlCollegeActivity;
import com.galbenex.zdl_home.activity.KingZdlCollegeDetailActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** 掌店学堂: the paged news list and a news page, against the stand-in's seven seeded articles. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest extends AppTestBase {

    /**
     * The one path whose failure is switched on and off and whose last request parameters the test
     * reads.
     */
    private static final String NEWS_LIST = "/api/v1/news/list";

    /** Scrolls to the last row and lets the list settle, the way load-more is reached. */
    private static void scrollToEnd(XRecyclerView list) {
        // The idle scroll state is delivered by hand after the looper settles, because
        // scrollToPosition alone does not report one; an empty adapter would scroll to position
        // -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void collegeListPagesAndARowShowsItsHtml() {
        Bundle flag = new Bundle();
        flag.putString("flag", "1");
        KingZdlCollegeActivity college = start(KingZdlCollegeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KingZdlCollegeActivity.class).putExtra("bundle", flag));
        XRecyclerView list = college.findViewById(R.id.xrv_college);
        // The first page gives five rows; the second adds two, for seven.
        idleUntil(() -> list.getAdapter().getItemCount() == 5);

        scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 7);

        // A failed pull keeps the rows, and load-more goes on after them, not from page 1 again.
        BACKEND.fail(NEWS_LIST, true);
        // Each pass checks first and pulls only while no page-1 request has been seen, so the
        // pulling stops as soon as a refresh reaches the failing backend.
        idleUntil(() -> {
            if ("1".equals(BACKEND.lastParams(NEWS_LIST).get("page"))) return true;
            OpenShopTest.pullDown(list);
            return false;
        });
        BACKEND.fail(NEWS_LIST, false);
        // This stops either when page 3 is requested, which means the loaded page count survived
        // the failed refresh, or when the row count moves off 7, which the next assert turns into
        // a failure.
        idleUntil(() -> {
            scrollToEnd(list);
            return "3".equals(BACKEND.lastParams(NEWS_LIST).get("page")) || list.getAdapter().getItemCount() != 7;
        });
        assertEquals(7, list.getAdapter().getItemCount());

        // The third page is empty: the list ends there and asks no more.
        scrollToEnd(list);
        idleUntil(() -> "3".equals(BACKEND.lastParams(NEWS_LIST).get("page")));
        // The second scroll after the empty page must send nothing, which shows as the last page
        // staying "3".
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", BACKEND.lastParams(NEWS_LIST).get("page"));
        assertEquals(7, list.getAdapter().getItemCount());

        // Back to the top so that row 0 is laid out as child 0 before it is read and clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开店前必须想清楚的五个问题", text(list.getChildAt(0), R.id.tv_title));
        list.getChildAt(0).findViewById(R.id.ll_news_layout).performClick();
        KingZdlCollegeDetailActivity detail = next(college, KingZdlCollegeDetailActivity.class);
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webView));
        // Waits until the detail has loaded data at all before checking its content, mime type and
        // encoding.
        idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<h3>开店前必须想清楚的五个问题</h3>"));
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
        assertEquals("UTF-8", web.getLastLoadDataWithBaseURL().encoding);
    }
}
