/*
 * Runs the final reset step: a non-cancelable dialog asks for a new password twice and validates
 * it locally. It then sends the password with the stored email/phone in an AsyncTask. On success
 * it shows a toast and closes the dialog; on failure it keeps the dialog open and shows the
 * server's message, or a connection hint when there is none.
 */
package zaldano.co.zw.Utilities.ResetPassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Connection.PHP.ResetPassword.ResetPasswordPHPConnection;
import zaldano.co.zw.Utilities.Keyboard.Keyboard;

public class ResetPasswordChangePassword {

    Activity activity;
    /**
     * Kept so the task can close the password dialog once the change succeeds.
     */
    private AlertDialog passDialog;
    private String username_email;

    public ResetPasswordChangePassword(Activity activity,String username_email)
    {
        this.activity = activity;
        this.username_email = username_email;
    }

    /**
     * Returns the activity itself, not the application context, so toasts and inflation use the
     * activity.
     */
    private Context getApplicationContext()
    {
        return activity;
    }

    public void show()
    {
        // Setup to change the password
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View main = View.inflate(getApplicationContext(), R.layout.passview, null);

        final EditText PrevPass = (EditText) main.findViewById(R.id.prevpass);
        // The layout's previous-password field is hidden; this flow sends only the new password.
        PrevPass.setVisibility(View.GONE);

        final EditText Pass1 = (EditText) main.findViewById(R.id.pass1);
        final EditText Pass2 = (EditText) main.findViewById(R.id.pass2);
        Button change = (Button) main.findViewById(R.id.button);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pas1 = Pass1.getText().toString();
                String pas2 = Pass2.getText().toString();

                // Minimum length is 5: "abcd" (4) is rejected, while "abcde" passes on to the
                // match check.
                if (pas1.length() <= 4)
                {
                    Toast.makeText(getApplicationContext(), "Password must be at least 5 letters", Toast.LENGTH_SHORT).show();
                    Pass1.setError("Invalid Password");
                    Pass1.performClick();
                }
                else if (!pas1.equals(pas2))
                {
                    Toast.makeText(getApplicationContext(), "Passwords doesn't match", Toast.LENGTH_SHORT).show();
                    Pass2.setError("Doesn't Match");
                    Pass2.performClick();
                }
                else
                {
                    // Only the first field is sent, since it equals the second here.
                    new change(pas1).execute();
                }
            }
        });

        builder.setView(main);
        // Back does not close it; the task dismisses it on success.
        builder.setCancelable(false);

        passDialog = builder.show();

        // The keyboard is requested 100 ms later, after the dialog is on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Keyboard().showKeyboard(Pass1,activity);
            }
        },100);

    }



    class change extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog progressDialog;
        boolean done = false;
        String response;
        String NewPassword;

        public change(String newPassword)
        {
            this.NewPassword = newPassword;
        }


        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Changing Password");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            ResetPasswordPHPConnection resetPasswordPHPConnection = new ResetPasswordPHPConnection();
            // Runs off the UI thread; done and response are read in onPostExecute.
            done = resetPasswordPHPConnection.changePassword(getApplicationContext(),username_email,NewPassword);

            // Response text is kept only on failure; success shows a fixed message.
            if(!done)
                response = resetPasswordPHPConnection.response;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();

            if(done)
            {
                Toast.makeText(getApplicationContext(),"Password Changed",Toast.LENGTH_LONG).show();
                if(passDialog !=null)
                {
                    passDialog.dismiss();
                }
            }
            else
            {
                try
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Error");

                    if(response!=null)
                    {
                        builder.setMessage(response);
                    }
                    else
                    {
                        builder.setMessage("Check your internet connection");
                    }

                    builder.setCancelable(false);
                    // The error dialog is shown over the password dialog, which stays open for
                    // another attempt.
                    builder.setNegativeButton("Close",null).show();
                }
                catch (WindowManager.BadTokenException b)
                {
                    // Showing a dialog after the activity's window is gone throws
                    // BadTokenException, so the failure is reported with toasts instead.
                    Toast.makeText(getApplicationContext(),"Error Changing Password",Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(),response,Toast.LENGTH_LONG).show();
                }

            }

            super.onPostExecute(aVoid);

        }
    }
}
