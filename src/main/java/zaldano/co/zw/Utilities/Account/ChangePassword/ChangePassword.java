/*
 * Shows a password-change dialog that takes the current password and the new one typed twice,
 * checks the input locally, and sends the change to the server in a background task. show keeps
 * the dialog in passDialog so the change task can close it after success. On failure the task
 * shows the server's message, or a connection hint when there is none, and the dialog stays open.
 * The activity is the context for every dialog, toast and server call.
 */
package zaldano.co.zw.Utilities.Account.ChangePassword;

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
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Keyboard.Keyboard;

public class ChangePassword {

    Activity activity;
    /**
     * Returns the activity itself, so every call here that asks for a context gets the activity.
     */
    private Context getApplicationContext() {
        return activity;
    }

    public ChangePassword(Activity activity) {
        this.activity = activity;
    }

    private AlertDialog passDialog;

    public void show() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View main = View.inflate(getApplicationContext(), R.layout.passview, null);

        final EditText PrevPass = (EditText) main.findViewById(R.id.prevpass);
        final EditText Pass1 = (EditText) main.findViewById(R.id.pass1);
        final EditText Pass2 = (EditText) main.findViewById(R.id.pass2);

        Button change = (Button) main.findViewById(R.id.button);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prevPass = PrevPass.getText().toString();

                // Checks run in a fixed order and stop at the first failure: empty current
                // password, new password equal to the current one, new password too short, then a
                // confirmation mismatch. Each failure shows a toast, marks the field and clicks
                // it.
                if (prevPass.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT).show();
                    PrevPass.setError("Error");
                    PrevPass.performClick();
                } else {

                    String pas1 = Pass1.getText().toString();
                    String pas2 = Pass2.getText().toString();
                    if (pas1.equals(PrevPass.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "Password must be different with previous password", Toast.LENGTH_SHORT).show();
                        Pass1.setError("Error");
                        Pass1.performClick();
                    } else {
                        // A length of 4 or less is rejected, so "abcd" fails and "abcde" passes.
                        if (pas1.length() <= 4) {
                            Toast.makeText(getApplicationContext(), "Password must be at least 5 letters", Toast.LENGTH_SHORT).show();
                            Pass1.setError("Invalid Password");
                            Pass1.performClick();
                        } else {
                            if (!pas1.equals(pas2)) {
                                Toast.makeText(getApplicationContext(), "Passwords doesn't match", Toast.LENGTH_SHORT).show();
                                Pass2.setError("Doesn't Match");
                                Pass2.performClick();
                            } else {

                                // Reached only when all checks pass; the current password is sent
                                // along with the new one.
                                new change(PrevPass.getText().toString(), pas1).execute();

                            }

                        }
                    }

                }

            }
        });

        builder.setView(main);

        passDialog = builder.show();
        // Requests the keyboard for the current-password field 100 ms after the dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Keyboard().showKeyboard(PrevPass, activity);
            }
        }, 100);
    }

    class change extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        boolean done = false;
        String OldPassword;
        String NewPassword;
        String response;

        public change(String oldPassword, String newPassword) {
            OldPassword = oldPassword;
            NewPassword = newPassword;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Changing Password");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            AccountPHPConnection accountPHPConnection = new AccountPHPConnection();

            // done is false when the server refuses the change or the call fails; only then is
            // response kept, for the error dialog.
            done = accountPHPConnection.changePassword(getApplicationContext(), OldPassword, NewPassword);
            if (!done) {
                response = accountPHPConnection.response;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();
            if (done) {
                Toast.makeText(getApplicationContext(), "Password Changed", Toast.LENGTH_LONG).show();
                if (passDialog != null)
                    passDialog.dismiss();
            } else {
                // builder.show() throws BadTokenException when the activity window can no longer
                // host a dialog; in that case toasts are shown instead.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Error");
                    if (response != null) {
                        builder.setMessage(response);
                    } else {
                        builder.setMessage("Check your internet connection");
                    }
                    builder.setCancelable(false);
                    builder.setNegativeButton("Close", null).show();
                } catch (WindowManager.BadTokenException bte) {
                    Toast.makeText(getApplicationContext(), "Error Changing Password", Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }
            }
            super.onPostExecute(aVoid);
        }
    }
}
