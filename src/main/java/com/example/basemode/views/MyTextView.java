/*
 * A TextView that, when inflated from XML, loads a TrueType font from the app's assets and sets it
 * as its typeface.
 */
package com.example.basemode.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // Each instance creates a new Typeface, and createFromAsset throws if the asset path does
        // not exist.
        Typeface customFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/DJB Belly Button-Outtie.ttf");
        setTypeface(customFont);
    }
}
