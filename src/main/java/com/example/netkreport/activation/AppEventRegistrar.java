/*
 * Registers a fixed set of analytics event names with the event manager reached through EventInit,
 * split into three lists: delay events, plain events and instant events. getInstance hands out one
 * lazily created registrar. Each of the three register methods makes one manager call per name and
 * returns nothing. The plain list holds every name of the delay list plus four app_use_ names
 * (first activation, retention, cold start and today's cold start), and those four make up the
 * whole instant list. No method here calls another, so the caller decides which lists get
 * registered and when.
 */
package com.example.netkreport.activation;

import com.xyz.event.EventInit;

/**
 * 事件注册管理器
 */
public class AppEventRegistrar {

    /**
     * Holds the shared registrar. It stays null until the first getInstance call, and nothing in
     * this class resets it.
     */
    private static AppEventRegistrar instance;

    /**
     * Private, so getInstance is the only way to obtain a registrar.
     */
    private AppEventRegistrar() {
    }

    /**
     * Creates the registrar on first use and afterwards returns the stored instance. The class
     * lock is taken only while the field is still null, so calls after creation skip
     * synchronization entirely.
     */
    public static AppEventRegistrar getInstance() {
        if (instance == null) {
            synchronized (AppEventRegistrar.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited at the synchronized block. Without this second
                // check, both threads would assign their own new registrar.
                if (instance == null) {
                    instance = new AppEventRegistrar();
                }
            }
        }
        return instance;
    }

    /**
     * Makes 65 addDelayEvent calls covering page views, clicks, push, permission and ad names.
     * They run in the same order as in registerEvents but leave out the four app_use_ activation
     * and cold-start names. Every line fetches the manager again through
     * EventInit.getInstance().getEventManager(), so EventInit must be able to return a manager
     * before this runs.
     */
    public void registerDelayEvents() {
        // Page-view names begin with app_show_, click names with app_click_ and push names with
        // push_. The manager receives each string exactly as written, so a renamed string is a
        // different name to it, and the same line in registerEvents must change too to keep the
        // two lists matching.
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_splash_page");//展示开屏页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_hot_splash_page");//展示开屏热启动页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_first_time_guidance_page");//展示首次引导页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_main_message_page");//展示主页消息页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_main_answer_page");//展示主页答题页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_main_mine_page");//展示主页我的页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_family_group_page");//展示亲友群页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_local_group_page");//展示本地群页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_local_group_page");//展示本地群页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_popularity_page");//展示人气值页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_popularity_ranking_page");//展示人气值排行页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_withdrawal_page");//展示提现页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_withdrawal_rule_page");//展示提现规则页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_withdrawal_record_page");//展示提现记录页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_piggy_bank_page");//展示存钱罐页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_cancellation_page");//展示注销页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_sound_switch");//点击声音开关
        EventInit.getInstance().getEventManager().addDelayEvent("push_notice_activity");//推送弹出页面
        EventInit.getInstance().getEventManager().addDelayEvent("push_notice_bar");//推送通知栏
        EventInit.getInstance().getEventManager().addDelayEvent("game_game_start");//体力不足时点击开始答题

        // These five red-package, withdrawal, piggy-bank and send-message names appear in
        // registerEvents in the same order.
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_open_red_package");//点击拆红包
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_receive_red_package");//展示收到的红包页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_withdrawal_btn");//点击提现
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_piggy_bank_record_btn");//点击存钱罐记录按钮
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_user_send_message_btn");//点击用户发消息按钮

        // Ten answering, sharing and login names; registerEvents repeats this block unchanged.
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_answer_rule_page");//展示答题规则页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_share_page");//展示分享页
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_answer_reward_rule_page");//展示答题奖励规则页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_start_answer_page");//展示开始答题页
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_answer_last_winning_page");//展示上一题获奖页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_continue_answer_btn");//点击继续答题按钮
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_receive_physical_power_btn");//点击领取体力按钮
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_share_btn");//点击分享按钮
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_cancel_share_btn");//点击取消分享按钮
        EventInit.getInstance().getEventManager().addDelayEvent("app_click_we_chat_logging_btn");//点击微信登录按钮

        // Here the agreement and privacy pages are followed directly by the protect-activation and
        // permission names. In registerEvents, the four app_use_ activation and cold-start names
        // sit between them.
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_user_agreement_page");//展示用户协议页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_show_privacy_policy_page");//展示隐私协议页面
        EventInit.getInstance().getEventManager().addDelayEvent("app_use_protect_activation");//保活激活
        EventInit.getInstance().getEventManager().addDelayEvent("app_power_permission_read_write_status");//读取写入状态权限
        EventInit.getInstance().getEventManager().addDelayEvent("app_power_permission_read_phone_state");//读取手机状态权限

        // Each ad format gets four names in a fixed pattern: ad_request_start_X,
        // ad_request_success_X, ad_request_fail_X and ad_X_exposure. Here X is native_ad, feed_ad,
        // full_video_ad, splash_ad and reward_video_ad, giving 20 names. A new format should
        // follow the same pattern and be added to registerEvents as well.
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_start_native_ad");//开始请求信息流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_success_native_ad");//成功请求信息流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_fail_native_ad");//失败请求信息流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_native_ad_exposure");//展示信息流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_start_feed_ad");//开始请求feed流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_success_feed_ad");//成功请求feed流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_fail_feed_ad");//失败请求feed流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_feed_ad_exposure");//展示feed流广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_start_full_video_ad");//开始请求全屏视频广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_success_full_video_ad");//成功请求全屏视频广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_fail_full_video_ad");//失败请求全屏视频广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_full_video_ad_exposure");//展示全屏视频广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_start_splash_ad");//开始请求开屏广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_success_splash_ad");//成功请求开屏广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_fail_splash_ad");//失败请求开屏广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_splash_ad_exposure");//展示开屏广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_start_reward_video_ad");//开始请求激励视频广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_success_reward_video_ad");//成功请求激励视频广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_fail_reward_video_ad");//失败请求激励视频广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_reward_video_ad_exposure");//展示激励视频广告

        // The plug_screen_ad format follows the same start, success, fail and exposure pattern as
        // the five formats above.
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_start_plug_screen_ad");//开始请求插屏广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_success_plug_screen_ad");//成功请求插屏广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_request_fail_plug_screen_ad");//失败请求插屏广告
        EventInit.getInstance().getEventManager().addDelayEvent("ad_plug_screen_ad_exposure");//展示插屏广告

        // The only ad name here with no format part in it.
        EventInit.getInstance().getEventManager().addDelayEvent("ad_click_on_ad");//点击广告
    }

    /**
     * Makes 69 addEvent calls: the 65 of registerDelayEvents in the same order, with the four
     * app_use_ activation and cold-start names inserted after the privacy page. Like the delay
     * method, it looks up the event manager again for each name.
     */
    public void registerEvents() {
        // These first 20 calls mirror the page-view, click and push block of registerDelayEvents
        // name for name.
        EventInit.getInstance().getEventManager().addEvent("app_show_splash_page");//展示开屏页面
        EventInit.getInstance().getEventManager().addEvent("app_show_hot_splash_page");//展示开屏热启动页面
        EventInit.getInstance().getEventManager().addEvent("app_show_first_time_guidance_page");//展示首次引导页面
        EventInit.getInstance().getEventManager().addEvent("app_show_main_message_page");//展示主页消息页面
        EventInit.getInstance().getEventManager().addEvent("app_show_main_answer_page");//展示主页答题页面
        EventInit.getInstance().getEventManager().addEvent("app_show_main_mine_page");//展示主页我的页面
        EventInit.getInstance().getEventManager().addEvent("app_show_family_group_page");//展示亲友群页面
        EventInit.getInstance().getEventManager().addEvent("app_show_local_group_page");//展示本地群页面
        EventInit.getInstance().getEventManager().addEvent("app_show_local_group_page");//展示本地群页面
        EventInit.getInstance().getEventManager().addEvent("app_show_popularity_page");//展示人气值页面
        EventInit.getInstance().getEventManager().addEvent("app_show_popularity_ranking_page");//展示人气值排行页面
        EventInit.getInstance().getEventManager().addEvent("app_show_withdrawal_page");//展示提现页面
        EventInit.getInstance().getEventManager().addEvent("app_show_withdrawal_rule_page");//展示提现规则页面
        EventInit.getInstance().getEventManager().addEvent("app_show_withdrawal_record_page");//展示提现记录页面
        EventInit.getInstance().getEventManager().addEvent("app_show_piggy_bank_page");//展示存钱罐页面
        EventInit.getInstance().getEventManager().addEvent("app_show_cancellation_page");//展示注销页面
        EventInit.getInstance().getEventManager().addEvent("app_click_sound_switch");//点击声音开关
        EventInit.getInstance().getEventManager().addEvent("push_notice_activity");//推送弹出页面
        EventInit.getInstance().getEventManager().addEvent("push_notice_bar");//推送通知栏
        EventInit.getInstance().getEventManager().addEvent("game_game_start");//体力不足时点击开始答题

        EventInit.getInstance().getEventManager().addEvent("app_click_open_red_package");//点击拆红包
        EventInit.getInstance().getEventManager().addEvent("app_show_receive_red_package");//展示收到的红包页面
        EventInit.getInstance().getEventManager().addEvent("app_click_withdrawal_btn");//点击提现
        EventInit.getInstance().getEventManager().addEvent("app_click_piggy_bank_record_btn");//点击存钱罐记录按钮
        EventInit.getInstance().getEventManager().addEvent("app_click_user_send_message_btn");//点击用户发消息按钮

        EventInit.getInstance().getEventManager().addEvent("app_show_answer_rule_page");//展示答题规则页面
        EventInit.getInstance().getEventManager().addEvent("app_show_share_page");//展示分享页
        EventInit.getInstance().getEventManager().addEvent("app_show_answer_reward_rule_page");//展示答题奖励规则页面
        EventInit.getInstance().getEventManager().addEvent("app_show_start_answer_page");//展示开始答题页
        EventInit.getInstance().getEventManager().addEvent("app_show_answer_last_winning_page");//展示上一题获奖页面
        EventInit.getInstance().getEventManager().addEvent("app_click_continue_answer_btn");//点击继续答题按钮
        EventInit.getInstance().getEventManager().addEvent("app_click_receive_physical_power_btn");//点击领取体力按钮
        EventInit.getInstance().getEventManager().addEvent("app_click_share_btn");//点击分享按钮
        EventInit.getInstance().getEventManager().addEvent("app_click_cancel_share_btn");//点击取消分享按钮
        EventInit.getInstance().getEventManager().addEvent("app_click_we_chat_logging_btn");//点击微信登录按钮

        EventInit.getInstance().getEventManager().addEvent("app_show_user_agreement_page");//展示用户协议页面
        EventInit.getInstance().getEventManager().addEvent("app_show_privacy_policy_page");//展示隐私协议页面

        // These four names appear only here and in registerInstantEvents, never in
        // registerDelayEvents, so they end up registered both as plain and as instant events.
        EventInit.getInstance().getEventManager().addEvent("app_use_first_activation");
        EventInit.getInstance().getEventManager().addEvent("app_use_retention_activation");
        EventInit.getInstance().getEventManager().addEvent("app_use_cold_start");
        EventInit.getInstance().getEventManager().addEvent("app_use_today_cold_start");
        EventInit.getInstance().getEventManager().addEvent("app_use_protect_activation");//保活激活
        EventInit.getInstance().getEventManager().addEvent("app_power_permission_read_write_status");//读取写入状态权限
        EventInit.getInstance().getEventManager().addEvent("app_power_permission_read_phone_state");//读取手机状态权限

        // The same 20-name ad block as in registerDelayEvents, in the same format order.
        EventInit.getInstance().getEventManager().addEvent("ad_request_start_native_ad");//开始请求信息流广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_success_native_ad");//成功请求信息流广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_fail_native_ad");//失败请求信息流广告
        EventInit.getInstance().getEventManager().addEvent("ad_native_ad_exposure");//展示信息流广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_start_feed_ad");//开始请求feed流广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_success_feed_ad");//成功请求feed流广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_fail_feed_ad");//失败请求feed流广告
        EventInit.getInstance().getEventManager().addEvent("ad_feed_ad_exposure");//展示feed流广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_start_full_video_ad");//开始请求全屏视频广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_success_full_video_ad");//成功请求全屏视频广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_fail_full_video_ad");//失败请求全屏视频广告
        EventInit.getInstance().getEventManager().addEvent("ad_full_video_ad_exposure");//展示全屏视频广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_start_splash_ad");//开始请求开屏广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_success_splash_ad");//成功请求开屏广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_fail_splash_ad");//失败请求开屏广告
        EventInit.getInstance().getEventManager().addEvent("ad_splash_ad_exposure");//展示开屏广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_start_reward_video_ad");//开始请求激励视频广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_success_reward_video_ad");//成功请求激励视频广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_fail_reward_video_ad");//失败请求激励视频广告
        EventInit.getInstance().getEventManager().addEvent("ad_reward_video_ad_exposure");//展示激励视频广告

        EventInit.getInstance().getEventManager().addEvent("ad_request_start_plug_screen_ad");//开始请求插屏广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_success_plug_screen_ad");//成功请求插屏广告
        EventInit.getInstance().getEventManager().addEvent("ad_request_fail_plug_screen_ad");//失败请求插屏广告
        EventInit.getInstance().getEventManager().addEvent("ad_plug_screen_ad_exposure");//展示插屏广告

        EventInit.getInstance().getEventManager().addEvent("ad_click_on_ad");//点击广告
    }

    /**
     * Registers only the four app_use_ activation and cold-start names, through addInstantEvent.
     * They are exactly the names registerEvents has beyond the delay list.
     */
    public void registerInstantEvents() {
        EventInit.getInstance().getEventManager().addInstantEvent("app_use_first_activation");
        EventInit.getInstance().getEventManager().addInstantEvent("app_use_retention_activation");
        EventInit.getInstance().getEventManager().addInstantEvent("app_use_cold_start");
        EventInit.getInstance().getEventManager().addInstantEvent("app_use_today_cold_start");//今日冷启动
    }
}
