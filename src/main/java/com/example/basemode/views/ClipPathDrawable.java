/*
 * Draws a wrapped drawable with a region cut out. The wrapped drawable is painted into an
 * offscreen layer, the clip path is drawn over it in CLEAR mode to erase those pixels, and the
 * layer is composited back. With a null or empty path the drawable is drawn unchanged. Alpha,
 * colour filter and opacity are all forwarded to the wrapped drawable.
 */
package com.example.basemode.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClipPathDrawable extends Drawable {
    private Drawable drawable;
    private Path clipPath =new Path();
    private Paint paint;

    public ClipPathDrawable(Drawable drawable) {
        // A layout declared without a background wraps a transparent one.
        this.drawable = drawable != null ? drawable : new ColorDrawable(Color.TRANSPARENT);
        // The default hole is the square from 100 to 200 pixels on both axes until setClipPath
        // replaces it.
        clipPath.addRect(100, 100, 200, 200, Path.Direction.CW);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void setClipPath(Path clipPath) {
        this.clipPath = clipPath;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Set bounds of the drawable
        drawable.setBounds(getBounds());

        if (clipPath==null||clipPath.isEmpty()){
            drawable.draw(canvas);
        }else {
            // The separate layer confines CLEAR to the wrapped drawable's pixels, so the hole
            // shows whatever lies under this view rather than erasing it.
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

            // Draw the original drawable
            drawable.draw(canvas);

            // Clear the path
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(clipPath, paint);
            // Clearing the xfermode leaves the shared paint plain for the saveLayer call on the
            // next draw.
            paint.setXfermode(null);

            canvas.restoreToCount(saveCount);
        }


    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
