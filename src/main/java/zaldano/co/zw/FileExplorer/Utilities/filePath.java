/*
 * Turns a content or file Uri into a filesystem path through several fallbacks. The two-argument
 * getPath first asks the content resolver for a media data column through getRealPathFromURI. Next
 * it tries the Uri's own path, and last it rebuilds a path from the text after a colon in the last
 * segment. Each candidate is kept only if a file exists there, and failures give null rather than
 * an exception.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class filePath {

    /**
     * Reads the named column from the first row the resolver returns, or falls back to
     * uri.getPath() when there is no cursor. Any exception, such as a missing column or an empty
     * result, makes the result null.
     */
    public String getPath(Uri uri, Context context,String columnName) throws IllegalStateException {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if(cursor==null){
                path = uri.getPath();
            }else {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(columnName);
                path = cursor.getString(columnIndex);
            }
        }catch (IllegalStateException e){
            path = null;
        } catch (Exception e){
            path = null;
        } finally {
            // Closed on every path, a failed read included.
            if(cursor!=null) cursor.close();
        }
        return path;
    }

    public String getPath(Uri uri, Activity act) {
        if (uri == null) {
            return null;
        }
        String path = getRealPathFromURI(uri,act);
        if (path == null || !new File(path).exists()) {
            path = uri.getPath();
            if (path == null || !new File(path).exists()) {
                // if above not working then this below can be used
                String fileName = uri.getLastPathSegment();
                if (fileName == null) {
                    return null;
                }
                // Takes the text after the first colon in the last segment and joins it to the
                // prefix from strings.sdcardPath(). For example, a segment
                // "primary:Download/a.pdf" becomes that prefix plus "/Download/a.pdf", kept only
                // if the file exists.
                int index_colon = fileName.indexOf(':');
                if (index_colon == -1) {
                    return null;
                } else {
                    fileName = fileName.substring(index_colon + 1, fileName.length());
                    path = strings.sdcardPath() + "/" + fileName;
                    if (!new File(path).exists()) {
                        return null;
                    }
                }
            }

        }
        return path;
    }

    /**
     * Tries each data column in order and stops at the first non-null value, ending the loop by
     * pushing i past the array length. A null cursor or missing column is caught and yields null.
     */
    public String getRealPathFromURI(Uri contentUri, Activity act) {
        Cursor cursor = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA,
                    MediaStore.Audio.Media.DATA, MediaStore.Video.Media.DATA,
                    MediaStore.Images.Media.DATA};
            cursor = act.getContentResolver().query(contentUri,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            String mediaPath = null;
            for(int i = 0; i < filePathColumn.length; i++) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[i]);
                mediaPath = cursor.getString(columnIndex);
                if(mediaPath !=null){
                    i = filePathColumn.length+1;
                }
            }
            return mediaPath;
        }catch (NullPointerException e){
        }catch (Exception e){
        }finally {
            // Closed on every path, a failed read included.
            if(cursor!=null) cursor.close();
        }
        return null;
    }





    /**
     * Applies only the after-colon rebuild from getPath, skipping the resolver and Uri path steps.
     * Returns null unless the rebuilt file exists.
     */
    public String getPathAfterColon(Intent data) {
        String path = null;

        Uri uri = data.getData();
        String fileName = uri.getLastPathSegment();
        if (fileName == null) {
            return path;
        }
        int index_colon = fileName.indexOf(':');
        if (index_colon == -1) {
            return path;
        } else {
            fileName = fileName.substring(index_colon + 1, fileName.length());
            path = strings.sdcardPath() + "/" + fileName;
            if (!new File(path).exists()) {
                path = null;
            }
        }
        return path;

    }

}
