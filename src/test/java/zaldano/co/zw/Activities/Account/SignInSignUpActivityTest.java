/*
 * Robolectric tests drive the sign-in screen through its buttons and dialogs against
 * BackEndServer, then check both what the server recorded and what the app saved on the device.
 * Background work is awaited with TestApp.waitFor on a condition, and each screen change is
 * followed with TestApp.next from the activity that finished. Every test makes its own account
 * with a unique email and phone, so the tests share no account.
 */
package zaldano.co.zw.Activities.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackEndServer;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;
import zaldano.co.zw.Utilities.Saves.Saves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInSignUpActivityTest {

    /** Sign up lands on MainPage with name and email in the drawer; after sign-out the same details sign in again. */
    @Test
    public void signUpSignOutSignIn() {
        // The nine-digit suffix makes both the email and the phone new to BackEndServer on each
        // run.
        String n = unique(), email = "new" + n + "@mail.example";
        SignInSignUpActivity screen = TestApp.start(SignInSignUpActivity.class);
        // The switch button brings up the sign-up form before its fields are filled.
        screen.findViewById(R.id.btnSwitch).performClick();
        type(screen, R.id.signUpDisplayName, "New User");
        type(screen, R.id.signUpPhone, "263" + n);
        type(screen, R.id.signUpEmail, email);
        type(screen, R.id.signUpPassword, "secret9");
        screen.findViewById(R.id.btnSignUp).performClick();
        // Only success finishes the screen, so isFinishing signals that the server answered and
        // MainPage was started.
        TestApp.waitFor(screen::isFinishing);
        BackEndServer.Account account = BackEndServer.account(email);
        assertEquals("New User", account.displayName);
        // The user ID saved on the device must be the new account's id on the server.
        assertEquals(account.id, new Saves(screen).getCurrentUser().ID);

        MainPage main = (MainPage) TestApp.next(screen);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The header fills in after the drawer opens, so the test waits until both the name and
        // the email appear among its texts.
        TestApp.waitFor(() -> TestApp.texts(main.findViewById(R.id.nav_view)).containsAll(Arrays.asList("New User", email)));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_sign_out, 0);
        // Sign-out asks for confirmation in a dialog whose button is found by its text.
        clickText(ShadowDialog.getLatestDialog(), "Sign Out");
        TestApp.waitFor(main::isFinishing);
        assertFalse(new Saves(main).isLoggedIn(main));
        // Sign-out leads through one more activity, which finishes on its own, before the sign-in
        // screen comes back.
        Activity splash = TestApp.next(main);
        TestApp.waitFor(splash::isFinishing);
        SignInSignUpActivity again = (SignInSignUpActivity) TestApp.next(splash);
        signIn(again, email, "secret9");
        TestApp.waitFor(again::isFinishing);
        // Signing in again with the same email and password must start MainPage once more.
        assertEquals(MainPage.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(email, Saves.get(again, Saves.KEYS.USER_EMAIL));
    }

    /** An empty email gets its field error and sends nothing; a wrong password shows the server's message and stays. */
    @Test
    public void signInRefusals() {
        BackEndServer.Account account = account();
        SignInSignUpActivity screen = TestApp.start(SignInSignUpActivity.class);
        // An empty email fails the email check first, so only that field gets an error and no
        // dialog appears.
        signIn(screen, "", "secret1");
        assertEquals("Invalid email", ((EditText) screen.findViewById(R.id.email)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        signIn(screen, account.email, "wrong1");
        // The alert must show the server's own refusal text.
        waitForDialog("Wrong email or password");
        assertFalse(screen.isFinishing());
        // No activity was started, so a refused sign-in stays on the forms.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Forgot password: the code the stand-in mailed is checked, the new password is set and then signs in. */
    @Test
    public void forgotPassword() {
        BackEndServer.Account account = account();
        SignInSignUpActivity screen = TestApp.start(SignInSignUpActivity.class);
        screen.findViewById(R.id.btnForgotPassword).performClick();
        // The first dialog asks whether to go on; its positive button leads to the email entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives queued work a pass before the next dialog is read.
        TestApp.waitFor(() -> true);
        fill(ShadowDialog.getLatestDialog(), R.id.editText, account.email);
        Dialog code = waitForDialog("Verify");
        // The code BackEndServer recorded for this email is typed in, as if read from the mail.
        fill(code, R.id.editText, BackEndServer.lastCodeFor(account.email));
        Dialog change = waitForDialog("CHANGE PASSWORD");
        // Both password fields take the same text, but only the second one is filled together with
        // its button press.
        type(change.findViewById(R.id.pass1), "newpass7");
        fill(change, R.id.pass2, "newpass7");
        TestApp.waitFor(() -> "Password Changed".equals(ShadowToast.getTextOfLatestToast()));
        // The change is checked on the server's account record itself.
        assertEquals("newpass7", account.password);

        signIn(screen, account.email, "newpass7");
        TestApp.waitFor(screen::isFinishing);
        assertEquals(MainPage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String unique() {
        // The last nine digits of nanoTime, zero-padded: 1234567890123 gives "567890123".
        return String.format("%09d", System.nanoTime() % 1000000000L);
    }

    /** An account on the stand-in, not signed in. */
    private static BackEndServer.Account account() {
        TestApp.context();
        String n = unique();
        return BackEndServer.addAccount("old" + n + "@mail.example", "secret1", "263" + n, "Old User");
    }

    private static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static void signIn(SignInSignUpActivity screen, String email, String password) {
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.btnSignIn).performClick();
    }

    /** Types into the dialog's field and presses its button. */
    private static void fill(Dialog dialog, int field, String text) {
        type(dialog.findViewById(field), text);
        dialog.findViewById(R.id.button).performClick();
    }

    /** Waits for a shown dialog with this text. */
    private static Dialog waitForDialog(String text) {
        // Only the latest dialog is checked, so an older one with the same text doesn't count once
        // a newer one is shown.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree that clicks the first TextView whose whole text matches;
     * returning true stops the search at that click.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
