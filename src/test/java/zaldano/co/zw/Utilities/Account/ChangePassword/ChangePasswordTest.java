/*
 * Checks the change-password dialog's checks in the order they fire: an empty previous password, a
 * new password equal to the previous one, one shorter than five letters, then a confirmation that
 * differs. Each case fills all three fields through tap, clicks the button, and reads the error on
 * the failing field and the latest toast. Because the same dialog stays the latest one, no further
 * dialog was opened after any click.
 */
package zaldano.co.zw.Utilities.Account.ChangePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zaldano.co.zw.R;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /** Fills the dialog, taps its button; returns the field that got the error. Nothing may be sent. */
    private static EditText tap(Dialog dialog, String prev, String pass1, String pass2, int field) {
        ((EditText) dialog.findViewById(R.id.prevpass)).setText(prev);
        ((EditText) dialog.findViewById(R.id.pass1)).setText(pass1);
        ((EditText) dialog.findViewById(R.id.pass2)).setText(pass2);
        // The assertions read the result right after this click, with no looper idling, so the
        // checks must finish during the click.
        dialog.findViewById(R.id.button).performClick();
        // A newer dialog would mean the click went past the checks. The same dialog staying latest
        // is the sign that nothing was started.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        return (EditText) dialog.findViewById(field);
    }

    @Test
    public void checksStopAtTheFirstFailureAndSendNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChangePassword(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // An empty previous password fails first, even though both new passwords agree.
        assertEquals("Error", tap(dialog, "", "secret2", "secret2", R.id.prevpass).getError().toString());
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        // Here secret1 is seven letters and would pass the length rule, so the failure can only
        // come from matching the previous password.
        assertEquals("Error", tap(dialog, "secret1", "secret1", "secret1", R.id.pass1).getError().toString());
        assertEquals("Password must be different with previous password", ShadowToast.getTextOfLatestToast());
        // abcd is four letters, one short of five. The error lands on pass1 even though pass2
        // matches it.
        assertEquals("Invalid Password", tap(dialog, "secret1", "abcd", "abcd", R.id.pass1).getError().toString());
        assertEquals("Password must be at least 5 letters", ShadowToast.getTextOfLatestToast());
        // Five letters pass the length check and reach the confirmation.
        assertEquals("Doesn't Match", tap(dialog, "secret1", "abcde", "abcdf", R.id.pass2).getError().toString());
        assertEquals("Passwords doesn't match", ShadowToast.getTextOfLatestToast());
    }
}
