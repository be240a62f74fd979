/* Stand-in for the ad SDK's loader, shared by its splash, interstitial and reward stand-ins: a load
 * (c) succeeds on the main looper; a show posts the ad's callbacks a second apart, in the order a
 * real ad sends them. a() is the status, b() whether it is ready. */
package c.a.d.b;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean ready;

    public b_2 a() {
        return new b_2(ready);
    }

    public boolean b() {
        return ready;
    }

    public void c() {
        MAIN.post(() -> {
            ready = true;
            loaded();
        });
    }

    protected abstract void loaded();

    protected void play(Runnable... steps) {
        ready = false;
        for (int k = 0; k < steps.length; k++) {
            MAIN.postDelayed(steps[k], 1000L * k);
        }
    }
}
