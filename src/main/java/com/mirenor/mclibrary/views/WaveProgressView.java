/*
 * Draws a circular progress gauge: a filled wave, clipped to a circle, whose level follows
 * progress from 0 to 100, with the percentage or custom text centred on top. The diameter
 * waveWidth is twice the radius attribute, and it fixes the view size, the wavelength and the
 * vertical scale of the level. The first onDraw starts an endless ValueAnimator that shifts
 * waveOffset across one wavelength every 2000 ms and invalidates on each frame, so the wave
 * scrolls. Detaching cancels the animator.
 */
package com.mirenor.mclibrary.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.mirenor.mclibrary.R;

public class WaveProgressView extends View {
    private Paint wavePaint, textPaint, borderPaint;
    private Path wavePath;
    private Path clipPath;
    private int waveColor, textColor, borderWidth;
    private int waveWidth;//波形峰形宽度
    private int borderColor;
    private int waveHeight, textSize, progress;
    private int radius = 60;//外圆的半径
    private int waveOffset;//X轴偏移量
    private boolean animStarted = false, hideText = false;
    private String progressText = null;
    private ValueAnimator animator;
    private Rect textBounds;
    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initPaints();
        initPaths();
    }

    private void initAttrs(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.WaveProgressView);
        radius = typedArray.getDimensionPixelSize(R.styleable.WaveProgressView_waveradius, 60);
        // One wavelength equals the diameter, so the animated shift of 0..waveWidth moves the wave
        // by exactly one period and loops without a jump.
        waveWidth = radius * 2;
        textColor = typedArray.getColor(R.styleable.WaveProgressView_textColor, Color.BLACK);
        waveColor = typedArray.getColor(R.styleable.WaveProgressView_waveColor, Color.RED);
        borderColor = typedArray.getColor(R.styleable.WaveProgressView_borderColor, Color.WHITE);
        // The default sizes go through dpToPx and spToPx, so they scale with screen density and,
        // for text, with the font scale.
        borderWidth = typedArray.getDimensionPixelOffset(R.styleable.WaveProgressView_borderWidth, dpToPx(2));
        textSize = typedArray.getDimensionPixelSize(R.styleable.WaveProgressView_textSize, spToPx(16));
        waveHeight = typedArray.getDimensionPixelSize(R.styleable.WaveProgressView_waveHeight, dpToPx(5));
        progress = typedArray.getInteger(R.styleable.WaveProgressView_progress, 0);
        hideText = typedArray.getBoolean(R.styleable.WaveProgressView_hideText, false);
        typedArray.recycle();
    }

    private void initPaints() {
        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
    }

    private void initPaths() {
        wavePath = new Path();
        clipPath = new Path();
        // The clip circle is built once, from the radius read at construction, and matches the 2 *
        // radius measured size.
        clipPath.addCircle(radius, radius, radius, Path.Direction.CCW);

    }

    private void startAnimation() {
        animator = ValueAnimator.ofInt(0, waveWidth);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame stores the new shift and calls postInvalidate, which may be called
                // from any thread.
                waveOffset = (Integer) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * Converts progress to the wave's baseline y, measured down from the top. With waveWidth 120
     * and progress 40, y = 120 - (int)(0.4 * 120) = 72. Progress of 100 or more returns 0, and a
     * negative value puts the line below the circle.
     */
    private int getWaveY() {
        float progress = this.progress * 1.0f / 100 * 1.0f;
        if (progress >= 1.0f) {
            return 0;
        } else {
            return waveWidth - (int) (progress * waveWidth);
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1、绘制波形
        wavePath.reset();
        //绘制边框
        canvas.drawCircle(radius, radius, radius, borderPaint);
        // The circle drawn above is filled, not stroked, since borderPaint keeps Paint's default
        // FILL style. The wave starts at x = -waveWidth + waveOffset, on the level from getWaveY.
        wavePath.moveTo(-waveWidth + waveOffset, getWaveY());
        // Four passes each append one full period: a half-wave down by waveHeight, then one back
        // up. The path therefore runs from -waveWidth + offset to 3 * waveWidth + offset and
        // covers the circle at any shift.
        for (int x = -waveWidth; x < waveWidth * 3; x += waveWidth) {
            /*
             * 相对路径的二阶贝塞尔曲线
             */
            wavePath.rQuadTo(waveWidth / 4, waveHeight, waveWidth / 2, 0);
            wavePath.rQuadTo(waveWidth / 4, -waveHeight, waveWidth / 2, 0);
        }
        // 封闭路径
        wavePath.lineTo(waveWidth, waveWidth);
        // Closing through the bottom corners of the box fills everything below the wave. getHeight
        // equals waveWidth when the parent lays the view out at its measured size.
        wavePath.lineTo(0, getHeight());
        wavePath.close();
        canvas.clipPath(clipPath);//之后只在圆形区域内绘制
        canvas.drawPath(wavePath, wavePaint);//画贝塞尔波浪
        // The animator starts on the first draw, and again on the first draw after the view comes
        // back to a window.
        if (!animStarted) {
            animStarted = true;
            startAnimation();
        }

        //2、绘制百分比文字:放在正中间显示
        String text = TextUtils.isEmpty(progressText) ? (progress + "%") : progressText;
        text = hideText ? "" : text;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // A baseline at radius plus half the text height centres the glyph bounds vertically;
        // hidden, empty text measures zero.
        canvas.drawText(text, radius - textBounds.width() / 2, radius + textBounds.height() / 2, textPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result of super is replaced by a square of waveWidth, whatever the parent's specs
        // allow.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //waveWidth就是最终的直径
        setMeasuredDimension(waveWidth, waveWidth);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        animStarted = false;
    }

    /**
     * The colour setters do not invalidate; the change shows on the next frame, which the running
     * animator requests.
     */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Null or empty text brings back the "progress%" label. No redraw is requested here.
     */
    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    public void setWaveColor(int waveColor) {
        wavePaint.setColor(waveColor);
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
