package app.solvorix.listeners;

import app.lib.core.base.ads.AdEventListener;

import com.callanix.ai.solvorix.PublishActivity;

/**
 * Loads the next interstitial once the current one is closed.
 */
public class PublishDismissHandler extends AdEventListener {
    public final PublishActivity activity;

    public PublishDismissHandler(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // app.lib.core.base.ads.AdEventListener
    public void onAdClosed() {
        PublishActivity.getInterstitialAd(this.activity).delegate.load();
    }
}
