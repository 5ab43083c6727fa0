// Stand-in for Firebase Remote Config: there is no server, so fetch succeeds with no values and
// getString answers from the defaults XML handed to setDefaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The settings are ignored in this stub, unlike Firebase, which applies them to later fetches.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads entries of the form {@code <entry><key>k</key><value>v</value></entry>}. */
    public void setDefaults(int xmlResId) {
        defaults.clear();
        try {
            XmlResourceParser p = ActivityThread.currentApplication().getResources().getXml(xmlResId);
            String tag = null, key = null, value = null;
            for (int t = p.getEventType(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                if (t == XmlPullParser.START_TAG) {
                    tag = p.getName();
                } else if (t == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = p.getText().trim();
                    else if ("value".equals(tag)) value = p.getText().trim();
                } else if (t == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            p.close();
        } catch (Exception e) {
            throw new IllegalArgumentException("remote config defaults " + xmlResId, e);
        }
    }

    /**
     * Returns an already successful task without contacting any server and ignores the expiration,
     * unlike Firebase, which fetches values from its backend.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<Void>(true);
    }

    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String v = defaults.get(key);
        return v == null ? "" : v;
    }
}
