package com.example.basemode.reward;

import c.a.d.b.n;

/**
 * Playback, reward, deeplink, close and click events for a rewarded ad that is shown.
 */
public interface RewardCallback {
    void onRewardVideoPlayEnd(c.a.d.b.a_2 doAdInfo);
    void onDeeplinkCallback(c.a.d.b.a_2 doAdInfo, boolean success);
    void onPlayFailed(n doAdError, c.a.d.b.a_2 doAdInfo);

    void onAdClosed(c.a.d.b.a_2 doAdInfo);
    void onReward(c.a.d.b.a_2 doAdInfo);
    void onAdDismissed(c.a.d.b.a_2 doAdInfo);
    void onAdClick(c.a.d.b.a_2 doAdInfo);
}
