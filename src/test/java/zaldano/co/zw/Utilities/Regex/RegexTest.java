/*
 * Checks Regex.checkEmail and Regex.checkPassword at their edges.
 */
package zaldano.co.zw.Utilities.Regex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexTest {
    @Test
    public void emailNeedsAtDomainDotAndSuffix() {
        assertTrue(Regex.checkEmail("tendai.moyo@gmail.com"));
        // Several dots after the @ are accepted.
        assertTrue(Regex.checkEmail("info@zaldano.co.zw"));
        assertFalse(Regex.checkEmail("tendai@gmailcom"));
        assertFalse(Regex.checkEmail("tendai.gmail.com"));
        // A one-letter suffix after the last dot is rejected.
        assertFalse(Regex.checkEmail("tendai@gmail.c"));
        assertFalse(Regex.checkEmail(""));
        // A null address gives false rather than throwing.
        assertFalse(Regex.checkEmail(null));
    }

    @Test
    public void passwordNeedsSixCharacters() {
        // Five characters fail and six pass, so the boundary is exactly six.
        assertFalse(Regex.checkPassword("12345"));
        assertTrue(Regex.checkPassword("123456"));
    }
}
