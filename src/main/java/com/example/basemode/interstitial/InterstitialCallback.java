package com.example.basemode.interstitial;

import c.a.d.b.n;

/**
 * Display, video and click events for an interstitial that is shown.
 */
public interface InterstitialCallback {
    void onAdShow(c.a.d.b.a_2 doAdInfo);

    void onAdVideoStart(c.a.d.b.a_2 doAdInfo);
    void onAdVideoEnd(c.a.d.b.a_2 doAdInfo);
    void onAdVideoError(n doAdError);

    void onAdClose(c.a.d.b.a_2 doAdInfo);
    void onAdClick(c.a.d.b.a_2 doAdInfo);
}
