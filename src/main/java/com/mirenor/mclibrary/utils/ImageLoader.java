package com.mirenor.mclibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirenor.mclibrary.R;
import com.mirenor.mclibrary.app.AppContext;

public class ImageLoader {

    /**
     * Same placeholder drawable is used for both Glide slots set by a and b, so loading and
     * failure look the same; the variant below differs only in leaving out c().
     */
    public static void loadImage(Context activity, String imgUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(activity.getResources().getDrawable(R.drawable.icon_default_image))
                .error(activity.getResources().getDrawable(R.drawable.icon_default_image))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageNoAnimate(Context activity, String imgUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(activity.getResources().getDrawable(R.drawable.icon_default_image))
                .error(activity.getResources().getDrawable(R.drawable.icon_default_image))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Loads a drawable resource id; a null context falls back to the application context, so the
     * request is then tied to the app rather than to a screen.
     */
    public static void loadImage(Context activity, int imgUrl, ImageView imageView) {
        if (activity == null) {
            activity = AppContext.getContext();
        }
        RequestOptions options = new RequestOptions()
                .placeholder(activity.getResources().getDrawable(R.drawable.icon_default_image))
                .error(activity.getResources().getDrawable(R.drawable.icon_default_image))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Boxed to Integer so Glide treats the value as a resource id, not a URL string.
        Glide.with(activity).load(Integer.valueOf(imgUrl)).apply(options).into(imageView);
    }
}
