/* Stand-in for an ad network's reward-video screen; the app only checks for its type. */
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoPortraitADActivity extends Activity {
}
