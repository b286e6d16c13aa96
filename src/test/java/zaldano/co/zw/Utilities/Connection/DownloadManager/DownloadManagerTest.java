/*
 * Checks where DownloadManager.getRandomPath puts a file: in a temp folder under external storage
 * at Android/data/zaldano.co.zw, named by digits only. The extension may be given with or without
 * its dot and still gets exactly one, and null gives no extension at all.
 */
package zaldano.co.zw.Utilities.Connection.DownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Test
    public void randomPathIsATimeNamedFileInTheAppsTempFolderWithOneDot() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected folder is built here independently of the code under test.
        File temp = new File(Environment.getExternalStorageDirectory(), "Android/data/zaldano.co.zw/temp");
        File docx = new File(DownloadManager.getRandomPath(context, ".docx"));
        // The folder must exist after the first call.
        assertTrue(temp.isDirectory());
        assertEquals(temp, docx.getParentFile());
        assertTrue(docx.getName(), docx.getName().matches("\\d+\\.docx"));
        // The suffix doc has no dot, yet the name still comes out as digits, one dot, then doc.
        assertTrue(new File(DownloadManager.getRandomPath(context, "doc")).getName().matches("\\d+\\.doc"));
        assertTrue(new File(DownloadManager.getRandomPath(context, null)).getName().matches("\\d+"));
    }
}
