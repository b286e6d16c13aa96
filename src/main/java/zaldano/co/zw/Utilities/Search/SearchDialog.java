/*
 * Shows a search dialog built from the change_view layout, optionally prefilled with the last
 * query, and passes a validated query back through the onChange callback. show stores the
 * callback, builds and displays the dialog, keeps it in the public dialog field, and then asks for
 * the soft keyboard. A query is accepted only if check passes; otherwise the field shows an error
 * and the dialog stays open. Call setCurrent_search before show for the prefill to take effect.
 */
package zaldano.co.zw.Utilities.Search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Keyboard.Keyboard;

public class SearchDialog {
    /**
     * Text to prefill; null or empty leaves the field blank.
     */
    private String current_search = null;
    private SearchDialog.onChange onChange;
    public Dialog dialog;
    Activity activity;

    public SearchDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCurrent_search(String current_search) {
        this.current_search = current_search;
    }

    public void show(SearchDialog.onChange onChange) {
        // A null callback means nothing is shown at all.
        if (onChange != null) {
            this.onChange = onChange;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final LinearLayout main = (LinearLayout) LinearLayout.inflate(activity, R.layout.change_view, null);
            main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            main.setGravity(Gravity.CENTER);

            final EditText editText = (EditText) main.findViewById(R.id.editText);
            editText.setHint("e.g. Accountant");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            try {
                // The prefill is fully selected so typing replaces it. Single-line mode is set
                // only on this branch.
                if (current_search != null && current_search.length() > 0) {
                    editText.setText(current_search);
                    editText.setSelection(0, current_search.length());
                    editText.setSingleLine(true);

                }
            } catch (NullPointerException e) {

            }

            TextView text_changeTo = (TextView) main.findViewById(R.id.textView);
            text_changeTo.setText("Search");

            final Button change = (Button) main.findViewById(R.id.button);
            change.setText("SEARCH");
            change.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A rejected query keeps the dialog open with an error. A valid one reaches
                    // the callback before the dialog is dismissed.
                    if (check(editText.getText().toString())) {
                        onChange.changeTo(editText.getText().toString());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        editText.setError("Invalid Search");
                    }
                }
            });
            builder.setView(main);
            dialog = builder.show();

            // The keyboard request is posted 80 ms later, so it runs after builder.show() has
            // returned and the dialog is on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    new Keyboard().showKeyboard(editText, activity);
                }
            }, 80);

        }
    }

    public interface onChange {
        void changeTo(String searchQuestion);
    }

    /**
     * Accepts queries of two or more characters, so "a" is rejected and "it" passes. Whitespace
     * counts.
     */
    public boolean check(String query) {
            return query.length() >= 2;
    }

}
