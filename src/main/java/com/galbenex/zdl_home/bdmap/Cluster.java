package com.galbenex.zdl_home.bdmap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Items drawn as one marker. The position is that of the first item, the one the cluster was
 * started from.
 */
public class Cluster<T extends ClusterItem> {

    private final LatLng mPosition;
    private final List<T> mItems = new ArrayList<>();

    Cluster(T first) {
        mPosition = first.getPosition();
        mItems.add(first);
    }

    void add(T item) {
        mItems.add(item);
    }

    public int getSize() {
        return mItems.size();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public List<T> getItems() {
        return mItems;
    }

}
