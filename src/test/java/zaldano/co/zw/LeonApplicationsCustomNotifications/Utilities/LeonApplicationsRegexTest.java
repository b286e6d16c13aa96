/*
 * Checks LeonApplicationsRegex.find(key, text), which returns the text between key and the next !;
 * terminator, or null.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LeonApplicationsRegexTest {
    private final LeonApplicationsRegex regex = new LeonApplicationsRegex();

    @Test
    public void findReadsEachKeyUpToItsOwnTerminator() {
        // The value stops at its own !;, so 7 does not run on into the v!: pair.
        assertEquals("7", regex.find("n!:", "n!:7!;v!:1.0!;"));
        assertEquals("1.0", regex.find("v!:", "n!:7!;v!:1.0!;"));
    }

    @Test
    public void findGivesNullForAnAbsentOrEmptyValue() {
        assertNull(regex.find("v!:", "n!:7!;"));
        assertNull(regex.find("v!:", "v!:!;n!:7!;"));
        // Without a closing !;, nothing is returned.
        assertNull(regex.find("n!:", "n!:7"));
        assertNull(regex.find("n!:", null));
    }
}
