/* Stand-in for the ad SDK's banner view: a load shows a plain "广告" bar, and a tap on it is the ad's click. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import c.a.d.b.Ad;
import c.a.d.b.a_2;

public class ATBannerView extends TextView {
    private b_2 listener;
    private final a_2 info = new a_2();

    public ATBannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
        setOnClickListener(v -> listener.c(info));
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void a() {
        Ad.MAIN.post(() -> {
            setText("广告");
            setHeight((int) (50 * getResources().getDisplayMetrics().density));
            listener.a();
        });
    }
}
