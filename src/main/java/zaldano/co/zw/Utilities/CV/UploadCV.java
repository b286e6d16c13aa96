/*
 * Shows a dialog where the user picks a Word document and types a message, then uploads the file
 * and records the CV in the background. show() builds the dialog and wires its two buttons, and
 * onSelect is the entry point that receives a picked file and keeps it only if it is .doc or
 * .docx. Submitting runs the save task, which gets a remote path from FileManagerPhpConnection,
 * uploads the file there, then creates the CV record with that path. On success the listener
 * passed to show() is called and the dialog is closed. show() must run before onSelect, because
 * onSelect writes to the button that show() looks up.
 */
package zaldano.co.zw.Utilities.CV;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zaldano.co.zw.FileExplorer.fileExplorer;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Connection.PHP.CV.CVPHPConnection;
import zaldano.co.zw.Utilities.Connection.PHP.FileManager.FileManagerPhpConnection;
import zaldano.co.zw.Utilities.Views.CustomToolbar;

import java.io.File;

public class UploadCV {
    private onUpdate onUpdate;
    private Button btnSelectCV;
    private Activity activity;
    private File selectedFile;
    private Dialog dialog;
    public UploadCV(Activity activity){
        this.activity = activity;
    }

    /**
     * Keeps the listener for the save task, then wraps the inflated form under a CustomToolbar
     * header in a full-size vertical LinearLayout that becomes the dialog's view.
     */
    public void show(onUpdate onUpdate){
        this.onUpdate=onUpdate;
        View v = View.inflate(activity, R.layout.upload_cv_view_holder,null);

        TextView textView = (TextView)v.findViewById(R.id.textView);


        final EditText editText = (EditText)v.findViewById(R.id.editText);
        Button btnSubmit = (Button) v.findViewById(R.id.button);
        btnSelectCV = (Button) v.findViewById(R.id.buttonCV);
        LinearLayout mainLayout =new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));


        CustomToolbar toolbar = new CustomToolbar(mainLayout,activity,"Upload CV");
        mainLayout.addView(v);
        AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
        builder.setView(mainLayout);

        // The shown dialog is kept so the save task can close it after a successful upload.
        dialog = builder.show();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload starts only when a file was chosen and still exists on disk;
                // otherwise the user just gets a toast.
                if(fileSelected()){
                    new save(editText.getText().toString()).execute();
                }else{
                    Toast.makeText(activity,"Select CV File",Toast.LENGTH_LONG).show();
                }
            }
        });

        btnSelectCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked file is not handled here; onSelect is the method that takes it.
                fileExplorer.open(activity);
            }
        });
    }

    /**
     * A null file clears the selection and resets the button label. Names are checked in lower
     * case, so "Resume.DOCX" is accepted, while "cv.pdf" is rejected with a toast and leaves any
     * earlier selection in place.
     */
    public void onSelect(File file){
        if(file==null){
            this.selectedFile = null;
            btnSelectCV.setText("SELECT CV");
            return;
        }

        if(file.getName()!=null && (file.getName().toLowerCase().endsWith(".doc") || file.getName().toLowerCase().endsWith(".docx"))) {
            this.selectedFile = file;
            btnSelectCV.setText(file.getName());
        }else{
            Toast.makeText(activity,"File must be a word document",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * False when nothing is selected or the chosen file has been removed since it was picked.
     */
    private boolean fileSelected(){
        if(selectedFile==null){
            return false;
        }
        return selectedFile.exists();
    }

    /**
     * Runs one upload: shows a blocking progress dialog, uploads and creates the record off the UI
     * thread, then reports back on the UI thread.
     */
    class save extends AsyncTask<Void, Void, Void> {
        String response;
        ProgressDialog progressDialog;
        String message;
        /**
         * Stays false unless the upload and the record creation both succeed.
         */
        boolean done=false;
        public save(String message) {
            this.message=message;
            }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Uploading CV");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            FileManagerPhpConnection fileUploader = new FileManagerPhpConnection();
            // A null path skips both the upload and the record, so done stays false.
            String url = fileUploader.getRandomPath(activity,selectedFile);

            // Short-circuiting keeps the order: the upload runs only with a path, and the CV
            // record is created only after the upload returns true.
            if(url!=null && fileUploader.uploadFile(selectedFile.toString(),url,activity)) {
                CVPHPConnection cvphpConnection = new CVPHPConnection();
                done = cvphpConnection.createCV(activity, message, url);
                response = cvphpConnection.response;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            // A server response is shown as is; without one, the text only reflects the done flag.
            if(response == null){
                response = done?"Done":"Something went wrong";
            }

            Toast.makeText(activity,response,Toast.LENGTH_LONG).show();

            // The listener gets the local path of the chosen file, not the remote URL.
            if(onUpdate!=null && done){
                onUpdate.onUpload(selectedFile.toString());
            }

            // On failure the dialog stays open, keeping the message and chosen file for another
            // try.
            if(done && dialog!=null){
                dialog.dismiss();
            }

            super.onPostExecute(aVoid);
        }
    }
    public interface onUpdate{
        void onUpload(String fileLocation);
    }
}
