package app.solvorix.listeners;

import com.callanix.ai.solvorix.SolvoRixActivity;

import app.services.play.api.callbacks.BaseTaskHandler;

/**
 * Calls reload on the delegate of SolvoRixActivity's interstitial ad when finished.
 */
public class SolvoRixHistoryAction extends BaseTaskHandler {
    /**
     * Activity whose interstitial ad is reloaded after the task finishes.
     */
    public final SolvoRixActivity activity;

    public SolvoRixHistoryAction(SolvoRixActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws if the interstitial ad or its delegate is null when this fires.
     */
    @Override
    public void onFinished() {
        SolvoRixActivity.getInterstitialAd(activity).delegate.reload();
    }
}
