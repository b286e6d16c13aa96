package zaldano.co.zw.LeonApplicationsCustomNotifications.Connection;

/**
 * Root of the Leon Applications server; callers append paths that start with a slash.
 */
public class phpconnection {

    public static String rootPath = "http://devstudio.example";

    public static void disableStrictMode() {
        zaldano.co.zw.Utilities.Connection.phpconnection.disableStrictMode();
    }
}
