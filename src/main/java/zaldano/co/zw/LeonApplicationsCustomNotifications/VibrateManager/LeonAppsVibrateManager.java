/*
 * Sets a vibration pattern of 1500 ms delay, 1500 ms on and 1500 ms off on a notification builder,
 * swallowing any exception and returning the same builder, or null for null.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.VibrateManager;

import android.support.v7.app.NotificationCompat;

public class LeonAppsVibrateManager {

    public NotificationCompat.Builder vibrateNotification(NotificationCompat.Builder builder) {
        if (builder == null) return null;

        try {
            long[] pattern = {1500, 1500, 1500};
            builder.setVibrate(pattern);
        } catch (SecurityException securityException) {
        } catch (Exception e) {
        }

        return builder;
    }
}
