package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for the map controller of the Baidu map SDK, written from this project's callers
 * (not the SDK's code). Nothing is rendered: it keeps the camera status, the overlays, the
 * location layer data and the listeners the code sets. A camera change is applied at once and
 * reported to the status listener's onMapStatusChangeFinish. getMarkers and performMarkerClick let
 * a test see the markers and stand in for a tap on one.
 */
public class BaiduMap {
    /**
     * Before any camera change the map looks at central Beijing at zoom 12.
     */
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    BaiduMap() {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Moves the camera at once; a part the update leaves unset keeps its current value.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus target = update.status;
        mapStatus = new MapStatus(target.target != null ? target.target : mapStatus.target,
                Float.isNaN(target.zoom) ? mapStatus.zoom : target.zoom);
        if (onMapStatusChangeListener != null)
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /**
     * Removes every overlay.
     */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /**
     * The markers now on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker)
                markers.add((Marker) overlay);
        }
        return markers;
    }

    /**
     * Stands in for a tap on the marker: reports it to the marker click listener and returns the
     * listener's answer, or false without a listener.
     */
    public boolean performMarkerClick(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    public interface OnMapStatusChangeListener {

        /**
         * Not called by this stand-in, whose camera changes have no start.
         */
        default void onMapStatusChangeStart(MapStatus status) {
        }

        /**
         * Not called by this stand-in, whose camera changes have no start.
         */
        default void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        /**
         * Not called by this stand-in, whose camera changes have no intermediate steps.
         */
        default void onMapStatusChange(MapStatus status) {
        }

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
