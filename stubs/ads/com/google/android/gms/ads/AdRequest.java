/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads). There is no ad
 * network here: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The reason AdView reports: no ad was served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
