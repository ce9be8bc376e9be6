package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import app.services.play.api.callbacks.BaseTaskHandler;

/**
 * Calls reload on the delegate of PhotoWarpActivity's interstitial ad when finished.
 */
public class PhotoWarpHistoryAction extends BaseTaskHandler {
    /**
     * Activity whose interstitial ad is reloaded after the task finishes.
     */
    public final PhotoWarpActivity activity;

    public PhotoWarpHistoryAction(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws if the interstitial ad or its delegate is null when this fires.
     */
    @Override
    public void onFinished() {
        PhotoWarpActivity.getInterstitialAd(activity).delegate.reload();
    }
}
