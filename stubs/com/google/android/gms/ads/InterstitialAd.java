// Stand-in for the Google Mobile Ads SDK: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Loading makes it loaded until it is shown; showing only logs that it did. */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loaded at once; in the SDK, loading is asynchronous.
     */
    public void loadAd(AdRequest adRequest) { loaded = true; }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "interstitial shown");
    }
}
