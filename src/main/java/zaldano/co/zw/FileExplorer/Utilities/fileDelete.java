/*
 * Deletes a file or a whole folder tree after the user confirms. delete shows a confirmation
 * dialog. On Delete, the load task shows a blocking progress dialog, removes the files on a
 * background thread, and then reports the outcome on the main thread through the onUpdate
 * listener. The activity must be set, because both dialogs and the toasts are built from it.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

public class fileDelete {
    /**
     * Listener told whether the target is gone after deletion. When it is null, no result toast or
     * callback is produced at all.
     */
    public onUpdate onUpdate = null;
    public Activity activity = null;

    public fileDelete(Activity activity) {
        this.activity = activity;
    }

    public void delete(final File file){
        if(file==null){
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete "+file.getName());
        // Cancel has no listener and only dismisses the dialog. Deletion starts only from the
        // Delete button.
        builder.setNegativeButton("Cancel",null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                            new load(file).execute();

                    }
                })
        .show();
    }

    /**
     * Works depth-first, removing each child before its parent, because a directory can only be
     * deleted once it is empty. An unreadable directory gets no child pass but still gets a delete
     * attempt below. A plain file that survives its first delete gets one more try.
     */
    private void deleteFiles(File file){

        if(file.isDirectory()){
            // listFiles() returns null when the directory cannot be read
            File[] children = file.listFiles();
            if(children!=null){
                for(File child:children){
                    deleteFiles(child);
                }
            }
        }else{
            file.delete();
        }
        if(file.exists()){
            file.delete();
        }
    }


    interface onUpdate{
        void done();
        void error();
    }


    class load extends AsyncTask<Void,Void,Void>{

        File file;
        ProgressDialog progressDialog;

        public load(File file) {
            this.file = file;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Deleting "+file.getName());
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            deleteFiles(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            if(onUpdate==null){
                return;
            }

            // Success is judged only by whether the top path still exists, so a folder whose
            // children went but which remains counts as an error.
            if(file.exists()){
                Toast.makeText(activity,"Error deleting",Toast.LENGTH_SHORT).show();
                onUpdate.error();
            }else{
                Toast.makeText(activity,"Deleted",Toast.LENGTH_SHORT).show();
                onUpdate.done();
            }


            super.onPostExecute(aVoid);
        }
    }


}
