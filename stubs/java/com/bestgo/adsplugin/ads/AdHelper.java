// Stand-in for the ad SDK's ad manager (com.bestgo.adsplugin): no ad is loaded unless a test's own
// call sets one loaded; showing an ad uses it up.
package com.bestgo.adsplugin.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.bestgo.adsplugin.ads.b.b_2;

import java.util.HashSet;
import java.util.Set;

public class AdHelper {
    public static final int FULL = -1, VIDEO = -2;
    public static b_2 analytics;
    private static AdHelper instance;
    private boolean fullAdLoaded;
    private boolean videoAdLoaded;
    private final Set<Integer> nativeLoaded = new HashSet<>();

    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) instance = new AdHelper();
        return instance;
    }

    public void init(String appId) {
    }

    public synchronized boolean isFullAdLoaded() {
        return fullAdLoaded;
    }

    public synchronized void showFullAd() {
        fullAdLoaded = false;
    }

    public synchronized boolean isVideoAdLoaded() {
        return videoAdLoaded;
    }

    public synchronized void showVideoAd() {
        videoAdLoaded = false;
    }

    public synchronized boolean isNativeAdLoaded(int slot) {
        return nativeLoaded.contains(slot);
    }

    public synchronized void showNativeAd(int slot, ViewGroup container, ViewGroup.LayoutParams lp) {
        nativeLoaded.remove(slot);
    }

    /** Drops the cached native and banner ads. */
    public synchronized void destroyAds() {
        nativeLoaded.clear();
    }

    /** For tests: marks an ad as loaded (FULL, VIDEO, or a native slot). */
    public synchronized void setLoaded(int slot, boolean loaded) {
        if (slot == FULL) fullAdLoaded = loaded;
        else if (slot == VIDEO) videoAdLoaded = loaded;
        else if (loaded) nativeLoaded.add(slot);
        else nativeLoaded.remove(slot);
    }
}
