/*
 * Constructing Sign_Out immediately shows a two-button confirmation dialog built in code. Cancel
 * only dismisses it. Sign Out dismisses it and runs a logOut AsyncTask, which shows a
 * non-cancelable "Please wait" progress dialog and does no background work. Once the task
 * finishes, the progress dialog is dismissed, every saved preference is cleared through
 * Saves.clearAllSaves, and after 500 ms the SplashScreen opens and the calling Activity finishes.
 */
package zaldano.co.zw.Utilities.SignOut;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import zaldano.co.zw.Activities.Splash.SplashScreen;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Saves.Saves;

public class Sign_Out {

    public Sign_Out(Activity activity) {

        // The dialog sits in a one-element array so the click listeners, created before it exists,
        // can read it once builder.show() assigns it.
        final AlertDialog[] dialog = {null};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout main = new LinearLayout(activity);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setLayoutParams(new LinearLayout.LayoutParams

                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        main.setPadding(8, 8, 8, 8);
        LinearLayout cancelRow = new LinearLayout(activity);
        cancelRow.setGravity(Gravity.CENTER);
        cancelRow.setPadding(5, 5, 5, 5);
        cancelRow.setLayoutParams(new LinearLayout.LayoutParams

                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button cancelButton = new Button(activity);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams

                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelButton.setBackgroundResource(R.color.black);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setText("Cancel");

        cancelRow.addView(cancelButton);

        LinearLayout signOutRow = new LinearLayout(activity);
        signOutRow.setGravity(Gravity.CENTER);
        signOutRow.setPadding(5, 5, 5, 5);
        signOutRow.setLayoutParams(new LinearLayout.LayoutParams

                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button signOutButton = new Button(activity);
        signOutButton.setLayoutParams(new LinearLayout.LayoutParams

                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        signOutButton.setBackgroundResource(R.drawable.redbuttonbackground);
        signOutButton.setTextColor(Color.WHITE);
        signOutButton.setText("Sign Out");

        signOutRow.addView(signOutButton);

        main.addView(cancelRow);
        main.addView(signOutRow);
        builder.setView(main);
        // Only dismisses; no data is touched.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
            }
        });

        // Dismisses first so the confirmation is gone before the progress dialog appears.
        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
                signOut(activity);
            }
        });
        // The dialog is shown at construction, so every new Sign_Out opens a confirmation.
        dialog[0] = builder.show();
    }

//LOGS THE USER OUT
    private void signOut(Activity activity){
        new logOut(activity).execute();
    }

    /**
     * Runs on the AsyncTask order: onPreExecute on the main thread, then doInBackground on a
     * worker, then onPostExecute back on the main thread.
     */
    class logOut extends AsyncTask<Void,Void,Void>{
        boolean done = false;
        Activity activity;
        public logOut(Activity activity) {
            this.activity = activity;
        }

        ProgressDialog progress;
        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(activity);
            progress.setCancelable(false);
            progress.setMessage("Please wait");
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The progress dialog must be dismissed before the Activity finishes.
            progress.dismiss();
            finishingTouches(activity, activity);
        }
    }
    private void finishingTouches(Context context, final Activity activity) {
        // Wipes all preferences, including the stored phone number, so the user counts as logged
        // out before the splash screen starts.
        Saves.clearAllSaves(context);
        // After a 500 ms delay, the splash screen is opened and the current Activity is finished
        // so back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, SplashScreen.class));
                activity.finish();
            }
        }, 500);
    }
}
