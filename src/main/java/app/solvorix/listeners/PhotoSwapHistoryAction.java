package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoSwapActivity;

import app.services.play.api.callbacks.BaseTaskHandler;

/**
 * Calls reload on the delegate of PhotoSwapActivity's interstitial ad when finished.
 */
public class PhotoSwapHistoryAction extends BaseTaskHandler {
    /**
     * Activity whose interstitial ad is reloaded after the task finishes.
     */
    public final PhotoSwapActivity activity;

    public PhotoSwapHistoryAction(PhotoSwapActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws if the interstitial ad or its delegate is null when this fires.
     */
    @Override
    public void onFinished() {
        PhotoSwapActivity.getInterstitialAd(activity).delegate.reload();
    }
}
