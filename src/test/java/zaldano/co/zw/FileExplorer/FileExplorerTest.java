/*
 * Drives the file explorer screen end to end under Robolectric. Real files are written to external
 * storage, the activity is started, and rows are found and clicked through the views on screen
 * rather than through the adapter. The helpers heading, row and tap find a visible heading
 * TextView by its exact text, climb to the GridView's direct child and click it at its adapter
 * position. row and tap are public so other tests can reuse them. Each step waits on the visible
 * texts, because folder counts and sizes only show once a Loading text has gone.
 */
package zaldano.co.zw.FileExplorer;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    /** Browsing: order, counts and sizes, hidden entries left out, icons, Information, an empty folder, and Back up to the root and out. */
    @Test
    public void browsesFoldersAndFiles() throws Exception {
        File explore = new File(Environment.getExternalStorageDirectory(), "Explore");
        // mkdirs also creates Explore and b, so b ends up with the visible subfolders x and y plus
        // the hidden .cache added below.
        for (String folder : new String[]{"b/x", "b/y", "Empty"}) new File(explore, folder).mkdirs();
        Files.write(new File(explore, "b/one.txt").toPath(), new byte[3]);
        File pdf = new File(explore, "a.pdf");
        // 2048 bytes is exactly 2 × 1024, which the listing shows as 2.0 KB; the 10-byte file
        // below stays in bytes as 10 B.
        Files.write(pdf.toPath(), new byte[2048]);
        Files.write(new File(explore, "Z.docx").toPath(), new byte[10]);
        // Hidden entries are left out of the listing, as out of the folder counts.
        Files.write(new File(explore, ".draft.doc").toPath(), new byte[1]);
        new File(explore, "b/.cache").mkdirs();
        // The deprecated Date constructor counts years from 1900 and months from zero, so month 2
        // is the third month (Mar), and 14, 7 gives the 14:07 checked in Information.
        pdf.setLastModified(new Date(121, 2, 5, 14, 7).getTime());

        Activity explorer = TestApp.start(fileExplorer.class);
        // Tapping Explore in the root listing opens it, and the title becomes Device
        // Storage-Explore.
        tap(explorer, "Explore");
        // Waiting for the last row makes sure the new listing is on screen before its texts are
        // read.
        row(explorer, "Z.docx");
        TestApp.waitFor(() -> !TestApp.texts(explorer).contains("Loading"));
        // Folders come first, then files, and a.pdf comes before Z.docx, which plain
        // character-code order would reverse. b counts x and y but not .cache, and one.txt, which
        // gives 2 Folders 1 File.
        assertEquals(Arrays.asList("Device Storage-Explore", "b", "2 Folders 1 File", "Empty", "0 Files",
                "a.pdf", "2.0 KB", "Z.docx", "10 B"), TestApp.texts(explorer));
        assertEquals(R.drawable.ic_file_folder, icon(explorer, "b"));
        assertEquals(R.drawable.ic_document_pdf, icon(explorer, "a.pdf"));
        assertEquals(R.drawable.ic_document_word, icon(explorer, "Z.docx"));

        row(explorer, "a.pdf").performLongClick();
        // Item 0 of the long-press menu opens the Information dialog, whose texts also load after
        // a Loading phase.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        View information = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        TestApp.waitFor(() -> !TestApp.texts(information).contains("Loading"));
        // The path is shown under the storage label rather than as an absolute path, and the size
        // is shown both rounded and in exact bytes.
        assertTrue(TestApp.texts(information).containsAll(Arrays.asList("File Name", "a.pdf", "File Path", "Device Storage/Explore",
                "File Size", "2.0 KB (2048 bytes)", "Date Modified", "14:07 hours on 05 Mar 2021")));

        tap(explorer, "Empty");
        // Opening the empty folder raises the toast Nothing.
        TestApp.waitFor(() -> "Nothing".equals(ShadowToast.getTextOfLatestToast()));
        for (String title : new String[]{"Device Storage-Explore", "Device Storage"}) {
            explorer.onBackPressed();
            // Each Back climbs one level, first to the Explore listing and then to the root. The
            // isFinishing check shows that Back is consumed while a parent remains.
            TestApp.waitFor(() -> TestApp.texts(explorer).contains(title) && !explorer.isFinishing());
        }
        row(explorer, "Explore");
        explorer.onBackPressed();
        // Once the root is showing again, Back has no level left and finishes the activity.
        assertTrue(explorer.isFinishing());
    }

    private static int icon(Activity explorer, String name) {
        // Robolectric's shadow records the resource id the row's drawable was created from, so
        // icons are compared by id, not by pixels.
        return shadowOf(((ImageView) row(explorer, name).findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    /** The explorer's row whose name is the given one, once it shows. */
    public static View row(Activity explorer, String name) {
        // A one-slot array lets the lambda, which may only capture effectively final locals, hand
        // the match out of the polling condition.
        View[] found = new View[1];
        TestApp.waitFor(() -> (found[0] = heading(explorer.getWindow().getDecorView(), name)) != null);
        // The loop below climbs from the heading to the GridView's direct child, which is the view
        // getPositionForView and performItemClick expect.
        View row = found[0];
        while (!(row.getParent() instanceof GridView)) row = (View) row.getParent();
        return row;
    }

    /** Taps a row as the user would. */
    public static void tap(Activity explorer, String name) {
        View row = row(explorer, name);
        GridView grid = (GridView) row.getParent();
        // getPositionForView maps the row back to its adapter position, so the click reaches the
        // same item listener a user's tap would.
        grid.performItemClick(row, grid.getPositionForView(row), 0);
    }

    private static View heading(View v, String name) {
        // Only a shown TextView with the heading id and exactly this text matches, so hidden views
        // and labels that merely contain the name do not count.
        if (v instanceof TextView && v.getId() == R.id.heading && v.isShown() && ((TextView) v).getText().toString().equals(name)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order: the first match wins, so a repeated name resolves to
                // the earliest row in the tree.
                View found = heading(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        // null means no match yet, and row keeps waiting.
        return null;
    }
}
