/*
 * Turns a Firebase snapshot into a checked LeonApplicationsData. create rejects a null snapshot,
 * value or context and an empty value, then hands the value's string form to process and keeps the
 * result only if it passes. hasData and getLeonApplicationsData report the outcome of the last
 * create call.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities;

import android.content.Context;
import android.util.Log;

import com.firebase.client.DataSnapshot;

public class LeonApplicationsReceivedData {

    private LeonApplicationsData leonApplicationsData;
    private Context context;

    public LeonApplicationsReceivedData(Context context) {
        this.context = context;
    }

    public boolean create(DataSnapshot dataSnapshot) {
        boolean created = false;
        // A null context is rejected up front because process needs it to read package info and
        // preferences.
        if (dataSnapshot == null || dataSnapshot.getValue() == null || context == null) {
            Log.e("RECEIVED DATA", "error 1");
            return false;
        }

        try {
            if (dataSnapshot.getValue().toString() == null || dataSnapshot.getValue().toString().length() == 0) {
                Log.e("RECEIVED DATA", "error 2");
                return false;
            }
        } catch (Exception ex) {
            Log.e("RECEIVED DATA", "error 3" + "---" + ex.toString());
            return false;
        }

        LeonApplicationsData parsedData = new LeonApplicationsData(context);
        boolean processed = parsedData.process(dataSnapshot.getValue().toString());
        if (processed) {
            created = true;
            this.leonApplicationsData = parsedData;
        } else {
            // Cleared on failure so hasData reflects only the latest snapshot, not an earlier
            // accepted one.
            leonApplicationsData = null;
            Log.e("RECEIVED DATA", "error 4");
        }
        return created;
    }

    public boolean hasData() {
        return leonApplicationsData != null;
    }

    public LeonApplicationsData getLeonApplicationsData() {
        return leonApplicationsData;
    }
}
