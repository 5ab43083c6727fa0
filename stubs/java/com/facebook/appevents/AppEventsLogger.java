// Stand-in for the Facebook SDK's app events: activation does nothing (no service here).
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
