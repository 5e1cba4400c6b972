package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for the entry point of the PictureSelector library (2.x call style), written
 * from this project's callers (not the library's code). Picking is done by the platform's image
 * picker or camera app (see PictureSelectionModel); obtainMultipleResult copies the picked image
 * into the app's cache dir.
 */
public final class PictureSelector {
    /**
     * obtainMultipleResult(Intent) gets no Context, so create() keeps the application context
     * here. It lives as long as the process, so nothing leaks, and it stays valid when the calling
     * activity is recreated before its result arrives.
     */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * Returns one entry for the picked image (the content Uri in data.getData(), or the camera's
     * "data" bitmap saved as JPEG), whose path, compress path and cut path are all the copied file
     * in the cache dir. The list is empty when there is no result or the image cannot be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null)
            return result;
        File file;
        try {
            Uri uri = data.getData();
            if (uri != null) {
                String type = appContext.getContentResolver().getType(uri);
                String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                file = newCacheFile(extension == null ? "jpg" : extension);
                InputStream in = appContext.getContentResolver().openInputStream(uri);
                if (in == null)
                    return result;
                try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                Bitmap thumbnail = data.getParcelableExtra("data");
                if (thumbnail == null)
                    return result;
                file = newCacheFile("jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (IOException e) {
            return result;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        media.setCutPath(file.getAbsolutePath());
        result.add(media);
        return result;
    }

    private static File newCacheFile(String extension) {
        return new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "." + extension);
    }
}
