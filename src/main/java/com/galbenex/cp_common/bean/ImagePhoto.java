package com.galbenex.cp_common.bean;

/**
 * A picked image: path is the local file path.
 */
public class ImagePhoto {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "ImagePhoto{path='" + path + "'}";
    }
}
