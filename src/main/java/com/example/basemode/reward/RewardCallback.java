/*
 * Receives the display-stage events RewardManager forwards from its reward ad listener, including
 * play failure with both the error and the ad info.
 */
package com.example.basemode.reward;

import c.a.d.b.n;

public interface RewardCallback {
    void onRewardVideoPlayEnd(c.a.d.b.a_2 adInfo);
    void onDeeplinkCallback(c.a.d.b.a_2 adInfo, boolean success);
    void onPlayFailed(n adError, c.a.d.b.a_2 adInfo);

    void onAdClosed(c.a.d.b.a_2 adInfo);
    void onReward(c.a.d.b.a_2 adInfo);
    void onAdDismissed(c.a.d.b.a_2 adInfo);
    void onAdClick(c.a.d.b.a_2 adInfo);
}
