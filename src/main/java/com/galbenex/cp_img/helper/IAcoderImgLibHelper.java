package com.galbenex.cp_img.helper;

import android.content.Intent;

import com.galbenex.cp_common.bean.ImagePhoto;

import java.util.ArrayList;

/**
 * Image picking and cropping contract. Callers pass activity and permission results through
 * onActivityResult and onRequestPermissionsResult and call release when done. In setCutWeight,
 * ratioX and ratioY set the crop aspect, for example 1 and 1 for a square.
 */
public interface IAcoderImgLibHelper {
    /**设置裁剪*/
    void setCut(boolean isCut);

    /**
     * 设置可选择的数量
     * */
    void setCount(int count);

    /**
    *@description :获取相册数据列表
    */
    void getPhotoList();

    /**移除图片*/
    void remove(int location);
    /**移除图片*/
    void remove(ImagePhoto imagePhoto);

    /**预览图片
     * @param imagePhotoArrayList 选择的图片列表
     * @param selectImages 需要修改的数据
     * @param location 开始位置
     * */
    void showBigPhoto(ArrayList<ImagePhoto> imagePhotoArrayList,ArrayList<ImagePhoto> selectImages,int location);

    /**设置裁剪的比例
     * @param cutWidth 宽
     * @param cutHeight 高
     * @param ratioX x轴比例
     * @param ratioY y轴比例
     * */
    void setCutWeight(int cutWidth,int cutHeight,int ratioX,int ratioY);

    /***
     * 回调
     * */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**打开相机*/
    void takePhoto();

    /**释放*/
    void release();

    /**权限申请结果*/
    void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults);
}
