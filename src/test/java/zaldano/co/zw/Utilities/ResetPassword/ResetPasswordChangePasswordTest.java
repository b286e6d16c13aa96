/*
 * Checks the reset-password dialog, opened for an email address. A four-letter password must be
 * rejected, and then a five-letter one with a different confirmation. Each failure puts an error
 * on the failing field and shows a toast, and no further dialog opens.
 */
package zaldano.co.zw.Utilities.ResetPassword;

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
public class ResetPasswordChangePasswordTest {
    @Test
    public void newPasswordNeedsFiveLettersThenAMatchAndSendsNothingElse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ResetPasswordChangePassword(activity, "user@mail.example").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pass1 = (EditText) dialog.findViewById(R.id.pass1), pass2 = (EditText) dialog.findViewById(R.id.pass2);

        // Both fields match, so only the length rule can fail here.
        pass1.setText("abcd");
        pass2.setText("abcd");
        dialog.findViewById(R.id.button).performClick();
        assertEquals("Invalid Password", pass1.getError().toString());
        assertEquals("Password must be at least 5 letters", ShadowToast.getTextOfLatestToast());

        // abcde passes the five-letter minimum, so the check moves on to the confirmation abcdf,
        // which differs only in its last letter.
        pass1.setText("abcde");
        pass2.setText("abcdf");
        dialog.findViewById(R.id.button).performClick();
        assertEquals("Doesn't Match", pass2.getError().toString());
        assertEquals("Passwords doesn't match", ShadowToast.getTextOfLatestToast());
        // Still the latest dialog after both clicks, so neither attempt got past the checks.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
