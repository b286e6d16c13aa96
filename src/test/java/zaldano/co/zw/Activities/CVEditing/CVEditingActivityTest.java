/*
 * Robolectric tests drive the CV-editing screen against the in-process BackEndServer. They pick a
 * file through the file explorer, upload it with a message, see it listed, and download it through
 * DownloadService, whose notifications are then read. Each test signs in before starting the
 * activity, so the server already holds the account the screen loads CVs for. The helpers share no
 * fields. They read the Robolectric shadows of the application, the notification manager and the
 * latest dialog.
 */
package zaldano.co.zw.Activities.CVEditing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import backend.BackEndServer;
import zaldano.co.zw.Activities.NotificationReceiver.NotificationReceiverActivity;
import zaldano.co.zw.FileExplorer.FileExplorerTest;
import zaldano.co.zw.FileExplorer.fileExplorer;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;
import zaldano.co.zw.Utilities.Connection.DownloadManager.DownloadService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CVEditingActivityTest {

    @Test
    public void uploadsAPickedCvAndDownloadsItBack() throws Exception {
        // The returned account's id picks this user's rows out of BackEndServer.CVS, which other
        // tests may also fill.
        BackEndServer.Account me = TestApp.signIn();
        byte[] docx = docx();
        // The file is written to external storage before the activity starts, so the explorer can
        // list it when it opens.
        Files.write(file("cv.docx").toPath(), docx);

        CVEditingActivity activity = TestApp.start(CVEditingActivity.class);
        // Waiting for the empty-state text means the first list fetch has finished before the
        // upload dialog opens.
        TestApp.waitFor(() -> TestApp.texts(activity).contains("No CVs uploaded yet for editing"));
        activity.findViewById(R.id.fab).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        upload.findViewById(R.id.buttonCV).performClick();
        // The explorer's result goes back to the activity, which shows the chosen name on the
        // buttonCV button.
        pick(activity, "Docs", "cv.docx");
        assertEquals("cv.docx", ((Button) upload.findViewById(R.id.buttonCV)).getText().toString());
        ((EditText) upload.findViewById(R.id.editText)).setText("Please tidy my CV");
        upload.findViewById(R.id.button).performClick();

        // The message shows only after the upload has finished and the list has been fetched
        // again.
        TestApp.waitFor(() -> TestApp.texts(activity).contains("Please tidy my CV"));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(!TestApp.texts(activity).contains("No CVs uploaded yet for editing") && !upload.isShowing());
        List<BackEndServer.Cv> mine = BackEndServer.CVS.stream().filter(c -> c.userId == me.id).collect(Collectors.toList());
        assertEquals(1, mine.size());
        // oldPath is the public URL. Cutting off the UPLOAD_URL prefix leaves the stored name,
        // which is then looked up under the FTP upload folder and compared byte for byte.
        String uploaded = mine.get(0).oldPath.substring(BackEndServer.UPLOAD_URL.length());
        assertArrayEquals(docx, Files.readAllBytes(BackEndServer.ftpHome.resolve(BackEndServer.UPLOAD_DIR).resolve(uploaded)));

        // Download: the row's button, "Original CV", then the service the app started.
        list.getChildAt(0).findViewById(R.id.btnDownload).performClick();
        // Item 0 of the download choices is the original CV.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent job = shadowOf(app()).getNextStartedService();
        // A second download of the same file, started while the first runs, keeps to its own file.
        String first = job.getStringExtra(DownloadService.local_path_destination), second = first + "2";
        // Both jobs run on one service instance, with start ids 1 and 2, so the second starts
        // while the first may still be running.
        Robolectric.buildService(DownloadService.class, job).create().startCommand(0, 1)
                .withIntent(new Intent(job).putExtra(DownloadService.local_path_destination, second)).startCommand(0, 2);
        // This notification is kept so it can be tapped later. The helper waits until one with
        // this text exists.
        Notification done = notification("Downloaded Successfully");
        TestApp.waitFor(() -> notifications("Downloaded Successfully").size() == 2);
        Set<String> saved = new HashSet<>();
        for (Notification n : notifications("Downloaded Successfully"))
            saved.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra(NotificationReceiverActivity.PATH));
        // Each notification carries its own path, so the set of paths must equal both
        // destinations, with neither repeated.
        assertEquals(new HashSet<>(Arrays.asList(first, second)), saved);
        assertArrayEquals(docx, Files.readAllBytes(new File(first).toPath()));
        assertArrayEquals(docx, Files.readAllBytes(new File(second).toPath()));

        done.contentIntent.send();
        // Robolectric only records the started activity, so it is built from that intent by hand
        // on the next line.
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(NotificationReceiverActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(NotificationReceiverActivity.class, opened).setup();
        assertTrue(TestApp.texts(Objects.requireNonNull(ShadowDialog.getLatestDialog().getWindow()).getDecorView()).contains("Downloaded"));
    }

    @Test
    public void refusesAnEmptySubmitAndFilesThatAreNotWordDocuments() throws Exception {
        TestApp.signIn();
        // The file holds the same bytes as the valid upload, so the refusal can depend only on the
        // file name.
        Files.write(file("notes.txt").toPath(), docx());
        CVEditingActivity activity = TestApp.start(CVEditingActivity.class);
        // "UPLOAD CV" is the text of the empty-state button. The activity's R.id.button is that
        // button, not the dialog's submit button, which has the same id.
        TestApp.waitFor(() -> TestApp.texts(activity).contains("UPLOAD CV"));
        Button emptyState = (Button) activity.findViewById(R.id.button);
        emptyState.performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        upload.findViewById(R.id.button).performClick();
        // Submitting before a file is chosen gives a toast and sends nothing.
        assertEquals("Select CV File", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.buttonCV).performClick();
        pick(activity, "Docs", "notes.txt");
        assertEquals("File must be a word document", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.button).performClick();
        // The rejected file is not kept as the choice, so submitting still asks for a file.
        assertEquals("Select CV File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        BackEndServer.Account me = TestApp.signIn();
        // The CV row is added straight to the server list, and its oldPath names a file that was
        // never uploaded, so the download fails.
        BackEndServer.Cv gone = new BackEndServer.Cv();
        // The id is derived from the account id, so each signed-in account gets its own row id.
        gone.id = 100000 + me.id; gone.userId = me.id; gone.message = "Gone"; gone.oldPath = BackEndServer.UPLOAD_URL + "gone.docx";
        // withNano(0) keeps the timestamp to whole seconds.
        gone.created = LocalDateTime.now().withNano(0);
        BackEndServer.CVS.add(gone);
        CVEditingActivity activity = TestApp.start(CVEditingActivity.class);
        TestApp.waitFor(() -> TestApp.texts(activity).contains("Gone"));
        ((ListView) activity.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.btnDownload).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent job = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, job).create().startCommand(0, 1);
        // The progress notification gives way to the result, which has nothing to open.
        assertNull(notification("Failed to download").contentIntent);
        // A count of exactly one shows the progress notification was replaced, not left beside the
        // failure.
        assertEquals(1, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A file in the folder Docs of external storage. */
    private static File file(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        // The result of mkdirs is ignored, because the folder may already exist from an earlier
        // test.
        folder.mkdirs();
        return new File(folder, name);
    }

    /** Binary content, as a .docx is: every byte value, CR LF pairs, lone CRs and LFs. */
    private static byte[] docx() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'P', 'K', 3, 4, '\r', '\n', 0, '\n', '\r', 0x1a}, 0, 10);
        // write(int) keeps only the low 8 bits, so 0 to 511 writes every byte value twice. For
        // example, i = 256 writes 0.
        for (int i = 0; i < 512; i++) out.write(i);
        return out.toByteArray();
    }

    /** Runs the file explorer the activity started, taps through the names and hands its result back as Android would. */
    private static void pick(Activity caller, String... names) {
        // This takes the explorer launch off the shadow's queue, and its request code must match
        // the one the explorer expects.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(fileExplorer.REQUEST_CODE, started.requestCode);
        fileExplorer explorer = Robolectric.buildActivity(fileExplorer.class, started.intent).setup().get();
        for (String name : names) FileExplorerTest.tap(explorer, name);
        // The explorer's result code and intent go to the caller's onActivityResult, matched by
        // the intent that was started.
        shadowOf(caller).receiveResult(started.intent, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
    }

    private static List<Notification> notifications(String text) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).collect(Collectors.toList());
    }

    private static Notification notification(String text) {
        // The helper waits until at least one notification matches, then returns the first in the
        // manager's order.
        TestApp.waitFor(() -> !notifications(text).isEmpty());
        return notifications(text).get(0);
    }
}
