/*
 * Shows a dialog for editing the user's saved phone number and sends the number to the server in a
 * background task. It accepts only a 12-character number that starts with 263. change stores the
 * callback and the dialog in fields, which the load task uses after a successful call to close the
 * dialog, report the new number and save it locally. A failed call shows a toast and leaves the
 * dialog open.
 */
package zaldano.co.zw.Utilities.Account.ChangePhoneNumber;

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
import zaldano.co.zw.Utilities.Saves.Saves;

public class ChangePhoneNumber {

    Activity activity;
    public Dialog dialog;
    /**
     * Set only by change; load reads it when the server call succeeds.
     */
    public onChange onChange;

    public ChangePhoneNumber(Activity activity) {
        this.activity = activity;
    }

    public interface onChange {
        public void onChange(String value);
    }

    public void change(final onChange onChange) {
        if (onChange != null) {
            ChangePhoneNumber.this.onChange = onChange;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LinearLayout main = (LinearLayout) LinearLayout.inflate(activity, R.layout.change_view, null);
            main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            main.setGravity(Gravity.CENTER);

            final EditText editText = (EditText) main.findViewById(R.id.editText);
            editText.setHint("e.g. 263734000000");
            // Number input brings up a digit keyboard for the field.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A missing saved number makes phone.length() throw; the catch then leaves the field
            // empty.
            try {
                String phone = Saves.get(activity, Saves.KEYS.USER_PHONE);
                editText.setText(phone);
                editText.setSelection(0, phone.length());
                editText.setSingleLine(true);
            } catch (NullPointerException ignored) {
            }

            ((TextView) main.findViewById(R.id.textView)).setText("Change Phone Number");

            Button change = (Button) main.findViewById(R.id.button);
            change.setText("SAVE");
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkPhone(editText.getText().toString())) {
                        new load(editText.getText().toString()).execute();
                    } else {
                        editText.setError("Invalid phone number");
                    }
                }
            });

            builder.setView(main);
            dialog = builder.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Keyboard().showKeyboard(editText, activity);
                }
            }, 80);

        }
    }

    /**
     * Accepts only a value of exactly 12 characters beginning with 263. "263734000000" passes,
     * while "0734000000" fails on both prefix and length. The characters after the prefix are not
     * checked here.
     */
    public boolean checkPhone(String phone) {
        return !(phone.length() == 0)
                && (phone.startsWith("263") && (phone.length() == 12));
    }

    class load extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        boolean done;
        String valueTo;

        public load(String valueTo) {
            this.valueTo = valueTo;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // done holds whether the server accepted the new number; onPostExecute reads it on the
            // UI thread.
            done = new AccountPHPConnection().changePhoneNumber(activity, valueTo);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On success the dialog closes first, then the callback runs and the number is saved
            // locally; on failure nothing is saved.
            progressDialog.dismiss();
            if (!done) {
                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            } else {
                if (dialog != null)
                    dialog.dismiss();
                if (onChange != null) {
                    onChange.onChange(valueTo);
                }
                Saves.put(activity, Saves.KEYS.USER_PHONE, valueTo);
                Toast.makeText(activity, "Saved", Toast.LENGTH_LONG).show();
                super.onPostExecute(aVoid);
            }
        }
    }
}
