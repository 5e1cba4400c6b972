package com.luck.picture.lib.config;

/**
 * Small stand-in for the media type constants of the PictureSelector library (2.x call style),
 * written from this project's callers (not the library's code). Only images are picked.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
