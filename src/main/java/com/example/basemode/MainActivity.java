/*
 * Hosts the app's three tabs in a pager, where the tab labels and the page reports follow the
 * selected page. It also prepares the banner, rewarded and interstitial ads once, registering each
 * under a class name so other screens can fetch them. initData registers the ads and starts an
 * update check whose reply arrives in onResult, where a qualifying version opens an update dialog.
 * A minute tick from the event bus drives push message dispatch, and onDestroy drops the banner
 * registration so it doesn't outlive this screen.
 */
package com.example.basemode;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.example.basemode.activity.chat.DailyCollectionCoinActivity;
import com.example.basemode.activity.chat.ReceiveRedPackageSuccessActivity;
import com.example.basemode.activity.push.PushActivity;
import com.example.basemode.ads.banner.BannerAdController;
import com.example.basemode.ads.banner.BannerManagerRegistry;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.chat.ChatViewFragment;
import com.example.basemode.chat.GameViewFragment;
import com.example.basemode.chat.MineFragment;
import com.example.basemode.config.PushManager;
import com.example.basemode.entity.UpDataApkEntity;
import com.example.basemode.events.InitTickEvent;
import com.example.basemode.interstitial.InterstitialManager;
import com.example.basemode.interstitial.InterstitialManagers;
import com.example.basemode.model.BaseModel;
import com.example.basemode.pager.FragmentArrayPagerAdapter;
import com.example.basemode.reward.RewardManager;
import com.example.basemode.reward.RewardManagers;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.activity.VersionUpdateActivity;
import com.mirenor.mclibrary.dialog.UpdateDialog;
import com.xyz.event.EventInit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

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
        // With three pages, a limit of two keeps every tab's fragment alive whichever page is
        // shown, so switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentArrayPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new ChatViewFragment(), new GameViewFragment(), new MineFragment()}, null));
        // No page-change event marks the starting page, so the first tab is highlighted and its
        // page view reported here by hand.
        selectTab(0);
    }

    @Override
    public void initData() {
        BannerAdController bannerAdController = new BannerAdController(this);
        // Registered under this class's name; onDestroy removes the same key, so the registry
        // holds this banner only while the screen lives.
        BannerManagerRegistry.getInstance().putBannerManager(MainActivity.class.getCanonicalName(), bannerAdController);
        bannerAdController.setVisible(true);

        RewardManager rewardManager = new RewardManager(this);
        RewardManagers.getInstance().putRewardManager(MainActivity.class.getCanonicalName(), rewardManager);
        // Loading starts now so the rewarded video can be ready before another screen looks it up
        // under this key.
        rewardManager.loadAd();

        InterstitialManager interstitialManager = new InterstitialManager(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Keyed by the red-packet result page's name rather than this one's, so that page finds a
        // preloaded interstitial when it opens.
        InterstitialManagers.getInstance().putInterstitialManager(ReceiveRedPackageSuccessActivity.class.getCanonicalName(), interstitialManager);
        interstitialManager.loadAd();

        checkAppUpdate();
    }

    /**
     * Asks the server for a newer version; the reply comes to onResult.
     */
    private void checkAppUpdate() {
        // Skips the request when the path is not allowed or no SDK user id exists yet; the app
        // then simply shows no update prompt.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/update/config")
                || TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }
        Map<String, Object> params = ApiParams.buildParams("/play/update/config");
        ApiConfig config = ApiParams.toRequestConfig(params);
        RequestBody body = ApiParams.toRequestBody(params);
        Observable<BaseModel<UpDataApkEntity>> observable = RetrofitClient.getApi(config).checkAppUpdate(body);
        // Tag 1 marks the only request this screen makes, so onResult does not need to check it.
        RetrofitClient.getInstance().request(observable, this, 1);
    }

    /**
     * Once a minute: fetch the push messages when due, and show the one whose time has come.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitTick(InitTickEvent event) {
        PushManager.getInstance().fetchPushMsgs();
        PushManager.getInstance().dispatchPushes(this, PushActivity.class);
    }

    @Override
    public void initListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // Selecting a page fires onPageSelected, which updates the highlight, so the click
            // handler only moves the pager.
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

    /**
     * Highlights exactly one tab label and reports which page was shown; any position other than 0
     * or 1 counts as the mine page.
     */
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

    /**
     * The banner registered under this screen's name goes with it; the next main screen registers
     * its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerManagerRegistry.getInstance().removeBannerManager(MainActivity.class.getCanonicalName());
    }

    /**
     * A newer version offers its download, which VersionUpdateActivity runs and installs; a forced
     * one can only be put off by leaving the app.
     */
    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        BaseModel<UpDataApkEntity> model = (BaseModel<UpDataApkEntity>) result;
        // Example: installed version code 10, newVersionNumber 12 and upgrade 1 open the dialog;
        // newVersionNumber 10, or upgrade 0, returns without showing anything.
        if (model == null || model.code != 200 || model.data == null
                || model.data.newVersionNumber <= AppUtils.getAppVersionCode() || model.data.upgrade != 1) {
            return;
        }
        UpDataApkEntity update = model.data;
        // The confirm action hands the download URL to the update screen, marked as an apk.
        UpdateDialog dialog = new UpdateDialog(this, update.title, update.content, () -> {
            Intent intent = new Intent(this, VersionUpdateActivity.class);
            intent.putExtra("url", update.downUrl);
            intent.putExtra("type", "apk");
            startActivity(intent);
        });
        // Only forcedUpgrade 1 makes cancelling leave the app; any other value lets the user
        // dismiss the dialog and carry on.
        dialog.setExitOnCancel(update.forcedUpgrade == 1);
        dialog.show();
    }
}
