/* Stand-in for the ad SDK's interstitial ad (ATInterstitial, obfuscated): a load succeeds; a show
 * runs show, video start, video end and close, a second apart. */
package c.a.e.b;

import android.app.Activity;
import android.content.Context;

import c.a.d.b.Ad;

public class a_2 extends Ad {
    private c_2 listener;

    public a_2(Context context, String placementId) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.a();
    }

    public void a(Activity activity) {
        c.a.d.b.a_2 info = new c.a.d.b.a_2();
        play(() -> listener.d(info), () -> listener.a(info), () -> listener.b(info), () -> listener.c(info));
    }
}
