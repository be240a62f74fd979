/*
 * Shows a text-only toast in a custom layout, centred on screen. Instances come only from
 * makeText, which runs the private constructor to inflate the layout, set the message and
 * configure the Toast; the duration is passed through unchanged. show and cancel then forward to
 * that toast.
 */
package com.mirenor.mclibrary.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.mirenor.mclibrary.R;

public class SimpleToast {
    TextView messageView;
    private Toast toast;

    private SimpleToast(Context context, CharSequence message, int duration) {
        super();

        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(context).inflate(R.layout.toast_normal, null);

        messageView = v.findViewById(R.id.textView1);
        messageView.setText(message);

        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The view is detached from any parent before setView, because a view may have only one
        // parent.
        ViewParent parent = v.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup myViewGroup = (ViewGroup) parent;
            myViewGroup.removeView(v);
        }
        toast.setView(v);
    }

    public static SimpleToast makeText(Context context, CharSequence message, int duration) {
        return new SimpleToast(context, message, duration);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
