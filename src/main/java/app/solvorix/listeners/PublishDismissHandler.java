package app.solvorix.listeners;

import app.services.play.api.callbacks.BaseTaskHandler;

import com.callanix.ai.solvorix.PublishActivity;

/**
 * Loads the next interstitial once the current one is closed.
 */
public class PublishDismissHandler extends BaseTaskHandler {
    public final PublishActivity activity;

    public PublishDismissHandler(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // app.services.play.api.callbacks.BaseTaskHandler
    public void onFinished() {
        PublishActivity.getInterstitialAd(this.activity).delegate.load();
    }
}
