/*
 * A FrameLayout that draws a white rounded card with a drop shadow behind its children.
 * readAttributes reads the corner radius, shadow colour, per-side insets, shadow offset and blur
 * radius from styled attributes by position. It applies the insets as padding so children sit
 * inside the card and switches the view to software rendering. dispatchDraw then paints the card
 * before the children each frame.
 */
package com.example.basemode.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.grouphd.qmhbq.R;

/**
 * Description : 阴影视图
 */
public class MyShadowViewCard extends FrameLayout {
    private int shadowColor;
    private int cornerRadius;
    private int paddingRight;
    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;
    private int shadowRadius;
    private int shadowOffset;

    public MyShadowViewCard(Context context) {
        this(context, null);
    }

    public MyShadowViewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyShadowViewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by array position within the MyShadowViewCard styleable, so these
        // indices only hold while that styleable's generated order is unchanged.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.example.basemode.R.styleable.MyShadowViewCard);
        cornerRadius = ta.getDimensionPixelSize(8, 0);
        shadowColor = ta.getColor(2, getResources().getColor(R.color.tt_full_screen_skip_bg));
        ta.getColor(1, getResources().getColor(R.color.tt_full_screen_skip_bg));

        // Each side falls back to 5dp, which is 15px at density 3, when the attribute is absent.
        paddingTop = ta.getDimensionPixelSize(9, dpToPx(getContext(), (float) 5.0));
        paddingRight = ta.getDimensionPixelSize(7, dpToPx(getContext(), (float) 5.0));
        paddingLeft = ta.getDimensionPixelSize(3, dpToPx(getContext(), (float) 5.0));
        paddingBottom = ta.getDimensionPixelSize(0, dpToPx(getContext(), (float) 5.0));

        ta.getDimensionPixelSize(5, dpToPx(getContext(), (float) 0.0));

        shadowOffset = ta.getDimensionPixelSize(4, dpToPx(getContext(), (float) 1.0));
        // Read as an integer, not a dimension, so the default of 10 is used directly as a pixel
        // blur radius for setShadowLayer.
        shadowRadius = ta.getInteger(6, 10);
        ta.recycle();

        //最后再设一次padding
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Before API 28, hardware acceleration does not draw setShadowLayer on shapes, so a
        // software layer keeps the shadow visible.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f); // 加0.5是为了四舍五入
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 绘制阴影，背景之下
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // 设置阴影层
        float left = paddingLeft;
        float top = paddingTop;
        // These are the card's right and bottom edges, not sizes: a 300px-wide view with
        // paddingRight 15 puts the right edge at 285.
        float width = getWidth()-paddingRight;
        float height = getHeight()-paddingBottom;
        // The same offset moves the shadow on both axes, so a positive value pushes it down and to
        // the right into the padding area.
        paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
        // 背景位置
        RectF backgroundF = new RectF(left , top, width, height);
        // The card is drawn before super.dispatchDraw so the children paint over it.
        canvas.drawRoundRect(backgroundF, cornerRadius, cornerRadius, paint);

        canvas.save();

        super.dispatchDraw(canvas);
        canvas.restore();
    }


    /**
     * Both overrides only defer to FrameLayout. The card lives in dispatchDraw, which runs even
     * when a FrameLayout with no background skips onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
