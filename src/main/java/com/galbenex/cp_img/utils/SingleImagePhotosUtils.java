package com.galbenex.cp_img.utils;

/**
 * Shared image-picking setting: how many images one pick may return.
 */
public class SingleImagePhotosUtils {

    private static SingleImagePhotosUtils instance;

    public int maxSize = 1;

    private SingleImagePhotosUtils() {
    }

    public static synchronized SingleImagePhotosUtils getIntance() {
        if (instance == null) {
            instance = new SingleImagePhotosUtils();
        }
        return instance;
    }
}
