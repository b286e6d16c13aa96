/*
 * Decides whether a raw notification string should be shown. It pulls a version and a numeric ID
 * out of the text, then passes only when the version matches the installed app or is absent and
 * the ID has no stored shown flag. The parsed values stay in the public fields for callers to read
 * after process returns.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class LeonApplicationsData {

    public String VERSION;
    public int NOTIFICATION_ID;
    private Context context;

    public LeonApplicationsData(Context context) {
        this.context = context;
    }

    public boolean process(String information) {
        boolean pass = false;
        if (information == null) return false;
        LeonApplicationsRegex leonApplicationsRegex = new LeonApplicationsRegex();

        VERSION = leonApplicationsRegex.find(LeonApplicationsStrings.NOTIFICATION_KEYS.APP_VERSION, information);
        try {
            // A missing ID makes find return null, and Integer.valueOf(null) throws
            // NumberFormatException, so text without an ID is rejected here; "n!:42!;" gives 42.
            NOTIFICATION_ID = Integer.valueOf(leonApplicationsRegex.find(LeonApplicationsStrings.NOTIFICATION_KEYS.NOTIFICATION_ID, information));
        } catch (NumberFormatException e) {
            Log.e("LeonApplicationsData", e.toString());
            return false;
        }

        if (isVersion() && !isShown(NOTIFICATION_ID)) {
            pass = true;
        }

        return pass;
    }


    private boolean isShown(int ID) {
        LeonApplicationsSaves leonApplicationsSaves = new LeonApplicationsSaves();
        // Reads the flag for that ID, e.g. key LeonAppsNotifications_id_7, which reads as false
        // when nothing was stored.
        boolean shown = leonApplicationsSaves.getBoolean(context, "LeonAppsNotifications_id_" + ID);
        return shown;
    }

    private boolean isVersion() {
        boolean pass = false;
        //no check enforced
        if (VERSION == null || VERSION.length() == 0) {
            pass = true;
        } else {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                String version = info.versionName;

                if (version == null || version.length() == 0) {
                    pass = false;
                } else {
                    // Compares case-insensitively, so an installed "1.2A" matches a sent "1.2a"; a
                    // missing installed version or any exception fails the check.
                    pass = version.equalsIgnoreCase(VERSION);
                    Log.e("DATA", "Version accepted " + pass);
                }

            } catch (Exception ex) {
                pass = false;
            }
        }
        return pass;
    }
}
