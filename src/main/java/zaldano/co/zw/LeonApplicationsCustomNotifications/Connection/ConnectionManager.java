/*
 * Reports whether the device has a connected Wi-Fi or mobile network by asking ConnectivityManager
 * about each network type. It returns Wi-Fi connection details only while Wi-Fi is connected. A
 * permission failure is caught and read as not connected.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class ConnectionManager {

    public boolean connected(Context context){
        // Mobile is checked first; Wi-Fi is queried only when mobile is not connected.
        return connectedMobile(context) || connectedWifi(context);
    }

    /**
     * Returns null when context is null or Wi-Fi is not connected.
     */
    public WifiInfo wifiInfo(Context context){
        WifiInfo wifiInfo = null;
        if(context != null){
            if(connectedWifi(context)){
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                wifiInfo = wifiManager.getConnectionInfo();
            }
        }
        return wifiInfo;
    }

    public boolean connectedWifi(Context context){
        boolean connected = false;
        // A SecurityException, as thrown when the app lacks permission to read network state, is
        // swallowed and leaves the result false.
        try{
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // getNetworkInfo can return null when the device has no network of that type, which
            // also leaves the result false.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null)
                connected = netInfo.isConnected();
        }catch (SecurityException e){
        }
        return connected;
    }

    public boolean connectedMobile(Context context){
        boolean connected = false;
        // Same steps as connectedWifi, for the mobile network type.
        try{
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null)
                connected = netInfo.isConnected();
        }catch (SecurityException e){
        }
        return connected;
    }

}
