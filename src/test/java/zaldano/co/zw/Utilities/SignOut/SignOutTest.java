/*
 * Signs in through TestApp, opens MainPage, chooses sign out from the navigation drawer and
 * confirms in the dialog. The page must finish with the saved phone and email gone. The next
 * activity must be SplashScreen, which in turn starts SignInSignUpActivity.
 */
package zaldano.co.zw.Utilities.SignOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zaldano.co.zw.Activities.Account.SignInSignUpActivity;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.Activities.Splash.SplashScreen;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;
import zaldano.co.zw.Utilities.Saves.Saves;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Depth-first search for the first Button whose text equals text, or null if none does. The
     * confirm button is found by its label.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void confirmClearsTheSavesAndTheSplashOpensSignIn() {
        TestApp.signIn();
        MainPage page = TestApp.start(MainPage.class);
        ((NavigationView) page.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sign Out").performClick();
        // The page finishes after the click, not during it, so the main looper is pumped until
        // isFinishing holds.
        TestApp.waitFor(page::isFinishing);
        assertNull(Saves.get(page, Saves.KEYS.USER_PHONE));
        assertNull(Saves.get(page, Saves.KEYS.USER_EMAIL));

        // next builds and shows the activity that the page started last.
        Activity splash = TestApp.next(page);
        assertEquals(SplashScreen.class, splash.getClass());
        // The splash starts its next activity later. Peeking waits for it without taking it, which
        // leaves the intent for getNextStartedActivity on the next line.
        TestApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(SignInSignUpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
