/*
 * Static holder for the Application instance, set by App.onCreate and read by code that has no
 * Context of its own.
 */
package com.mirenor.mclibrary.app;

import android.app.Application;
import android.content.Context;

public class AppContext {
    /**
     * 程序的 Application
     */
    private static Application application;

    public static void setApplication(Application application) {
        AppContext.application = application;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before setApplication, since application is still
        // null.
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }
}
