/*
 * Shows a dialog for editing the user's display name and saves it through a background request.
 * change shows the dialog with the saved name pre-selected; SAVE validates the text with check and
 * starts a load task, which sends the name to the server and, on success, notifies the onChange
 * callback, stores the name locally and closes the dialog. The dialog and callback live in fields
 * so the task can reach them afterwards.
 */
package zaldano.co.zw.Utilities.Account.ChangeDisplayName;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Keyboard.Keyboard;
import zaldano.co.zw.Utilities.Saves.Saves;

public class ChangeDisplayName {

    Activity activity;
    public Dialog dialog;
    /**
     * Set by change and read by the task when a save succeeds.
     */
    private onChange onChange;

    /**
     * Pass activity as param
     */

    public ChangeDisplayName(Activity activity) {
        this.activity = activity;
    }

    public void change(onChange onChange) {
        // Without a callback no dialog is shown.
        if (onChange == null) return;
        this.onChange = onChange;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout main = (LinearLayout) LinearLayout.inflate(activity, R.layout.change_view, null);
        main.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.setGravity(Gravity.CENTER);
        final EditText editText = (EditText) main.findViewById(R.id.editText);
        editText.setHint("e.g. Hot Zimbabwe Jobs");
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // A NullPointerException while pre-filling is ignored so the dialog still opens; the
        // existing text is selected so typing replaces it.
        try {
            String name = Saves.get(activity, Saves.KEYS.USER_DISPLAY_NAME);
            editText.setText(name);
            editText.setSelection(0, name.length());
            editText.setSingleLine(true);
        } catch (NullPointerException ex) {

        }

        final TextView textView = (TextView) main.findViewById(R.id.textView);
        textView.setText("Change Display Name");
        Button button = (Button) main.findViewById(R.id.button);
        button.setText("SAVE");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check(editText.getText().toString())) {
                    new load(editText.getText().toString()).execute();
                } else {
                    editText.setError("Invalid Name");
                }
            }
        });
        builder.setView(main);
        dialog = builder.show();
        // Posted 80 ms later instead of called directly, so the keyboard is requested after show()
        // has put the dialog on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Keyboard().showKeyboard(editText, activity);
            }
        }, 80);
    }

    /**
     * Only length is checked, without trimming: "A" fails, while "Al" and two spaces pass.
     */
    public boolean check(String name) {
        return name.length() >= 2;
    }

    class load extends AsyncTask<Void, Void, Void> {
        boolean done;
        ProgressDialog progressDialog;
        String valueTo;

        public load(String value) {
            this.valueTo = value;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait");
            // Not cancelable, so the user waits until the request finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The request runs off the UI thread; its boolean result is kept in done for
            // onPostExecute.
            done = new AccountPHPConnection().changeDisplayName(activity, valueTo);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // On failure only an error toast appears and the edit dialog stays open for another
            // try.
            if (!done) {
                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            } else {
                if (onChange != null) {
                    // The callback runs before the name is saved locally and the dialog is
                    // dismissed.
                    onChange.changeTo(valueTo);
                }
                Saves.put(activity, Saves.KEYS.USER_DISPLAY_NAME, valueTo);
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(activity, "Saved", Toast.LENGTH_LONG).show();
                super.onPostExecute(aVoid);
            }
        }
    }

    /**
     * Receives the new name once the server has accepted it.
     */
    public interface onChange {
        void changeTo(String newName);
    }
}
