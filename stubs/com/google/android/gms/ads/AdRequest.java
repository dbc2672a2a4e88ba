/*
 * Stand-in for the ads SDK's request (the SDK is not served here). With no ad server a test device
 * changes nothing, so the request carries nothing. ERROR_CODE_NO_FILL is the code every stand-in
 * load ends with.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
