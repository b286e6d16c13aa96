/*
 * Reads the title, message, notification id and file path from the intent that started it, clears
 * the matching notification, then shows a dialog that only its buttons can close. Open hands the
 * path to another app through an ACTION_VIEW intent whose type is looked up from the file's
 * extension. Both buttons finish the activity, so it never stays on screen without its dialog.
 */
package zaldano.co.zw.Activities.NotificationReceiver;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

import zaldano.co.zw.FileExplorer.Utilities.fileExtension;
import zaldano.co.zw.Utilities.Connection.phpconnection;

/**
 * Opened from the "Downloaded" notification: cancels it, shows its title and message, and offers
 * to open the downloaded file.
 */
public class NotificationReceiverActivity extends AppCompatActivity {

    /**
     * Extra keys that the intent which starts this screen must use.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Final so the Open listener can still read it after onCreate returns.
        final String path = intent.getStringExtra(PATH);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With no id extra, the default -1 is what gets cancelled.
        manager.cancel(intent.getIntExtra(NOTIFICATION_ID, -1));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(intent.getStringExtra(KEY_TITLE));
        builder.setMessage(intent.getStringExtra(KEY_MESSAGE));
        builder.setCancelable(false);
        builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                open(path);
                finish();
            }
        });
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * The file is handed over as a file:// Uri, which the strict mode settings allow.
     */
    private void open(String path) {
        phpconnection.disableStrictMode();
        String extension = new fileExtension().getExtension(path);
        // With no extension the type stays null; the lookup is lowercased, so "PDF" and "pdf" give
        // the same type.
        String type = (extension == null) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(new File(path)), type);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
