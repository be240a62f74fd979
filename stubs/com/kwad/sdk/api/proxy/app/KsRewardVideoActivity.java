/* Stand-in for an ad network's reward-video screen; the app only checks for its type. */
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
