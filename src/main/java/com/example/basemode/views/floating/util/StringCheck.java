/*
 * Reports a string as blank when it is null, empty, or the text null in any letter case.
 */
package com.example.basemode.views.floating.util;

import android.text.TextUtils;

public class StringCheck {
    public static boolean isEmptyOrNull(String text) {
        return TextUtils.isEmpty(text) || text.equalsIgnoreCase("null");
    }
}
