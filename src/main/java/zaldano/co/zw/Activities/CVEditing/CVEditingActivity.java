/*
 * Lists the user's CVs and lets them upload a new one. onCreate starts a load task that fetches
 * the CVs in the background behind a progress dialog the user cannot cancel. A null result leads
 * to an alert that closes the screen, an empty list swaps in a "nothing to show" panel with an
 * upload button, and a non-empty list gets a fresh Adapter. Both the floating button and that
 * panel open the UploadCV dialog, and its upload callback runs load again. A file picked in the
 * file explorer comes back through onActivityResult and is passed to UploadCV.onSelect.
 */
package zaldano.co.zw.Activities.CVEditing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import zaldano.co.zw.FileExplorer.fileExplorer;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.CV.CV;
import zaldano.co.zw.Utilities.CV.UploadCV;
import zaldano.co.zw.Utilities.Connection.PHP.CV.CVPHPConnection;

import java.io.File;
import java.util.List;

public class CVEditingActivity extends AppCompatActivity {
    ListView listView;
    LinearLayout linearLayout;
    /**
     * Created in onCreate and used by both upload buttons and by onActivityResult to receive the
     * picked file.
     */
    UploadCV uploadCV;

    fileExplorer fileExplorer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cvediting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("CV Editing");

        listView=(ListView)findViewById(R.id.listView);
        linearLayout=(LinearLayout)findViewById(R.id.lay);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadCV();
            }
        });
        // The first fetch starts before uploadCV is created. onPostExecute runs later on the main
        // thread, after onCreate has returned, so uploadCV is set by the time any of its results
        // can open the upload dialog.
        new load().execute();
        uploadCV=new UploadCV(this);
    }

    private void uploadCV(){
        // After a successful upload the whole list is fetched again, and the result replaces the
        // adapter or the empty panel.
        uploadCV.show(new UploadCV.onUpdate() {
            @Override
            public void onUpload(String message) {
                new load().execute();
            }
        });
    }

    /**
     * A new Adapter is built on each call instead of updating the old one, and any empty-state
     * panel is removed first so the list and the panel never show together.
     */
    private void show(List<CV> cvList){
       if(cvList!=null){
           listView.setVisibility(View.VISIBLE);
           removeNothingToShow();
           Adapter adapter=new Adapter(this,cvList);
           listView.setAdapter(adapter);
       }
    }
    /**
     * Clearing the reference makes repeated calls do nothing and lets noCVs attach a fresh panel.
     */
    private void removeNothingToShow(){
        if(nothingToShow !=null){
            nothingToShow.setVisibility(View.GONE);
            linearLayout.removeView(nothingToShow);
            nothingToShow =null;
        }
    }
    /**
     * Non-null only while the empty-state panel is attached to linearLayout.
     */
    View nothingToShow;
    private void noCVs(){
        // Removing any earlier panel first keeps at most one panel in the layout across repeated
        // loads that come back empty.
        removeNothingToShow();
        nothingToShow = View.inflate(this,R.layout.nothing_to_show_button_view_holder, null);

        Button button=(Button)nothingToShow.findViewById(R.id.button);
        TextView textView=(TextView)nothingToShow.findViewById(R.id.textView);
        ImageView imageView=(ImageView)nothingToShow.findViewById(R.id.imageView);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCV();
            }
        });

        button.setText("UPLOAD CV");
        textView.setText("No CVs uploaded yet for editing");

        linearLayout.addView(nothingToShow);

        listView.setVisibility(View.GONE);
    }

    /**
     * Each run fetches the full list and then shows exactly one of three outcomes: a connection
     * alert, the empty panel or the list.
     */
    class load extends AsyncTask<Void,Void,Void>{
        ProgressDialog progressDialog;
        List<CV> cvList;

        @Override
        protected void onPreExecute() {
            progressDialog=new ProgressDialog(CVEditingActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CVPHPConnection cvPHPConnection=new CVPHPConnection();
            // The result is stored in a field so that onPostExecute can read it on the main
            // thread.
            cvList=cvPHPConnection.getMyCVs(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
           // Null is treated as a connection failure, which is kept apart from an empty list that
           // means the user has no CVs yet.
           if(cvList==null){
               checkInternetConnection();
           }else{
               if(cvList.size()==0){
                   noCVs();
               }else{
                   show(cvList);
               }
           }
            super.onPostExecute(aVoid);
        }
    }
    private void checkInternetConnection(){
        new AlertDialog
                .Builder(this)
                .setTitle("Alert")
                .setMessage("Check internet connection")
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closing the alert ends the activity, so this screen offers no retry.
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the file picker are handled here, and every result still reaches super
        // afterwards.
        if (requestCode == fileExplorer.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra(fileExplorer.RESULT_KEY);
                    File newFile=new File(result);
                    // A path that does not exist on disk shows an error toast instead of being
                    // passed on for upload.
                    if(newFile!=null && newFile.exists()) {
                        if(uploadCV!=null){
                            uploadCV.onSelect(newFile);
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "Error selecting file",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
