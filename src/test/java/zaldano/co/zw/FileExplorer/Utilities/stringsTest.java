/*
 * Checks strings.removeLastLetter(suffix, text). When text ends with suffix, it drops the suffix
 * and the one character before it, once. Otherwise, or when nothing precedes the suffix, text
 * comes back unchanged, and null stays null.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class stringsTest {
    @Test
    public void removeLastLetterDropsTheSuffixAndTheCharacterBeforeItOnce() {
        // listFiles.goBack: the folder name and its slash go, leaving the parent.
        assertEquals("/sdcard", strings.removeLastLetter("Docs", "/sdcard/Docs"));
        // Only the final Photos goes, and MyPhotos is left whole.
        assertEquals("/sdcard/MyPhotos", strings.removeLastLetter("Photos", "/sdcard/MyPhotos/Photos"));
        // With "/" as the suffix, the character before the trailing slash is the s, so "s/" is
        // removed.
        assertEquals("/sdcard/Doc", strings.removeLastLetter("/", "/sdcard/Docs/"));
    }

    @Test
    public void removeLastLetterLeavesOtherTextAlone() {
        assertEquals("/sdcard/Docs", strings.removeLastLetter("/", "/sdcard/Docs"));
        // The suffix is the whole text, with no character before it to remove.
        assertEquals("Docs", strings.removeLastLetter("Docs", "Docs"));
        assertNull(strings.removeLastLetter("/", null));
    }
}
