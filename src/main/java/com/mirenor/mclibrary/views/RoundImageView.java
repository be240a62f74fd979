/*
 * An ImageView that draws its image as a plain rectangle, a circle, or a rectangle with chosen
 * corners rounded, set by the type, round_type and radian XML attributes. For the circle and
 * rounded shapes, onDraw first renders the drawable through the image matrix into a bitmap the
 * size of the view. It then uses that bitmap as a BitmapShader, so the shape drawn with the paint
 * shows the image inside it. Other types follow the normal ImageView drawing steps, and onMeasure
 * squares the view for the circle type. The Paint and Path are created once and reused on every
 * draw.
 */
package com.mirenor.mclibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.mirenor.mclibrary.R;

public class RoundImageView extends AppCompatImageView {
    private Paint paint;
    private Path path;
    private int type = 0;//默认0矩形1圆形2圆角
    private int roundType = 0;//0四角圆角1上两角2下两角3左两角4右两角5左上6右上7左下8右下
    /**
     * Corner radius in pixels: the 10 dp default becomes 20 px at density 2.0, and it is replaced
     * only when the radian attribute is set.
     */
    private int radian = dpToPx(10);//半径

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }
    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Each hasValue check falls back to the same default, so missing attributes leave type 0,
     * roundType 0 and the 10 dp radius. recycle must come after all reads, because the TypedArray
     * goes back to a shared pool.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        type = typedArray.hasValue(R.styleable.RoundImageView_type) ? typedArray.getInt(R.styleable.RoundImageView_type, 0) : 0;
        radian = typedArray.hasValue(R.styleable.RoundImageView_radian) ? typedArray.getDimensionPixelSize(R.styleable.RoundImageView_radian, radian) : radian;
        roundType = typedArray.hasValue(R.styleable.RoundImageView_round_type) ? typedArray.getInt(R.styleable.RoundImageView_round_type, 0) : 0;
        typedArray.recycle();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
    }

    /**
     * Renders the drawable at the view's current size with the image matrix applied, so the shader
     * bitmap matches what the scale type would show. Opaque drawables use RGB_565 at 2 bytes per
     * pixel instead of 4 for ARGB_8888. Any exception, such as createBitmap rejecting a zero width
     * or height before layout, yields null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            int w = getWidth(), h = getHeight();
            if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            }
            Canvas canvas = new Canvas(bitmap);
            Matrix imageMatrix = getImageMatrix();
            if (imageMatrix != null)
                canvas.concat(imageMatrix);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception ignored) {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();
        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;     // nothing to draw (empty bounds)
        }

        // The drawable is drawn directly only with no image matrix and no top or left padding.
        // Otherwise the canvas state is saved, so the clip and translation below are undone by
        // restoreToCount.
        if (imageMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            drawable.draw(canvas);
        } else {
            int saveCount = canvas.getSaveCount();
            canvas.save();

            // With cropToPadding on, drawing is clipped to the padded content box. The box is
            // offset by the scroll position because the canvas is in scrolled coordinates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getCropToPadding()) {
                final int scrollX = getScrollX();
                final int scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }

            canvas.translate(getPaddingLeft(), getPaddingTop());
            // Types 1 and 2 paint through the shader instead of drawing the drawable, so the
            // bitmap's pixels appear only inside the circle or path.
            if (type == 1) {
                final Bitmap bitmap = drawableToBitmap(drawable);
                if (null == bitmap) {
                    return;
                }
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // The centre and radius use integer halves of the view width: a 120-wide view gets
                // a circle centred at (60, 60) with radius 60. This relies on onMeasure making the
                // height equal to the width.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
            } else if (type == 2) {
                final Bitmap bitmap = drawableToBitmap(drawable);
                if (null == bitmap) {
                    return;
                }
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                path.reset();
                // The eight radii are x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. roundType 3, for example, fills only the first and last
                // pairs, rounding the left corners. A roundType outside 0..8 draws nothing.
                switch (roundType){
                    case 0://四角圆角
                        // Case 0 draws the rounded rectangle directly, so the reset path stays
                        // empty.
                        canvas.drawRoundRect(new RectF(getPaddingLeft(), getPaddingTop(),
                                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()), radian, radian, paint);
                        break;
                    case 1://上两角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{radian, radian, radian, radian, 0, 0, 0, 0}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                    case 2://下两角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{0, 0, 0, 0, radian, radian, radian, radian}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                    case 3://左两角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{radian, radian, 0, 0, 0, 0, radian, radian}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                    case 4://右两角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{0, 0, radian, radian, radian, radian, 0, 0}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                    case 5://左上角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{radian, radian, 0, 0, 0, 0, 0, 0}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                    case 6://右上角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{0, 0, radian, radian, 0, 0, 0, 0}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                    case 7://左下角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{0, 0, 0, 0, 0, 0, radian, radian}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                    case 8://右下角圆角
                        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight()
                                , getHeight() - getPaddingBottom()), new float[]{0, 0, 0, 0, radian, radian, 0, 0}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                        break;
                }
            } else {
                // Rectangle type: the image matrix and the drawable are applied just as a plain
                // ImageView would.
                if (imageMatrix != null) {
                    canvas.concat(imageMatrix);
                }
                drawable.draw(canvas);
            }

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The circle type uses the smaller measured side for both dimensions, so 200 by 120
        // becomes 120 by 120.
        if (type == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredHeight();
            width = Math.min(width, getMeasuredWidth());
            setMeasuredDimension(width, width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Scales by display density and truncates: 10 dp at density 2.75 gives 27 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
