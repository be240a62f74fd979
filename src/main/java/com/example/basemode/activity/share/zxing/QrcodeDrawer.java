/*
 * Turns a config into a styled code bitmap. encode asks the ZXing encoder for a module matrix and
 * picks one cell size that fits both axes inside the margin. On a reused bitmap it then clears the
 * pixels, sets the module paint's colour or gradient, draws the background image or colour, draws
 * each module in the chosen shape while handing the three finder blocks to the corner shape
 * drawer, and finally draws the centre icon and label text. The paints are built once per drawer
 * and retuned on each call, and drawModule zeroes each finder block in the matrix after drawing
 * it, so the matrix changes while the grid is being walked.
 */
package com.example.basemode.activity.share.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe 二维码绘制
 */
public class QrcodeDrawer implements Serializable {

    /**
     * 浅色
     */
    private int lightColor = 0x30ffffff;
    /**
     * 深色
     */
    private int darkColor = 0x203e3e3e;
    /**
     * Target of all drawing: it is set by setCanvas, or replaced by prepareBitmap when the bitmap
     * is made or remade.
     */
    private Canvas canvas;
    /**
     * 纯色画笔
     */
    private Paint fillPaint;
    /**
     * 码眼画笔
     */
    private Paint logoPaint;
    /**
     * 标签画笔
     */
    private Paint textPaint;
    /**
     * 位图（图案）画笔
     */
    private Paint bitmapPaint;
    /**
     * 清除画笔
     */
    private Paint clearPaint;
    /**
     * 图像画笔
     */
    private Paint imagePaint;
    /**
     * circle画笔
     */
    private Paint circlePaint;
    /**
     * Reused across encode calls while the size stays the same, and encode returns this same
     * object each time.
     */
    private Bitmap qrBitmap;

    public QrcodeDrawer() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(1);
        logoPaint = new Paint();
        logoPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        // drawLogo changes this paint's style, stroke width and shader for logo style 3 but resets
        // only the style and shader, so its stroke width stays 2 after that.
        bitmapPaint.setColor(0xFFFFFFFF);
        clearPaint = new Paint();
        // Its colour is reset to dotColor before each use in drawModules.
        clearPaint.setColor(0x00000000);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制中心logo
     */
    private void drawLogo(Canvas canvas, QrcodeConfig config) {
        // No icon, or a logoStyle other than 1, 2 or 3, draws nothing.
        Bitmap logo = config.label.icon;
        if (logo != null) {
            QrcodeConfig.CodeStyle style = config.code;
            int w = style.width;
            int h = style.height;

            float bitmapWidth = logo.getWidth();
            float bitmapHeight = logo.getHeight();
            // Crops the icon to its centred square. A 200x100 icon gives smallSide 100, beginX 50
            // and beginY 0, so src is (50,0)-(150,100).
            float smallSide = Math.min(bitmapWidth, bitmapHeight);
            int beginX = (int) ((bitmapWidth - smallSide) / 2);
            int beginY = (int) ((bitmapHeight - smallSide) / 2);
            Rect src = new Rect(beginX, beginY, (int) (beginX + smallSide), (int) (beginY + smallSide));

            int logoWidth = config.label.logoSize;
            // Ratio from the cropped square to the logoSize box, used only by the style 3 shader;
            // logoSize 50 over smallSide 100 gives 0.5.
            float scale = 1.0f * logoWidth / smallSide;
            RectF des = new RectF();
            // Centred on the configured width and height. With 300x300 and logoSize 50 the box
            // runs from 125 to 175 on both axes.
            des.left = (w - logoWidth) / 2;
            des.top = (h - logoWidth) / 2;
            des.right = des.left + logoWidth;
            des.bottom = des.top + logoWidth;

            if (config.label.logoStyle == 1) {
                // 直接绘制
                canvas.drawBitmap(logo, src, des, bitmapPaint);
            } else if (config.label.logoStyle == 2) {
                // 先绘制一个白色背景
                RectF rectF = new RectF(des.left - 1, des.top - 1, des.right + 1, des.bottom + 1);
                // Forced white so the box, one pixel larger on each side than the icon, shows as a
                // white rim around it.
                bitmapPaint.setColor(Color.WHITE);
                canvas.drawRect(rectF, bitmapPaint);
                // 绘制图标
                canvas.drawBitmap(logo, src, des, bitmapPaint);
            } else if (config.label.logoStyle == 3) {
                // First strokes a rounded outline in the paint's current colour, then fills the
                // same box with the icon through a shader.
                bitmapPaint.setStyle(Paint.Style.STROKE);
                bitmapPaint.setStrokeWidth(2);
                canvas.drawRoundRect(des, 3, 3, bitmapPaint);

                canvas.save();
                BitmapShader bitmapShader = new BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                // Translate comes before scale so the crop origin moves to 0,0 and is then shrunk.
                // In the other order the offset would be scaled too, and the wrong part of the
                // icon would land in the box.
                matrix.postTranslate(-src.left, -src.top);
                matrix.postScale(scale, scale);
                bitmapShader.setLocalMatrix(matrix);
                bitmapPaint.setStyle(Paint.Style.FILL);
                bitmapPaint.setShader(bitmapShader);
                canvas.translate(des.left, des.top);
                // Inset by one pixel so the fill stays inside the two-pixel outline.
                canvas.drawRoundRect(new RectF(1, 1, des.width() - 1, des.height() - 1), 3, 3, bitmapPaint);
                bitmapPaint.setShader(null);
                canvas.restore();
            }
        }
    }

    /**
     * 绘制中间的内容
     *
     * @param config 二维码配置
     */
    private void drawContent(Canvas canvas, QrcodeConfig config) {
        // 绘制中间logo
        drawLogo(canvas, config);
        // 绘制文案
        drawText(canvas, config);
    }

    /**
     * Draws the label centred on the configured size; empty or null text draws nothing.
     */
    private void drawText(Canvas canvas, QrcodeConfig config) {
        String text = config.label.labelText;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textPaint.setTextSize(config.label.labelSize);
        textPaint.setColor(config.label.labelColor);
        Rect textBound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        int textWidth = textBound.width();
        int textHight = textBound.height();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int bottom = config.code.height / 2;
        // Moves the baseline so the ascent-to-descent box is centred vertically. Ascent -22 and
        // descent 6 give 28/2 - 6 = 8, so the baseline sits at height/2 + 8.
        bottom += (int) ((fontMetrics.descent - fontMetrics.ascent) / 2F - fontMetrics.descent);

        // Horizontal centring uses the measured text bounds and integer halves.
        canvas.drawText(text, config.code.width / 2 - textWidth / 2, bottom, textPaint);

    }

    /**
     * 设置画布
     *
     * @param canvas 画布
     */
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * 编码二维码
     */
    public Bitmap encode(QrcodeConfig config) {
        Map<EncodeHintType, String> hints = new HashMap<>();
        // The content is encoded as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        QRCode tempResult = null;
        // On a WriterException the trace is printed and encode returns null, so callers get no
        // bitmap.
        try {
            tempResult = Encoder.encode(config.code.text, config.code.errorLevel, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (tempResult == null) {
            return null;
        }
        ByteMatrix bitMatrix = tempResult.getMatrix();
        int qrCodeWidth = bitMatrix.getWidth();
        int qrCodeHeight = bitMatrix.getHeight();

        // The bitmap is never smaller than one pixel per module. A 300 request with a 29-module
        // matrix stays 300.
        float realWidth = Math.max((float) qrCodeWidth, (float) config.code.width);
        float realHeight = Math.max((float) qrCodeHeight, (float) config.code.height);

        // The cell size is the smaller of the two axis fits after removing the margin on both
        // sides. For 300x300, margin 10 and 29 modules this gives 280/29 ≈ 9.66, so cells are
        // fractional.
        float calcWidth = (realWidth - 2 * config.code.margin) / qrCodeWidth;
        float calcHeight = (realHeight - 2 * config.code.margin) / qrCodeHeight;
        float scale = calcWidth;
        if (calcWidth > calcHeight) {
            scale = calcHeight;
        }

        // Centres the grid: 29 × 9.66 ≈ 280, so left and top are both 10.
        int left = (int) ((realWidth - qrCodeWidth * scale) / 2);
        int top = (int) ((realHeight - qrCodeHeight * scale) / 2);

        prepareBitmap((int) realWidth, (int) realHeight, config);
        // A finder block is 7x7 with a dark outer ring, so module (0,5) is dark in a normal matrix
        // and offset becomes 7. That is the square size used for the finder areas.
        int offset = 5;
        if (bitMatrix.get(0, offset) == 1) {
            offset = 7;
        }

        // Order matters. The paint must be set before modules are drawn, the background must go
        // down before the modules so it does not cover them, and the logo and text come last, on
        // top.
        setupPaint(config, canvas);
        drawBackground(canvas, config);
        drawModules(canvas, config, bitMatrix, offset, left, top, qrCodeWidth, qrCodeHeight, scale);
        drawContent(canvas, config);
        return qrBitmap;
    }

    private void prepareBitmap(int width, int height, QrcodeConfig config) {
        // The bitmap is made at the first encode and again when the size changes; the old one is
        // left to the caller that may still show it.
        if (qrBitmap == null || width != qrBitmap.getWidth() || height != qrBitmap.getHeight()) {
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(qrBitmap);
        }
        // Clears every pixel to transparent with CLEAR, then drops the xfermode so later fills
        // draw normally. When the bitmap is kept, this acts on whatever canvas was last stored,
        // which may be one given to setCanvas.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(fillPaint);
        fillPaint.setXfermode(null);
        // Adds anti-aliasing and bitmap filtering to every paint drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    private void setupPaint(QrcodeConfig config, Canvas canvas) {
        int colorStart = config.code.colorStart;
        int colorEnd = config.code.colorEnd;
        // Equal start and end colours always give a solid fill, whatever gradientType says.
        if (colorStart == colorEnd) {
            // 纯色
            fillPaint.setShader(null);
            fillPaint.setColor(config.code.colorEnd);
            return;
        }
        int gradientType = config.code.gradientType;
        // A type outside 0 to 5 leaves the shader and colour from the previous call in place.
        if (gradientType == 0) {
            fillPaint.setShader(null);
            fillPaint.setColor(config.code.colorEnd);
        } else if (gradientType == 1) {
            // 径向渐变
            int[] colors = new int[]{colorEnd, colorStart};
            float radius = config.code.width / 2;
            RadialGradient radialGradient = new RadialGradient(config.code.width / 2,
                    config.code.height / 2, radius, colors, null, Shader.TileMode.CLAMP);
            fillPaint.setShader(radialGradient);
        } else if (gradientType == 2) {
            // 绘制横向线性渐变
            LinearGradient bw = new LinearGradient(0, config.code.height / 2, config.code.width,
                    config.code.height / 2, colorEnd, config.code.colorStart, Shader.TileMode.MIRROR);
            fillPaint.setShader(bw);
        } else if (gradientType == 3) {
            // 绘制竖向线性渐变
            LinearGradient bw = new LinearGradient(
                    config.code.width / 2, 0, config.code.width / 2, config.code.height,
                    colorEnd, config.code.colorStart, Shader.TileMode.MIRROR);
            fillPaint.setShader(bw);
        } else if (gradientType == 4) {
            // 绘制斜向线性渐变 -- 左上至右下
            LinearGradient bw = new LinearGradient(0, 0, config.code.width, config.code.height,
                    config.code.colorEnd, config.code.colorStart, Shader.TileMode.MIRROR);
            fillPaint.setShader(bw);
        } else if (gradientType == 5) {
            // 绘制斜向线性渐变 -- 右上至左下
            LinearGradient bw = new LinearGradient(config.code.width, 0, 0, config.code.height,
                    config.code.colorEnd, config.code.colorStart, Shader.TileMode.MIRROR);
            fillPaint.setShader(bw);
        }
    }

    /**
     * 绘制背景图
     */
    private void drawBackground(Canvas canvas, QrcodeConfig config) {
        // Scales the image to cover the configured area while keeping its aspect, then centres it
        // so any overflow is cut evenly. A 400x200 image on 300x300 has ratio 2 > 1, so width
        // becomes 600 and left is -150.
        Bitmap bg = config.code.logo;
        if (bg != null) {
            int bgWidth = bg.getWidth();
            int bgHeight = bg.getHeight();
            int width = config.code.width;
            int height = config.code.height;
            float radio = 1.0f * bgWidth / bgHeight;
            float codeRatio = 1.0f * width / height;
            if (radio > codeRatio) {
                // 图片高度等于二维码的高度, 宽度铺满
                width = (int) (height * radio);
            } else {
                height = (int) (width / radio);
            }
            int left = (config.code.width - width) / 2;
            int top = (config.code.height - height) / 2;
            canvas.drawBitmap(bg, null, new RectF(left, top, left + width, top + height), null);
        } else {
            // Without an image, the whole canvas is filled with the background colour.
            canvas.drawColor(config.code.background);
        }
    }

    /**
     * 绘制点阵
     */
    private void drawModules(Canvas canvas, QrcodeConfig config, ByteMatrix bitMatrix, int offset,
                             int left, int top, int qrCodeWidth, int qrCodeHeight, float scale) {
        // A quarter cell, used as the inset for framed squares and as the inner dot radius. A 10
        // px cell gives 2.5, so the inner square spans 2.5 to 7.5, half the cell.
        float radius = scale / 4;
        for (int y = 0; y < qrCodeHeight; y++) {
            for (int x = 0; x < qrCodeWidth; x++) {
                // Edges are rounded to whole pixels from exact grid positions, so neighbouring
                // cells meet without gaps even when scale is fractional.
                float codeLeft = Math.round(left + x * scale);
                float codeTop = Math.round(top + y * scale);
                float codeRight = Math.round(left + (x + 1f) * scale);
                float codeBottom = Math.round(top + (y + 1f) * scale);
                FinderPosition finder = getFinderPosition(x, y, qrCodeWidth, qrCodeHeight, offset);
                // Light cells inside a finder area are left to the corner shape drawer; this also
                // skips the cells drawModule has just set to 0.
                if (bitMatrix.get(x, y) == 0) {
                    // 不是点阵的地方, 也要画上背景
                    if (finder.isDrawable()) {
                        continue;
                    }
                    // Without circular, each light cell is filled with dotColor. The default 0 is
                    // fully transparent, so under normal blending the background shows through.
                    if (!config.code.circular) {
                        // 正方形, 无边框, 和背景颜色一样
                        clearPaint.setColor(config.code.dotColor);
                        canvas.drawRect(codeLeft, codeTop, codeLeft + scale, codeTop + scale, clearPaint);
                        continue;
                    }
                    // 圆形
                    if (config.code.shapeStyle == 0 || config.code.shapeStyle == 2) {
                        // 和背景颜色一样
                        circlePaint.setColor(lightColor);
                        canvas.drawRect(codeLeft, codeTop, codeLeft + scale, codeTop + scale, circlePaint);
                        // 矩形, 白色背景, 矩形边框, 和背景颜色一样
                        circlePaint.setColor(Color.WHITE);
                        canvas.drawRect(codeLeft + radius, codeTop + radius,
                                codeLeft + 3 * radius, codeTop + 3 * radius, circlePaint);
                    } else if (config.code.shapeStyle == 1) {
                        // 圆形
                        codeLeft += scale / 2;
                        codeTop += scale / 2;
                        float realRadius = scale / 2;

                        // 和背景颜色一样, 圆形
                        circlePaint.setColor(Color.WHITE);
                        canvas.drawCircle(codeLeft, codeTop, radius, circlePaint);
                        circlePaint.setColor(lightColor);
                        canvas.drawCircle(codeLeft, codeTop, realRadius, circlePaint);
                    }
                    continue;
                }
                // Rows are scanned top to bottom and columns left to right, so the first dark cell
                // met in a finder area is its top-left corner. drawModule draws the whole block
                // from there and zeroes it, so the rest of that block is skipped as light.
                if (finder.isDrawable()) {
                    synchronized (String.class) {
                        drawModule(canvas, bitMatrix, qrCodeWidth, qrCodeHeight, left, top,
                                scale, offset, x, y, config, finder.getCornerType());
                    }
                    continue;
                }

                if (config.code.shapeStyle == 0) {
                    // 默认方框
                    if (config.code.circular) {
                        // 有边框, 里面画个小正方形
                        circlePaint.setColor(darkColor);
                        canvas.drawRect(codeLeft, codeTop, codeLeft + scale, codeTop + scale, circlePaint);

                        canvas.drawRect(codeLeft + radius, codeTop + radius,
                                codeLeft + radius * 3, codeTop + radius * 3, fillPaint);
                        continue;
                    }
                    // Unframed squares use the rounded right and bottom edges, so adjacent cells
                    // touch.
                    canvas.drawRect(codeLeft, codeTop, codeRight, codeBottom, fillPaint);
                    continue;
                }
                if (config.code.shapeStyle == 1) {
                    if (config.code.circular) {
                        // 带外边框, 画个稍小的圆形
                        float cx = codeLeft + scale / 2;
                        float cy = codeTop + scale / 2;
                        float realRadius = scale / 2;
                        // A faint full-cell circle with a quarter-cell-radius dot in the module
                        // paint on top.
                        circlePaint.setColor(darkColor);
                        canvas.drawCircle(cx, cy, realRadius, circlePaint);
                        canvas.drawCircle(cx, cy, radius, fillPaint);
                        continue;
                    }
                    // 正方形, 无边框, 画个圆形
                    canvas.drawCircle(codeLeft + scale / 2, codeTop + scale / 2, scale / 2,
                            fillPaint);
                    continue;
                }
                if (config.code.shapeStyle == 2) {
                    // 圆角
                    drawRoundedModule(canvas, fillPaint, x, y, left, top, scale, bitMatrix);
                    continue;
                }
                // Style 3 stretches dotImage over the cell with no paint, and without an image
                // dark cells stay empty. A shapeStyle outside 0 to 3 draws nothing for dark cells.
                if (config.code.shapeStyle == 3) {
                    // 画图片
                    if (config.code.dotImage != null) {
                        canvas.drawBitmap(config.code.dotImage, null,
                                new RectF(codeLeft, codeTop, codeRight, codeBottom), null);
                    }
                }
            }
        }
    }

    /**
     * For a dark cell, a corner is rounded only when both its edge neighbours and its diagonal
     * neighbour are light, so joined runs keep square joins. For a light cell, each corner whose
     * two edge neighbours are dark gets a small filled wedge between the corner and an arc,
     * smoothing the inside bend.
     */
    private void drawRoundedModule(Canvas canvas, Paint paint, int px, int py, int left, int top,
                                   float scale, ByteMatrix bitMatrix) {
        // A quarter of the cell, truncated twice: scale 9.66 gives (int) 4.83 = 4, then 4 × 0.5 =
        // 2.
        int radius = (int) (((int) (scale / 2)) * 0.5f);

        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();

        int pxLeft = px - 1;
        int pxRight = px + 1;
        int pyTop = py - 1;
        int pyBottom = py + 1;

        // Neighbours outside the matrix count as light.
        float pxIsLeft = pxLeft >= 0 && bitMatrix.get(pxLeft, py) == 1 ? 1 : 0;
        float pxIsTop = pyTop >= 0 && bitMatrix.get(px, pyTop) == 1 ? 1 : 0;
        float pxIsRight = pxRight < matrixWidth && bitMatrix.get(pxRight, py) == 1 ? 1 : 0;
        float pxIsBottom = pyBottom < matrixHeight && bitMatrix.get(px, pyBottom) == 1 ? 1 : 0;

        int roundRadius = radius;
        // Corner points are truncated to whole pixels.
        int startX = (int) (left + px * scale);
        int startY = (int) (top + py * scale);
        int endX = (int) (left + (px + 1) * scale);
        int endY = (int) (top + (py + 1) * scale);

        // 当前为点时，按相邻点决定各角是否画圆角
        if (bitMatrix.get(px, py) == 1) {
            // 左上角
            boolean tl = !(pxIsLeft == 1 || pxIsTop == 1) && !(pxLeft >= 0 && pyTop >= 0 && bitMatrix.get(pxLeft, pyTop) == 1);
            // 右上角
            boolean tr = !(pxIsRight == 1 || pxIsTop == 1) && (pxRight >= matrixWidth || pyTop < 0 || bitMatrix.get(pxRight, pyTop) != 1);
            // 右下角
            boolean br = !(pxIsRight == 1 || pxIsBottom == 1) && (pxRight >= matrixWidth || pyBottom >= matrixHeight || bitMatrix.get(pxRight, pyBottom) != 1);
            // 左下角
            boolean bl = !(pxIsLeft == 1 || pxIsBottom == 1) && !(pxLeft >= 0 && pyBottom < matrixHeight && bitMatrix.get(pxLeft, pyBottom) == 1);
            // The outline is built clockwise from the top-left. Each corner is either an arc or a
            // sharp point, and close joins the last edge back to the start.
            Path path = new Path();
            // top left
            if (tl) {
                path.moveTo(startX, startY + roundRadius);
                // Starting at 180° and sweeping 90°, the arc traces the top-left quarter circle
                // from the left edge to the top edge.
                path.arcTo(new RectF(startX, startY, startX + 2F * roundRadius,
                        startY + 2F * roundRadius), -180.0F, 90.0F, false);
            } else {
                path.moveTo(startX, startY);
            }
            // top right
            if (tr) {
                path.lineTo(endX - roundRadius, startY);
                path.arcTo(new RectF(endX - 2F * roundRadius, startY, endX,
                        startY + 2F * roundRadius), -90.0F, 90.0F, false);
            } else {
                path.lineTo(endX, startY);
            }
            // bottom right
            if (br) {
                path.lineTo(endX, endY - roundRadius);
                path.arcTo(new RectF(endX - 2F * roundRadius, endY - 2F * roundRadius, endX,
                        endY), 0.0F, 90.0F, false);
            } else {
                path.lineTo(endX, endY);
            }
            // bottom left
            if (bl) {
                path.lineTo(startX + roundRadius, endY);
                path.arcTo(new RectF(startX, endY - 2F * roundRadius, startX + 2F * roundRadius,
                        endY), 90.0F, 90.0F, false);
            } else {
                path.lineTo(startX, endY);
            }
            path.close();
            canvas.drawPath(path, paint);
            return;
        }

        // 左上
        if (pxIsLeft == 1 && pxIsTop == 1) {
            Path path = new Path();
            path.moveTo(startX, startY + radius);
            path.lineTo(startX, startY);
            path.lineTo(startX + radius, startY);
            // A negative sweep runs the arc back from the top edge to the left edge, so the path
            // encloses only the sliver outside the curve.
            path.arcTo(new RectF(startX, startY, startX + 2F * radius, startY + 2F * radius),
                    -90.0F,
                    -90.0F, false);
            path.close();
            canvas.drawPath(path, paint);
        }
        // 右上
        if (pxIsTop == 1 && pxIsRight == 1) {
            Path path = new Path();
            path.moveTo(endX - radius, startY);
            path.lineTo(endX, startY);
            path.lineTo(endX, startY + radius);
            path.arcTo(
                    new RectF(endX - 2F * radius, startY, endX, startY + 2F * radius), 0.0F, -90.0F, false);
            path.close();
            canvas.drawPath(path, paint);
        }
        // 右下
        if (pxIsRight == 1 && pxIsBottom == 1) {
            Path path = new Path();
            path.moveTo(endX, endY - radius);
            path.lineTo(endX, endY);
            path.lineTo(endX - radius, endY);
            path.arcTo(new RectF(endX - 2F * radius, endY - 2F * radius, endX, endY), 90.0F, -90.0F,
                    false);
            path.close();
            canvas.drawPath(path, paint);
        }
        // 左下
        if (pxIsBottom == 1 && pxIsLeft == 1) {
            Path path = new Path();
            path.moveTo(startX + radius, endY);
            path.lineTo(startX, endY);
            path.lineTo(startX, endY - radius);
            path.arcTo(
                    new RectF(startX, endY - 2F * radius, startX + 2F * radius, endY), 180.0F, -90.0F,
                    false);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 绘制码眼
     */
    private void drawModule(Canvas canvas, ByteMatrix bitMatrix, int qrCodeWidth, int qrCodeHeight,
                            int left, int top, float scale, int offset, int sourceX, int sourceY,
                            QrcodeConfig config, int position) {
        // The block spans offset cells from its top-left cell. With offset 7, scale 10 and left 10
        // at column 0, beginX is 10 and endX is 80.
        float beginX = left + sourceX * scale;
        float beginY = top + sourceY * scale;
        float endX = beginX + offset * scale;
        float endY = beginY + offset * scale;

        // These are copied into the shared shape drawer on every call, so the config last drawn
        // decides them.
        config.frame.cornerShape.borderStyle = config.frame.cornerWidth;
        config.frame.cornerShape.shapeType = config.frame.cornerInnerWidth;
        // When both finder colours are the default opaque black, the finder uses fillPaint and
        // true, sharing the module colour or gradient. Otherwise logoPaint and false are passed.
        if (config.frame.cornerColor == 0xff000000 && config.frame.cornerInnerColor == 0xff000000) {
            config.frame.cornerShape.draw(canvas, fillPaint, config, scale, beginX,
                    beginY, endX, endY, position, true);
        } else {
            config.frame.cornerShape.draw(canvas, logoPaint, config, scale, beginX,
                    beginY, endX, endY, position, false);
        }

        // 置空码眼
        for (int i = 0; i < offset; i++) {
            for (int j = 0; j < offset; j++) {
                bitMatrix.set(sourceX + i, sourceY + j, 0);
            }
        }
    }

    /**
     * Checks the top-left, bottom-left and top-right squares in that order; the bottom-right
     * corner and everything outside the three offset-by-offset squares is NONE. With 29 modules
     * and offset 7, the cell at x 22, y 3 is RT, since 22 >= 29 - 7.
     */
    private static FinderPosition getFinderPosition(int x, int y, int qrCodeWidth, int qrCodeHeight,
                                                    int offset) {
        if (x < offset && y < offset) {
            return FinderPosition.LT;
        } else if (x < offset && y >= (qrCodeHeight - offset)) {
            return FinderPosition.LD;
        } else if (x >= (qrCodeWidth - offset) && y < offset) {
            return FinderPosition.RT;
        } else {
            return FinderPosition.NONE;
        }
    }
}
