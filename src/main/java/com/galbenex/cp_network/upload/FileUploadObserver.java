package com.galbenex.cp_network.upload;

import io.reactivex.observers.DefaultObserver;

/**
 * Result and progress of an upload. onUpLoadSuccess and onUpLoadFail arrive on the thread the
 * caller observes on; onProgress arrives on the thread that writes the request body.
 */
public abstract class FileUploadObserver<T> extends DefaultObserver<T> {

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Called by MultipartBuilder's body while a file is written.
     */
    public void onProgressChange(long bytesWritten, long contentLength) {
        if (contentLength <= 0) return;
        onProgress((int) (bytesWritten * 100 / contentLength));
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    /**
     * @param progress 0-100
     */
    public abstract void onProgress(int progress);
}
