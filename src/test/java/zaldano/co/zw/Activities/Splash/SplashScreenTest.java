/*
 * Robolectric tests for the splash screen. They check where it leads when signed out and when
 * signed in, and how it handles refused permissions. The refuse helper answers the permission
 * request itself with a denial for every permission, then returns the Grant/Close dialog for the
 * test to use.
 */
package zaldano.co.zw.Activities.Splash;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import zaldano.co.zw.Activities.Account.SignInSignUpActivity;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.TestApp;
import zaldano.co.zw.Utilities.Permissions.Permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** Signed out the splash leads to the sign-in screen, signed in to MainPage; it finishes either way. */
    @Test
    public void startGoesToSignInOrMainPage() {
        // The first route runs before signIn, so the signed-out case comes first.
        assertEquals(SignInSignUpActivity.class.getName(), route());
        TestApp.signIn();
        assertEquals(MainPage.class.getName(), route());
    }

    private static String route() {
        SplashScreen splash = TestApp.start(SplashScreen.class);
        // The splash finishes after starting the next screen, so waiting for isFinishing means the
        // start is recorded.
        TestApp.waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** A refusal shows the Grant/Close dialog: Close ends the app; Grant checks again and goes on once allowed. */
    @Test
    public void refusalShowsGrantAndClose() {
        Application app = (Application) TestApp.context();
        // A Permissions built with null is used only to read the list of permissions the app asks
        // for.
        String[] wanted = new Permissions(null).permissions;
        // With the permissions denied, the splash has to request them.
        shadowOf(app).denyPermissions(wanted);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        refuse(splash, wanted).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.waitFor(splash::isFinishing);
        // Close starts no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog dialog = refuse(again, wanted);
        // Granting before Grant is tapped lets the second check pass. The app is still signed out,
        // so the route is the sign-in screen.
        shadowOf(app).grantPermissions(wanted);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(again::isFinishing);
        assertEquals(SignInSignUpActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the permission request and answers it with a refusal, as the system does. */
    private static AlertDialog refuse(SplashScreen splash, String[] wanted) {
        TestApp.waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(Permissions.REQUEST_CODE, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The permission request also shows as a started activity. Taking it off the queue here
        // leaves only the later route for getNextStartedActivity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // There is one PERMISSION_DENIED result for each requested permission, so the arrays match
        // in length.
        int[] results = new int[wanted.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(Permissions.REQUEST_CODE, wanted, results);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permissions must be granted to be able to use the application", shadowOf(dialog).getMessage());
        return dialog;
    }
}
