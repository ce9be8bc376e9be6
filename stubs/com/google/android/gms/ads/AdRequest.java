// Stands in for the AdMob SDK (AdRequest), which no registry here serves. Nothing is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
