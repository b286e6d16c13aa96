/*
 * Calls library classes directly and checks their effects: saved preferences, replies parsed from
 * BackEndServer, dialogs answered through ShadowAlertDialog, files on external storage, and view
 * and window state. MyFavouritesActivity only serves as a host activity that gives a window and
 * context. Some effects arrive later, so TestApp.waitFor polls for them instead of asserting at
 * once.
 */
package zaldano.co.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.BackEndServer;
import zaldano.co.zw.Activities.MyFavourites.MyFavouritesActivity;
import zaldano.co.zw.FileExplorer.Utilities.fileDelete;
import zaldano.co.zw.FileExplorer.Utilities.filePath;
import zaldano.co.zw.FileExplorer.Utilities.fileShare;
import zaldano.co.zw.FileExplorer.Utilities.strings;
import zaldano.co.zw.FileExplorer.Utilities.view1;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonAppsActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Activities.ActivityPHPConnection;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotifications;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsSaves;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsStrings;
import zaldano.co.zw.Utilities.Animations.CustomAnimation;
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Date.DateSelector;
import zaldano.co.zw.Utilities.FileManager.FilePath;
import zaldano.co.zw.Utilities.Fullscreen.Fullscreen;
import zaldano.co.zw.Utilities.ScreenSize.ScreenSize;

/** The library calls nothing in the app uses yet, each once as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void notificationUserIsSetAndReset() {
        Context context = TestApp.context();
        LeonApplicationsSaves saves = new LeonApplicationsSaves();
        LeonAppsNotifications notifications = new LeonAppsNotifications(context);
        // setUser writes the id, name and email into LeonApplicationsSaves under the SAVES_KEYS
        // entries read back below.
        notifications.setUser(42, "Tariro", "tariro@mail.example");
        assertEquals(42, saves.getInt(context, LeonApplicationsStrings.SAVES_KEYS.USER_ID));
        assertEquals("Tariro", saves.getString(context, LeonApplicationsStrings.SAVES_KEYS.USER_NAME));
        assertEquals("tariro@mail.example", saves.getString(context, LeonApplicationsStrings.SAVES_KEYS.USER_EMAIL));
        notifications.resetUser();
        // After resetUser, the id reads -1 and the name and email read as empty text.
        assertEquals(-1, saves.getInt(context, LeonApplicationsStrings.SAVES_KEYS.USER_ID));
        assertEquals("", saves.getString(context, LeonApplicationsStrings.SAVES_KEYS.USER_NAME));
        assertEquals("", saves.getString(context, LeonApplicationsStrings.SAVES_KEYS.USER_EMAIL));
    }

    @Test
    public void getActivitiesListsTheServersActivities() {
        List<LeonAppsActivity> activities = new ActivityPHPConnection().getActivities(TestApp.context());
        List<String> got = new ArrayList<>(), expected = new ArrayList<>();
        for (LeonAppsActivity a : activities) got.add(a.ID + " " + a.display_name + " " + a.package_name + a.activity_path + " " + a.version_id);
        // Both sides are flattened to the same "id name class version" text, with package_name and
        // activity_path joined into the class name, so order and every field are compared at once.
        for (BackEndServer.Activity a : BackEndServer.ACTIVITIES) expected.add(a.id + " " + a.name + " " + a.packageName + a.path + " " + a.versionId);
        assertEquals(expected, got);
    }

    @Test
    public void expiredFollowsTheServersExpiryDate() {
        // signIn returns the server's account object, whose expiry the test changes directly
        // later.
        BackEndServer.Account account = TestApp.signIn();
        AccountPHPConnection connection = new AccountPHPConnection();
        // The freshly signed-in account counts as expired, and response carries the server's
        // message.
        assertTrue(connection.expired(TestApp.context()));
        assertEquals("Your subscription has expired", connection.response);

        // Nine days ahead with nanoseconds cleared; only day, month, hour and minute are compared.
        LocalDateTime expiry = LocalDateTime.now().plusDays(9).withNano(0);
        account.expiry = expiry;
        // A new connection is used so that response and expiryDate from the first call are not
        // reused.
        connection = new AccountPHPConnection();
        assertFalse(connection.expired(TestApp.context()));
        Date date = connection.expiryDate;
        // Date.getMonth is zero-based, hence the + 1 to match LocalDateTime.getMonthValue.
        assertEquals(expiry.getDayOfMonth() + "/" + expiry.getMonthValue() + " " + expiry.getHour() + ":" + expiry.getMinute(),
                date.getDate() + "/" + (date.getMonth() + 1) + " " + date.getHours() + ":" + date.getMinutes());
    }

    @Test
    public void dateSelectorHandsBackTheChosenMonthAndYear() {
        Activity activity = TestApp.start(MyFavouritesActivity.class);
        List<String> chosen = new ArrayList<>();
        new DateSelector(activity).selectMonth((month, which) -> chosen.add(month + " " + which));
        // Item 2 of the month list is March, and the callback gets the month name and the index,
        // giving "March 2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        new DateSelector(activity).selectYear(chosen::add);
        // Item 1 of the year list is the year before the current one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The callbacks may arrive after the clicks, so the test waits for two entries.
        TestApp.waitFor(() -> chosen.size() == 2);
        assertEquals(List.of("March 2", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1)), chosen);
    }

    @Test
    public void filesAreDeletedSharedAndFoundFromTheirUris() throws Exception {
        Activity activity = TestApp.start(MyFavouritesActivity.class);
        File folder = new File(strings.sdcardPath(), "Download/old");
        File cv = new File(folder.getParentFile(), "cv.pdf");
        // && stops at the first failed step, so any failing setup step trips assertTrue. cv.pdf
        // sits in Download beside the old folder.
        assertTrue(new File(folder, "inner").mkdirs() && new File(folder, "inner/a.doc").createNewFile() && cv.createNewFile());

        new fileDelete(activity).delete(folder);
        // delete asks for confirmation, and the positive button removes the folder even though its
        // inner subfolder holds a file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> !folder.exists());

        new fileShare().share(cv, activity);
        // share starts a chooser, and the ACTION_SEND intent it wraps is read from EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(cv), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // This is a document URI from the external storage provider. Once percent-decoded, its id
        // is primary:Download/cv.pdf, which getPath resolves to the same file on primary storage.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fcv.pdf");
        assertEquals(cv, new File(new filePath().getPath(document, activity)));
        // For an intent carrying a file URI, FilePath returns the plain file path.
        assertEquals(cv.getPath(), new FilePath().getPath(new Intent().setData(Uri.fromFile(cv)), activity));
    }

    @Test
    public void viewsFullscreenAndAnimationsChangeTheScreen() {
        Activity activity = TestApp.start(MyFavouritesActivity.class);
        view1 row = new view1(activity, activity);
        // A view1 row is a tenth of the screen height; for a 1920-pixel screen that is 192.
        assertEquals(new ScreenSize(activity).screenHeight() / 10, row.getMainView().getLayoutParams().height);
        assertEquals(2, row.getMainView().getChildCount());

        RelativeLayout layout = new RelativeLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        layout.addView(toolbar);
        activity.setContentView(layout);
        Fullscreen fullscreen = new Fullscreen(activity, toolbar, layout);
        fullscreen.enterFullScreen();
        // The toolbar is checked by waiting for GONE, and the window flag is checked only after
        // that.
        TestApp.waitFor(() -> toolbar.getVisibility() == View.GONE);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Leaving fullscreen restores the toolbar and clears FLAG_FULLSCREEN without any waiting.
        fullscreen.exitFullScreen();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView label = new TextView(activity);
        label.setText("Old title");
        new CustomAnimation(activity).animateTextView(label, "New title");
        // The label only shows the new title once the animation has run, so the test waits for it.
        TestApp.waitFor(() -> label.getText().toString().equals("New title"));
    }
}
