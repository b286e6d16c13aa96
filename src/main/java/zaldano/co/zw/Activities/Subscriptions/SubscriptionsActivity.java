/*
 * Fetches subscription packages off the main thread with the load task, then takes one of three
 * outcomes. It fills the grid with packages, shows a dialog saying none exist, or shows a
 * connection dialog. Close in either dialog finishes the screen.
 */
package zaldano.co.zw.Activities.Subscriptions;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.GridView;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Animations.CustomAnimation;
import zaldano.co.zw.Utilities.Connection.PHP.Subscription.SubscriptionPHPConnection;
import zaldano.co.zw.Utilities.Subscriptions.Subscription;

import java.util.List;

/**
 * Loads the subscription packages into a grid as soon as the screen opens; Retry loads them again.
 */
public class SubscriptionsActivity extends AppCompatActivity {

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        gridView = (GridView) findViewById(R.id.gridView);
        new load().execute();
    }


    /**
     * Use one instance per fetch. An AsyncTask can be executed only once, which is why Retry
     * builds a new load.
     */
    class load extends AsyncTask<Void,Void,Void>{
        ProgressDialog progressDialog;
        List<Subscription> subscriptionList;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SubscriptionsActivity.this);
            // The progress dialog cannot be cancelled, so the screen is blocked until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading subscriptions");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This runs on a worker thread. The result is kept in a field and read later by
            // onPostExecute on the main thread.
            subscriptionList = new SubscriptionPHPConnection().getSubscriptions(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // A null list is treated as a failed request. An empty list means the request worked
            // but returned no packages.
            if (subscriptionList == null){
                checkInternetConnection();
            }else if (subscriptionList.size() == 0){
                noSubscriptions();
            }else{
                show(subscriptionList);
            }
            super.onPostExecute(aVoid);
        }
    }


    private void show(List<Subscription> subscriptionList){
        // The Adapter is built only for a non-null list; onPostExecute already filters out null
        // before calling this.
        if (subscriptionList != null){
            Adapter adapter = new Adapter(this,subscriptionList);
            gridView.setAdapter(adapter);
        }
    }


    private void noSubscriptions(){
        // The dialog cannot be cancelled, so Close is the only way out, and it ends the activity.
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("No subscriptions found, try again later")
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).show();
    }

    private void checkInternetConnection(){
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("Check internet connection")
                .setCancelable(false)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new load().execute();
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed so it plays the same closing animation as the Back key.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new CustomAnimation(this).BackAnimation(this);
    }
}
