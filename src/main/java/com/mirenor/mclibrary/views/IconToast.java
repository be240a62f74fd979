/*
 * Builds a toast centred on screen whose custom view shows one of four fixed icon-and-message
 * pairs, picked by a status code. The constructor does all the work: it inflates the layout, sets
 * the message text, starts an asynchronous Glide load of the matching icon into the image view,
 * and hands the view to a new Toast. show and cancel only forward to that toast.
 */
package com.mirenor.mclibrary.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirenor.mclibrary.R;

public class IconToast {

    private Toast toast;
    TextView textView;
    ImageView statusImage;
    /**
     * The icons and messages arrays are parallel by index; statusCode outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] icons = {R.drawable.icon_toast_failed, R.drawable.icon_toast_succeed
            , R.drawable.icon_toast_network, R.drawable.icon_toast_fast};
    String[] messages = {"操作失败", "操作成功", "网络连接失败", "操作太频繁了\n歇一会儿吧"};

    public IconToast(Context context, int statusCode) {
        super();
        // The layout is inflated with a null root, so it takes no layout parameters from a parent;
        // that is the lint warning suppressed here.
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(context).inflate(R.layout.toast_icon, null);
        textView = v.findViewById(R.id.tv_toast_notes);
        statusImage = v.findViewById(R.id.iv_toast_status);
        textView.setText(messages[statusCode]);
        // If the load fails, the default image is shown instead. centerCrop fills the image view's
        // bounds, and ALL caches both the source and the transformed result on disk.
        RequestOptions options = new RequestOptions()
                .error(context.getResources().getDrawable(R.drawable.icon_default_image))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(Integer.valueOf(icons[statusCode])).apply(options).into(statusImage);
        toast = new Toast(context);
        // 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A view may belong to only one parent, so any parent is detached before setView; with a
        // null root the inflated view normally has none.
        ViewParent parent = v.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup myViewGroup = (ViewGroup) parent;
            myViewGroup.removeView(v);
        }
        toast.setView(v);
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
