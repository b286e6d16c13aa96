/*
 * Plain JUnit test: ListAdapter.getItem returns the post at an index, and null for any index
 * outside 0 to size−1.
 */
package zaldano.co.zw.Activities.MainPage;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import zaldano.co.zw.Utilities.Posts.Post;

public class ListAdapterTest {
    @Test
    public void getItemOutOfRangeIsNull() {
        Post first = new Post(), last = new Post();
        // A null context is enough here, because getItem is the only call made.
        ListAdapter adapter = new ListAdapter(null, new ArrayList<>(Arrays.asList(first, last)));
        // MainPageExt passes position - 1: the header row asks for -1.
        assertNull(adapter.getItem(-1));
        assertSame(first, adapter.getItem(0));
        assertSame(last, adapter.getItem(1));
        assertNull(adapter.getItem(2));
    }
}
