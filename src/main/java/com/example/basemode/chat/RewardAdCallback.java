/*
 * Handles the load-then-show path of the rewarded ad: once the ad loads, it shows the ad with a
 * RewardAdListener that shares this object's manager, fragment and reward flag. A failed load
 * shows a retry toast and reports the error.
 */
package com.example.basemode.chat;

import c.a.d.b.n;

import com.example.basemode.reward.RewardLoadListener;
import com.example.basemode.reward.RewardManager;
import com.example.netkreport.activation.EventReporter;

class RewardAdCallback implements RewardLoadListener {
    /**
     * These fields are package-private and final because RewardAdListener reads them through this
     * object.
     */
    final RewardManager rewardManager;
    final boolean[] rewarded;
    final GameViewFragment fragment;

    RewardAdCallback(GameViewFragment gameViewFragment, RewardManager rewardManager, boolean[] rewarded) {
        this.fragment = gameViewFragment;
        this.rewardManager = rewardManager;
        this.rewarded = rewarded;
    }

    @Override
    public void onAdLoaded() {
        EventReporter.reportRewardVideoAdRequestSuccess("game_fragment", "YOUR_PLACEMENT_ID");
        // The ad is shown only after loading succeeds, on the fragment's current activity.
        this.rewardManager.showAd(this.fragment.getActivity(), new RewardAdListener(this));
    }

    @Override
    public void onAdLoadFailed(n error) {
        // The toast asks the user to try again, and no ad is shown for this tap.
        this.fragment.showToast("视频获取失败，再试一次");
        EventReporter.reportRewardVideoAdRequestFail("game_fragment_start", "YOUR_PLACEMENT_ID", error.b());
    }
}
