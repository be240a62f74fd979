/* Replacement for the banner carousel's item type: what the carousel hands to its image loader. */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
