/*
 * Receives the display-stage events an interstitial manager forwards from its ad listener, one
 * method per event.
 */
package com.example.basemode.interstitial;

import c.a.d.b.n;

public interface InterstitialCallback {
    void onAdShow(c.a.d.b.a_2 adInfo);

    void onAdVideoStart(c.a.d.b.a_2 adInfo);
    void onAdVideoEnd(c.a.d.b.a_2 adInfo);
    void onAdVideoError(n adError);

    void onAdClose(c.a.d.b.a_2 adInfo);
    void onAdClick(c.a.d.b.a_2 adInfo);
}
