/*
 * A FrameLayout whose background gets a rounded-rectangle hole over its iv_scan child. Every
 * constructor wraps the background in a ClipPathDrawable. After each layout pass the child's
 * bounds, with a 10dp corner radius, become that drawable's clip path. If the child is not found,
 * the previous path stays.
 */
package com.example.basemode.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.grouphd.qmhbq.R;

public class CustomLayout extends FrameLayout {
    private ClipPathDrawable clipDrawable;
    private Context context;

    public CustomLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initBackground(context,null,0);
    }

    @SuppressLint("NewApi")
    private void initBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
       // The background read here is the one the super constructor already took from XML, so that
       // is the one wrapped. Calling setBackground later replaces the wrapper and removes the
       // hole.
       this.setBackground(clipDrawable=new ClipPathDrawable(this.getBackground()));

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path is rebuilt after super.onLayout so it uses the child's final position.
        clipToScanView();
    }

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBackground(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    private void clipToScanView() {
        Path clipPath = null;
        View scanView = findViewById(R.id.iv_scan);
        if (scanView != null) {
            clipPath = new Path();
            // getLeft and the other edges are relative to this layout, which matches the
            // drawable's coordinates. For example, a child at 40,100 to 340,400 at density 3 gets
            // 30px corners.
            clipPath.addRoundRect(scanView.getLeft(), scanView.getTop(),
                    scanView.getRight(), scanView.getBottom(),
                    dpToPx(context, 10), dpToPx(context, 10), Path.Direction.CW);
        }

        if (clipPath!=null){
            clipDrawable.setClipPath(clipPath);
        }
    }

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBackground(context,attrs,defStyleAttr);
    }
    /**
     * Rounds to the nearest pixel: 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
     * truncates to 26.
     */
    public  int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f); // 加0.5是为了四舍五入
    }
}
