/*
 * Gives the field focus, then asks the input method manager to show the keyboard for it;
 * SHOW_IMPLICIT is a request the system may decline.
 */
package zaldano.co.zw.Utilities.Keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard for a field.
 */
public class Keyboard {

    public void showKeyboard(EditText editText, Activity activity) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
