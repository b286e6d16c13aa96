/*
 * Shows an alert built from the title and message extras, using fixed placeholder text for either
 * extra that is absent. The alert cannot be cancelled, and the activity finishes only when Close
 * is pressed.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class LeonApplicationsDialogActivity extends Activity {

    public static String TITLE = "DIALOG_TITLE";
    public static String MESSAGE = "DIALOG_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = "Title";
        String message = "Message";

        if(getIntent() != null){
            Intent intent = getIntent();

            if(intent.getStringExtra(TITLE) != null){
                title = intent.getStringExtra(TITLE);
            }
            if(intent.getStringExtra(MESSAGE) != null){
                message = intent.getStringExtra(MESSAGE);
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and outside taps do not dismiss the dialog, so Close is the only path that
        // reaches finish().
        builder.setCancelable(false);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the host activity together with the dialog.
                finish();
            }
        });

        builder.show();

    }

}
