/*
 * Launches each notification target activity directly, with an intent holding at most one extra,
 * and reads what it did from recorded activity starts, toasts and the finishing flag. Until
 * checkActivities(true), Robolectric records every startActivity whether or not anything handles
 * it. After that call, only the registered SMS composer resolves, which drives the not-found
 * paths. assertStarted consumes the next recorded start, so each call checks the target launched
 * just before it.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonApplicationsBrowserActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonApplicationsDialogActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonApplicationsPlayStoreActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonApplicationsSMSActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonApplicationsWhatsAppActivity;
import zaldano.co.zw.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TargetActivitiesTest {
    private static final String PHONE = "0771234567";

    /**
     * Each target opens what its extras say and closes; without its extra it shows its toast (the
     * dialog its placeholders); without the app it opens, the Play Store and WhatsApp ones say so,
     * and WhatsApp falls back to SMS.
     */
    @Test
    public void targetsOpenWhatTheirExtrasSay() {
        Activity browser = open(LeonApplicationsBrowserActivity.class, LeonApplicationsBrowserActivity.URL, "Careers.Example.org/Openings?Ref=HZJ");
        assertStarted(browser, Intent.ACTION_VIEW, "http://www.Careers.Example.org/Openings?Ref=HZJ", null);
        // The same target without its extra only shows the error toast and stays open.
        assertToastWithoutExtra(LeonApplicationsBrowserActivity.class);

        // With no extras, the dialog falls back to its Title and Message placeholders and a Close
        // button.
        Activity dialogScreen = open(LeonApplicationsDialogActivity.class, null, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Title", "Message", "Close"), TestApp.texts(dialog.getWindow().getDecorView()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The finish() triggered by the button is processed once the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogScreen.isFinishing());

        // The MESSAGE extra is shown as a toast before the store page for this app's package
        // opens.
        Activity store = open(LeonApplicationsPlayStoreActivity.class, LeonApplicationsPlayStoreActivity.MESSAGE, "Rate us");
        assertEquals("Rate us", ShadowToast.getTextOfLatestToast());
        assertStarted(store, Intent.ACTION_VIEW, "market://details?id=zaldano.co.zw", null);

        Activity sms = open(LeonApplicationsSMSActivity.class, LeonApplicationsSMSActivity.PHONE_NUMBER, PHONE);
        assertStarted(sms, Intent.ACTION_SENDTO, "smsto:" + PHONE, null);
        assertToastWithoutExtra(LeonApplicationsSMSActivity.class);

        Activity whatsApp = open(LeonApplicationsWhatsAppActivity.class, LeonApplicationsWhatsAppActivity.PHONE_NUMBER, PHONE);
        // This is the same smsto URI as the SMS target, but restricted to the com.whatsapp
        // package.
        assertStarted(whatsApp, Intent.ACTION_SENDTO, "smsto:" + PHONE, "com.whatsapp");
        assertToastWithoutExtra(LeonApplicationsWhatsAppActivity.class);

        // Only an SMS app installed: no Play Store, no WhatsApp.
        Application app = (Application) TestApp.context();
        // From here on, startActivity throws ActivityNotFoundException unless a registered
        // activity resolves the intent.
        shadowOf(app).checkActivities(true);
        ComponentName messaging = new ComponentName("com.example.sms", "com.example.sms.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messaging);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        // Implicit activity intents only resolve to filters with CATEGORY_DEFAULT, so without it
        // the SMS fallback would find nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messaging, filter);

        // There is no MESSAGE extra, so the only toast is the not-found one, and the screen
        // closes.
        Activity noStore = open(LeonApplicationsPlayStoreActivity.class, null, null);
        assertEquals("Play Store not found", ShadowToast.getTextOfLatestToast());
        assertTrue(noStore.isFinishing());
        // The com.whatsapp start fails, so the target shows its toast and sends the same smsto
        // intent with no package, which reaches the SMS composer.
        whatsApp = open(LeonApplicationsWhatsAppActivity.class, LeonApplicationsWhatsAppActivity.PHONE_NUMBER, PHONE);
        assertEquals("WhatsApp not found.\nSend us an sms", ShadowToast.getTextOfLatestToast());
        assertStarted(whatsApp, Intent.ACTION_SENDTO, "smsto:" + PHONE, null);
    }

    private static Activity open(Class<? extends Activity> type, String key, String value) {
        Intent intent = new Intent(TestApp.context(), type);
        // A null key leaves the intent without extras, which is the case the toast checks rely on.
        if (key != null) intent.putExtra(key, value);
        // setup() runs the activity through create, start and resume, where these targets act.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertStarted(Activity from, String action, String uri, String pkg) {
        // Each call takes the next recorded start, so starts are checked in the order they
        // happened.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(uri, started.getDataString());
        // A null pkg means the intent names no package and any handler may take it.
        assertEquals(pkg, started.getPackage());
        assertTrue(from.isFinishing());
    }

    private static void assertToastWithoutExtra(Class<? extends Activity> type) {
        // Clearing earlier toasts ensures the toast read next came from this launch.
        ShadowToast.reset();
        Activity screen = open(type, null, null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // With the extra missing, the screen stays open after the toast.
        assertFalse(screen.isFinishing());
    }
}
