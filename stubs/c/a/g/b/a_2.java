/* Stand-in for the ad SDK's splash ad (ATSplashAd, obfuscated): loads at once; shown, it fills the
 * container with a plain "广告" panel (a tap on it is the ad's click), then is dismissed after 3 s. */
package c.a.g.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import c.a.d.b.Ad;
import c.a.d.b.i;

public class a_2 extends Ad {
    private final d_2 listener;

    public a_2(Context context, String placementId, i request, d_2 listener) {
        this.listener = listener;
    }

    public a_2(Context context, String placementId, d_2 listener) {
        this(context, placementId, null, listener);
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded();
    }

    public void a(Activity activity, ViewGroup container) {
        TextView panel = new TextView(activity);
        panel.setText("广告");
        panel.setTextColor(Color.WHITE);
        panel.setTextSize(28);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
        c.a.d.b.a_2 info = new c.a.d.b.a_2();
        panel.setOnClickListener(v -> listener.a(info));
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        play(() -> listener.b(info), () -> { }, () -> { }, () -> listener.c(info));
    }
}
