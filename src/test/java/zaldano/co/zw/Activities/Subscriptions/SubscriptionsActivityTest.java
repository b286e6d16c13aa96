/*
 * Robolectric tests for the subscriptions screen. From the drawer they check that every server
 * package is listed, then subscribe once without balance and once with it. They also check Retry
 * after a server outage. dialogText returns the text of the latest dialog only while it is
 * showing, and an empty string otherwise. Waits that poll it therefore hold until the expected
 * dialog is on screen.
 */
package zaldano.co.zw.Activities.Subscriptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackEndServer;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    /** TestApp.signIn adds its account before starting the stand-in, whose first start drops it. */
    @Before
    public void startServer() {
        TestApp.context();
    }

    /** From the drawer: the packages show; Subscribe is refused without balance and succeeds with it. */
    @Test
    public void listAndSubscribe() {
        BackEndServer.Account account = TestApp.signIn();
        MainPage main = TestApp.start(MainPage.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_subscriptions, 0);
        Activity screen = TestApp.next(main);
        GridView grid = screen.findViewById(R.id.gridView);
        // Grid cells appear only after the packages have loaded.
        TestApp.waitFor(() -> grid.getChildCount() > 0);
        List<String> shown = TestApp.texts(screen);
        for (BackEndServer.SubscriptionPackage p : BackEndServer.SUBSCRIPTIONS)
            assertTrue(shown.toString(), shown.contains(p.title) && shown.contains("$" + p.price) && shown.contains(p.days + " days"));

        BackEndServer.SubscriptionPackage first = BackEndServer.SUBSCRIPTIONS.get(0);
        subscribe(grid);
        TestApp.waitFor(() -> dialogText().contains("Insufficient balance"));
        // A refused subscription leaves the account expired.
        assertTrue(new AccountPHPConnection().expired(screen));

        // The balance is changed on the server's account object, which is what the next request
        // checks.
        account.balance = 10;
        subscribe(grid);
        TestApp.waitFor(() -> dialogText().contains("Subscribed to " + first.title));
        // The price is a string parsed to a double, and the new balance must equal 10 minus it,
        // within 0.001.
        assertEquals(10 - Double.parseDouble(first.price), account.balance, 0.001);
        assertFalse(new AccountPHPConnection().expired(screen));
    }

    /** Server down: the retry dialog shows, and Retry loads the packages once it is back. */
    @Test
    public void retryWhenServerDown() {
        TestApp.signIn();
        try {
            BackEndServer.stop();
            Activity screen = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get(); // TestApp.start would start the server
            // This screen's error text differs from the main page's "Check your internet
            // connection".
            TestApp.waitFor(() -> dialogText().contains("Check internet connection"));
            BackEndServer.startOnce();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            GridView grid = screen.findViewById(R.id.gridView);
            TestApp.waitFor(() -> grid.getChildCount() > 0);
            assertTrue(TestApp.texts(screen).contains(BackEndServer.SUBSCRIPTIONS.get(0).title));
        } finally {
            BackEndServer.startOnce();
        }
    }

    /** Clicks the first cell's Subscribe, then Continue. */
    private static void subscribe(GridView grid) {
        // The first cell's button asks for confirmation, and the positive button of that dialog
        // continues.
        grid.getChildAt(0).findViewById(R.id.button).performClick();
        TestApp.waitFor(() -> dialogText().contains("Subscribe for package"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The result is empty when there is no dialog or it is dismissed, so contains checks fail
        // until a matching dialog shows.
        return d != null && d.isShowing() ? TestApp.texts(d.getWindow().getDecorView()).toString() : "";
    }
}
