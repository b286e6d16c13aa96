/*
 * Checks DatabasePost, the app's store for Post objects: add inserts a new ID once and overwrites
 * an existing one, and null is ignored by both add and contains. onUpgrade leaves an empty table
 * that still accepts posts. Counts are taken relative to the size before each test.
 */
package zaldano.co.zw.Utilities.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaldano.co.zw.Utilities.Posts.Post;

@RunWith(RobolectricTestRunner.class)
public class DatabasePostTest {
    /**
     * Sets only ID, title and company; every other field keeps Post's default.
     */
    private static Post post(int id, String title) {
        Post post = new Post();
        post.ID = id;
        post.title = title;
        post.company = "Zaldano";
        return post;
    }

    @Test
    public void addInsertsOnceThenOverwritesTheSameId() {
        DatabasePost db = new DatabasePost(RuntimeEnvironment.getApplication());
        int before = db.getAll().size();
        assertFalse(db.contains(post(901, "Clerk")));
        db.add(post(901, "Clerk"));
        db.add(post(902, "Driver"));
        // ID 901 again: this replaces the Clerk row instead of adding a third.
        db.add(post(901, "Senior Clerk"));
        db.add(null);
        // Matching is by ID: a post with the same ID and no title still counts as contained.
        assertTrue(db.contains(post(901, null)));
        // Three non-null adds over two IDs give two new rows, 901 and 902.
        assertEquals(before + 2, db.getAll().size());
        assertEquals("Senior Clerk", db.getPost(901).title);
        assertEquals("Driver", db.getPost(902).title);
        // Same title as 902 but a new ID is not contained.
        assertFalse(db.contains(post(903, "Driver")));
        assertFalse(db.contains(null));
    }

    /** A schema upgrade leaves an empty posts table that takes new posts. */
    @Test
    public void upgradeRecreatesThePostsTable() {
        DatabasePost db = new DatabasePost(RuntimeEnvironment.getApplication());
        db.add(post(911, "Clerk"));
        // Called directly, with versions 1 to 2, on the open writable database.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getAll().size());
        db.add(post(912, "Driver"));
        assertEquals("Driver", db.getPost(912).title);
    }

}
