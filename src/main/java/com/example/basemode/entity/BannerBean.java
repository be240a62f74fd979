/*
 * Adapts an int image value to the XBanner library's SimpleBannerInfo, handing it back boxed from
 * getXBannerUrl.
 */
package com.example.basemode.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerBean extends SimpleBannerInfo {

    // 图片
    private int imageUrl;

    public BannerBean(int imageUrl) {
        this.imageUrl = imageUrl;
    }



    public int getImageUrl() {
        return imageUrl;
    }

    @Override
    public Object getXBannerUrl() {
        return imageUrl;
    }
}
