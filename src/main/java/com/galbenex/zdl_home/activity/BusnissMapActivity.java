/*
 * Shows a Baidu map of shops. The device location is tracked and drawn with a draggable marker.
 * The shop list below the map is mirrored as clustered map points. Three filter tabs each open a
 * full-screen grid popup filled from a bundled JSON file; choosing an entry replaces the shop list
 * with that entry's sub-list and rebuilds the cluster points through addMarkers. Cluster items
 * keep their row index, so tapping one looks up the store name in the shop adapter's current data.
 * The map view follows the activity's resume, pause and destroy calls, and location updates stop
 * on destroy.
 */
package com.galbenex.zdl_home.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.galbenex.cp_base.BaseApp;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.view.HrLayout;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.MapFilterAdapter;
import com.galbenex.zdl_home.adapter.MapShopAdapter;
import com.galbenex.zdl_home.bdmap.Cluster;
import com.galbenex.zdl_home.bdmap.ClusterItem;
import com.galbenex.zdl_home.bdmap.ClusterManager;
import com.galbenex.zdl_home.bean.MapShopBean;
import com.telmerio.popupwindowcompat.lib.PopupWindowCompat;

import java.util.ArrayList;
import java.util.List;

public class BusnissMapActivity extends DBaseActivity {

    private MapView mMapView;
    private HrLayout llHrDetailBottom;
    private BaiduMap mBaiduMap;
    /**
     * Holds the cluster points and also serves as the map's status-change and marker-click
     * listener; addMarkers clears and refills it.
     */
    private ClusterManager<MyItem> mClusterManager;
    private TextView tv_service_provider, tv_shop_brand, tv_shop_personal;
    private Drawable arrowDraw;
    private RecyclerView rv_shop, rv_vest;
    /**
     * Each flag is 1 while its tab shows the up arrow and 0 otherwise. A click toggles it, and the
     * popup's dismiss listener sets it back to 0.
     */
    private int serviceFlag = 0, brandFlag = 0, personalFlag = 0;
    private MapFilterAdapter mapFilterAdapter;
    private MapShopAdapter mapShopAdapter;
    private LocationClient mLocClient;
    /**
     * Only the first location callback recenters the map and creates mMarker; later callbacks only
     * move the marker.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Icon for the single location marker created in addMarker; cluster items get a different icon
     * from MyItem.
     */
    private BitmapDescriptor bitmapA = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
    /**
     * Stays null until the first location fix creates it; the listener skips moving it while it is
     * null.
     */
    private Marker mMarker;

    @Override
    public void initTitle() {
        getDTitle()
                .createTitle(R.mipmap.ic_back, "商业地图", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_business_map;
    }

    @Override
    public void initView() {
        tv_service_provider = findViewById(R.id.tv_service_provider);
        tv_service_provider.setOnClickListener(this);
        tv_shop_brand = findViewById(R.id.tv_shop_brand);
        tv_shop_brand.setOnClickListener(this);
        tv_shop_personal = findViewById(R.id.tv_shop_personal);
        tv_shop_personal.setOnClickListener(this);
        rv_shop = findViewById(R.id.rv_shop);
        llHrDetailBottom = findViewById(R.id.llHrDetailBottom);
        // The bottom panel is given the window height minus the title bar height.
        llHrDetailBottom.setRealHeight(ViewUtils.getWindowsHeight(this) - BaseApp.getInstance().getTitleHeight());

        // 获取地图控件引用
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // initLocation enables the location layer on mBaiduMap, so it must come after getMap.
        initLocation();

        // 初始化点聚合管理类
        mClusterManager = new ClusterManager<>(this, mBaiduMap);

        // Map status changes and marker taps go to the cluster manager; the two listeners set
        // below are its callbacks for a tap on a group and a tap on a single point.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // Reports how many points the tapped group holds; a group of five gives 有5个点.
                Toast.makeText(BusnissMapActivity.this, "有" + cluster.getSize() + "个点", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem) {
                // myItem.index is the row the item had when addMarkers built it, so this lookup
                // relies on mapShopAdapter still holding that same list.
                showToast(mapShopAdapter.getData().get(myItem.index).getStoreName());
                return false;
            }
        });
    }

    /**
     * Receives each fix from mLocClient, every 1000 ms per the scan span set in initLocation, and
     * feeds it to the map's location layer.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The fix's accuracy radius, heading and coordinates go to the location layer enabled
            // in initLocation.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // On the first fix the map animates to a fixed point at zoom 17 and a marker is added
            // there. isFirstLoc is cleared first, so this runs once. Because mMarker is now set,
            // the block below immediately moves the marker to the fix's own coordinates; a fix at
            // (30.0, 120.0) creates the marker at the fixed point, then calls setPosition(30.0,
            // 120.0).
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng latLng = new LatLng(36.646440, 114.524709);//首次定位时地图中心固定到此坐标
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(17.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                addMarker(latLng);
            }
            if (mMarker != null) {
                LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
                // 修改marker点的位置
                mMarker.setPosition(position);
            }
        }
    }

    /**
     * Must run after mBaiduMap is set. It enables the location layer, registers
     * MyLocationListenner and starts the client with GPS on, Baidu's bd09ll latitude/longitude
     * coordinates and a 1000 ms scan span, which gives repeated updates.
     */
    public void initLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        LocationClient.setAgreePrivacy(true);//已经同意隐私政策，设置true，未同意设置false，不设置会影响定位和地图的正常显示
        // Any exception here is caught and ignored. The map still shows, but no location updates
        // arrive, and mLocClient may stay null, which is why onDestroy checks it.
        try {
            mLocClient = new LocationClient(this);
            MyLocationListenner myListener = new MyLocationListenner();
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000);

            mLocClient.setLocOption(option);
            mLocClient.start();
        } catch (Exception e) {

        }

    }

    /**
     * Creates the location marker only when both coordinates are non-zero; a point with either
     * value exactly 0 leaves mMarker unchanged.
     */
    public void addMarker(LatLng point) {
        if (point.latitude != 0 && point.longitude != 0) {
            MarkerOptions options = new MarkerOptions()
                    .position(point)//设置位置
                    .yOffset(30)//设置图标距离坐标的距离
                    .icon(bitmapA)//设置图标样式
                    .draggable(true); // 设置手势拖拽
            //在地图上添加Marker，并显示
            mMarker = (Marker) mBaiduMap.addOverlay(options);
        }
    }

    /**
     * Each tab click highlights that tab (cff4400, the other two c666666), flips its arrow
     * according to its own flag and opens its filter popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_service_provider) {
            tv_service_provider.setTextColor(getResources().getColor(R.color.cff4400));
            tv_shop_brand.setTextColor(getResources().getColor(R.color.c666666));
            tv_shop_personal.setTextColor(getResources().getColor(R.color.c666666));
            // Flag 0 means the arrow is down, so it switches to up and marks the tab open;
            // otherwise it switches back down. The dismiss listener also resets the flag, so a
            // click after a dismiss shows the up arrow again.
            if (serviceFlag == 0) {
                serviceFlag = 1;
                arrowDraw = getResources().getDrawable(R.mipmap.ic_arrow_up);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without setBounds the arrow would have empty bounds and
                // would not show.
                arrowDraw.setBounds(0, 0, arrowDraw.getMinimumWidth(), arrowDraw.getMinimumHeight());
                tv_service_provider.setCompoundDrawables(null, null, arrowDraw, null);
            } else {
                serviceFlag = 0;
                arrowDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                arrowDraw.setBounds(0, 0, arrowDraw.getMinimumWidth(), arrowDraw.getMinimumHeight());
                tv_service_provider.setCompoundDrawables(null, null, arrowDraw, null);
            }
            showServicePopupwindow();
        } else if (v.getId() == R.id.tv_shop_brand) {
            tv_service_provider.setTextColor(getResources().getColor(R.color.c666666));
            tv_shop_brand.setTextColor(getResources().getColor(R.color.cff4400));
            tv_shop_personal.setTextColor(getResources().getColor(R.color.c666666));
            if (brandFlag == 0) {
                brandFlag = 1;
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_shop_brand.setCompoundDrawables(null, null, drawable, null);
            } else {
                brandFlag = 0;
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_shop_brand.setCompoundDrawables(null, null, drawable, null);
            }
            showBrandPopupwindow();
        } else if (v.getId() == R.id.tv_shop_personal) {
            tv_service_provider.setTextColor(getResources().getColor(R.color.c666666));
            tv_shop_brand.setTextColor(getResources().getColor(R.color.c666666));
            tv_shop_personal.setTextColor(getResources().getColor(R.color.cff4400));
            if (personalFlag == 0) {
                personalFlag = 1;
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_shop_personal.setCompoundDrawables(null, null, drawable, null);
            } else {
                personalFlag = 0;
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_shop_personal.setCompoundDrawables(null, null, drawable, null);
            }
            showPersonalPopupwindow();
        }
    }

    /**
     * Every call builds a new popup, grid adapter and parsed list and reassigns rv_vest and
     * mapFilterAdapter, so the fields hold only the latest popup's objects. The grid shows
     * map_service_list.json in three columns.
     */
    private void showServicePopupwindow() {
        PopupWindowCompat popupWindow = new PopupWindowCompat(this);
        View view = LayoutInflater.from(this).inflate(R.layout.ppw_category_layout, null);
        rv_vest = view.findViewById(R.id.rv_vest);
        rv_vest.setLayoutManager(new GridLayoutManager(this, 3));
        rv_vest.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        mapFilterAdapter = new MapFilterAdapter(this);
        rv_vest.setAdapter(mapFilterAdapter);
        List<MapShopBean> mapServiceList = JSON.parseArray(StringUtils.getJson(this, "map_service_list.json"), MapShopBean.class);
        mapFilterAdapter.setData(mapServiceList);
        mapFilterAdapter.notifyDataSetChanged();
        // The listener captures this call's mapServiceList, so position indexes the same list the
        // grid shows. The chosen entry's getXhArr becomes the shop list, and addMarkers then
        // rebuilds the points so marker indexes match the new rows.
        mapFilterAdapter.setOnItemClickListener(new MapFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MapShopBean mapShopBean, int position) {
                mapShopAdapter.setData(mapServiceList.get(position).getXhArr());
                mapShopAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                addMarkers(mapShopAdapter);
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set because PopupWindow needs one for an outside touch to
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The full-width, full-height popup is anchored directly below the tab with no offset.
        popupWindow.showAsDropDown(tv_service_provider, 0, 0);
        // Any dismissal (item chosen, outside tap, back key) resets serviceFlag and restores the
        // down arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                serviceFlag = 0;
                arrowDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                arrowDraw.setBounds(0, 0, arrowDraw.getMinimumWidth(), arrowDraw.getMinimumHeight());
                tv_service_provider.setCompoundDrawables(null, null, arrowDraw, null);
            }
        });
    }

    /**
     * Same structure as showServicePopupwindow, but it reads map_brand_list.json, anchors under
     * tv_shop_brand and resets brandFlag on dismiss.
     */
    private void showBrandPopupwindow() {
        PopupWindowCompat popupWindow = new PopupWindowCompat(this);
        View view = LayoutInflater.from(this).inflate(R.layout.ppw_category_layout, null);
        rv_vest = view.findViewById(R.id.rv_vest);
        rv_vest.setLayoutManager(new GridLayoutManager(this, 3));
        rv_vest.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        mapFilterAdapter = new MapFilterAdapter(this);
        rv_vest.setAdapter(mapFilterAdapter);
        List<MapShopBean> mapBrandList = JSON.parseArray(StringUtils.getJson(this, "map_brand_list.json"), MapShopBean.class);
        mapFilterAdapter.setData(mapBrandList);
        mapFilterAdapter.notifyDataSetChanged();
        mapFilterAdapter.setOnItemClickListener(new MapFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MapShopBean mapShopBean, int position) {
                mapShopAdapter.setData(mapBrandList.get(position).getXhArr());
                mapShopAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                addMarkers(mapShopAdapter);
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tv_shop_brand, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                brandFlag = 0;
                arrowDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                arrowDraw.setBounds(0, 0, arrowDraw.getMinimumWidth(), arrowDraw.getMinimumHeight());
                tv_shop_brand.setCompoundDrawables(null, null, arrowDraw, null);
            }
        });
    }

    /**
     * Same structure again, with map_person_list.json and tv_shop_personal. Here addMarkers runs
     * before dismiss, but the dismiss listener touches only the flag and arrow, so the outcome is
     * the same.
     */
    private void showPersonalPopupwindow() {
        PopupWindowCompat popupWindow = new PopupWindowCompat(this);
        View view = LayoutInflater.from(this).inflate(R.layout.ppw_category_layout, null);
        rv_vest = view.findViewById(R.id.rv_vest);
        rv_vest.setLayoutManager(new GridLayoutManager(this, 3));
        rv_vest.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        mapFilterAdapter = new MapFilterAdapter(this);
        rv_vest.setAdapter(mapFilterAdapter);
        List<MapShopBean> mapPersonalList = JSON.parseArray(StringUtils.getJson(this, "map_person_list.json"), MapShopBean.class);
        mapFilterAdapter.setData(mapPersonalList);
        mapFilterAdapter.notifyDataSetChanged();
        mapFilterAdapter.setOnItemClickListener(new MapFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MapShopBean mapShopBean, int position) {
                mapShopAdapter.setData(mapPersonalList.get(position).getXhArr());
                mapShopAdapter.notifyDataSetChanged();
                addMarkers(mapShopAdapter);
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tv_shop_personal, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                personalFlag = 0;
                arrowDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                arrowDraw.setBounds(0, 0, arrowDraw.getMinimumWidth(), arrowDraw.getMinimumHeight());
                tv_shop_personal.setCompoundDrawables(null, null, arrowDraw, null);
            }
        });
    }

    /**
     * Creates mapShopAdapter and fills it with the first entry of map_service_list.json, so the
     * screen opens on the first service category. get(0) needs the file to hold at least one
     * entry. The filter and cluster item listeners both use mapShopAdapter, so it must exist
     * before they fire.
     */
    private void initRecyleView() {
        rv_shop.setLayoutManager(new LinearLayoutManager(this));
        rv_shop.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        mapShopAdapter = new MapShopAdapter(this);
        rv_shop.setAdapter(mapShopAdapter);
        List<MapShopBean> mapServiceList = JSON.parseArray(StringUtils.getJson(this, "map_service_list.json"), MapShopBean.class);
        mapShopAdapter.setData(mapServiceList.get(0).getXhArr());
        mapShopAdapter.notifyDataSetChanged();
        //添加Marker点
        addMarkers(mapShopAdapter);
    }

    /**
     * Replaces the cluster items with one item per row of the adapter's data, so each item's index
     * points into the current list.
     */
    public void addMarkers(MapShopAdapter adapter) {
        // Needs mClusterManager from initView. Double.parseDouble throws if a coordinate string is
        // null or not numeric, and nothing here catches that.
        List<MyItem> items = new ArrayList<>();
        //LatLng端点坐标text值为：116.400244,39.963175;与IOS端点坐标原点text值相反
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The getLongitude value fills LatLng's first (latitude) parameter and getLatitude
            // fills the second, following the ordering noted above.
            LatLng latLng = new LatLng(Double.parseDouble(adapter.getData().get(i).getLongitude()), Double.parseDouble(adapter.getData().get(i).getLatitude()));
            MyItem item = new MyItem(latLng, i);
            items.add(item);
        }
        // Clearing before adding removes every point from the previous list, so each remaining
        // index is valid for the click lookup.
        mClusterManager.clearItems();
        mClusterManager.addItems(items);
    }


    @Override
    public void initData() {
        // initRecyleView reaches mClusterManager through addMarkers, so it depends on initView
        // having created it.
        initRecyleView();
    }

    /**
     * The network callbacks are empty because this screen's data comes from bundled JSON files and
     * the location client.
     */
    @Override
    public void httpSuccess(String msg, ResultBean bean) {

    }

    @Override
    public void httpErrors(int stCode, String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map view is destroyed; the null check covers
        // initLocation failing before mLocClient was assigned.
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }


    /**
     * Cluster point for one shop row. index is the row's position in mapShopAdapter's data when
     * addMarkers ran, and the item click listener uses it to find the store name.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private int index;

        private MyItem(LatLng latLng, int index) {
            mPosition = latLng;
            this.index = index;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // A new descriptor is made from icon_gcoding on each call instead of reusing a field
            // the way bitmapA is reused.
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        }


    }

    @Override
    public void httpError(String msg, ResultBean bean) {

    }
}
