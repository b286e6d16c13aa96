/*
 * Resolves a file-system path for content returned in an Intent. getPath first tries the URI's own
 * path. When that is null or names no existing file, it asks the content resolver for the
 * MediaStore DATA column through getRealPathFromURI. A null from either step is passed back to the
 * caller.
 */
package zaldano.co.zw.Utilities.FileManager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FilePath {
    /**
     * Returns the first non-null value among the listed columns of the first row, or null when the
     * query or any read throws.
     */
    private String getRealPathFromURI(Uri selectedImage, Activity activity) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATA,};
        Cursor cursor = null;
        try {

            cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // A null cursor from query throws NullPointerException here; the catch below swallows
            // it and the method returns null.
            cursor.moveToFirst();

            String imagePath = null;
            for (int i = 0; i < filePathColumn.length; i++)
            {
                int columnIndex = cursor.getColumnIndex(filePathColumn[i]);
                imagePath = cursor.getString(columnIndex);

                // stop the loop once a non-null path is found
                if (imagePath != null)
                {
                    i = filePathColumn.length + 1;
                }
            }

            return imagePath;
        } catch (NullPointerException e) {

        } catch (Exception e) {

        } finally {
            // Closed on every path, a failed read included.
            if (cursor != null) cursor.close();
        }
        return null;

    }

    public String getPath(Intent data, Activity activity) {
        String path = null;
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                path = uri.getPath();
                // A null Intent, URI or path skips straight to returning null or trying the
                // content lookup, so callers must handle a null result.
                if (path == null || !new File(path).exists())
                {
                    path = getRealPathFromURI(uri, activity);
                }
            }
        }
        return path;
    }
}
