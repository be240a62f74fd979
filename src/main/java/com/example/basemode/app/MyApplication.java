/*
 * Sets up the app on each process start. In the main process only, it wipes the preference stores
 * once per install, registers the hot-start callbacks, and initialises the ad SDK with lifecycle
 * tracking and the minute ticker. It then initialises analytics, turns off logging and sets up
 * event reporting. In every process on Android 9 and later, WebView gets a per-process data
 * directory, and last the hidden-API warning is marked as already shown through reflection.
 */
package com.example.basemode.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.agg.next.umeng.UMManager;
import com.blankj.utilcode.util.LogUtils;
import com.example.basemode.activity.splash.HotStartCallbacks;
import com.example.basemode.ads.AdManager;
import com.example.basemode.log.AppLog;
import com.example.basemode.utils.ProcessUtils;
import com.example.netkreport.activation.ActivationReporter;
import com.example.netkreport.activation.AppEventRegistrar;
import com.example.netkreport.http.HttpPathRegistrar;
import com.example.netkreport.http.ServerConfig;
import com.mirenor.mclibrary.app.App;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.PreferenceUtils;
import com.mirenor.mclibrary.util.SystemUtils;
import com.xyz.event.EventInit;
import com.xyz.event.InitListener;
import com.xyz.event.exception.InitException;
import com.xyz.event.utils.ShareUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(base);
    }

    @Override public void onCreate() {
        super.onCreate();
        // Each process runs onCreate, so this check keeps ad, analytics and report setup to the
        // main process.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {

            //首次运行时清空旧的sp存储数据
            if (!PreferenceUtils.getBoolean(this, "clear_sp_storage", false)) {
                // The flag is written after clearAll; in the opposite order the clear would erase
                // the flag and the wipe would repeat on every launch.
                PreferenceUtils.clearAll(this);
                SpUtils.clear();
                ShareUtil.getInstance(this).clear();
                PreferenceUtils.putBoolean(this, "clear_sp_storage", true);
            }

            registerActivityLifecycleCallbacks(new HotStartCallbacks(this));
            initAdSdk();
            // 初始化友盟SDK
            UMManager.getInstance(this).init();
            try {
                // Any exception from the log config is swallowed so it cannot stop startup.
                LogUtils.getConfig().setLogSwitch(false);
            } catch (Exception e) {
            }

            //线上关闭打印
            Logger.enabled = false;
            // These are set after initAdSdk and the analytics init, so log calls made earlier
            // depend on the flags' previous values.
            AppLog.enabled = false;
            // Set before initEventReport, which reads ServerConfig.logUrl for both the debug and
            // release hosts.
            ServerConfig.setEnvironment(ServerConfig.Environment.DEV);
            UMManager.getInstance(this).setLogEnabled(false);
            initEventReport();


        }

     // Android 9.0及以上,非主进程使用WebView需设置单独的数据目录
     try {
         // From API 28, processes may not share a WebView data directory, and the suffix has to be
         // set before the process first uses WebView; a later call throws the
         // IllegalStateException caught below.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
             String processName  = Application.getProcessName();
             // The main process keeps the default directory; every other process gets a directory
             // suffixed with its own name.
             if (!getPackageName().equals(processName)&&processName!=null) {
                 WebView.setDataDirectorySuffix(processName);
             }
             // Creating a WebView here starts WebView in this process right after the directory is
             // fixed.
             new WebView(this);
         }
     }catch (IllegalStateException e){
         e.printStackTrace();
     }

        disableHiddenApiWarning();
    }


    // 通过反射标记隐藏API警告已显示,避免系统弹出该警告
    private void disableHiddenApiWarning() {
        try {
            // ActivityThread is reached through its static currentActivityThread; any reflection
            // failure, such as the field being absent, is ignored.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz
                    .getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz
                    .getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {

        }
    }



    /**
     * The calls run in a fixed order: the flag, then the context, channel and keys, then lifecycle
     * registration, and the ticker last.
     */
    private void initAdSdk() {
        Logger.logError("channelName==", SystemUtils.getChannel());
        AdManager.getInstance(this).setAdAgreement(false);
        AdManager.getInstance(this).initSdk(getApplicationContext());
        AdManager.getInstance(this).setChannel(SystemUtils.getChannel());
        // initSdkWithKeys uses the singleton's stored application context, not this argument list.
        AdManager.getInstance(this).initSdkWithKeys("YOUR_ANYTHINK_APP_ID","YOUR_ANYTHINK_APP_KEY");
        //注册生命周期
        AdManager.getInstance(this).registerLifecycle(this);
        AdManager.getInstance(this).startInitTicker();
    }

    private void initEventReport() {
        Logger.logError("初始化的域名", ServerConfig.logUrl);
        EventInit.Builder builder = new EventInit.Builder();
        builder.setAppKey("YOUR_EVENT_APP_KEY")
                .setChannel(SystemUtils.getChannel())
                .setUmAppKey("YOUR_UMENG_APP_KEY")
                .setHostDebug(ServerConfig.logUrl)
                .setHostRelease(ServerConfig.logUrl)
                .setDebug(false)//是否为调试模式
                .setInitListener(new InitListener() {
                    // Registers the report paths before the event lists, in the order shown.
                    @Override public void register() {
                        //注册上报url
                        HttpPathRegistrar.getInstance().registerHttpPaths();
                        //注册上报的event
                        AppEventRegistrar.getInstance().registerEvents();
                        AppEventRegistrar.getInstance().registerInstantEvents();
                        AppEventRegistrar.getInstance().registerDelayEvents();
                    }
                });
        try {
            // The reporters below run only if init does not throw InitException; on failure
            // nothing is reported for this launch.
            EventInit.getInstance().init(this, builder);
            // Cold-start reports: activation dates, first activation, next-day retention, today's
            // and this cold start.
            ActivationReporter.recordActivationDates();
            ActivationReporter.reportFirstActivation();
            ActivationReporter.reportSecondStayActivation();
            ActivationReporter.reportTodayColdStart();
            ActivationReporter.reportColdStart();
        } catch (InitException e) {
            e.printStackTrace();
            Logger.logError("EventReport InitErr:", e.toString());
        }
    }

}
