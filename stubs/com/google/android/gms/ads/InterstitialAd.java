// Stands in for the AdMob SDK (InterstitialAd), which no registry here serves: nothing is fetched
// or shown, and the listener never fires.
package com.google.android.gms.ads;

import android.content.Context;


public class InterstitialAd {
    public final Delegate delegate = new Delegate();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public static class Delegate {

        public void load() {
        }

        public void reload() {
        }
    }
}
