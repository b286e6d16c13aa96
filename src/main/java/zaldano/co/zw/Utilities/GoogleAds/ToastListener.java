/*
 * Shows a short Toast with the error code whenever an ad fails to load; every other ad event keeps
 * AdListener's default behaviour.
 */
package zaldano.co.zw.Utilities.GoogleAds;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Reports ad events with a Toast.
 */
public class ToastListener extends AdListener {

    private Context mContext;

    public ToastListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(mContext, "Ad failed to load (error " + errorCode + ")", Toast.LENGTH_SHORT).show();
    }
}
