package com.example.basemode.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels on this screen, rounded.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
