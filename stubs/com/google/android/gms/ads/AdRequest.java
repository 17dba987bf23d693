// Stand-in for the ad service's ad request: built and handed to AdView, which shows no ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
