package com.galbenex.cp_common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galbenex.cp_common.utils.DimenUtils;

/**
 * Image loading over Glide. URLs may be http(s), local file paths or
 * file:///android_asset/... (Glide resolves all three itself). A placeholder of 0 means none.
 */
public class ImageManger {

    private static class Holder {
        private static final ImageManger INSTANCE = new ImageManger();
    }

    public static ImageManger getInstance() {
        return Holder.INSTANCE;
    }

    private ImageManger() {
    }

    /**
     * The placeholder is also shown when loading fails.
     */
    public void displayImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView)
                .load(url)
                .apply(placeholderOptions(imageView.getContext(), placeholder))
                .into(imageView);
    }

    /**
     * Center-cropped with rounded corners.
     *
     * @param radius corner radius in dp
     */
    public void displayImageRound1(String url, ImageView imageView, int placeholder, int radius) {
        displayRound(Glide.with(imageView), url, imageView, placeholder, radius);
    }

    /**
     * Same as displayImageRound1, loading through the given context.
     */
    public void displayImageRound(Context context, String url, ImageView imageView, int placeholder, int radius) {
        displayRound(Glide.with(context), url, imageView, placeholder, radius);
    }

    /**
     * Sets the loaded drawable on imageView and tells the listener; failure leaves imageView as it
     * was.
     */
    public void displayImageDrawable(Context context, String url, final ImageView imageView, final ImgLoadListener listener) {
        Glide.with(context)
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        if (listener != null) {
                            listener.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }

    private void displayRound(RequestManager manager, String url, ImageView imageView, int placeholder, int radius) {
        RequestOptions options = placeholderOptions(imageView.getContext(), placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, DimenUtils.dip2px(imageView.getContext(), radius))));
        manager.load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The placeholder is handed to Glide as a Drawable: Glide's own resource-id path reaches for
     * appcompat, which this app does not use.
     */
    private RequestOptions placeholderOptions(Context context, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, placeholder);
            options = options.placeholder(drawable).error(drawable);
        }
        return options;
    }

    public interface ImgLoadListener {
        void onSuccess(Drawable drawable);

        void onFailed();
    }
}
