/* Stand-in for the ad SDK's banner listener (obfuscated): loaded, failed, clicked, show, close,
 * auto-refreshed, auto-refresh failed. */
package com.anythink.banner.api;

import c.a.d.b.a_2;
import c.a.d.b.n;

public interface b_2 {
    void a();

    void b(n error);

    void c(a_2 info);

    void d(a_2 info);

    void a(a_2 info);

    void b(a_2 info);

    void a(n error);
}
