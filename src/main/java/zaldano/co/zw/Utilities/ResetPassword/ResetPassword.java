/*
 * Drives a password reset through a chain of dialogs: a confirmation, an email/phone entry, a
 * numeric code entry, then ResetPasswordChangePassword. Each server call runs in an AsyncTask
 * behind a non-cancelable progress dialog, and only its success opens the next step. The dialog
 * field holds the latest input dialog so a task can dismiss it. username_email is set only after
 * the code was sent, and checkCode and the final step depend on it.
 */
package zaldano.co.zw.Utilities.ResetPassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Connection.PHP.ResetPassword.ResetPasswordPHPConnection;
import zaldano.co.zw.Utilities.Keyboard.Keyboard;

public class ResetPassword {
    Activity activity;
    /**
     * Reassigned by enterEmail and enterCode; tasks dismiss whichever input dialog is current
     * before opening the next.
     */
    public Dialog dialog;
    /**
     * The value the code was sent to; copied from the email step only on success and reused for
     * verification and the new password.
     */
    private String username_email;

    public ResetPassword(Activity activity)
    {
        this.activity = activity;
    }

    public void start()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Reset Password");

        // Cancel has no listener, so it just closes the dialog and the flow ends.
        builder.setMessage("An authentication code will be sent to your email").setNegativeButton("Cancel",null).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enterEmail();
            }
        }).setCancelable(false).show();
    }

    private void enterEmail()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout main = (LinearLayout) LinearLayout.inflate(activity, R.layout.change_view,null);
        main.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT));
        main.setGravity(Gravity.CENTER);

        final EditText editText = (EditText)main.findViewById(R.id.editText);
        editText.setHint("Email/phone");
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        TextView textView = (TextView)main.findViewById(R.id.textView);
        textView.setText("Enter your email/phone number");

        Button button = (Button)main.findViewById(R.id.button);
        button.setText("Send Code");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any non-empty text is sent; whether it is accepted depends on sendEmail's
                // result.
                if(editText.getText().length() > 0)
                {
                    new sendEmail(editText.getText().toString()).execute();
                }
                else
                {
                    editText.setError("Invalid Information");
                }
            }
        });

        builder.setView(main);

        dialog = builder.show();

        // Requests the keyboard 80 ms later, after the dialog has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Keyboard().showKeyboard(editText,activity);
            }
        },80);


    }


    private void enterCode()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Not cancelable, so the code dialog stays open until checkCode succeeds and dismisses it.
        builder.setCancelable(false);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(activity, "You cant cancel at this stage", Toast.LENGTH_LONG).show();
            }
        });


        LinearLayout main = (LinearLayout) LinearLayout.inflate(activity, R.layout.change_view,null);
        main.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT));
        main.setGravity(Gravity.CENTER);

        final EditText editText = (EditText)main.findViewById(R.id.editText);
        editText.setHint("Authentication Code");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView textView = (TextView)main.findViewById(R.id.textView);
        textView.setText("Auth. Code");

        Button button = (Button)main.findViewById(R.id.button);
        button.setText("Verify");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least two characters are required: "7" is rejected with an error, "42" is
                // sent.
                if(check(editText.getText().toString()))
                {
                    new checkCode(editText.getText().toString()).execute();
                }
                else
                {
                    editText.setError("Invalid Code");
                }
            }
        });

        builder.setView(main);

        dialog =  builder.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Keyboard().showKeyboard(editText,activity);
            }
        },80);
    }

    private boolean check(String code)
    {
        // Length is the only rule here; content is limited only by the numeric input type.
        return  code.length() >= 2;
    }


    /**
     * Sends the code to valueTo; done and error are written on the background thread and read in
     * onPostExecute on the UI thread.
     */
    class sendEmail extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog progressDialog;
        boolean done;
        String error;
        String valueTo;

        public sendEmail(String valueTo)
        {
            this.valueTo = valueTo;
        }

        @Override
        protected void onPreExecute()
        {
            // The progress dialog is non-cancelable, blocking input until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Sending Code to your email");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            ResetPasswordPHPConnection resetPassword = new ResetPasswordPHPConnection();
            done = resetPassword.sendEmail(activity,valueTo);
            error = resetPassword.response;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // A null server response is replaced so the toast always has text.
            if(error==null)
                error = "Something went wrong";

            if(!done)
            {
                // On failure the email dialog stays open for another try.
                Toast.makeText(activity,error,Toast.LENGTH_LONG).show();
            }
            else
            {
                if(dialog !=null)
                    dialog.dismiss();
                // The server's message is shown on success as well.
                Toast.makeText(activity,error,Toast.LENGTH_LONG).show();
                // Must be stored before enterCode so that checkCode sends the right identifier.
                username_email = valueTo;
                enterCode();
                super.onPostExecute(aVoid);
            }
        }
    }

    class checkCode extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog progressDialog;
        boolean done;
        String error;
        String code;

        public checkCode(String codeInput)
        {
            this.code = codeInput;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Verifying");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            ResetPasswordPHPConnection resetPassword = new ResetPasswordPHPConnection();
            // Verifies the code against the identifier saved by sendEmail.
            done = resetPassword.checkCode(activity,username_email,code);
            error = resetPassword.response;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            if(error==null)
                error = "Something went wrong";

            if(!done)
            {
                // Failure leaves the non-cancelable code dialog open so the user can re-enter the
                // code.
                Toast.makeText(activity,error,Toast.LENGTH_LONG).show();
            }
            else
            {
                if(dialog !=null)
                    dialog.dismiss();

                // Hands the identifier to the final step, which sets the new password.
                new ResetPasswordChangePassword(activity,username_email).show();
                super.onPostExecute(aVoid);
            }
        }
    }


}
