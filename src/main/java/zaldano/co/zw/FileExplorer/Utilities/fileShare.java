/*
 * Opens the system share chooser for one local file. The MIME type is looked up from the file's
 * extension, and the file is attached as a file Uri in EXTRA_STREAM.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

public class fileShare {

    /**
     * A null file does nothing, and a name without a usable extension only shows a toast. When no
     * app can take the chooser intent, the ActivityNotFoundException is caught and reported by
     * toast instead of crashing.
     */
    public void share(File file, Activity act){
        if(file==null){
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String extension = new fileExtension().getExtension(file.toString());
        if(extension==null){
            Toast.makeText(act,"Unknown file",Toast.LENGTH_SHORT).show();
        }else{
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(extension);
            sendIntent.setType(type);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

            if (sendIntent != null)
                try {
                    act.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(act, "Activity not found", Toast.LENGTH_SHORT).show();
                }
            else
                Toast.makeText(act, "Activity not found", Toast.LENGTH_SHORT).show();

        }

    }


}
