/*
 * Callback for a click on a banner image.
 */
package com.galbenex.cp_common.viewpager;

/**
 * 当图片被点击时触发的监听器
 */
public interface AcodeClickListener {
    /**
     * position is the index into the URL list, already wrapped by the adapter.
     */
    public void onAcodeVpClick(int position);
}
