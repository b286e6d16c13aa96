/*
 * Holds the shared constants for custom notifications: the per-app database URL, the terminator
 * and key prefixes parsed by LeonApplicationsRegex, preference keys and a store link prefix.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities;

import android.content.Context;

public class LeonApplicationsStrings {

    public static class URL {
        public static String url(Context context) {
            if (context == null) return null;
            String pkgName = context.getPackageName();
            // Dots are removed from the package name, so a.b.c becomes abc in the path; a null
            // context yields null.
            pkgName = pkgName.replace(".", "");

            return  "https://notifications-db.example/"+pkgName+"/Notifications/";
        }
    }


    public static String terminate = "!;";

    public static class SAVES_KEYS {
        private static String header = "leon_applications_custom_notifications_";
        public static String USER_ID = header+"user_id";
        public static String USER_NAME = header+"user_name";
        public static String USER_EMAIL = header+"user_email";
    }

    public static class NOTIFICATION_KEYS {
        public static String APP_VERSION = "v!:";
        public static String NOTIFICATION_ID = "n!:";
    }

    public static abstract class URLs {
        public static String playstore = "market://details?id=";
    }
}
