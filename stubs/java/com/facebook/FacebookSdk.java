// Stand-in for the Facebook SDK: initialisation does nothing (no service here).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
