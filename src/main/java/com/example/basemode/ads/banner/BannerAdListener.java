/*
 * Gives the banner SDK's listener type `b_2` an app-side name, adding no methods.
 */
package com.example.basemode.ads.banner;

public interface BannerAdListener extends com.anythink.banner.api.b_2 {
}
