/*
 * Ad listener that, when an interstitial ad is closed, asks the activity's interstitial ad
 * delegate to load again, so another ad is requested for the next display.
 */
package app.solvorix.listeners;

import com.google.android.gms.ads.AdListener;

import com.callanix.ai.solvorix.PublishActivity;

public class PublishDismissHandler extends AdListener {
    public final PublishActivity activity;

    public PublishDismissHandler(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        PublishActivity.getInterstitialAd(this.activity).delegate.load();
    }
}
