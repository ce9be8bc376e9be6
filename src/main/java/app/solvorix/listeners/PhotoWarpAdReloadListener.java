package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Calls reload on the delegate of PhotoWarpActivity's interstitial ad when finished.
 */
public class PhotoWarpAdReloadListener extends AdListener {
    /**
     * Activity whose interstitial ad is reloaded after the task finishes.
     */
    public final PhotoWarpActivity activity;

    public PhotoWarpAdReloadListener(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws if the interstitial ad or its delegate is null when this fires.
     */
    @Override
    public void onAdClosed() {
        // The ad is looked up when the ad closes, not at construction, so a replaced ad is the one
        // reloaded.
        PhotoWarpActivity.getInterstitialAd(activity).delegate.reload();
    }
}
