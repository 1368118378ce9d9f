// Stand-in for the Facebook SDK: a token tracker (no token changes are reported here).
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * Does nothing, so onCurrentAccessTokenChanged never fires, unlike the SDK.
     */
    public void startTracking() {
    }

    public void stopTracking() {
    }
}
