/*
 * Asks the user to confirm a subscription package, then submits it off the main thread and reports
 * the outcome in a dialog. Choosing Continue starts a load task: onPreExecute shows a
 * non-cancelable progress dialog, doInBackground sends the package ID through the PHP connection,
 * and onPostExecute dismisses the progress dialog and hands the server text, or a fallback, to
 * showResponse. The stored Activity is shared by every dialog and by the connection call.
 */
package zaldano.co.zw.Utilities.Subscriptions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import zaldano.co.zw.Utilities.Connection.PHP.Subscription.SubscriptionPHPConnection;

public class SubscriptionManager {
    Activity activity;

    public SubscriptionManager(Activity a) {
        activity = a;
    }

    /**
     * Does nothing when either the package or the activity is null; Cancel only closes the dialog
     * and sends no request.
     */
    public void registerPackage(final Subscription subscription) {
        if (subscription != null && activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("Subscribe")
                    .setMessage("Subscribe for package '" + subscription.title + "' for $" + subscription.price +
                            ". This package will extend your subscription with " + subscription.days + " days.")
                    .setCancelable(false)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new load(subscription).execute();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    private void showResponse(String s) {
        new AlertDialog.Builder(activity)
                .setTitle("Alert")
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * Each instance handles one submission, so a fresh task is created per Continue click; its
     * fields carry results from the background thread to onPostExecute.
     */
    class load extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        Subscription subscription;
        boolean done;
        String response;

        public load(Subscription subscription) {
            this.subscription = subscription;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading");
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SubscriptionPHPConnection phpConnection = new SubscriptionPHPConnection();
            done = phpConnection.addPackage(activity, subscription.ID);
            // Read after addPackage returns so that onPostExecute can show whatever text the
            // connection left.
            response = phpConnection.response;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            // Server text takes precedence; only when it is null or empty does the success flag
            // choose between "Done" and the generic failure message.
            if (response == null || response.length() == 0) {
                if (done) {
                    response = "Done";
                } else {
                    response = "Something went wrong";
                }
            }

            showResponse(response);
            super.onPostExecute(aVoid);
        }
    }
}
