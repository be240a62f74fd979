/*
 * String helpers: an http-prefix check that also matches https, and a replace-all substitution.
 */
package com.example.basemode.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * Returns an empty string, not source, when source or body is empty or newBody is null;
     * otherwise every occurrence of body is replaced.
     */
    public static String replaceSubstring(String source, String body, String newBody) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        if (newBody == null) {
            return "";
        }
        int index = source.indexOf(body);
        if (index != -1) {
            return source.replace(body, newBody);
        }
        return source;
    }

}
