/*
 * Drives the business map the way a user reaches it, from the home screen's map tile. Location
 * permission is granted and a network fix is seeded first, so the location layer can be checked.
 * The test then switches between three filter popups and checks the shop list and the shop markers
 * after each one. pickFilter opens a tab's popup and taps a category by its text. assertShops
 * compares the list rows with the expected names, clicks every shop marker and uses nameAt to
 * match each toast against the listed shop at that marker's coordinates. shopMarkers picks shop
 * markers out by their icon.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.galbenex.zdl_home.activity.BusnissMapActivity;
import com.galbenex.zdl_home.adapter.MapShopAdapter;
import com.galbenex.zdl_home.bean.MapShopBean;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The business map opened from the home tab: location layer, shop list, clustered markers and filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every row of the longest list
public class BusinessMapTest extends AppTestBase {

    @Test
    public void mapListsShopsAndFilterReplacesListAndMarkers() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the activity starts, and the fix is
        // registered as the network provider's last known location; the layer's latitude must
        // later read back as exactly 36.6461.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(36.6461);
        fix.setLongitude(114.5243);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // The map is opened by clicking its tile on the main screen rather than started directly,
        // so the intent the home tab builds is the one under test.
        MainJoinActivity main = start(MainJoinActivity.class, new Intent(app, MainJoinActivity.class));
        click(main, R.id.ll_map_layout);
        BusnissMapActivity map = next(main, BusnissMapActivity.class);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        assertTrue(baidu.isMyLocationEnabled());
        assertEquals(36.6461, baidu.getLocationData().latitude, 1e-9);
        // The map opens at zoom 17, close enough that no markers merge; the cluster check at the
        // end zooms out to 12.
        assertEquals(17f, baidu.getMapStatus().zoom, 0f);
        // In the unfiltered list every row carries the store-name prefix.
        assertShops(map, baidu, "门店名称：", "示例服务商1", "示例服务商2", "示例服务商3");

        pickFilter(map, R.id.tv_shop_brand, "示例品牌B");
        assertShops(map, baidu, "门店名称：", "示例品牌B门店1", "示例品牌B门店2", "示例品牌B门店3");
        // Shops to let are listed without a prefix, so an empty label is passed and the rows must
        // equal the bare names.
        pickFilter(map, R.id.tv_shop_personal, "店铺转让");
        assertShops(map, baidu, "", "示例转让店铺1", "示例转让店铺2");
        pickFilter(map, R.id.tv_service_provider, "物流服务");
        assertShops(map, baidu, "门店名称：", "示例服务商4", "示例服务商5");

        // At zoom 12 the two logistics shops collapse into a single cluster marker, and clicking
        // it toasts the number of points it holds, here 2.
        baidu.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(12f).build()));
        List<Marker> markers = shopMarkers(baidu);
        assertEquals(1, markers.size());
        baidu.performMarkerClick(markers.get(0));
        // Idle so the toast posted by the cluster click exists before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("有2个点", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the filter tab, takes the grid from the newest popup window and taps the row whose
     * name equals category. The first idle lets the grid lay out its rows before they are
     * searched; the second lets the filtered list and markers settle before the caller checks
     * them. An unknown category fails the test instead of silently keeping the previous filter.
     */
    private static void pickFilter(BusnissMapActivity map, int tab, String category) {
        click(map, tab);
        RecyclerView grid = shadowOf(map.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_vest);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (category.equals(text(grid.getChildAt(i), R.id.tv_vest_name))) {
                grid.getChildAt(i).findViewById(R.id.tv_vest_name).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no filter " + category);
    }

    /**
     * The list shows exactly these shops (rows of shops to let carry no label), one marker each,
     * and a tap on a marker names the shop standing there.
     */
    private static void assertShops(BusnissMapActivity map, BaiduMap baidu, String label, String... shops) {
        // Idle first so any pending adapter update is bound before the children are read.
        RecyclerView list = map.findViewById(R.id.rv_shop);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, which is why the class runs on a 1200dp tall screen;
        // rows past the bottom would be missing and the comparison would fail.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i), R.id.tv_shop_name));
        List<String> expected = new ArrayList<>();
        for (String shop : shops) expected.add(label + shop);
        // Order counts: row i must equal the label followed by the i-th shop name.
        assertEquals(expected, rows);

        List<Marker> markers = shopMarkers(baidu);
        assertEquals(shops.length, markers.size());
        Set<String> named = new HashSet<>();
        for (Marker marker : markers) {
            baidu.performMarkerClick(marker);
            String toast = ShopShowcaseTest.toast();
            // Every marker's toast must name the listed shop found at its coordinates, so a marker
            // placed on the wrong shop fails here even when the set of names matches.
            assertEquals(nameAt(list, marker), toast);
            named.add(toast);
        }
        // The set check then proves that every shop got its own marker; two markers naming the
        // same shop would pass the per-marker check but fail here.
        assertEquals(new HashSet<>(Arrays.asList(shops)), named);
    }

    /** The listed shop standing where the marker is (the asset's "longitude" holds the latitude). */
    private static String nameAt(RecyclerView list, Marker marker) {
        // The match uses exact double equality, so it only holds when the marker sits at the
        // parsed strings unchanged. If no shop matches, null is returned and the caller's
        // comparison with the toast fails.
        for (MapShopBean.XhArrBean shop : ((MapShopAdapter) list.getAdapter()).getData()) {
            if (Double.parseDouble(shop.getLongitude()) == marker.getPosition().latitude
                    && Double.parseDouble(shop.getLatitude()) == marker.getPosition().longitude) {
                return shop.getStoreName();
            }
        }
        return null;
    }

    /** The clustered shop markers, leaving out the location marker. */
    private static List<Marker> shopMarkers(BaiduMap baidu) {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : baidu.getMarkers()) {
            // Markers are told apart by icon resource id alone; any other marker that uses this
            // icon would be counted as a shop.
            if (marker.getIcon().getResourceId() == R.mipmap.icon_gcoding) markers.add(marker);
        }
        return markers;
    }
}
