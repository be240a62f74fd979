/*
 * Each constructor wraps the background inherited from XML in a ClipPathDrawable and keeps it in
 * clipDrawable. After every layout pass, clipToWithdrawalView turns the fr_withdrawal child's
 * bounds into a rounded path (10dp radius) and hands it to that drawable, which erases that area.
 * If no such child exists, the earlier path, at first the drawable's default square, is kept.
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

/**
 * 在 fr_withdrawal 视图处把背景挖空成圆角矩形的布局
 */
public class CustomLayoutWithdrawal extends FrameLayout {
    private ClipPathDrawable clipDrawable;
    private Context context;

    public CustomLayoutWithdrawal(@NonNull Context context) {
        super(context);
        this.context = context;
        initBackground(context,null,0);
    }

    @SuppressLint("NewApi")
    private void initBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
       // Runs after the super constructor so getBackground returns the XML background. Replacing
       // the background afterwards would drop the wrapper.
       this.setBackground(clipDrawable=new ClipPathDrawable(this.getBackground()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout so the child's left, top, right and bottom are final for this
        // pass.
        clipToWithdrawalView();
    }

    public CustomLayoutWithdrawal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBackground(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    private void clipToWithdrawalView() {
        Path clipPath = null;
        View scanView = findViewById(R.id.fr_withdrawal);
        if (scanView != null) {
            clipPath = new Path();
            // The child's edges are in this layout's coordinates, the same space the background
            // drawable draws in. At density 2, the radius is 20px.
            clipPath.addRoundRect(scanView.getLeft(), scanView.getTop(),
                    scanView.getRight(), scanView.getBottom(),
                    dpToPx(context, 10), dpToPx(context, 10), Path.Direction.CW);
        }

        if (clipPath!=null){
            clipDrawable.setClipPath(clipPath);
        }
    }

    public CustomLayoutWithdrawal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBackground(context,attrs,defStyleAttr);
    }
    /**
     * Adding 0.5 before the int cast rounds halves up: 10dp at density 1.5 gives 15.5, which
     * becomes 15.
     */
    public  int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f); // 加0.5是为了四舍五入
    }
}
