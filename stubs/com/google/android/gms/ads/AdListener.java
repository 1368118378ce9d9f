// Stand-in for Google Mobile Ads (play-services-ads 19.x): callbacks of an ad; here only the failure comes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
