package app.solvorix.listeners;

import com.callanix.ai.solvorix.SolvoRixActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Calls reload on the delegate of SolvoRixActivity's interstitial ad when finished.
 */
public class SolvoRixAdReloadListener extends AdListener {
    /**
     * Activity whose interstitial ad is reloaded after the task finishes.
     */
    public final SolvoRixActivity activity;

    public SolvoRixAdReloadListener(SolvoRixActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws if the interstitial ad or its delegate is null when this fires.
     */
    @Override
    public void onAdClosed() {
        // The ad is looked up when the ad closes, not at construction, so a replaced ad is the one
        // reloaded.
        SolvoRixActivity.getInterstitialAd(activity).delegate.reload();
    }
}
