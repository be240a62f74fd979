/*
 * Builds one styled SpannableStringBuilder out of segments. The current segment's text sits in
 * text while its style fields are set. Each append or build call first flushes that segment into
 * the shared builder, adds a span over it for every style field that is set, and resets those
 * fields. A style therefore covers only the segment that was current when it was set. The call
 * order is of(text), then setters, then append for each later segment, and build last.
 */
package com.example.basemode.utils.spans;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.mirenor.mclibrary.app.AppContext;

public class ColoredText {
    /**
     * The text becomes the first segment but is not written into the builder until append or build
     * flushes it.
     */
    public static ColoredText.Builder of(@NonNull CharSequence text) {
        return new ColoredText.Builder(text);
    }

    public static class Builder {
        /** 文字的起始Text */
        private CharSequence text;
        /**
         * Collects every flushed segment; span ranges come from its length just before and just
         * after each append.
         */
        private SpannableStringBuilder spannable;
        /** 设置前景色 */
        @ColorInt private int foregroundColor;
        /** 设置背景色 */
        @ColorInt private int backgroundColor;
        /** 设置行前缩进 */
        private boolean hasLeadingMargin;
        /**
         * First-line and other-line indents in pixels for LeadingMarginSpan.Standard, read only
         * while hasLeadingMargin is true.
         */
        private int leadingFirst;
        private int leadingRest;
        /** writing a block quotation */
        @ColorInt private int quoteColor;
        /** Bullet Point */
        private boolean hasBullet;
        /**
         * Gap width and colour for the BulletSpan, read only while hasBullet is true.
         */
        private int bulletGapWidth;
        private int bulletColor;
        /** 相对字体大小 */
        private float relativeSize;
        /** 水平缩放比例 */
        private float scaleX;
        /** 删除线效果 */
        private boolean strikethrough;
        /** 下划线效果 */
        private boolean underline;
        /** 上标效果 */
        private boolean superscript;
        /** 下标效果 */
        private boolean subscript;
        /** 加粗效果 */
        private boolean bold;
        /** 斜体效果 */
        private boolean italic;
        /** 粗斜体效果 */
        private boolean boldItalic;
        /** 字体 */
        private String fontFamily;
        /** 对齐方式 */
        private Layout.Alignment alignment;
        /** 图片：Bitmap、Drawable、Uri 或资源 id，按此顺序取第一个 */
        private boolean hasBitmap;
        /**
         * Each image source is paired with its own has-flag. A flush clears only the source it
         * used, so a lower-priority source that was also set stays pending and is applied to the
         * next segment.
         */
        private Bitmap bitmap;
        private Drawable drawable;
        private Uri uri;
        private boolean hasDrawable;
        private boolean hasUri;
        @DrawableRes private int resId;
        private boolean hasResId;
        /** 文字点击事件 */
        private ClickableSpan clickSpan;
        /** Jump to the URL */
        private String url;
        /** blur style of mask */
        private boolean hasBlur;
        /**
         * Radius and style passed to BlurMaskFilter, read only while hasBlur is true.
         */
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;
        /** flags of span */
        private int flags;

        /** 不需要设置颜色 */
        private int noColor = 301989888;

        /**
         * All colours start at the sentinel and relativeSize and scaleX at -1, so no span is added
         * until a setter runs. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge
         * of a span does not take on its style.
         */
        private Builder(@NonNull CharSequence text) {
            this.text = text;
            flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = noColor;
            backgroundColor = noColor;
            quoteColor = noColor;
            relativeSize = -1F;
            scaleX = -1F;
            spannable = new SpannableStringBuilder();
        }

        /**
         * The old segment is flushed with its pending styles before the text is replaced, so
         * setters called after append style the new text. The "" + text concatenation turns the
         * argument into a plain String, so spans already on it are dropped, unlike the first
         * segment given to of.
         */
        public Builder append(@NonNull CharSequence text) {
            applySpans();
            this.text = "" + text;
            return this;
        }

        /**
         * 设置前景色
         */
        public Builder setForegroundColor(@ColorInt int color) {
            // The colour lasts only until the next flush, which resets it to the sentinel.
            foregroundColor = color;
            return this;
        }

        /**
         * start and end bracket exactly the text just appended: with "Hi " (3 chars) already built
         * and text "there", every span covers 3..8. An empty segment gives start == end, and
         * Android rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span with
         * IllegalArgumentException.
         */
        private void applySpans() {
            int start = spannable.length();
            spannable.append(text);
            int end = spannable.length();

            if (foregroundColor != noColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flags);
                // Each field is reset right after its span is added, so the style does not carry
                // into later segments.
                foregroundColor = noColor;
            }
            if (backgroundColor != noColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flags);
                backgroundColor = noColor;
            }
            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(leadingFirst, leadingRest), start, end,
                        flags);
                hasLeadingMargin = false;
            }
            if (quoteColor != noColor) {
                // The quote and bullet spans use flags 0 rather than the flags field.
                spannable.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = noColor;
            }
            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }
            // -1 is the unset marker here, so a size or scale of exactly -1 cannot be applied.
            if (relativeSize != (-1F)) {
                spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, flags);
                relativeSize = -1F;
            }
            if (scaleX != (-1F)) {
                spannable.setSpan(new ScaleXSpan(scaleX), start, end, flags);
                scaleX = -1F;
            }
            if (strikethrough) {
                spannable.setSpan(new StrikethroughSpan(), start, end, flags);
                strikethrough = false;
            }
            if (underline) {
                spannable.setSpan(new UnderlineSpan(), start, end, flags);
                underline = false;
            }
            if (superscript) {
                spannable.setSpan(new SuperscriptSpan(), start, end, flags);
                superscript = false;
            }
            if (subscript) {
                spannable.setSpan(new SubscriptSpan(), start, end, flags);
                subscript = false;
            }
            // bold, italic and boldItalic each add a separate StyleSpan, so setting two of them
            // stacks two spans on the same range.
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
                bold = false;
            }
            if (italic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
                italic = false;
            }
            if (boldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, flags);
                boldItalic = false;
            }
            if (fontFamily != null) {
                spannable.setSpan(new TypefaceSpan(fontFamily), start, end, flags);
                fontFamily = null;
            }
            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, flags);
                alignment = null;
            }
            // An ImageSpan replaces how the covered characters are drawn, so the whole segment is
            // drawn as the one image.
            if (hasBitmap || hasDrawable || hasUri || hasResId) {
                if (hasBitmap) {
                    // Image spans that need a Context get the application context from
                    // AppContext.
                    spannable.setSpan(new ImageSpan(AppContext.getContext(), bitmap), start, end, flags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    spannable.setSpan(new ImageSpan(drawable), start, end, flags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    spannable.setSpan(new ImageSpan(AppContext.getContext(), uri), start, end, flags);
                    uri = null;
                    hasUri = false;
                } else {
                    spannable.setSpan(new ImageSpan(AppContext.getContext(), resId), start, end, flags);
                    resId = 0;
                    hasResId = false;
                }
            }
            if (clickSpan != null) {
                // The caller's span object is attached itself, not a new instance. Setting an
                // object already in the builder moves it instead of duplicating it.
                spannable.setSpan(clickSpan, start, end, flags);
                clickSpan = null;
            }
            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, flags);
                url = null;
            }
            if (hasBlur) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end,
                        flags);
                hasBlur = false;
            }

            // flags goes back to exclusive after every flush, so a flag chosen for one segment
            // does not carry over.
            flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**
         * Flushes the last segment, then returns the builder field itself rather than a copy.
         */
        public SpannableStringBuilder build() {
            applySpans();
            return spannable;
        }
    }
}
