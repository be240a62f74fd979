/* Stand-in for the keep-alive library's application base class; keeps nothing alive here. */
package com.vi.daemon.guard;

import android.app.Application;

public class GuardApplication extends Application {
}
