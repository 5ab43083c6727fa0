// Stand-in for the ad SDK's analytics hook (com.bestgo.adsplugin): only the members this app uses.
package com.bestgo.adsplugin.ads.b;

public abstract class b_2 {
    public abstract void a(String event, String action);

    public abstract void a(String event, String param, String value);

    public abstract void a(String event, String param, long count);

    public void logEvent(String event, String param, String value) {
        a(event, param, value);
    }

    public void logAdEvent(String event, String param, String value) {
        a(event, param, value);
    }
}
