/*
 * Reports network connectivity by asking ConnectivityManager about the Wi-Fi and mobile networks
 * separately. connected() combines the two checks, and wifiInfo() returns connection details only
 * while Wi-Fi is up. A SecurityException from a missing permission is turned into "not connected"
 * instead of being thrown.
 */
package zaldano.co.zw.Utilities.Connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class ConnectionManager {
    /**
     * Mobile is checked first; Wi-Fi is queried only when mobile is down.
     */
    public boolean connected(Context context){
        return connectedMobile(context) || connectedWifi(context);
    }

    /**
     * Returns null when the context is null or Wi-Fi is not connected.
     */
    public WifiInfo wifiInfo(Context context){
        WifiInfo info=null;
        if(context!=null && connectedWifi(context)){
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            info = wifiManager.getConnectionInfo();
        }
        return info;
    }
    public boolean connectedWifi(Context context){
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without that network type gives null, which counts as not connected.
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return mWifi != null &&  mWifi.isConnected();
        }catch (SecurityException exception){
            return false;
        }
    }

    public boolean connectedMobile(Context context){
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return mMobile != null && mMobile.isConnected();
        }catch (SecurityException exception){
            return false;
        }
    }
}
