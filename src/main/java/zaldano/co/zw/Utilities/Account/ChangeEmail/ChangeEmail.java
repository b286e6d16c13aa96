/*
 * Shows a dialog for editing the user's saved email, checks the text when SAVE is tapped, and
 * sends it to the server off the UI thread. change stores the callback and the dialog in fields.
 * The load task, started from the SAVE button, uses them after a successful server call to report
 * the new value, save it locally and close the dialog. A failed call only shows a toast and leaves
 * the dialog open for another try.
 */
package zaldano.co.zw.Utilities.Account.ChangeEmail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Keyboard.Keyboard;
import zaldano.co.zw.Utilities.Regex.Regex;
import zaldano.co.zw.Utilities.Saves.Saves;

public class ChangeEmail {

    Activity activity;
    /**
     * Kept so load can close the dialog after a successful change; it stays null until change has
     * shown the dialog.
     */
    public Dialog dialog;
    private onChange onChange;

    public ChangeEmail(Activity activity) {
        this.activity = activity;
    }

    public interface onChange {
        public void changeTo(String value);
    }

    /**
     * Does nothing when onChange is null, so no dialog appears without a listener to receive the
     * result.
     */
    public void change(final onChange onChange) {
        if (onChange != null) {
            ChangeEmail.this.onChange = onChange;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LinearLayout main = (LinearLayout) LinearLayout.inflate(activity, R.layout.change_view, null);
            main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            main.setGravity(Gravity.CENTER);

            final EditText editText = (EditText) main.findViewById(R.id.editText);
            editText.setHint("e.g. info@jobs.example");
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // If no email is saved, email is null and email.length() throws; the catch then leaves
            // the field empty, and setSingleLine is skipped too.
            try {
                String email = Saves.get(activity, Saves.KEYS.USER_EMAIL);
                editText.setText(email);
                // Selecting the whole saved address lets the first keystroke replace it.
                editText.setSelection(0, email.length());
                editText.setSingleLine(true);
            } catch (NullPointerException ignored) {
            }

            ((TextView) main.findViewById(R.id.textView)).setText("Change Email");

            Button change = (Button) main.findViewById(R.id.button);
            change.setText("SAVE");
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each valid tap starts a new load task; an invalid address only marks the
                    // field and sends nothing.
                    if (check(editText.getText().toString())) {
                        new load(editText.getText().toString()).execute();
                    } else {
                        editText.setError("Invalid Email");
                    }
                }
            });

            builder.setView(main);
            dialog = builder.show();
            // Requests the keyboard 80 ms later, after builder.show() has put the dialog on
            // screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Keyboard().showKeyboard(editText, activity);
                }
            }, 80);

        }
    }

    public boolean check(String text) {
        return Regex.checkEmail(text);
    }

    /**
     * doInBackground makes the server call, while onPreExecute and onPostExecute run on the UI
     * thread. So done, written in the background, is read only after the call has finished.
     */
    class load extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String valueTo;
        boolean done;

        public load(String valueTo) {
            this.valueTo = valueTo;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait");
            // Not cancelable, so the back key cannot hide the wait dialog while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            done = new AccountPHPConnection().changeEmail(activity, valueTo);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // On success the callback runs before the address is saved locally and before the
            // dialog closes; on failure nothing is saved.
            if (!done) {
                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            } else {
                if (onChange != null) {
                    onChange.changeTo(valueTo);
                }
                Saves.put(activity, Saves.KEYS.USER_EMAIL, valueTo);
                if (dialog != null)
                    dialog.dismiss();
                Toast.makeText(activity, "Saved", Toast.LENGTH_LONG).show();
                super.onPostExecute(aVoid);
            }
        }
    }
}
