/*
 * Shows a form dialog whose edit text holds a message and whose submit button sends it through the
 * inner task. The task shows a blocking progress dialog and calls
 * ContactUsPHPConnection.sendMessage on a worker thread. On success it closes the form, and in
 * every case it reports the result in a toast. The form dialog is kept in a field so the task can
 * dismiss it.
 */
package zaldano.co.zw.Utilities.ContactUs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Connection.PHP.ContactUs.ContactUsPHPConnection;
import zaldano.co.zw.Utilities.Keyboard.Keyboard;
import zaldano.co.zw.Utilities.Views.CustomToolbar;

public class SendUsAMessage {

    private Dialog dialog;
    private Activity activity;

    public SendUsAMessage(Activity activity){
        this.activity = activity;
    }

    public void show(){
        if(activity != null){

            LinearLayout main_container = new LinearLayout(activity);
            main_container.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            main_container.setOrientation(LinearLayout.VERTICAL);
            String mesageTitle = "Send Us A Message";
            CustomToolbar customToolbar = new CustomToolbar(main_container,activity, mesageTitle);

            View view = View.inflate(activity, R.layout.add_review, null);
            final EditText edittext = (EditText) view.findViewById(R.id.edittext);

            Button submit = (Button) view.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty message is not sent. The user gets a toast and an error marker on
                    // the field, and the dialog stays open.
                    if(edittext.getText().length() == 0){
                        Toast.makeText(activity,"Enter message", Toast.LENGTH_LONG).show();
                        edittext.setError("Error");
                    }else{
                        // The text is copied into the task as a String at click time, so later
                        // edits do not change what is sent.
                        new load(edittext.getText().toString()).execute();
                    }
                }
            });

            main_container.addView(view);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(main_container);
            dialog = builder.show();

            new Keyboard().showKeyboard(edittext,activity);
        }
    }

    /**
     * Holds done and response between doInBackground, which runs on a worker thread, and
     * onPostExecute, which runs on the main thread.
     */
    private class load extends AsyncTask<Void,Void,Void> {

        boolean done = false;
        ProgressDialog progressDialog;
        String message;
        String response;

        public load(String message){
            this.message = message;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Sending message");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ContactUsPHPConnection connection = new ContactUsPHPConnection();
            done = connection.sendMessage(activity,message);
            response = connection.response;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // A server response, when present, is shown as it is. Otherwise the text follows done:
            // for example, done false with no response gives "Something went wrong".
            if(response == null)
                response = done?"Message Sent":"Something went wrong";

            // On failure the form stays open, so the message can be sent again without retyping
            // it.
            if(done){
                if(dialog != null)
                    dialog.dismiss();
            }
            Toast.makeText(activity,response,Toast.LENGTH_LONG).show();
            super.onPostExecute(aVoid);
        }
    }
}
