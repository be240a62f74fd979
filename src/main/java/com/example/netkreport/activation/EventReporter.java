/*
 * Turns app interactions into named analytics events and hands each one to the sender returned by
 * EventInit.getInstance().getEventCar(). These interactions are button clicks, page displays, push
 * notices and ad lifecycle steps. The class keeps no state, and every method is static and
 * independent, so calls need no setup here and may come in any order. The singleton is looked up
 * again on every call. Methods without a payload call the one-argument genEvent, while those with
 * a payload build a JSONObject, pass its string form as the second genEvent argument with null as
 * the third, and catch JSONException so a payload failure drops only that event. After send
 * returns, each method logs the event name under the tag EventReport.
 */
package com.example.netkreport.activation;

import com.xyz.event.EventInit;
import com.xyz.event.bean.event.EventInfo;

import com.mirenor.mclibrary.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简述:上报
 */
public class EventReporter {


    /**
     * 点击 领取体力按钮
     * @param from 来源
     */
    public static void reportReceivePhysicalPowerClick(String from) {

        // A new JSONObject is built on every call, so no payload carries over from one event to
        // the next; it only ever holds the from key.
        org.json.JSONObject jsonObject = new JSONObject();

        // The put and the send share one try block, so a JSONException from put skips both the
        // send and the log line, and the stack trace goes to standard error. Exceptions of other
        // types thrown by genEvent or send are not caught and reach the caller.
        try {
            // With org.json, putting a null value removes the key instead of storing it, so from =
            // null yields the payload {} while from = "home" yields {"from":"home"}.
            jsonObject.put("from", from);

            // genEvent receives the event name, the payload serialised by toString, and null as
            // its third argument. send runs before the log call, so the log line appears only
            // after send has returned normally.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_receive_physical_power_btn",jsonObject.toString(),null));
            // Only the event name is logged, not the payload, so the from value cannot be read
            // from this log line.
            Logger.logError("EventReport", "app_click_receive_physical_power_btn");

        } catch (JSONException exception) {
            // The exception is swallowed here, so the caller gets no signal that this event was
            // not sent.
            exception.printStackTrace();
        }
    }



    /**
     * 点击发送消息按钮
     * @param from 来源
     */
    public static void reportSendMessageClick(String from) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", from);

            // Same shape as the physical-power click report, with only the event name changed;
            // nothing is shared between these methods, so a change to the payload format has to be
            // repeated in each copy.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_user_send_message_btn",jsonObject.toString(),null));
            Logger.logError("EventReport", "app_click_user_send_message_btn");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**
     *  点击 开一个红包
     */
    public static void reportOpenRedPackageClick() {

        // With no payload there is no try block; any exception from genEvent or send propagates
        // straight to the caller, and the log line is skipped.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_open_red_package"));
        Logger.logError("EventReport", "app_click_open_red_package");

    }


    /**
     *  首次引导页展示上报
     * @param from 展示来源
     */
    public static void reportFirstTimeGuidancePageShow(String from) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", from);

            // The from value passed by the caller distinguishes which entry point showed the
            // guidance page; the event name itself stays fixed.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_first_time_guidance_page",jsonObject.toString(),null));
            Logger.logError("EventReport", "app_show_first_time_guidance_page");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     *  人气榜单页展示上报
     * @param from 展示来源
     */
    public static void reportPopularityPageShow(String from) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", from);

            // Sends app_show_popularity_page with a from payload, which is a different event name
            // from the payload-free app_show_popularity_ranking_page sent by
            // reportPopularityRankingPageShow.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_popularity_page",jsonObject.toString(),null));
            Logger.logError("EventReport", "app_show_popularity_page");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**
     *  点击 提现按钮
     */
    public static void reportWithdrawalClick() {

            // Despite the deeper indentation, control flow matches the other payload-free reports:
            // send first, then log.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_withdrawal_btn"));
            Logger.logError("EventReport", "app_click_withdrawal_btn");

    }


    /**分享页展示上报
     * @param from 展示来源
     */
    public static void reportSharePageShow(String from) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", from);

            // The share page display carries a from payload, unlike the payload-free cancel-share
            // click report further down.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_share_page",jsonObject.toString(),null));
            Logger.logError("EventReport", "app_show_share_page");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**  提现页展示上报
     * @param from 展示来源
     */
    public static void reportWithdrawalPageShow(String from) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", from);

            // The withdrawal page display carries a from payload, whereas the withdrawal click,
            // record and rule reports send their names alone.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_withdrawal_page",jsonObject.toString(),null));
            Logger.logError("EventReport", "app_show_withdrawal_page");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**
     *  答题获奖页展示上报
     */
    public static void reportAnswerLastWinningPageShow() {

            // Sent with no payload, so every display of this page produces an identical event
            // apart from whatever genEvent adds itself.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_answer_last_winning_page"));
            Logger.logError("EventReport", "app_show_answer_last_winning_page");

    }

    /**
     *  答题奖励规则页展示上报
     */
    public static void reportAnswerRewardRulePageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_answer_reward_rule_page"));
        Logger.logError("EventReport", "app_show_answer_reward_rule_page");

    }
    /**
     *  答题规则页展示上报
     */
    public static void reportAnswerRulePageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_answer_rule_page"));
        Logger.logError("EventReport", "app_show_answer_rule_page");

    }

    /**
     *  注销账号页展示上报
     */
    public static void reportCancellationPageShow() {

        // The event name is a fixed literal, so renaming it here changes what downstream consumers
        // receive for this page.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_cancellation_page"));
        Logger.logError("EventReport", "app_show_cancellation_page");

    }


    /**
     *  家族群页展示上报
     */
    public static void reportFamilyGroupPageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_family_group_page"));
        Logger.logError("EventReport", "app_show_family_group_page");

    }

    /**
     *  本地群页展示上报
     */
    public static void reportLocalGroupPageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_local_group_page"));
        Logger.logError("EventReport", "app_show_local_group_page");

    }


    /**
     *  主页答题页展示上报
     */
    public static void reportMainAnswerPageShow() {

        // The main answer, message and mine page reports each send their own distinct name with no
        // payload.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_main_answer_page"));
        Logger.logError("EventReport", "app_show_main_answer_page");

    }

    /**
     *  主页消息页展示上报
     */
    public static void reportMainMessagePageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_main_message_page"));
        Logger.logError("EventReport", "app_show_main_message_page");

    }

    /**
     *  主页我的页展示上报
     */
    public static void reportMainMinePageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_main_mine_page"));
        Logger.logError("EventReport", "app_show_main_mine_page");

    }

    /**
     *  存钱罐页面展示上报
     */
    public static void reportPiggyBankPageShow() {

        // No payload is attached, so the event records only that the piggy bank page was shown,
        // not where it was opened from.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_piggy_bank_page"));
        Logger.logError("EventReport", "app_show_piggy_bank_page");

    }


    /**
     *  查看人气榜页展示上报
     */
    public static void reportPopularityRankingPageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_popularity_ranking_page"));
        Logger.logError("EventReport", "app_show_popularity_ranking_page");

    }


    /**
     *  隐私政策页面展示上报
     */
    public static void reportPrivacyPolicyPageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_privacy_policy_page"));
        Logger.logError("EventReport", "app_show_privacy_policy_page");

    }


    /**
     *  开屏页展示上报
     */
    public static void reportSplashPageShow() {

        // The splash page display and the splash ad exposure (ad_splash_ad_exposure) are separate
        // events sent by separate methods.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_splash_page"));
        Logger.logError("EventReport", "app_show_splash_page");

    }


    /**
     *  开始答题页面展示上报
     */
    public static void reportStartAnswerPageShow() {

            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_start_answer_page"));
            Logger.logError("EventReport", "app_show_start_answer_page");

    }


    /**
     *  本地群页展示上报
     */
    public static void reportLocalGroupPageShowRepeat() {

            // Sends app_show_local_group_page with no payload, exactly as reportLocalGroupPageShow
            // does, so both methods produce events with the same name and content.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_local_group_page"));
            Logger.logError("EventReport", "app_show_local_group_page");

    }


    /**
     *  用户协议页展示上报
     */
    public static void reportUserAgreementPageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_user_agreement_page"));
        Logger.logError("EventReport", "app_show_user_agreement_page");

    }


    /**
     *  提现记录页展示上报
     */
    public static void reportWithdrawalRecordPageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_withdrawal_record_page"));
        Logger.logError("EventReport", "app_show_withdrawal_record_page");

    }

    /**
     *  提现规则页展示上报
     */
    public static void reportWithdrawalRulePageShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_withdrawal_rule_page"));
        Logger.logError("EventReport", "app_show_withdrawal_rule_page");

    }

    /**
     * 点击分享按钮
     * @param from 来源
     */
    public static void reportShareClick(String from) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("from", from);

            // The share click uses the same from payload as the page-show reports; the trailing
            // null is the third genEvent argument used throughout this class.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_share_btn", jsonObject.toString(), null));
            Logger.logError("EventReport", "app_click_share_btn");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     *  领取现金红包页展示上报
     * @param from 来源
     */
    public static void reportReceiveRedPackagePageShow(String from) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", from);

            // The event name here lacks the _page suffix used by most other page-show events.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_show_receive_red_package",jsonObject.toString(),null));
            Logger.logError("EventReport", "app_show_receive_red_package");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**
     * 点击声音开关
     * @param soundSwitch 声音开关状态
     */
    public static void reportSoundSwitchClick(boolean soundSwitch) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {

            // put with a boolean stores a JSON boolean, giving {"soundSwitch":true} or
            // {"soundSwitch":false}; unlike the from-based reports, this key is always present.
            jsonObject.put("soundSwitch", soundSwitch);

            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_sound_switch", jsonObject.toString(), null));
            // Only the name is logged, so the switch state appears only in the sent payload.
            Logger.logError("EventReport", "app_click_sound_switch");

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     *  按事件名上报
     */
    public static void reportEvent(String name) {

        // The caller's name goes unchanged to both genEvent and the log, so this method can send
        // any name, including one that a dedicated method here already sends.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent(name));
        Logger.logError("EventReport", name);

    }

    /**
     *  继续答题
     */
    public static void reportContinueAnswerClick() {

        // The continue-answer click is a fixed-name event with no payload.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_continue_answer_btn"));
        Logger.logError("EventReport", "app_click_continue_answer_btn");

    }

    /**
     *  点击 存钱罐记录按钮
     */
    public static void reportPiggyBankRecordClick() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_piggy_bank_record_btn"));
        Logger.logError("EventReport", "app_click_piggy_bank_record_btn");

    }


    /**
     *  激励视频广告加载开始
     * @param adFrom,adId
     *
     */
    public static void reportRewardVideoAdRequestStart(String adFrom,String adId) {

        // Ad reports build a two-key payload instead of the from payload used by app events.
        org.json.JSONObject jsonObject = new JSONObject();

        try {
            // If adFrom = "home" and adId = "123", the payload becomes
            // {"adFrom":"home","adId":"123"}; a null in either argument removes only that key.
            jsonObject.put("adFrom",adFrom);
            jsonObject.put("adId",adId);

            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("ad_request_start_reward_video_ad",jsonObject.toString(),null));
            // String concatenation turns a null adFrom or adId into the text null in the log,
            // while the payload leaves that key out, so for null input the log and the payload
            // differ.
            Logger.logError("EventReport", "ad_request_start_reward_video_ad"+"  广告来源："+adFrom+"  广告ID"+adId);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }




    /**
     *  push 通知活动上报
     */
    public static void reportPushNoticeActivityShow() {

        // The push activity and push notice-bar reports send two separate names, neither with a
        // payload.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("push_notice_activity"));
        Logger.logError("EventReport", "push_notice_activity");

    }

    /**
     *  push 通知栏上报
     */
    public static void reportPushNoticeBarShow() {

        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("push_notice_bar"));
        Logger.logError("EventReport", "push_notice_bar");

    }


    /**
     *  插屏广告展示上报
     * @param adFrom,adId
     */
    public static void reportPlugScreenAdExposure(String adFrom,String adId) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("adFrom", adFrom);
            jsonObject.put("adId", adId);

            // The payload has no ad-type field; the plug-screen type is carried only by the event
            // name.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("ad_plug_screen_ad_exposure",jsonObject.toString(),null));
            Logger.logError("EventReport", "ad_plug_screen_ad_exposure"+"  广告来源："+adFrom+"  广告ID"+adId);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**
     *  激励视频广告展示上报
     * @param adFrom,adId
     */
    public static void reportRewardVideoAdExposure(String adFrom,String adId) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("adFrom", adFrom);
            jsonObject.put("adId", adId);

            // Exposure is a separate event from the request start and request success events.
            // Nothing here links them beyond the adFrom and adId values the caller passes.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("ad_reward_video_ad_exposure",jsonObject.toString(),null));
            Logger.logError("EventReport", "ad_reward_video_ad_exposure"+"  广告来源："+adFrom+"  广告ID"+adId);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }



    /**
     *  开屏广告展示
     * @param adFrom,adId
     */
    public static void reportSplashAdExposure(String adFrom,String adId) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("adFrom", adFrom);
            jsonObject.put("adId", adId);

            // Splash ad exposure follows the same two-key payload and logging format as the other
            // ad exposures.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("ad_splash_ad_exposure",jsonObject.toString(),null));
            Logger.logError("EventReport", "ad_splash_ad_exposure"+"  广告来源："+adFrom+"  广告ID"+adId);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**
     *  激励视频请求成功
     * @param adFrom,adId
     */
    public static void reportRewardVideoAdRequestSuccess(String adFrom,String adId) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("adFrom",adFrom);
            jsonObject.put("adId",adId);

            // This method has no check that a matching request-start event was sent first; the
            // order depends entirely on the caller.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("ad_request_success_reward_video_ad",jsonObject.toString(),null));
            Logger.logError("EventReport", "ad_request_success_reward_video_ad"+"  广告来源："+adFrom+"  广告ID"+adId);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    /**
     *  点击 取消分享按钮
     */
    public static void reportCancelShareClick() {

        // The cancel-share click carries no payload, so it cannot be tied to a particular share
        // source the way reportShareClick can.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_cancel_share_btn"));
        Logger.logError("EventReport", "app_click_cancel_share_btn");

    }


    /**
     *  点击 微信登录
     */
    public static void reportWeChatLoggingClick() {

        // The WeChat login click is reported by name only, with no payload.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_click_we_chat_logging_btn"));
        Logger.logError("EventReport", "app_click_we_chat_logging_btn");

    }

    /**
     *  激励视频请求失败
     * @param adFrom,adId,adError
     */
    public static void reportRewardVideoAdRequestFail(String adFrom,String adId,String adError) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("adFrom",adFrom);
            jsonObject.put("adId",adId);
            // adError is added as a third key; a null error text removes that key, just as a null
            // source or id does.
            jsonObject.put("adError",adError);

            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("ad_request_fail_reward_video_ad",jsonObject.toString(),null));
            // The failure produces two log calls: the first holds the name, source and id, and the
            // second holds only the error text. If put throws, neither call runs.
            Logger.logError("EventReport", "ad_request_fail_reward_video_ad"+"  广告来源："+adFrom+"  广告ID"+adId);
            Logger.logError("EventReport","  错误："+adError);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     *  广告点击
     */
    public static void reportAdClick(String adFrom,String adId) {

        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("adFrom", adFrom);
            jsonObject.put("adId", adId);

            // The click event records the same adFrom and adId as the exposure events but no ad
            // type, so the kind of ad clicked can only be inferred from those values.
            EventInit.getInstance().getEventCar().send(EventInfo.genEvent("ad_click_on_ad",jsonObject.toString(),null));
            Logger.logError("EventReport", "ad_click_on_ad"+"  广告来源："+adFrom+"  广告ID"+adId);

        } catch (JSONException exception) {
            // As in the other payload methods, a JSONException here drops this click event without
            // telling the caller.
            exception.printStackTrace();
        }
    }


}
