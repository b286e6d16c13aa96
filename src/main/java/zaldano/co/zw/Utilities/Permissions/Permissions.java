/*
 * Checks a fixed list of four runtime permissions and reports the outcome through a granted/denied
 * callback. check() calls granted immediately below Android M or when all are already held;
 * otherwise it stores the callback and asks the system. The activity must later pass the result
 * array to onActivityResults, which picks granted or denied.
 */
package zaldano.co.zw.Utilities.Permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class Permissions {

    /**
     * Passed to requestPermissions; onActivityResults does not check it, so the caller must match
     * it before forwarding results.
     */
    public static int REQUEST_CODE = 9412;

    public String[] permissions = {
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    Activity activity;

    private onGranted onGranted;

    /**
     * Mainly used to check the Necessary App permissions required
     * @param activity the Activity
     */
    public Permissions(Activity activity) {
        this.activity = activity;
    }


    public void check(zaldano.co.zw.Utilities.Permissions.Permissions.onGranted onGranted)
    {
        // A null callback makes the whole call a no-op, without even requesting permissions.
        if(onGranted != null)
        {
            this.onGranted = onGranted;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                onGranted.granted();
            }
            else
            {
                boolean allgranted = true;

                // A single missing permission triggers a request for the whole list.
                for(String p:permissions)
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
                    {
                        allgranted = false;
                    }
                }

                if(allgranted)
                {
                    onGranted.granted();
                }
                else
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.requestPermissions(permissions,REQUEST_CODE);
                    }
                }
            }
        }

    }

    /**
     * Any result other than PERMISSION_GRANTED counts as a denial; an empty array counts as
     * granted.
     */
    public void onActivityResults(int[] grantedResults)
    {
        // Relies on the callback stored by check(); calling this before check leaves it null.
        boolean granted = true;
        for(int result:grantedResults)
        {
            if(result != PackageManager.PERMISSION_GRANTED)
            {
                granted = false;
            }
        }

        if(!granted)
        {
            error();
        }
        else
        {

            onGranted.granted();
        }
    }

    private void error()
    {
        onGranted.denied();
    }

    public interface  onGranted
    {
        void granted();
        void denied();
    }
}
