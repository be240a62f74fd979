package com.example.basemode;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.basemode.activity.chat.DailyCollectionCoinActivity;
import com.example.basemode.activity.chat.ReceiveRedPackageSuccessActivity;
import com.example.basemode.ads.banner.BannerAdController;
import com.example.basemode.ads.banner.BannerManagerRegistry;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.chat.ChatViewFragment;
import com.example.basemode.chat.GameViewFragment;
import com.example.basemode.chat.MineFragment;
import com.example.basemode.interstitial.InterstitialManager;
import com.example.basemode.interstitial.InterstitialManagers;
import com.example.basemode.pager.FragmentArrayPagerAdapter;
import com.example.basemode.reward.RewardManager;
import com.example.basemode.reward.RewardManagers;
import com.example.netkreport.activation.EventReporter;
import com.grouphd.qmhbq.R;

/**
 * The main screen: the chat, game and mine tabs, the piggy-bank entry, and the ads the other
 * screens look up by name (the banner and the rewarded video under this screen's name, the
 * interstitial under the red-packet result page's).
 */
public class MainActivity extends BaseActivity {

    private ViewPager pager;

    private TextView[] tabs;

    @Override
    public void initView() {
        pager = findViewById(R.id.vp_main);
        tabs = new TextView[]{findViewById(R.id.tv_main_chat), findViewById(R.id.tv_main_game), findViewById(R.id.tv_main_mine)};
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentArrayPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new ChatViewFragment(), new GameViewFragment(), new MineFragment()}, null));
        selectTab(0);
    }

    @Override
    public void initData() {
        BannerAdController bannerAdController = new BannerAdController(this);
        BannerManagerRegistry.getInstance().putBannerManager(MainActivity.class.getCanonicalName(), bannerAdController);
        bannerAdController.setVisible(true);

        RewardManager rewardManager = new RewardManager(this);
        RewardManagers.getInstance().putRewardManager(MainActivity.class.getCanonicalName(), rewardManager);
        rewardManager.loadAd();

        InterstitialManager interstitialManager = new InterstitialManager(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        InterstitialManagers.getInstance().putInterstitialManager(ReceiveRedPackageSuccessActivity.class.getCanonicalName(), interstitialManager);
        interstitialManager.loadAd();
    }

    @Override
    public void initListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(position));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        findViewById(R.id.iv_piggy_bank).setOnClickListener(v -> {
            EventReporter.reportPiggyBankPageShow();
            openActivity(this, DailyCollectionCoinActivity.class);
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        if (position == 0) {
            EventReporter.reportMainMessagePageShow();
        } else if (position == 1) {
            EventReporter.reportMainAnswerPageShow();
        } else {
            EventReporter.reportMainMinePageShow();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onResult(Object o, boolean b, int i) {
    }
}
