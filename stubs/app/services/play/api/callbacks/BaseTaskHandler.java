// Stands in for the ads SDK's listener type, which no registry here serves. The ads stand-in never
// calls it.
package app.services.play.api.callbacks;

public abstract class BaseTaskHandler {

    public abstract void onFinished();
}
