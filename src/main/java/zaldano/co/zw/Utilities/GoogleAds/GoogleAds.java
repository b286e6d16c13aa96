/*
 * Initializes the mobile ads SDK with a string resource when constructed. Each show() then
 * inflates a banner layout, attaches a toast listener, requests an ad and appends the banner to
 * the given container.
 */
package zaldano.co.zw.Utilities.GoogleAds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import zaldano.co.zw.R;

public class GoogleAds {

    Activity mActivity;

    public GoogleAds(Activity activity)
    {
        mActivity = activity;
        MobileAds.initialize(getApplicationContext(), activity.getResources().getString(R.string.banner_ad_unit_id2));
    }

    public void show(ViewGroup linearLayout)
    {
        // Each call inflates a new banner, so calling show twice adds two ads.
        View view = View.inflate(getApplicationContext(),R.layout.google_ads,null);
        AdView mAdView = (AdView)view.findViewById(R.id.adView);
        mAdView.setAdListener(new ToastListener(getApplicationContext()));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID"). build();
        mAdView.loadAd(adRequest);
        linearLayout.addView(view);
    }

    private Activity getApplicationContext()
    {
        return mActivity;
    }
}
