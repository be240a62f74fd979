/* Stand-in for the keep-alive library's one-pixel screen; the app only checks for its name. */
package com.vi.daemon.guard.activity;

import android.app.Activity;

public class OnePixelActivity extends Activity {
}
