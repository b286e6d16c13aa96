/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads). There is no ad
 * network here, so the only event AdView reports is a failure to load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
