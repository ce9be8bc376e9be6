package app.solvorix.listeners;

import com.callanix.ai.solvorix.MainActivity;

import app.services.play.api.callbacks.BaseTaskHandler;

/**
 * Calls reload on the delegate of MainActivity's interstitial ad when finished.
 */
public class MainActivityHistoryAction extends BaseTaskHandler {
    /**
     * Activity whose interstitial ad is reloaded after the task finishes.
     */
    public final MainActivity activity;

    public MainActivityHistoryAction(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws if the interstitial ad or its delegate is null when this fires.
     */
    @Override
    public void onFinished() {
        MainActivity.getInterstitialAd(activity).delegate.reload();
    }
}
