/*
 * A started Android service that runs each download request on its own thread and shows progress
 * in a notification. onStart reads the URL and destination extras and posts an indeterminate
 * notification through notifyWithProgress. The worker thread then calls DownloadManager.download
 * with a listener that updates that notification, and finished swaps it for a result notification.
 * All downloads share the progress notification id and the mBuilder and mNotifyManager fields,
 * which each new start replaces. A failed download's file is deleted.
 */
package zaldano.co.zw.Utilities.Connection.DownloadManager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

import zaldano.co.zw.Activities.NotificationReceiver.NotificationReceiverActivity;
import zaldano.co.zw.R;

import java.io.File;

public class DownloadService extends Service {
    /**
     * Extra keys; DownloadManager.downloadFile fills both when it starts this service.
     */
    public static final String download_url="files";
    public static final String local_path_destination="destination";
    /**
     * Set once when the class loads, so every progress notification from this process uses the
     * same id, which finished later cancels.
     */
    private static final int id = (int) System.currentTimeMillis();

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    private String fileDownloadUrl="";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onStart(Intent intent, final int startId){
        if(intent!=null) {
            final String download_url = intent.getStringExtra(DownloadService.download_url);
            // Each download keeps its own file name and percentage, so one started meanwhile
            // can't change where this one saves or what it reports.
            final String fileName = intent.getStringExtra(DownloadService.local_path_destination);
            if (download_url == null || fileName == null) {
                return;
            }
            fileDownloadUrl = download_url;

            // Must run before the thread starts, because the thread uses the builder and manager
            // fields set here.
            notifyWithProgress("Downloading","Please wait");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBuilder.setContentText("Downloading");

                    DownloadManagerUpdate progressChange = new DownloadManagerUpdate() {
                        // Posts only when the percentage changes; download calls back once per
                        // 1024-byte read, so a 204800-byte file gives 200 callbacks but at most
                        // 101 notification updates.
                        int previousPercent=-1;
                        @Override
                        public void onUpdate(int progress) {
                            if(previousPercent != progress) {
                                previousPercent=progress;

                                mBuilder.setContentTitle("Downloading " + progress + "%");
                                mBuilder.setProgress(100, progress, false);

                                mNotifyManager.notify(id, mBuilder.build());
                            }
                        }
                    };
                    // Blocks this worker thread until the download ends.
                    if (!DownloadManager.download(download_url, fileName,progressChange)) {
                        finished(false, fileName);
                    }else{
                        finished(true, fileName);
                    }
                    // Stops the service once the download started last has finished.
                    stopSelf(startId);
                }
            }).start();

            // Called after the worker thread has started; onStart does not wait for the download.
            super.onStart(intent, startId);
        }
    }


    /**
     * Replaces the shared builder and manager, then posts an indeterminate bar that stays when
     * tapped because auto-cancel is off.
     */
    public void notifyWithProgress(String heading, String message){
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mBuilder = new NotificationCompat.Builder(getApplicationContext());

        mBuilder.setContentTitle(heading)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher);

        mBuilder.setProgress(0, 0, true);
        mBuilder.setAutoCancel(false);
        mNotifyManager.notify(id, mBuilder.build());

        Toast.makeText(getApplicationContext(),"Downloading",Toast.LENGTH_LONG).show();
    }

    /**
     * Each result gets its own id from the current time, so a later result does not replace it.
     * The unique action keeps each PendingIntent separate, so FLAG_UPDATE_CURRENT does not
     * overwrite an earlier result's path and message.
     */
    public void finished(boolean downloadSuccessfull, String fileName) {
        int newid = (int) System.currentTimeMillis();

        Intent i = new Intent(getApplication(), NotificationReceiverActivity.class);

        i.putExtra(NotificationReceiverActivity.KEY_TITLE, "Downloaded");
        i.putExtra(NotificationReceiverActivity.KEY_MESSAGE, "Saved as '"+fileName+"'");
        i.putExtra(NotificationReceiverActivity.NOTIFICATION_ID, newid);

        i.putExtra(NotificationReceiverActivity.PATH, fileName);

        i.setAction(Long.toString(System.currentTimeMillis()));


        try {

            // A failed download gets no content intent, so tapping that notification opens
            // nothing.
            PendingIntent pendingIntent = downloadSuccessfull?PendingIntent.getActivity(getApplicationContext(), 0,i,PendingIntent.FLAG_UPDATE_CURRENT):null;
            // These locals shadow the fields, so the progress builder used by other running
            // downloads is left alone.
            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());

            mBuilder.setContentIntent(pendingIntent);

            mBuilder.setContentTitle(getResources().getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_launcher);

            if(!downloadSuccessfull) {
                mBuilder.setContentText("Failed to download");
            }else{
                mBuilder.setContentText("Downloaded Successfully");
            }

            // Removes the progress notification before the result is posted under its new id.
            mNotifyManager.cancel(id);
            mBuilder.setAutoCancel(true);
            mNotifyManager.notify(newid, mBuilder.build());

            if(!downloadSuccessfull){
                // Removes any partial file; download may already have deleted it.
                new File(fileName).delete();
            }

        }catch(Exception e){
            // The exception is printed and not rethrown, so the worker thread still goes on to
            // stopSelf.
            e.printStackTrace();
        }
    }
}
