/*
 * Starts the notification service on every broadcast it receives; the intent is never inspected,
 * so any delivered event does this, not only a network change.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotificationService;

public class LeonAppsNetworkChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, LeonAppsNotificationService.class);
        context.startService(service);
    }
}
