package zaldano.co.zw.Utilities.ContactUs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackEndServer;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Depth-first search for the first Toolbar at or below view, or null if there is none. The
     * dialog's toolbar is found by type rather than by id.
     */
    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        // The instanceof test in the loop condition ends the loop at once for a leaf view, before
        // any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aboutDialogSendsAMessageWithTheUsersDetails() {
        BackEndServer.Account account = TestApp.signIn();
        MainPage page = TestApp.start(MainPage.class);
        ((NavigationView) page.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        Dialog about = ShadowDialog.getLatestDialog();
        toolbar(about.getWindow().getDecorView()).getMenu().performIdentifierAction(R.id.action_send, 0);
        Dialog send = ShadowDialog.getLatestDialog();
        // The send action must open a second dialog rather than reuse the about one.
        assertNotSame(about, send);
        EditText message = (EditText) send.findViewById(R.id.edittext);

        // MESSAGES lives for the whole JVM and keeps earlier tests' entries, so the check below
        // compares against this count rather than zero.
        int before = BackEndServer.MESSAGES.size();
        send.findViewById(R.id.submit).performClick();
        assertEquals("Enter message", ShadowToast.getTextOfLatestToast());
        assertSame("no request sent", send, ShadowDialog.getLatestDialog());
        assertEquals(before, BackEndServer.MESSAGES.size());

        // The account id makes the text unique, so the lookup below finds this test's message
        // among any others.
        message.setText("Hello from user " + account.id);
        send.findViewById(R.id.submit).performClick();
        // The submit does network I/O in an AsyncTask, so the main looper is pumped until the
        // dialog closes, or TestApp's 15 s limit fails the test.
        TestApp.waitFor(() -> !send.isShowing());
        assertTrue(ShadowToast.showedToast("Message sent. Thank you"));
        BackEndServer.Message received = null;
        // If several messages match, the last one wins. If none match, received stays null and the
        // next line throws.
        for (BackEndServer.Message m : BackEndServer.MESSAGES)
            if (m.message.equals("Hello from user " + account.id)) received = m;
        // The server keeps userId as text, so the int id is compared in its string form.
        assertEquals(String.valueOf(account.id), received.userId);
        assertEquals(account.displayName, received.name);
        assertEquals(account.email, received.email);
    }
}
