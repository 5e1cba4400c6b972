package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Small stand-in for the image loader of the com.youth.banner library, written from this
 * project's callers (not the library's code). Banner.start() calls displayImage once per image.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
