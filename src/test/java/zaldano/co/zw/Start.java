package zaldano.co.zw;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Objects;

import zaldano.co.zw.Activities.Account.SignInSignUpActivity;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.Activities.Splash.SplashScreen;

/**
 * The start command (see README): the host's part only. Starts the back-end stand-in, launches
 * SplashScreen as a user would (permissions granted as a user taps Allow) and prints each screen
 * it reaches until the sign-in screen or MainPage shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        TestApp.context();
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        print(screen);
        while (!(screen instanceof SignInSignUpActivity || screen instanceof MainPage)) {
            Activity current = screen;
            TestApp.waitFor(() -> Shadows.shadowOf(current).peekNextStartedActivity() != null
                    || ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + TestApp.texts(Objects.requireNonNull(dialog.getWindow()).getDecorView()));
                return;
            }
            screen = TestApp.next(screen);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        TestApp.waitFor(() -> true);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " | title: " + screen.getTitle()
                + " | texts: " + TestApp.texts(screen));
    }
}
