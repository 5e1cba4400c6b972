package com.galbenex.cp_common.glide.glideprogress;

/**
 * Download progress of one URL.
 */
public interface ProgressListener {
    /**
     * @param progress 0-100
     */
    void onProgress(int progress);
}
