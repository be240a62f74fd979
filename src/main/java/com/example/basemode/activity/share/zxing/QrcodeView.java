/*
 * A custom view that renders a code into an off-screen bitmap the size of the view, then copies
 * that bitmap to the screen. onMeasure creates the bitmap and its canvas. setQrCodeConfig stores
 * the config, makes a fresh drawer and requests a redraw. onDraw clears the bitmap, scales the
 * drawer's output so its configured width fills the smaller side of the view, centres it, and
 * draws the result.
 */
package com.example.basemode.activity.share.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

public class QrcodeView  extends View {

    /**
     * Off-screen buffer matching the measured view size, drawn through the canvas field.
     */
    private Bitmap bitmap;
    private int measuredWidth;
    private int measuredHeight;

    private QrcodeDrawer drawer;
    private Canvas canvas;
    private QrcodeConfig config;

    public QrcodeView(Context context) {
        super(context);
    }

    public QrcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config != null) {
            // Clears the buffer to transparent so the previous frame does not show through.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // A 600x400 view with code width 300 gives contentSize 400, scale 1.33, left 100 and
            // top 0.
            int contentSize = Math.min(measuredWidth, measuredHeight);
            float scale = 1f * contentSize / config.code.width;
            int left = (measuredWidth - contentSize) / 2;
            int top = (measuredHeight - contentSize) / 2;
            this.canvas.save();
            this.canvas.translate(left, top);
            this.canvas.scale(scale, scale);
            // encode draws on this canvas unless prepareBitmap makes a new bitmap, which happens
            // on the first encode or a size change and swaps in a canvas over that bitmap.
            drawer.setCanvas(this.canvas);
            // encode runs on every onDraw, so the matrix is built and drawn again on each frame.
            this.canvas.drawBitmap(drawer.encode(config), 0, 0, null);
            this.canvas.restore();
            // Copies the buffer to the view's own canvas unscaled, at the origin.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
        // The bitmap is created at the first non-zero measure and again whenever the size changes.
        if (measuredWidth > 0 && measuredHeight > 0
                && (bitmap == null || bitmap.getWidth() != measuredWidth || bitmap.getHeight() != measuredHeight)) {
            bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    /**
     * 设置二维码配置
     * @param config 二维码配置
     */
    public void setQrCodeConfig(QrcodeConfig config) {
        // Drawing happens only after this call, which asks for a redraw; until then onDraw skips
        // rendering because config is null.
        this.config = config;
        // A fresh drawer per config, so its cached bitmap starts empty and is made at the next
        // draw.
        drawer = new QrcodeDrawer();
        invalidate();
    }
}
