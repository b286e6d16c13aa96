/*
 * Shows an optional toast from an extra, then opens this app's own store listing via ACTION_VIEW.
 * It finishes whether or not the listing could be opened.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsStrings;

public class LeonApplicationsPlayStoreActivity extends Activity {

    public static String MESSAGE = "PLAY_STORE_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String message = null;

        if(getIntent() != null){
            Intent intent = getIntent();

            if(intent.getStringExtra(MESSAGE) != null){
                message = intent.getStringExtra(MESSAGE);
            }
        }

        // The toast appears only when the extra is present and non-empty.
        if(message != null && message.length() > 0){
            Toast.makeText(getApplicationContext(),message,
                    Toast.LENGTH_LONG).show();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI is the store prefix from LeonApplicationsStrings followed by this app's package
        // name, so the listing is always for the running app.
        Uri uri = Uri.parse(LeonApplicationsStrings.URLs.playstore + getPackageName());
        intent.setData(uri);
        try{
            startActivity(intent);
        }catch(ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Play Store not found",
                    Toast.LENGTH_SHORT).show();
        }

        // Reached after success and after the not-found toast alike, so the activity is always
        // closed.
        finish();

    }
}
