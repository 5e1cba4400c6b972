package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Small stand-in for the map view of the Baidu map SDK, written from this project's callers (not
 * the SDK's code). It draws no map; it only owns the BaiduMap that keeps what the code sets.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Nothing is rendered, so there is nothing to resume.
     */
    public void onResume() {
    }

    /**
     * Nothing is rendered, so there is nothing to pause.
     */
    public void onPause() {
    }

    /**
     * Drops every overlay.
     */
    public void onDestroy() {
        map.clear();
    }
}
