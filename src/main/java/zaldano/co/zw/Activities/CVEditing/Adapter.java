/*
 * Binds a list of CV records to list rows. Each row shows the CV's message, or a default text, and
 * the date of its newest file, and opens a download choice when tapped. getView inflates
 * item_view_cv only when no recycled row is given, then rebinds the texts and the button listener
 * on each call. That listener passes the row's CV to downloadClicked, which uses hasUpdatedFile to
 * build one or two options and hands the chosen URL to DownloadManager.
 */
package zaldano.co.zw.Activities.CVEditing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.CV.CV;
import zaldano.co.zw.Utilities.Connection.DownloadManager.DownloadManager;
import zaldano.co.zw.Utilities.Date.processDate;

import java.util.List;

public class Adapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getItem always read the caller's current
     * list.
     */
    List<CV> cvList;
    Activity activity;

    public Adapter(Activity activity, List<CV> cvList) {
        this.cvList = cvList;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return cvList.size();
    }

    @Override
    public CV getItem(int i) {
        return cvList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated only when there is no recycled view to reuse. A reused row keeps
        // its old text and listener until they are set again below, and that happens only for a
        // non-null CV.
        if(convertView==null){
            convertView = View.inflate(activity, R.layout.item_view_cv,null);
        }
        TextView tvDescription=(TextView)convertView.findViewById(R.id.tvDescription);
        TextView tvDateUploaded=(TextView)convertView.findViewById(R.id.tvDateUploaded);
        Button btnDownload=(Button)convertView.findViewById(R.id.btnDownload);

        final CV cv=getItem(i);

        if(cv!=null){
            // A null or empty message falls back to the default text. Either way the description
            // is capped at two lines.
            tvDescription.setText(cv.message!=null && cv.message.length()>=1? cv.message : "No additional message");tvDescription.setMaxLines(2);
            // The update date is shown only when an updated file exists.
            if(hasUpdatedFile(cv)) {
                tvDateUploaded.setText("Date Updated : " + new processDate().getDateSummary(cv.date_updated));
            }else{
                // Reached when there is no updated file, for example when new_cv_url holds the
                // text "null" or date_updated is null, so the creation date is shown instead.
                tvDateUploaded.setText("Date Uploaded : " + new processDate().getDateSummary(cv.date_created));
            }

            // A fresh listener is set on every bind, so a recycled button downloads the CV of its
            // current row and not the one it showed before.
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadClicked(cv);
                }
            });
        }
        return convertView;
    }
    /**
     * Offers one choice when there is no updated file, two otherwise.
     */
    private void downloadClicked(final CV cv){
        if(cv!=null){
            String[] options ;
            if(!hasUpdatedFile(cv)){
                options = new String[]{"Original CV"};
            }else{
               options = new String[]{"Original CV", "Updated CV"};
            }
            new AlertDialog
                    .Builder(activity)
                    .setTitle("Select Option")
                    .setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            DownloadManager downloadManager=new DownloadManager(activity);
                            // which is the tapped index into options. Index 0 always picks the
                            // original URL, and index 1 exists only when hasUpdatedFile passed, so
                            // new_cv_url is set whenever it is chosen.
                            downloadManager.downloadFile(which==0? cv.old_cv_url : cv.new_cv_url);
                            Toast.makeText(activity, "Downloading",Toast.LENGTH_LONG).show();
                        }
                    })
                    .show();
        }
    }
    /**
     * An updated file exists when its URL and update date are set; the literal "null" string counts
     * as no file.
     */
    private boolean hasUpdatedFile(CV cv){
        return cv.new_cv_url !=null && !cv.new_cv_url.equals("null") && cv.date_updated !=null;
    }
}
