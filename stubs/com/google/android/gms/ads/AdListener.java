/*
 * Stand-in for the ads SDK's listener (the SDK is not served here): callbacks with no default
 * action, overridden by the app.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
