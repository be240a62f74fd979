/* Stand-in for the ad SDK's interstitial listener (obfuscated): loaded, load failed, close, show, click, video start, video end, video error. */
package c.a.e.b;

import c.a.d.b.a_2;
import c.a.d.b.n;

public interface c_2 {
    void a();

    void b(n error);

    void c(a_2 info);

    void d(a_2 info);

    void e(a_2 info);

    void a(a_2 info);

    void b(a_2 info);

    void a(n error);
}
