/*
 * Turns a bitmap into JPEG bytes of its top-left square, with side equal to the shorter edge,
 * drawn into an RGB_565 bitmap and encoded at quality 100.
 */
package com.example.basemode.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class ThumbnailCompressor {

    public static byte[] toSquareJpegBytes(Bitmap bitmap, boolean recycle) {
        int width = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        int height =  bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result);
        // Source and destination rects match, so pixels are cropped, not scaled: a 100x150 input
        // keeps its top 100x100.
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        if (recycle) {
            bitmap.recycle();
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, 100, os);

        // The intermediate bitmap is always recycled; the input only when recycle is true.
        result.recycle();
        byte[] bytes = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {}
        return bytes;
    }
}
