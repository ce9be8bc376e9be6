// Stands in for AdMob's AdListener, which no registry here serves. The ads stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Abstract here, so every subclass must define it; in AdMob's AdListener it is an empty method
     * that need not be overridden.
     */
    public abstract void onAdClosed();
}
