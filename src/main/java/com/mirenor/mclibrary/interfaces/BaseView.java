/*
 * Hooks a screen implements: its layout resource id plus view, data and listener setup.
 */
package com.mirenor.mclibrary.interfaces;

/**
 * 基本view
 */
public interface BaseView {
    void initView();

    void initData();

    void initListener();

    /**
     * 布局文件
     *
     * @return layoutId
     */
    int getLayoutId();
}
