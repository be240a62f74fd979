package com.mirenor.mclibrary.util.statusbar;

/**
 * Which system bar StatusBarHelper.hideBar hides.
 */
public enum BarHideMode {
    FLAG_HIDE_NAVIGATION_BAR
}
