/* Stand-in for the ad SDK's rewarded video (ATRewardVideoAd, obfuscated): a load succeeds; a show
 * runs play start, click, play end, reward and close, a second apart. */
package c.a.f.b;

import android.app.Activity;
import android.content.Context;

import c.a.d.b.Ad;

public class a_2 extends Ad {
    private b_2 listener;

    public a_2(Context context, String placementId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.a();
    }

    public void a(Activity activity) {
        c.a.d.b.a_2 info = new c.a.d.b.a_2();
        play(() -> listener.e(info), () -> listener.d(info), () -> listener.a(info),
                () -> listener.c(info), () -> listener.b(info));
    }
}
