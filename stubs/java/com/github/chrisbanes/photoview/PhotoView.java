package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Small stand-in for PhotoView of the chrisbanes PhotoView library, written from this project's
 * callers (not the library's code). The callers only set a scale type and an image, so it is a
 * plain ImageView.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
