/* Stand-in for the ad SDK's splash listener (obfuscated): loaded, no ad, click, show, dismiss, deeplink, download confirm. */
package c.a.g.b;

import android.content.Context;

import c.a.d.b.a_2;
import c.a.d.b.j;
import c.a.d.b.n;

public interface d_2 {
    void onAdLoaded();

    void a(n error);

    void a(a_2 info);

    void b(a_2 info);

    void c(a_2 info);

    void a(a_2 info, boolean success);

    void a(Context context, a_2 info, j confirm);
}
