/*
 * Downloads a URL to a file named by the current time in the app's temp folder on external
 * storage. downloadFile picks the destination, keeping the URL's extension, and passes the URL and
 * destination to DownloadService as intent extras. The service then calls the static download
 * method on its own thread, which streams the bytes to disk and reports a percentage to a
 * DownloadManagerUpdate. getRandomPath creates the temp directory tree when it is needed.
 */
package zaldano.co.zw.Utilities.Connection.DownloadManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {
    Activity activity;
    public DownloadManager(Activity activity){
        this.activity= activity;
    }

    /**
     * The extension is taken from the last dot in the file name: "…/files/report v2.pdf" gives
     * ".pdf", and a name with no dot gives none. A null path starts nothing.
     */
    public void downloadFile(String file_path){
        if(file_path!=null){
            String file_ext = new File(file_path).getName();
            if (file_ext == null || file_ext.length() <= 0 || !file_ext.contains(".")) {
                file_ext = null;
            }else{
                file_ext = file_ext.substring(file_ext.lastIndexOf('.'));
            }
            String destination = getRandomPath(activity,file_ext);

            Intent download = new Intent(activity,DownloadService.class);
            download.putExtra(DownloadService.local_path_destination, destination);
            download.putExtra(DownloadService.download_url,file_path);

            activity.startService(download);
        }
    }

   /**
    * Returns true only if the destination exists afterwards and holds at least 100 bytes; an empty
    * URL, a bad URL or any I/O failure returns false.
    */
   public static boolean download(String download_url, String destination, DownloadManagerUpdate downloadManagerUpdate){
       Log.e("Download Manager","Called");
        if(download_url==null || download_url.length()==0){
            Log.e("Download Manager","File Path Error");
            return  false;
        }

        // The old file is removed first because the output is opened in append mode, so leftover
        // bytes would otherwise stay at the front.
        if(new File(destination).exists()){
            new File(destination).delete();
        }

        URL url;
        try{
            // Only spaces are encoded; every other character is passed through as is.
            url = new URL(download_url.replace(" ","%20"));
        }catch (MalformedURLException e){
            e.printStackTrace();
            Log.e("Download Manager",e.toString());
            return false;
        }

        URLConnection conection;

        try {
            conection = url.openConnection();
        }catch (IOException e){
            e.printStackTrace();
            return false;
        }

        conection.setDoInput(true);
        // Nothing is sent, so the request stays a GET.
        conection.setDoOutput(false);

        try{
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            try {
                conection.connect();
            }catch (IOException e){
                e.printStackTrace();
                return false;
            }
            InputStream input = new BufferedInputStream(url.openStream());
            // The total size, used only for the percentage; it can be -1 when the server does not
            // send it.
            int lenghtOfFile = conection.getContentLength();

            OutputStream output = new FileOutputStream(destination, true);

            while ((count = input.read(data)) != -1){
                total +=count;
                output.write(data, 0, count);

                try{
                    if(downloadManagerUpdate!=null){
                        // Example: 512 of 2048 bytes gives 0.25, which is reported as 25. An
                        // unknown length of -1 makes the value negative, so no update is sent.
                        int progress = (int) (Float.valueOf((float)total/lenghtOfFile)*100);
                        if(progress>=0){
                            downloadManagerUpdate.onUpdate(progress);
                        }
                    }
                }catch (ArithmeticException e){

                } catch (Exception e){

                }
            }
            output.flush();
            output.close();
            input.close();

            // Files this small are treated as failed downloads
            if(new File(destination).exists() && new File(destination).length()<100){
                new File(destination).delete();
            }

            // The short-file check above may have deleted the file, so this is false both for a
            // failed write and for a too-small result.
            return new File(destination).exists();
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Creates each missing level of Android/data/<package>/temp and returns a path named by the
     * current millisecond. The extension is normalised: "pdf" and ".pdf" both give ".pdf", and
     * null gives no extension. Only the path is built here; no file is created.
     */
    public static String getRandomPath(Context context, String ext){
        String directory = Environment.getExternalStorageDirectory()+"/Android/";
        File test = new File(directory);

        if(!test.exists()){
            test.mkdirs();
        }

        directory = Environment.getExternalStorageDirectory()+"/Android/data/";
        test = new File(directory);

        if(!test.exists()){
            test.mkdirs();
        }

        directory = Environment.getExternalStorageDirectory()+"/Android/data/"+context.getPackageName();
        test = new File(directory);

        if(!test.exists()){
            test.mkdirs();
        }

        directory = Environment.getExternalStorageDirectory()+"/Android/data/"+context.getPackageName()+"/temp/";
        test = new File(directory);

        if(!test.exists()){
            test.mkdirs();
        }

        if(ext==null){
            ext="";
        }else if(!ext.contains(".")){
            ext = "." + ext;
        }
        String local_path_destination = Environment.getExternalStorageDirectory()+"/Android/data/"+context.getPackageName()+"/temp/" + ""+System.currentTimeMillis()+ext;

        File f = new File(local_path_destination);

        return f.toString();
    }
}
