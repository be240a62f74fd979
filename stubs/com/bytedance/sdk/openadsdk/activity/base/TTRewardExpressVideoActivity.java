/* Stand-in for an ad network's reward-video screen; the app only checks for its type. */
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTRewardExpressVideoActivity extends Activity {
}
