/*
 * Checks that Post.processText strips only leading whitespace from description. Trailing and inner
 * line breaks stay, blank text ends empty, and null stays null.
 */
package zaldano.co.zw.Utilities.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PostTest {
    private static String processed(String description) {
        Post post = new Post();
        post.description = description;
        post.processText();
        return post.description;
    }

    @Test
    public void processTextTrimsOnlyTheStart() {
        // The leading space, CRLF and tab go; the inner CRLF and the trailing space and newline
        // remain.
        assertEquals("Accountant\r\n needed \n", processed(" \r\n\t Accountant\r\n needed \n"));
        assertEquals("", processed(" \n\t "));
        assertEquals("", processed(""));
        assertNull(processed(null));
    }
}
