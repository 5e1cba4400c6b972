package com.galbenex.cp_img.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galbenex.cp_common.bean.ImagePhoto;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;

/**
 * IAcoderImgLibHelper on top of PictureSelector. getPhotoList and takePhoto open the gallery or
 * the camera with the configured count and crop; the picked images come back to the activity's
 * own onActivityResult under REQUEST_CODE, where the activity reads them with
 * PictureSelector.obtainMultipleResult. The helper keeps no photo list of its own, so remove,
 * showBigPhoto and onActivityResult have nothing to do.
 * <p>
 * The camera needs the CAMERA permission. Without it takePhoto asks for it under
 * REQUEST_PERMISSION and opens the camera once onRequestPermissionsResult reports it granted;
 * results for other request codes are ignored.
 */
public class AcodeImgLibHelper implements IAcoderImgLibHelper {

    public static final int REQUEST_CODE = 188;
    private static final int REQUEST_PERMISSION = 189;

    private Activity activity;
    /**
     * Kept for release only: results reach the activity directly (see the class comment), so the
     * helper has no ImagePhoto list to hand over.
     */
    private AcodeImgLibListener listener;
    private int maxCount;
    private boolean isCut;
    private int ratioX = 1;
    private int ratioY = 1;
    private boolean cameraPending;

    public AcodeImgLibHelper(Activity activity, AcodeImgLibListener listener, int maxCount) {
        this.activity = activity;
        this.listener = listener;
        this.maxCount = maxCount;
    }

    @Override
    public void setCut(boolean isCut) {
        this.isCut = isCut;
    }

    @Override
    public void setCount(int count) {
        maxCount = count;
    }

    @Override
    public void getPhotoList() {
        if (activity == null) return;
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .enableCrop(isCut)
                .withAspectRatio(ratioX, ratioY)
                .compress(true)
                .forResult(REQUEST_CODE);
    }

    @Override
    public void remove(int location) {
    }

    @Override
    public void remove(ImagePhoto imagePhoto) {
    }

    @Override
    public void showBigPhoto(ArrayList<ImagePhoto> imagePhotoArrayList, ArrayList<ImagePhoto> selectImages, int location) {
    }

    /**
     * Only the crop ratio is used; the picker sizes the crop itself.
     */
    @Override
    public void setCutWeight(int cutWidth, int cutHeight, int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void takePhoto() {
        if (activity == null) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPending = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            return;
        }
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(isCut)
                .withAspectRatio(ratioX, ratioY)
                .compress(true)
                .forResult(REQUEST_CODE);
    }

    /**
     * Drops the activity and listener; the helper does nothing afterwards.
     */
    @Override
    public void release() {
        activity = null;
        listener = null;
        cameraPending = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION || !cameraPending) {
            return;
        }
        cameraPending = false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0) {
            takePhoto();
        }
    }
}
