/*
 * Checks the shop showcase screen: its banner, its two grids, and the map dialog opened from
 * iv_map. With no map apps installed, each dialog button only shows a toast. Once both map
 * packages are registered with Robolectric's package manager, each button starts an intent whose
 * data puts the shop's latitude before its longitude. openMapDialog asserts the dialog's type and
 * button labels before returning it, and toast reads the text from the custom toast view.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.view.EditUserPortraitDialog;
import com.galbenex.zdl_home.activity.KingZdlOpenShopActivity;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop showcase opened from the home tab: its banner, its two grids and its map dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShopShowcaseTest extends AppTestBase {

    @Test
    public void showcaseShowsGridsAndMapDialogSaysNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        MainJoinActivity main = start(MainJoinActivity.class, new Intent(app, MainJoinActivity.class));
        click(main, R.id.rl_service_market);
        KingZdlOpenShopActivity shop = next(main, KingZdlOpenShopActivity.class);
        RecyclerView brands = shop.findViewById(R.id.rv_brand);
        // Both grids fill after the data arrives, so the brand grid's count is awaited first.
        idleUntil(() -> brands.getAdapter().getItemCount() > 0);

        assertEquals(5, ((Banner) shop.findViewById(R.id.bannerShop)).getViewPager().getAdapter().getCount());
        List<String> names = Arrays.asList("示例品牌A", "示例品牌B", "示例品牌C", "示例品牌D");
        // Both grids show the same four names in the same order.
        assertEquals(names, texts(brands));
        assertEquals(names, texts(shop.findViewById(R.id.rv_service)));

        Dialog dialog = openMapDialog(shop);
        dialog.findViewById(com.galbenex.cp_common.R.id.tv_first_btn).performClick();
        assertEquals("百度地图未安装", toast());
        dialog.findViewById(com.galbenex.cp_common.R.id.tv_second_btn).performClick();
        assertEquals("高德地图未安装", toast());
        // With no map app installed, neither button starts an activity.
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void installedMapAppsGetTheShopLatitudeFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering a PackageInfo for each package is enough for the screen to start the map
        // intents below.
        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        KingZdlOpenShopActivity shop = start(KingZdlOpenShopActivity.class, new Intent(app, KingZdlOpenShopActivity.class));
        Dialog dialog = openMapDialog(shop);

        dialog.findViewById(com.galbenex.cp_common.R.id.tv_first_btn).performClick();
        String baidu = shadowOf(shop).getNextStartedActivity().getData().toString();
        // The Baidu URI carries latlng as latitude, then longitude.
        assertTrue(baidu, baidu.startsWith("baidumap://map/direction?") && baidu.contains("latlng:39.928,116.404&"));

        dialog.findViewById(com.galbenex.cp_common.R.id.tv_second_btn).performClick();
        Intent gaode = shadowOf(shop).getNextStartedActivity();
        // The Gaode intent is bound to its package, and its data gives dlat before dlon.
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertTrue(gaode.getDataString(), gaode.getDataString().contains("&dlat=39.928&dlon=116.404&"));
    }

    private static Dialog openMapDialog(KingZdlOpenShopActivity shop) {
        click(shop, R.id.iv_map);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditUserPortraitDialog && dialog.isShowing());
        assertEquals("百度地图", text(dialog.getWindow().getDecorView(), com.galbenex.cp_common.R.id.tv_first_btn));
        assertEquals("高德地图", text(dialog.getWindow().getDecorView(), com.galbenex.cp_common.R.id.tv_second_btn));
        return dialog;
    }

    private static List<String> texts(RecyclerView rv) {
        // Idles so that rows are laid out. Only attached children are read, so rows off screen
        // would be missed.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), R.id.tv_service));
        return out;
    }

    /** The text of the latest toast; DToast and showToast put it in a custom view. */
    static String toast() {
        // Idles so that a posted toast has been shown. This version expects the custom view, with
        // toast_tv from cp_base.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.galbenex.cp_base.R.id.toast_tv)).getText().toString();
    }
}
