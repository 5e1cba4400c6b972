/*
 * Callback contract through which an implementer receives the processed ImagePhoto list.
 */
package com.galbenex.cp_img.helper;

import com.galbenex.cp_common.bean.ImagePhoto;

import java.util.ArrayList;

public interface AcodeImgLibListener {
    /**
    *@description :回调处理的图片数据
    */
    void getImagePhotos(ArrayList<ImagePhoto> data);
}
