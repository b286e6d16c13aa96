/*
 * Describes a target activity inside this app and builds a launch intent for it, with extras
 * fetched for one notification.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Intent.IntentPHPConnection;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Intents.LeonAppsIntent;

import java.util.List;

public class LeonAppsActivity {

    public int ID;
    public String display_name;
    public String version_id;
    /**
     * package_name and activity_path are joined to form the target class name. For example, "a.b"
     * and ".Main" give "a.b.Main", resolved within the caller's package.
     */
    public String package_name;
    public String activity_path;

    public Intent create(Context context,int notification_id){
        // Fetches the key/value extras for this notification; null (a failed fetch) adds none.
        List<LeonAppsIntent> leonAppsIntentList = new IntentPHPConnection()
                .getIntents(context, notification_id, this);

        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A millisecond timestamp as the action gives intents built at different times different
        // actions. Intent.filterEquals compares actions, so it treats them as distinct.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.setComponent(new ComponentName(context.getPackageName(),
                package_name + activity_path));

        if(leonAppsIntentList!=null)
        for(LeonAppsIntent appIntent:leonAppsIntentList){
            // A key that repeats overwrites the earlier value, so the last entry in the list wins.
            intent.putExtra(appIntent.key,appIntent.value);
        }

        return intent;
    }

}
