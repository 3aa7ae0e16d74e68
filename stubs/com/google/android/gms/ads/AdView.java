// Stand-in for the Google Mobile Ads SDK: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner's place on screen; it stays empty. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing; the SDK fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
