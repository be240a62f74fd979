/* Stand-in for the ad SDK's rewarded-video listener (obfuscated): loaded, load failed, play end,
 * play failed, closed, reward, deeplink, click (d) and play start (e). */
package c.a.f.b;

import c.a.d.b.a_2;
import c.a.d.b.n;

public interface b_2 {
    void a();

    void a(n error);

    void a(a_2 info);

    void a(n error, a_2 info);

    void b(a_2 info);

    void c(a_2 info);

    void a(a_2 info, boolean success);

    void d(a_2 info);

    void e(a_2 info);
}
