package com.luck.picture.lib.entity;

/**
 * Small stand-in for the picked media entry of the PictureSelector library (2.x call style),
 * written from this project's callers (not the library's code). This stand-in neither crops nor
 * compresses, so all three paths name the same local file.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private String cutPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
