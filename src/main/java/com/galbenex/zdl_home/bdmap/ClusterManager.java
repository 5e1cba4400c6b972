package com.galbenex.zdl_home.bdmap;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items that lie close together at the map's current zoom and draws one marker per group.
 * Register it as the map's status change and marker click listener: it regroups when a zoom
 * change finishes and turns marker clicks into item or cluster clicks.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * Items closer than this many screen pixels on both axes, measured from the item a cluster
     * starts from, join that cluster.
     */
    private static final int CLUSTER_DISTANCE_PX = 100;
    /**
     * Width in pixels of one map tile; the world is this many pixels wide at zoom 0 and doubles
     * with each zoom level.
     */
    private static final int TILE_SIZE_PX = 256;

    private final BaiduMap mBaiduMap;
    private final List<T> mItems = new ArrayList<>();
    private final Map<Marker, Cluster<T>> mMarkers = new HashMap<>();
    /**
     * Zoom of the last drawing, so a pan without a zoom change keeps the markers.
     */
    private float mZoom;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mClusterItemClickListener;

    public ClusterManager(Context context, BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mClusterItemClickListener = listener;
    }

    /**
     * Adds the items and redraws at once.
     */
    public void addItems(Collection<T> items) {
        mItems.addAll(items);
        cluster();
    }

    /**
     * Removes all items and their markers.
     */
    public void clearItems() {
        mItems.clear();
        removeMarkers();
    }

    /**
     * Regroups the items for the current zoom and replaces the markers. A single item is drawn
     * with its own icon, a bigger cluster with the icon of its first item.
     */
    public void cluster() {
        removeMarkers();
        mZoom = mBaiduMap.getMapStatus().zoom;
        for (Cluster<T> cluster : group(mZoom)) {
            MarkerOptions options = new MarkerOptions()
                    .position(cluster.getPosition())
                    .icon(cluster.getItems().get(0).getBitmapDescriptor());
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            mMarkers.put(marker, cluster);
        }
    }

    private void removeMarkers() {
        for (Marker marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * Each item not yet taken starts a cluster, which then takes every remaining item within the
     * cluster distance of it. The distance in degrees halves with each zoom level.
     */
    private List<Cluster<T>> group(float zoom) {
        double span = CLUSTER_DISTANCE_PX * 360.0 / (TILE_SIZE_PX * Math.pow(2, zoom));
        List<Cluster<T>> clusters = new ArrayList<>();
        List<T> left = new ArrayList<>(mItems);
        while (!left.isEmpty()) {
            Cluster<T> cluster = new Cluster<>(left.remove(0));
            LatLng center = cluster.getPosition();
            for (int i = left.size() - 1; i >= 0; i--) {
                LatLng position = left.get(i).getPosition();
                if (Math.abs(position.latitude - center.latitude) < span
                        && Math.abs(position.longitude - center.longitude) < span) {
                    cluster.add(left.remove(i));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mapStatus.zoom != mZoom) {
            cluster();
        }
    }

    /**
     * A marker of a single item goes to the item listener, a cluster marker to the cluster
     * listener. Markers this manager did not draw are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mMarkers.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            return mClusterItemClickListener != null && mClusterItemClickListener.onClusterItemClick(cluster.getItems().get(0));
        }
        return mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

}
