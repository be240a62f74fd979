/*
 * Glide wrappers that load an image URL or a drawable resource into an ImageView, showing the
 * default image while loading and on failure, and caching on disk with DiskCacheStrategy.ALL.
 */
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
     * Same placeholder drawable is used for both the placeholder and the error image, so loading
     * and failure look the same; the variant below differs only in leaving out centerCrop().
     */
    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(context.getResources().getDrawable(R.drawable.icon_default_image))
                .error(context.getResources().getDrawable(R.drawable.icon_default_image))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide.with binds the request to the given context, so a request started from an activity
        // follows that activity's lifecycle.
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageNoAnimate(Context context, String imgUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(context.getResources().getDrawable(R.drawable.icon_default_image))
                .error(context.getResources().getDrawable(R.drawable.icon_default_image))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        // A null context falls back to the application context from AppContext, so this overload
        // works without a screen; the URL overloads have no such fallback.
        if (context == null) {
            context = AppContext.getContext();
        }
        RequestOptions options = new RequestOptions()
                .placeholder(context.getResources().getDrawable(R.drawable.icon_default_image))
                .error(context.getResources().getDrawable(R.drawable.icon_default_image))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Boxing the id selects Glide's resource-id load overload, so the int is read as a
        // drawable resource.
        Glide.with(context).load(Integer.valueOf(resId)).apply(options).into(imageView);
    }
}
