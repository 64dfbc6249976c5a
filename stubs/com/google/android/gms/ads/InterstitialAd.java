// Stand-in for the ad service's full-screen ad: no ad is ever loaded or shown; each request to show
// one is only recorded, by its ad unit id, in shownAdUnitIds.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    public static final List<String> shownAdUnitIds = new ArrayList<>();
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show() {
        shownAdUnitIds.add(adUnitId);
    }
}
