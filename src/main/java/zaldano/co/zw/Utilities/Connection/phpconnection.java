package zaldano.co.zw.Utilities.Connection;

import android.os.StrictMode;

/**
 * Root of the back end, and the strict mode settings the PHP connections need.
 */
public class phpconnection {

    /**
     * Ends in a slash; callers append their paths to it.
     */
    public static String rootPath = "http://www.jobsboard.example/application/";

    /**
     * Lets the calls made on the main thread reach the network.
     */
    public static void disableStrictMode(){
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }
}
