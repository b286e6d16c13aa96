/*
 * Runs the notification library against BackEndServer's seeded data. A boot broadcast starts
 * LeonAppsNotificationService, and its poll of this app's trigger map posts notifications, records
 * statistics and builds content intents that open LeonApplicationsDialogActivity. Tests change the
 * static trigger map through triggers() and read the static STATISTICS, INTENTS and NOTIFICATIONS
 * lists. For that reason counts are taken relative to a snapshot, and any added trigger is removed
 * again. settle() waits past one poll cycle so a test can assert that nothing more happened.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackEndServer;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonAppsActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonApplicationsDialogActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Interfaces.OnReceive;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotifications;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotificationService;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsReceivedData;
import zaldano.co.zw.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Null unless the boot test built it; stop() checks for that.
     */
    private ServiceController<LeonAppsNotificationService> service;

    /** Stops the service: it takes the Firebase stand-in offline, so its poller ends. */
    @After
    public void stop() {
        // trigger_2 is added by the boot test, and dropping it here as well keeps it out of later
        // tests even when an assertion fails midway.
        triggers().remove("trigger_2");
        if (service != null) service.destroy();
    }

    /**
     * Boot broadcast > service > seeded trigger > one notification, whose tap opens the dialog with the
     * intents' extras; statistics sent once; a second start and a trigger for another app version post
     * nothing, one for this version does. The seeded sound is off, so no default sound is asked for;
     * notification 1 is cancellable and 2 is not.
     */
    @Test
    public void bootPostsTheTriggeredNotificationOnce() throws Exception {
        Application app = (Application) TestApp.context();
        // STATISTICS is static and may already hold entries, so the later checks count from this
        // snapshot.
        int statistics = BackEndServer.STATISTICS.size();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast. Robolectric only records the receiver's
        // service start; it does not run it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LeonAppsNotificationService.class.getName(), start.getComponent().getClassName());
        // So the service is built by hand from the recorded intent, then create() and startCommand
        // with flags 0 and startId 1.
        service = Robolectric.buildService(LeonAppsNotificationService.class, start).create().startCommand(0, 1);

        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // One new statistics entry shows that the seeded trigger was handled, and only then is the
        // notification count meaningful.
        TestApp.waitFor(() -> BackEndServer.STATISTICS.size() == statistics + 1);
        assertEquals(1, manager.size());
        Notification posted = manager.getAllNotifications().get(0);
        BackEndServer.Notification seeded = seeded(1);
        assertEquals(seeded.title, shadowOf(posted).getContentTitle());
        assertEquals(seeded.message, shadowOf(posted).getContentText());
        // The entry records the notification id as text, here "1" for the seeded notification.
        assertEquals("1", BackEndServer.STATISTICS.get(statistics).notificationId);
        assertEquals(0, posted.defaults & Notification.DEFAULT_SOUND);
        assertEquals(0, posted.flags & Notification.FLAG_ONGOING_EVENT);

        // Sending the PendingIntent records the activity start on the application, as a tap would.
        posted.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LeonApplicationsDialogActivity.class.getName(), open.getComponent().getClassName());
        // setup() runs create, start and resume, which shows the dialog read below.
        Robolectric.buildActivity(LeonApplicationsDialogActivity.class, open).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = TestApp.texts(dialog.getWindow().getDecorView());
        // Every INTENTS extra belonging to notification 1 must appear among the dialog texts, and
        // the list is printed on failure.
        for (BackEndServer.NotificationIntent extra : BackEndServer.INTENTS)
            if (extra.notificationId == 1) assertTrue(shown.toString(), shown.contains(extra.value));

        // A second start command must not post notification 1 again.
        service.startCommand(0, 2);
        settle();
        // Version 9.9 differs from the installed 1.0, so this trigger is rejected. settle() lets
        // at least one poll see it.
        triggers().put("trigger_2", "v!:9.9!;n!:2!;");
        settle();
        assertEquals(1, manager.size());
        // Neither the restart nor the wrong-version trigger added a notification or a statistics
        // entry.
        assertEquals(statistics + 1, BackEndServer.STATISTICS.size());

        // The same id with version 1.0 now matches, so notification 2 is posted.
        triggers().put("trigger_2", "v!:1.0!;n!:2!;");
        TestApp.waitFor(() -> manager.size() == 2);
        // The order of the manager's list is not relied on; the second notification is found by
        // its seeded title.
        Notification second = manager.getAllNotifications().stream().filter(n -> seeded(2).title.equals(shadowOf(n).getContentTitle())).findFirst().get();
        assertTrue((second.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        triggers().remove("trigger_2");
        // Settling after the removal lets the poller see it before stop() destroys the service.
        settle();
    }

    /** A second addListener replaces the first: only the latest callback hears the seeded trigger, once. */
    @Test
    public void aNewListenerReplacesTheOldOne() {
        LeonAppsNotifications notifications = new LeonAppsNotifications(TestApp.context());
        // connect() comes first, and listeners attached after it still receive the seeded trigger.
        notifications.connect();
        List<String> heard = new ArrayList<>();
        notifications.addListener(listener("first", heard));
        notifications.addListener(listener("second", heard));
        TestApp.waitFor(() -> !heard.isEmpty());
        // Waiting one full poll after the first callback gives a duplicate, or a call to the first
        // listener, time to show.
        settle();
        notifications.disconnect();
        assertEquals(List.of("second"), heard);
    }

    /** Extras that can't be fetched (no such activity on the server) are left out; the intent still opens its class. */
    @Test
    public void anIntentWhoseExtrasCantBeFetchedHasNone() {
        LeonAppsActivity unknown = new LeonAppsActivity();
        // The server has no activity with this ID, so fetching its extras finds nothing.
        unknown.ID = 999;
        // package_name ends in a dot and is joined directly to activity_path to form the full
        // class name.
        unknown.package_name = "zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.";
        unknown.activity_path = "LeonApplicationsDialogActivity";
        Intent intent = unknown.create(TestApp.context(), 1);
        assertEquals(LeonApplicationsDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Not even an empty Bundle is attached.
        assertNull(intent.getExtras());
    }

    private static OnReceive listener(String name, List<String> heard) {
        return new OnReceive() {
            @Override public void onReceive(LeonApplicationsReceivedData receivedData) { heard.add(name); }
            // Errors are recorded like data, so a listener reached by either path counts as heard.
            // Cancellation is ignored.
            @Override public void onError() { heard.add(name); }
            @Override public void onCancel() { }
        };
    }

    /** The stand-in's trigger location for this app (read after TestApp.context(), which seeds it). */
    private static Map<String, String> triggers() {
        // The key is the app's package name with its dots removed.
        return BackEndServer.triggers("zaldanocozw");
    }

    private static BackEndServer.Notification seeded(int id) {
        // get() throws if no seeded notification has this id, which fails the test at once.
        return BackEndServer.NOTIFICATIONS.stream().filter(n -> n.id == id).findFirst().get();
    }

    /** Runs the main looper for longer than the Firebase stand-in's 2 s poll. */
    private static void settle() {
        long end = System.currentTimeMillis() + 3000;
        // end is fixed once before polling, so the condition turns true only after 3000 ms of
        // wall-clock time while waitFor keeps checking.
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
    }
}
