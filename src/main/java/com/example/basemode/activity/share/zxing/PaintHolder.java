/*
 * Builds a fixed set of anti-aliased Paint objects: an outline paint that fills and strokes at
 * width 1, a plain fill paint, a white paint, a filtered bitmap paint and a fill-style dot paint.
 * Each is kept in a private field of its holder.
 */
package com.example.basemode.activity.share.zxing;

import android.graphics.Paint;

public class PaintHolder {

    /**
     * 勾边画笔
     */
    private Paint outlinePaint;
    /**
     * 纯色画笔
     */
    private Paint filledPaint;
    /**
     * 白色画笔
     */
    private Paint whitePaint;
    /**
     * 位图画笔
     */
    private Paint bitmapPaint;
    /**
     * 圆点画笔
     */
    private Paint dotPaint;

    /**
     * Every paint is created here, so two holders never share paint state.
     */
    public PaintHolder() {
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(1);
        new Paint().setAntiAlias(true);
        filledPaint = new Paint();
        filledPaint.setStyle(Paint.Style.FILL);
        filledPaint.setAntiAlias(true);
        filledPaint.setFilterBitmap(true);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setFilterBitmap(true);
        whitePaint.setColor(0xFFFFFFFF);
        new Paint().setColor(0x00000000);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        new Paint().setDither(true);
    }
}
