/*
 * Robolectric tests for the settings screen reached from the drawer. They cover validated edits of
 * email, display name and phone, a password change checked by the server, and link preferences
 * that open web pages. open signs in, stores the account in the field, and waits for the
 * preference list. tap clicks a preference by key and returns whatever dialog is latest. Each test
 * calls open first.
 */
package zaldano.co.zw.Activities.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackEndServer;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Saves.Saves;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Set by open(), and null until a test calls it.
     */
    private BackEndServer.Account account;

    /** Signed in, MainPage's drawer > Settings. */
    private SettingsActivity open() {
        account = TestApp.signIn();
        MainPage page = TestApp.start(MainPage.class);
        ((NavigationView) page.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        SettingsActivity settings = (SettingsActivity) TestApp.next(page);
        // Until the adapter is set there are no preference rows, and tap would find no key to
        // click.
        TestApp.waitFor(() -> settings.getListView().getAdapter() != null);
        return settings;
    }

    /** Taps the preference with this key in the settings list; returns the latest dialog. */
    private static Dialog tap(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) list.performItemClick(null, i, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void changesEmailDisplayNameAndPhoneNumber() {
        SettingsActivity settings = open();
        // The values derive from the account id. %08d pads the id, so id 42 gives the phone
        // "263700000042".
        String email = "changed" + account.id + "@mail.example", name = "Changed Name", phone = String.format("2637%08d", account.id);
        String[][] changes = { // key, invalid value, its error, valid value, save key
                {"email", "not-an-email", "Invalid Email", email, Saves.KEYS.USER_EMAIL},
                {"display_name", "x", "Invalid Name", name, Saves.KEYS.USER_DISPLAY_NAME},
                {"phone_number", "0771234567", "Invalid phone number", phone, Saves.KEYS.USER_PHONE}};
        for (String[] change : changes) {
            Dialog dialog = tap(settings, change[0]);
            EditText field = (EditText) dialog.findViewById(R.id.editText);
            field.setText(change[1]);
            dialog.findViewById(R.id.button).performClick();
            // An invalid value only sets an error on the field, and the dialog stays open.
            assertEquals(change[2], String.valueOf(field.getError()));
            assertSame("no request sent", dialog, ShadowDialog.getLatestDialog());

            field.setText(change[3]);
            dialog.findViewById(R.id.button).performClick();
            // The dialog closes once the server accepts the change.
            TestApp.waitFor(() -> !dialog.isShowing());
            assertEquals(change[3], settings.findPreference(change[0]).getSummary());
            // Both the preference summary and the locally saved value must carry the new value.
            assertEquals(change[3], Saves.get(settings, change[4]));
        }
        // Looking the account up by the new email returns the same object, so the server changed
        // it in place.
        assertSame(account, BackEndServer.account(email));
        assertEquals(name, account.displayName);
        assertEquals(phone, account.phone);
    }

    @Test
    public void changePasswordShowsTheServersMessageThenTheNewPasswordSignsIn() {
        SettingsActivity settings = open();
        Dialog dialog = tap(settings, "password");
        // The first pass uses a wrong old password and the second uses the account's real one. The
        // dialog stays open after the failure, so the same fields are filled again.
        for (String old : new String[]{"wrong1", "secret1"}) {
            ((EditText) dialog.findViewById(R.id.prevpass)).setText(old);
            ((EditText) dialog.findViewById(R.id.pass1)).setText("newpass1");
            ((EditText) dialog.findViewById(R.id.pass2)).setText("newpass1");
            dialog.findViewById(R.id.button).performClick();
            if (old.equals("wrong1")) {
                // The server's refusal text is shown in an alert dialog.
                TestApp.waitFor(() -> "Wrong password".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
                assertTrue(dialog.isShowing());
            }
        }
        TestApp.waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.showedToast("Password Changed"));
        // Fresh logins against the server accept the new password and reject the old one.
        assertTrue(new AccountPHPConnection().login(settings, account.email, "newpass1"));
        assertFalse(new AccountPHPConnection().login(settings, account.email, "secret1"));
    }

    @Test
    public void linksOpenTheirPages() {
        SettingsActivity settings = open();
        String[][] links = {{"twitter", Saves.URLs.twitter}, {"facebook", Saves.URLs.facebook},
                {"youtube", Saves.URLs.youtube}, {"developed", Saves.URLs.leonapplications}};
        for (String[] link : links) {
            tap(settings, link[0]);
            // Each link starts a view intent for its URL constant, which is taken off the queue
            // before the next link is tapped.
            Intent browse = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals(link[1], browse.getDataString());
        }
    }
}
