/* Stand-in for the ad SDK's ad info (ATAdInfo, obfuscated): one per impression, with its show id. */
package c.a.d.b;

import java.util.UUID;

public class a_2 {
    private final String showId = UUID.randomUUID().toString();

    public String a() {
        return showId;
    }
}
