/*
 * Draws a circular countdown made of five layers: a filled background disc, a progress arc that
 * shrinks as progress rises from 0 to 100, three thin rings, and a centred digit that falls from 9
 * to 0. The constructor builds every Paint from styled attributes and fixed colours. onMeasure
 * turns the view size and stroke widths into four rectangles and, when two colours are configured,
 * a gradient shader. onDraw combines those rectangles with the current progress. Setters change a
 * paint or the progress and request a redraw, but the geometry is only recomputed on the next
 * measure pass, so onDraw relies on onMeasure having run first.
 */
package com.example.basemode.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.basemode.R;

public class CircularProgressView extends View {
    /**
     * Strokes the remaining-progress arc; onMeasure may give it a vertical gradient shader.
     */
    private Paint     progPaint;

    /**
     * Fills the background disc; its stroke width also counts when onMeasure computes the
     * diameter.
     */
    private Paint     backPaint;

    private Paint     innerPaint;

    private Paint     backHighlightPaint;

    private Paint     outerHighlightPaint;

    private Paint     textPaint;

    /**
     * These rectangles are rebuilt on every onMeasure from the padded size and the stroke widths,
     * and stay null until the first measure.
     */
    private RectF     progressRect;

    private RectF     innerRect;

    private RectF     backRect;

    private RectF     outerRect;

    /**
     * Percentage that onDraw uses for both the arc sweep and the countdown digit.
     */
    private int       progress;

    /**
     * Holds two colours from styled attributes, or null when either is missing; onMeasure installs
     * a gradient only for a non-null array with more than one colour.
     */
    private int[]     gradientColors;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    /**
     * Switches the progress arc and inner ring to the error colours and redraws.
     */
    public void setErrorColors() {
        progPaint.setColor(Color.parseColor("#FC6665"));
        innerPaint.setColor(Color.parseColor("#E89897"));
        invalidate();
    }

    /**
     * Restores the progress and inner ring colours that the constructor sets.
     */
    public void setSuccessColors() {
        progPaint.setColor(Color.parseColor("#05C161"));
        innerPaint.setColor(Color.parseColor("#72D0AB"));
    }

    public int getProgress() {
        return progress;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters because each call paints over the last: first the background disc, then
        // the progress arc, then the inner, background and outer rings on top. The arc starts at
        // 270 degrees (twelve o'clock) plus the elapsed share and sweeps the rest, using integer
        // maths. At progress 25 it starts at 360 and sweeps 270; at 0 it is a full circle, and at
        // 100 it sweeps nothing.
        super.onDraw(canvas);
        /*背景实线*/

        canvas.drawArc(backRect, 0, 360, false, backPaint);
        /*设置进度条*/
        canvas.drawArc(progressRect, 270 + 360 * progress / 100, 360 - 360 * progress / 100, false, progPaint);

        // The inner ring uses innerRect, which lies 4 pixels outside backRect on each side.
        canvas.drawArc(innerRect, 0, 360, false, innerPaint);

        // A white highlight traced on the outline of the background disc.
        canvas.drawArc(backRect, 0, 360, false, backHighlightPaint);

        // The outer highlight uses outerRect, which sits inside progressRect by half the progress
        // stroke.
        canvas.drawArc(outerRect, 0, 360, false, outerHighlightPaint);

        /*设置中心文字*/
        int num = 10;
        // Maps progress in bands of ten to a digit: below 10 gives 9, each further ten lowers it
        // by one, and 90 or more gives 0. At 45 the digit is 5, and negative values fall in the
        // first band.
        if (getProgress() < 10) {
            num = 9;
        }
        if (getProgress() >= 10 && getProgress() < 20) {
            num = 8;
        }
        if (getProgress() >= 20 && getProgress() < 30) {
            num = 7;
        }
        if (getProgress() >= 30 && getProgress() < 40) {
            num = 6;
        }
        if (getProgress() >= 40 && getProgress() < 50) {
            num = 5;
        }
        if (getProgress() >= 50 && getProgress() < 60) {
            num = 4;
        }
        if (getProgress() >= 60 && getProgress() < 70) {
            num = 3;
        }
        if (getProgress() >= 70 && getProgress() < 80) {
            num = 2;
        }
        if (getProgress() >= 80 && getProgress() < 90) {
            num = 1;
        }
        if (getProgress() >= 90) {
            num = 0;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Moves the baseline down by half of ascent minus descent, so the glyphs sit centred on
        // the vertical midpoint; getHeight() / 2 is integer division.
        float y = getHeight() / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        // Because Align.CENTER is set in the constructor, the x coordinate marks the horizontal
        // centre of the text.
        canvas.drawText(num + "", getWidth() / 2, y, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int progWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int progHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The diameter is the shorter content side minus the wider of the background and progress
        // strokes, truncated to int. For a 200 by 200 view with no padding and strokes of 5 and
        // 14, it is 186.
        int diameter = (int) ((progWidth > progHeight ? progHeight : progWidth)
                - (backPaint.getStrokeWidth() > progPaint.getStrokeWidth()
                ? backPaint.getStrokeWidth()
                : progPaint.getStrokeWidth()));
        // Centres the square in the content area; in the example, x and y are both 7.
        int x = getPaddingLeft() + (progWidth - diameter) / 2;
        int y = getPaddingTop() + (progHeight - diameter) / 2;
        // Each rectangle is inset by fixed pixel amounts and by half the progress stroke. With the
        // example numbers, progressRect spans 15 to 185, innerRect 4 to 196, backRect 8 to 192 and
        // outerRect 22 to 178 on both axes.
        progressRect = new RectF(x + 8, y + 8, x + diameter - 8, y + diameter - 8);
        innerRect = new RectF(x - progPaint.getStrokeWidth() / 2 + 4, y - progPaint.getStrokeWidth() / 2 + 4,
                x + diameter + progPaint.getStrokeWidth() / 2 - 4, y + diameter + progPaint.getStrokeWidth() / 2 - 4);
        backRect = new RectF(x - progPaint.getStrokeWidth() / 2 + 8, y - progPaint.getStrokeWidth() / 2 + 8,
                x + diameter + progPaint.getStrokeWidth() / 2 - 8, y + diameter + progPaint.getStrokeWidth() / 2 - 8);
        outerRect = new RectF(x + 8 + progPaint.getStrokeWidth() / 2, y + 8 + progPaint.getStrokeWidth() / 2,
                x + diameter - 8 - progPaint.getStrokeWidth() / 2, y + diameter - 8 - progPaint.getStrokeWidth() / 2);
        /*设置渐变色*/
        if (gradientColors != null && gradientColors.length > 1) {
            // The gradient runs top to bottom over a length equal to the measured width, mirrors
            // beyond that, and replaces the solid progress colour.
            progPaint.setShader(
                    new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        }
    }

    public void setBackColor(@ColorRes int colorId) {
        // The colour resource id is resolved through the context at call time.
        backPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        invalidate();
    }

    public void setBackWidth(int width) {
        // A width change redraws at once, but the diameter and rectangles derived from it only
        // update on the next measure pass.
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgColor(@ColorRes int colorId) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        // Clears any gradient, here and for later measures, so the solid colour actually shows.
        progPaint.setShader(null);
        gradientColors = null;
        invalidate();
    }

    public void setProgWidth(int width) {
        // As with setBackWidth, the rectangles keep their old sizes until the next measure.
        progPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置加载进度
     */
    public void setProgress(int progress) {
        // Stored as given; onDraw scales it as a percentage of a full turn.
        this.progress = progress;
        invalidate();
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into this styleable array; the TypedArray is recycled after
        // the last read at the end of the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qa_cpl_CircularProgressView);

    /*背景实线*/
        backPaint = new Paint();
        // FILL_AND_STROKE makes backRect a solid disc widened by the stroke, not a ring.
        backPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        // Stroke width comes from attribute index 1 and defaults to 5 pixels.
        backPaint.setStrokeWidth(typedArray.getDimension(1, 5));
        backPaint.setColor(Color.parseColor("#BDDDD2"));

        //内圈高光圈
        innerPaint = new Paint();
        // The inner and highlight circles are thin rings with a fixed 4-pixel width.
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setStrokeWidth(4);
        innerPaint.setColor(Color.parseColor("#72D0AB"));

        //背景实线高光圈
        backHighlightPaint = new Paint();
        backHighlightPaint = new Paint();
        backHighlightPaint.setStyle(Paint.Style.STROKE);
        backHighlightPaint.setStrokeCap(Paint.Cap.ROUND);
        backHighlightPaint.setAntiAlias(true);
        backHighlightPaint.setDither(true);
        backHighlightPaint.setStrokeWidth(4);
        backHighlightPaint.setColor(Color.WHITE);

        //外圈高光圈
        outerHighlightPaint = new Paint();
        outerHighlightPaint.setStyle(Paint.Style.STROKE);
        outerHighlightPaint.setStrokeCap(Paint.Cap.ROUND);
        outerHighlightPaint.setAntiAlias(true);
        outerHighlightPaint.setDither(true);
        outerHighlightPaint.setStrokeWidth(4);
        outerHighlightPaint.setColor(Color.WHITE);

        /****进度条*******************/
        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        // The progress stroke comes from attribute index 5 and defaults to 14; its half-width sets
        // the ring offsets in onMeasure.
        progPaint.setStrokeWidth(typedArray.getDimension(5, 14));
        progPaint.setColor(Color.parseColor("#05C161"));

        /**
         * 中心文字
         */
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#335443"));
        // The text size is a fixed 100 pixels, whatever the view size.
        textPaint.setTextSize(100);
        //渐变色
        int color0 = typedArray.getColor(4, -1);
        int color1 = typedArray.getColor(3, -1);
        if (color0 != -1 && color1 != -1) {
            gradientColors = new int[] { color0, color1 };
        } else {
            gradientColors = null;
        }
        // Initial progress comes from index 6 and defaults to 0.
        this.progress = typedArray.getInteger(6, 0);
        typedArray.recycle();
    }
}
