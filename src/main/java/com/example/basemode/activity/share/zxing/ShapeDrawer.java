/*
 * Draws one framed square of a QR code image: a hollow outer frame whose outline is chosen by
 * shapeType, and a filled core inset inside it whose outline is chosen by borderStyle. draw opens
 * an offscreen layer and fills the frame outline. It then erases the frame's inset interior with a
 * CLEAR xfermode, leaving a ring strokeWidth wide, and last fills the core after a further gap of
 * one strokeWidth. The outline helpers each draw one shape in a box, and draw calls them for the
 * frame, the erase and the core. The caller's Paint is changed in place: its color may be set, and
 * its xfermode is switched on and back to null around each erase.
 */
package com.example.basemode.activity.share.zxing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;

import java.io.Serializable;

/**
 * 按外框与内芯的形状类型绘制二维码图形
 */
public class ShapeDrawer implements Serializable {
    /**
     * Frame outline: 0 square, 1 circle, 2 rounded rectangle, 3 two opposite arc corners, 4 three
     * round corners, 5 one large quarter-circle corner; any other value draws no frame.
     */
    public int shapeType;
    /**
     * Any value outside 0 to 5 leaves the core undrawn.
     */
    public int borderStyle; //内芯的形状类型，取值与 shapeType 相同：方形、圆形、圆角矩形、弧角、三个圆角、大圆角

    /**
     * Fixed fill that sits under the frame when config.code.circular is set. It is drawn before
     * the frame with the same outline. A Paint can't be serialized, so a read-back drawer gets a
     * new one.
     */
    private transient Paint borderPaint;
    /**
     * Fill color handed to borderPaint by the constructor, so a drawer rebuilt by readResolve gets
     * it again.
     */
    private int color = Color.YELLOW;


    public ShapeDrawer(int shape, int borderStyle) {
        this.shapeType = shape;
        this.borderStyle = borderStyle;
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Java serialization replaces the object it read with this freshly built drawer, so only
     * shapeType and borderStyle carry over and borderPaint is rebuilt.
     */
    private Object readResolve() {
        return new ShapeDrawer(shapeType, borderStyle);
    }

    /**
     * @param canvas
     * @param paint
     * @param config
     * @param strokeWidth 二维码的线宽
     * @param x
     * @param y
     * @param endX
     * @param endY
     * @param maskType    形状变体，取 0、1、2
     * @param isTransmitColor
     */
    public void draw(Canvas canvas, Paint paint, QrcodeConfig config, float strokeWidth, float x, float y, float endX, float endY, int maskType, boolean isTransmitColor) {
        float centerX = (endX - x) / 2 + x;
        float centerY = (endY - y) / 2 + y;
        float dx = x;
        float dy = y;
        float ex = endX;
        float ey = endY;
        // The circle radius comes from the width alone, less 1, and the core circle sits two
        // stroke widths further in. Example: x = 0, endX = 70, strokeWidth = 10 gives a frame
        // radius of 34, a ring down to 24 after the erase, and a core radius of 14.
        float circleRadius = (endX - x) / 2 - 1;
        float iniCircleRadius = circleRadius - 2f * strokeWidth;

        // With isTransmitColor true the paint keeps the caller's color for both frame and core;
        // otherwise the frame takes frame.cornerColor here and the core takes
        // frame.cornerInnerColor below.
        if (!isTransmitColor){
            paint.setColor(config.frame.cornerColor);
        }
        int newLayer;
        // The layer covers the whole code area so the CLEAR passes below erase only what is drawn
        // into this layer, not what the canvas already holds; API 21 and up use the overload
        // without save flags, older versions pass flags explicitly.
        if (Build.VERSION.SDK_INT >= 21) {
            newLayer = canvas.saveLayer(0.0F, 0.0F, config.code.width, config.code.height, null);
        } else {
            newLayer = canvas.saveLayer(0.0F, 0.0F, config.code.width, config.code.height, null, 31);
        }
        //画二维码
        if (shapeType == 0) {//方形
            if (config.code.circular) {
                drawRect(canvas, borderPaint, dx, dy, ex, ey);
            }
            // Pattern shared by every branch: fill the full outline, then erase the same outline
            // inset by strokeWidth, leaving a band strokeWidth wide. The xfermode must go back to
            // null before the core is drawn, or the core would be erased as well.
            drawRect(canvas, paint, dx, dy, ex, ey);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawRect(canvas, paint, dx + strokeWidth, dy + strokeWidth, ex - strokeWidth, ey - strokeWidth);
            paint.setXfermode(null);
        } else if (shapeType == 1) { // 圆形
            if (config.code.circular) {
                drawCircle(canvas, borderPaint, centerX, centerY, circleRadius);
            }
            drawCircle(canvas, paint, centerX, centerY, circleRadius);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawCircle(canvas, paint, centerX, centerY, circleRadius - strokeWidth);
            paint.setXfermode(null);
        } else if (shapeType == 2) { // 圆角矩形
            if (config.code.circular) {
                drawRoundRect(canvas, borderPaint, dx, dy, ex, ey);
            }
            drawRoundRect(canvas, paint, dx, dy, ex, ey);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawRoundRect(canvas, paint, dx + strokeWidth, dy + strokeWidth, ex - strokeWidth, ey - strokeWidth);
            paint.setXfermode(null);
        } else if (shapeType == 3) { // 弧角
            if (config.code.circular) {
                drawArcCorners(canvas, borderPaint, dx, dy, ex, ey, maskType);
            }
            // maskType is passed unchanged to the frame, the erase and the core, so all three
            // round the same corners.
            drawArcCorners(canvas, paint, dx, dy, ex, ey, maskType);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawArcCorners(canvas, paint, dx + strokeWidth, dy + strokeWidth, ex - strokeWidth, ey - strokeWidth, maskType);
            paint.setXfermode(null);
        } else if (shapeType == 4) { //三个圆角
            if (config.code.circular) {
                drawRoundedCorners(canvas, borderPaint, dx, dy, ex, ey, maskType);
            }
            drawRoundedCorners(canvas, paint, dx, dy, ex, ey, maskType);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawRoundedCorners(canvas, paint, dx + strokeWidth, dy + strokeWidth, ex - strokeWidth, ey - strokeWidth, maskType);
            paint.setXfermode(null);
        } else if (shapeType == 5) { //大圆角
            if (config.code.circular) {
                drawCornerBrackets(canvas, borderPaint, dx, dy, ex, ey, maskType);
            }
            drawCornerBrackets(canvas, paint, dx, dy, ex, ey, maskType);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawCornerBrackets(canvas, paint, dx + strokeWidth, dy + strokeWidth, ex - strokeWidth, ey - strokeWidth, maskType);
            paint.setXfermode(null);
        }

        if (!isTransmitColor){
            paint.setColor(config.frame.cornerInnerColor);
        }
        // The core box is inset by twice strokeWidth, leaving a cleared gap of one strokeWidth
        // between ring and core. Example: x = 0, endX = 70, strokeWidth = 10 gives a ring at 0–10
        // and 60–70, gaps at 10–20 and 50–60, and the core at 20–50.
        float strokeWidth2 = 2f * strokeWidth;
        dx = x + strokeWidth2;
        dy = y + strokeWidth2;
        ex = endX - strokeWidth2;
        ey = endY - strokeWidth2;
        if (borderStyle == 0) { //方形
            drawRect(canvas, paint, dx, dy, ex, ey);
        } else if (borderStyle == 1) {//圆形
            drawCircle(canvas, paint, centerX, centerY, iniCircleRadius);
        } else if (borderStyle == 2) {
            drawRoundRect(canvas, paint, dx, dy, ex, ey);
        } else if (borderStyle == 3) {
            drawArcCorners(canvas, paint, dx, dy, ex, ey, maskType);
        } else if (borderStyle == 4) {
            drawRoundedCorners(canvas, paint, dx, dy, ex, ey, maskType);
        } else if (borderStyle == 5) {
            drawCornerBrackets(canvas, paint, dx, dy, ex, ey, maskType);
        }
        // Composites the layer, with its erased holes, back onto the canvas and drops back to the
        // save count taken above.
        canvas.restoreToCount(newLayer);
    }

    /**
     * 绘制圆角矩形
     *
     * @param canvas
     * @param paint
     * @param x
     * @param y
     * @param endX
     * @param endY
     */
    public void drawRoundRect(Canvas canvas, Paint paint, float x, float y, float endX, float endY) {
        // Corner radius is a fifth of the box width on both axes, so a 100-wide box gets radius
        // 20; the height is not used.
        float radius = (endX - x) / 5;
        float left = x;
        float top = y;
        float right = endX;
        float bottom = endY;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);
    }

    /**
     * 一个角为四分之一圆弧，其余三个角为直角
     *
     * @param canvas
     * @param paint
     * @param x
     * @param y
     * @param endX
     * @param endY
     * @param maskType
     */
    public void drawCornerBrackets(Canvas canvas, Paint paint, float x, float y, float endX, float endY, int maskType) {
        // Example for a box 0..100: radius is 50, and maskType 0 runs from (0,0) to (100,0) to
        // (100,50), arcs 90° on the box's inscribed oval to (50,100), then runs to (0,100) and
        // (0,0), so only the bottom-right corner is rounded.
        Path path = new Path();
        float radius = (endX - x) / 2;
        if (maskType == 0) {
            path.moveTo(x, y);
            path.lineTo(endX, y);
            path.lineTo(endX, y + radius);
            path.arcTo(new RectF(x, y, endX, endY), 0f, 90f, false);
            path.lineTo(x, endY);
            path.lineTo(x, y);
        } else if (maskType == 1) {
            path.moveTo(x, y);
            path.lineTo(endX, y);
            path.lineTo(endX, endY);
            path.lineTo(endX - radius, endY);
            path.arcTo(new RectF(x, y, endX, endY), 90f, 90f, false);
            path.lineTo(x, y + radius);
            path.lineTo(x, y);
        } else if (maskType == 2) {
            path.moveTo(x, y);
            path.lineTo(x + radius, y);
            path.arcTo(new RectF(x, y, endX, endY), 270f, 90f, false);
            path.lineTo(endX, y + radius);
            path.lineTo(endX, endY);
            path.lineTo(x, endY);
            path.lineTo(x, y);

        }
        canvas.drawPath(path, paint);
    }

    /**
     * 弧形
     * <p>
     * 对角的两个角为圆弧，其余两个角为直角
     *
     * @param canvas
     * @param paint
     * @param x
     * @param y
     * @param endX
     * @param endY
     * @param maskType
     */
    public void drawArcCorners(Canvas canvas, Paint paint, float x, float y, float endX, float endY, int maskType) {
        // Corner radius is a tenth of the width, and each rounded corner is an arc on a square two
        // radii wide set in that corner. maskType 0 rounds top-left and bottom-right, while 1 and
        // 2 both round top-right and bottom-left.
        float radius = (endX - x) / 10;
        Path path = null;
        if (maskType == 0) {
            path = new Path();
            path.moveTo(x, y + radius);//创建路径起点
            // addArc starts a new contour rather than joining the current one, so the shape is
            // filled as two contours, each closed along the line between the two arc ends;
            // together they cover the outline.
            path.addArc(new RectF(x, y, x + radius * 2, y + radius * 2), 180f, 90f);//创建弧形

            path.lineTo(endX, y);
            path.lineTo(endX, endY - radius);
            path.addArc(new RectF(endX - radius * 2, endY - radius * 2, endX, endY), 0f, 90f);

            path.lineTo(x, endY);
            path.lineTo(x, y + radius);
        } else if (maskType == 1) {
            path = new Path();
            path.moveTo(endX - radius, y);
            path.addArc(new RectF(endX - radius * 2, y, endX, y + radius * 2), 270f, 90f);


            path.lineTo(endX, y + radius);
            path.lineTo(endX, endY);


            path.lineTo(x + radius, endY);
            path.addArc(new RectF(x, endY - radius * 2, x + radius * 2, endY), 90f, 90f);


            path.lineTo(x, y);
            path.lineTo(endX - radius, y);
        } else if (maskType == 2) {
            path = new Path();
            path.moveTo(endX - radius, y);
            path.addArc(new RectF(endX - radius * 2, y, endX, y + radius * 2), 270f, 90f);


            path.lineTo(endX, y + radius);
            path.lineTo(endX, endY);


            path.lineTo(x + radius, endY);
            path.addArc(new RectF(x, endY - radius * 2, x + radius * 2, endY), 90f, 90f);


            path.lineTo(x, y);
            path.lineTo(endX - radius, y);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制矩形
     *
     * @param canvas
     * @param paint
     * @param x
     * @param y
     * @param endX
     * @param endY
     */
    public void drawRect(Canvas canvas, Paint paint, float x, float y, float endX, float endY) {
        canvas.drawRect(x, y, endX, endY, paint);
    }

    /**
     * 三个角为圆弧，一个角为直角
     *
     * @param canvas
     * @param paint
     * @param x
     * @param y
     * @param endX
     * @param endY
     * @param maskType
     */
    public void drawRoundedCorners(Canvas canvas, Paint paint, float x, float y, float endX, float endY, int maskType) {
        // Radius is width / 10, e.g. 10 for a 100-wide box. arcTo with forceMoveTo false joins
        // each arc to the current point by a line, keeping one contour. The square corner is
        // bottom-right for maskType 0, bottom-left for 1 and top-right for 2; other values give an
        // empty path.
        float radius = (endX - x) / 10;

        Path path = new Path();
        if (maskType == 0) {
            path.moveTo(x, y + radius);//创建路径起点
            path.arcTo(new RectF(x, y, x + radius * 2, y + radius * 2), 180f, 90f, false);//创建弧形
            path.lineTo(endX - radius, y);
            path.arcTo(new RectF(endX - radius * 2, y, endX, y + radius * 2), 270f, 90f, false);
            path.lineTo(endX, endY);

            path.lineTo(x + radius, endY);
            path.arcTo(new RectF(x, endY - radius * 2, x + radius * 2, endY), 90f, 90f, false);
            path.lineTo(x, y + radius);
        } else if (maskType == 1) {
            path.moveTo(x, y + radius);
            path.arcTo(new RectF(x, y, x + radius * 2, y + radius * 2), 180f, 90f, false);//创建弧形
            path.lineTo(endX - radius, y);
            path.arcTo(new RectF(endX - radius * 2, y, endX, y + radius * 2), 270f, 90f, false);

            path.lineTo(endX, endY - radius);
            path.arcTo(new RectF(endX - radius * 2, endY - radius * 2, endX, endY), 0f, 90f, false);
            path.lineTo(x, endY);
            path.lineTo(x, y + radius);
        } else if (maskType == 2) {
            path.moveTo(x, y + radius);
            path.arcTo(new RectF(x, y, x + radius * 2, y + radius * 2), 180f, 90f, false);//创建弧形
            path.lineTo(endX, y);
            path.lineTo(endX, endY - radius);
            path.arcTo(new RectF(endX - radius * 2, endY - radius * 2, endX, endY), 0f, 90f, false);

            path.lineTo(x + radius, endY);
            path.arcTo(new RectF(x, endY - radius * 2, x + radius * 2, endY), 90f, 90f, false);
            path.lineTo(x, y + radius);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制圆形
     *
     * @param canvas
     * @param paint
     * @param centerX    圆心x坐标
     * @param centerY    圆心y坐标
     * @param radius     半径
     */
    public void drawCircle(Canvas canvas, Paint paint, float centerX, float centerY, float radius) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
