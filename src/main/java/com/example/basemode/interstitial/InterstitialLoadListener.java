/*
 * Reports how an interstitial load ended: success, or the error.
 */
package com.example.basemode.interstitial;

import c.a.d.b.n;

public interface InterstitialLoadListener {
    void onAdLoaded();
    void onAdLoadFailed(n adError);
}
