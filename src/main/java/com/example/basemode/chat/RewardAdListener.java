/*
 * Listens to the ad shown after a preload and applies the same reward rule as the inline callback
 * in GameViewFragment. onReward sets the shared flag, and closing the ad asks for a strength
 * update only if that flag is set, then loads the next ad.
 */
package com.example.basemode.chat;

import c.a.d.b.a_2;
import c.a.d.b.n;

import com.example.basemode.reward.RewardCallback;
import com.example.netkreport.activation.EventReporter;

class RewardAdListener implements RewardCallback {
    final RewardAdCallback callback;

    RewardAdListener(RewardAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRewardVideoPlayEnd(a_2 adInfo) {
    }

    @Override
    public void onReward(a_2 adInfo) {
        // The flag is the array created in playRewardAd, so setting it here is seen by the
        // onAdClosed check.
        this.callback.rewarded[0] = true;
    }

    @Override
    public void onAdClosed(a_2 adInfo) {
        // Strength is requested from the server only for a completed reward; the fragment shows
        // the result when tag 3 returns.
        if (this.callback.rewarded[0]) {
            this.callback.fragment.requestStrengthUpdate();
        }
        // The next ad is loaded whether or not a reward was earned.
        this.callback.rewardManager.loadAd();
    }

    @Override
    public void onAdClick(a_2 adInfo) {
        EventReporter.reportRewardVideoAdExposure("preloading_game_fragment", "YOUR_PLACEMENT_ID");
    }

    @Override
    public void onAdDismissed(a_2 adInfo) {
        EventReporter.reportAdClick("preloading_game_fragment", "YOUR_PLACEMENT_ID");
    }

    @Override
    public void onDeeplinkCallback(a_2 adInfo, boolean isValid) {
    }

    @Override
    public void onPlayFailed(n error, a_2 adInfo) {
    }
}
