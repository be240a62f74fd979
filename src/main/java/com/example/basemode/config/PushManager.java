/*
 * Schedules local push messages from a list fetched from the server and cached in preferences
 * under "key_push_msg". fetchPushMsgs downloads the list only when 30 minutes have passed since
 * the last successful fetch, and keeps each message's last push time by id. dispatchPushes walks
 * the list and shows at most one message per call: type 1 when its interval has elapsed, type 2 at
 * minute 0 of its configured hour. Showing a message starts the target activity and, ten seconds
 * later, checks whether markPageOpened was called; if not, a notification is posted instead. The
 * pushMsgs field is the in-memory cache that storing, persisting and dispatching all read or
 * write.
 */
package com.example.basemode.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.entity.PushMsgBean;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.google.gson.reflect.TypeToken;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.DateUtils;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PushManager {
    private static PushManager instance;
    /**
     * Set false just before each activity launch and true by markPageOpened; the delayed check
     * reads it to tell whether the activity actually appeared.
     */
    private boolean pageOpened = false;
    /**
     * Stays null while nothing is stored, which callers treat as having no messages.
     */
    private List<PushMsgBean> pushMsgs;

    private PushManager(){}
    public static PushManager getInstance(){
        if (instance == null){
            synchronized (PushManager.class){
                if (instance == null){
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }
    private void loadPushMsgs(){
        final String msgs = SpUtils.getString("key_push_msg");
        // Leaves pushMsgs null when nothing is stored, so the next getPushMsgs call tries loading
        // again.
        if (TextUtils.isEmpty(msgs)) return;
        pushMsgs = GsonUtils.fromJson(msgs, new TypeToken<List<PushMsgBean>>() {}.getType());
    }
    public List<PushMsgBean> getPushMsgs(){
        if (pushMsgs == null)
            loadPushMsgs();
        return pushMsgs;
    }

    /**
     * Writes the given list to storage and makes it the in-memory cache.
     */
    public void storePushMsgs(List<PushMsgBean> pushMsgs) {
        // A null list is ignored rather than clearing the stored messages.
        if (pushMsgs == null) return;
        SpUtils.putString("key_push_msg", GsonUtils.toJson(pushMsgs));
        this.pushMsgs = pushMsgs;
    }
    //类型1：按间隔推送；类型2：整点推送
    public void dispatchPushes(Context context, Class<?> targetActivityClass){
        List<PushMsgBean> pushMsgs = getPushMsgs();
        if (pushMsgs == null) return;
        // Messages are checked in stored order, so when several are due in one call, the first
        // wins and the rest wait for a later call.
        for (PushMsgBean msg : pushMsgs){
            if (msg == null) continue;
            // Types other than 1 and 2 match no case and are skipped.
            switch (msg.getType()){
                case 1:
                    if (pushIfIntervalElapsed(context, targetActivityClass, msg))
                    {
                        // Only interval messages record and persist a push time. Persisting at
                        // once keeps the new time in storage, not just in memory.
                        msg.setLastPushTime(System.currentTimeMillis());
                        persistPushMsgs();
                        return;
                    }
                    break;
                case 2:
                    if (pushTimedMessage(context, targetActivityClass, msg)){
                        return;
                    }
                    break;
            }
        }
    }

    private boolean pushIfIntervalElapsed(Context context, Class<?> targetActivityClass, PushMsgBean msg){
        // Due once interval plus last push time is at or before now. For example, interval
        // 3,600,000 and last push 1,000,000 make it due from time 4,600,000 on.
        if (msg.getIntervalTime() + msg.getLastPushTime() > System.currentTimeMillis()) return false;
        launchPushActivity(context,targetActivityClass,msg);
        return true;
    }

    private boolean pushTimedMessage(Context context, Class<?> targetActivityClass, PushMsgBean msg){
        int nowHour = DateUtils.getCurrentHour();
        int nowMinute = DateUtils.getCurrentMinute();
        int pushHour = msg.getTime();
        Logger.logError("PushManager","nowHour:"+nowHour);
        Logger.logError("PushManager","nowMinute:"+nowMinute);
        Logger.logError("PushManager","pushHour:"+pushHour);
        // Only minute 0 counts: at 9:00 a message with time 9 is pushed, at 9:01 it is not.
        if (nowMinute > 0) return false;
        if (nowHour != pushHour) return false;
        launchPushActivity(context,targetActivityClass,msg);
        return true;
    }
    private void launchPushActivity(final Context context, final Class<?> targetActivityClass, final PushMsgBean msg){
        Logger.logError("PushManager","pushCustom");
        // Reset before starting the activity, so a flag left over from an earlier push cannot make
        // this one look opened.
        pageOpened = false;
        Logger.logError("PushManager","pushCustom1");
        Intent intent = new Intent(context, targetActivityClass);
        intent.putExtra("push_msg", msg.getMsg());
        context.startActivity(intent);
        // Runs on the main thread 10 seconds after the launch; the shown activity has until then
        // to call markPageOpened.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logError("PushManager","pushCustom2");
                // Each branch reports one event: an activity show when the page opened; otherwise
                // a notification-bar show, followed by a notification posted under the message id.
                if (pageOpened){
                    EventReporter.reportPushNoticeActivityShow();
                    Logger.logError("PushManager","启动了页面");
                }
                else {
                    EventReporter.reportPushNoticeBarShow();
                    NotificationHelper.getInstance().showNotification(context, targetActivityClass, msg.getId(), msg.getTitle(), msg.getMsg());
                }
            }
        },10*1000);
    }
    /**
     * Called by the launched page to signal that it became visible within the 10-second window.
     */
    public void markPageOpened(){
        pageOpened = true;
    }
    //持久化pushmsgs
    public void persistPushMsgs() {
        // Writes the current cache back, including in-place changes such as updated last push
        // times; nothing is written while the cache is null.
        if (pushMsgs == null) return;
        SpUtils.putString("key_push_msg", GsonUtils.toJson(pushMsgs));
    }

    //距上次拉取超过30分钟才重新请求
    private boolean shouldFetch(){
        long fetchTime = SpUtils.getLong("key_push_fetch_time");
        // A fetch time of 0 or less always allows a fetch.
        if (fetchTime <= 0) {
            return true;
        }
        // 1,800,000 ms is 30 minutes, so a fetch at 10:00 blocks further fetches until 10:30.
        if (fetchTime+1800000L > System.currentTimeMillis()) return false;
        return true;
    }
    public void fetchPushMsgs(){
        if (!shouldFetch()) return;
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/hb/pushMsgs")) return;
        Map<String, Object> params = ApiParams.buildParams("/play/hb/pushMsgs");
        ApiConfig config = ApiParams.toRequestConfig(params);
        RequestBody body = ApiParams.toRequestBody(params);
        Observable<BaseModel<List<PushMsgBean>>> observable = RetrofitClient
                .getApi(config)
                .getPushMessages(body);
        RetrofitClient.getInstance().request(observable, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean success, int requestTag) {
                BaseModel<List<PushMsgBean>> model = (BaseModel<List<PushMsgBean>>) result;
                // The fetch time is stored only on a code 200 response, so failed or rejected
                // requests leave the next call free to retry.
                if (model != null && model.code == 200) {
                    SpUtils.putLong("key_push_fetch_time", System.currentTimeMillis());
                    Logger.logError("PushManager","result:"+GsonUtils.toJson(model));
                    if (model.data == null) return;
                    List<PushMsgBean> localMsgs = getPushMsgs();
                    if (localMsgs == null){
                        storePushMsgs(model.data);
                        return;
                    }
                    // Server messages replace the local list, but each takes the last push time of
                    // the local message with the same id, so interval timing survives a refresh.
                    // Local messages absent from the response are dropped, and if local ids
                    // repeat, the last match wins.
                    for (PushMsgBean msg : model.data){
                        int id = msg.getId();
                        for (PushMsgBean localMsg : localMsgs){
                            if (localMsg.getId() == id){
                                msg.setLastPushTime(localMsg.getLastPushTime());
                            }
                        }
                    }
                    storePushMsgs(model.data);
                }
            }
        },1);
    }
}
