/*
 * Starts the main activity, opens its second tab and checks the banner and shop rows built from
 * the backend data. Clicking the second shop opens ShopDetailActivity, where the test checks the
 * category list and that picking a category replaces the product list. Each list is read only
 * after idling, so pending binds have finished.
 */
package com.galbenex.zdl_finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_finance.activity.ShopDetailActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 商城 tab lists the shops of shop.json; a shop's detail shows the products of the category picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every shop row
public class ShopTabTest extends AppTestBase {

    @Test
    public void shopTabListsShopsAndDetailSwitchesProductsWithCategory() {
        MainJoinActivity main = start(MainJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainJoinActivity.class));
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((Banner) main.findViewById(R.id.banner_shop)).getViewPager().getAdapter().getCount());
        RecyclerView shops = main.findViewById(R.id.rv_shop);
        assertEquals(Arrays.asList("示例店铺1", "示例店铺2", "示例店铺3"), texts(shops, R.id.tv_store_name));
        shops.getChildAt(1).performClick();
        // next() returns the ShopDetailActivity that the click started.
        ShopDetailActivity detail = next(main, ShopDetailActivity.class);

        assertEquals("示例店铺2", text(detail, R.id.tv_store_name));
        RecyclerView left = detail.findViewById(R.id.xrvClazzLeft);
        RecyclerView right = detail.findViewById(R.id.xrvConRight);
        // Both lists are filled asynchronously, so the test waits until each adapter has items
        // before reading them.
        idleUntil(() -> left.getAdapter().getItemCount() > 0 && right.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("热销推荐", "新品上架", "店铺精选"), texts(left, R.id.tvItemName));
        assertEquals(Arrays.asList("示例商品A2", "示例商品B2"), texts(right, R.id.tv_good_name));

        // The second category is picked by clicking its name view, not the row.
        left.getChildAt(1).findViewById(R.id.tvItemName).performClick();
        assertEquals(Arrays.asList("示例商品C2", "示例商品D2"), texts(right, R.id.tv_good_name));
        assertEquals(Arrays.asList("规格：单件", "规格：两件套"), texts(right, R.id.tv_good_sku));
        assertEquals(Arrays.asList("￥49.90", "￥88.00"), texts(right, R.id.tvPrice));
        TextView picked = left.getChildAt(1).findViewById(R.id.tvItemName);
        // The picked category's text is expected to turn the highlight color.
        assertEquals(detail.getResources().getColor(R.color.ce1251b), picked.getCurrentTextColor());
    }

    /**
     * Reads the given text view from each child currently laid out, so off-screen rows are not
     * included.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), id));
        return out;
    }
}
