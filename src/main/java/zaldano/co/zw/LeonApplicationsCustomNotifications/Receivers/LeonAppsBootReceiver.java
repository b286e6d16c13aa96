/*
 * Starts the notification service each time this receiver gets a broadcast; the intent's action is
 * never read, so any delivered event triggers the start.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotificationService;

public class LeonAppsBootReceiver extends BroadcastReceiver {

    public LeonAppsBootReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, LeonAppsNotificationService.class);
        context.startService(service);
    }

}
