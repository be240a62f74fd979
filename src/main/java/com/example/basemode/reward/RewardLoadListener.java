/*
 * Tells a preloadAd caller whether the reward load succeeded or failed.
 */
package com.example.basemode.reward;

import c.a.d.b.n;

public interface RewardLoadListener {
    void onAdLoaded();
    void onAdLoadFailed(n adError);
}
