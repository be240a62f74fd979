/* Stand-in for the ad SDK's entry point (ATSDK, obfuscated): the SDK is not served, so init only keeps its settings. */
package c.a.d.b;

import android.content.Context;

public class l {
    static boolean agreement;
    static String channel;
    static String appId;
    static Context context;

    public static void a(boolean agree) {
        agreement = agree;
    }

    public static void a(Context app) {
        context = app.getApplicationContext();
    }

    public static void a(String c) {
        channel = c;
    }

    public static void a(Context app, String id, String key) {
        context = app.getApplicationContext();
        appId = id;
    }
}
