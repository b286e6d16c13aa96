/*
 * Robolectric tests for the post detail screen. Tapping a list row opens ViewPost with the post's
 * id, and it shows that post's fields from the server. An unknown id shows an error and the screen
 * closes. Sharing from the long-press options and from ViewPost's menu both send the title and
 * description. The helpers look up the expected post by the id in the intent and read the text
 * from the share chooser.
 */
package zaldano.co.zw.Activities.ViewPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackEndServer;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ViewPostTest {

    private static MainPage mainPageWithRows() {
        TestApp.signIn();
        MainPage page = TestApp.start(MainPage.class);
        ListView list = (ListView) page.findViewById(R.id.listView);
        // More than two rows means positions 1 and 2 hold posts, since position 0 is the header.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return page;
    }

    private static BackEndServer.Post post(int id) {
        for (BackEndServer.Post p : BackEndServer.POSTS) if (p.id == id) return p;
        // A missing id fails the test and names the id.
        throw new AssertionError("no post " + id);
    }

    /** The text of the share chooser the activity started last. */
    private static String sharedText(android.app.Activity activity) {
        // This removes the chooser from the queue, so it must be called after the share and once
        // per share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void rowTapShowsThePostFromTheDatabase() {
        MainPage page = mainPageWithRows();
        ListView list = (ListView) page.findViewById(R.id.listView);
        // Position 1 is the first post row, after the header.
        list.performItemClick(null, 1, 0);
        // peek leaves the intent queued for TestApp.next, which starts the activity from it.
        Intent intent = shadowOf(page).peekNextStartedActivity();
        BackEndServer.Post expected = post(intent.getIntExtra(ViewPost.POST_KEY, -1));
        ViewPost view = (ViewPost) TestApp.next(page);
        assertEquals(expected.title, ((TextView) view.findViewById(R.id.heading)).getText().toString());
        assertEquals("By " + expected.company, ((TextView) view.findViewById(R.id.company)).getText().toString());
        assertEquals(expected.description, ((TextView) view.findViewById(R.id.message)).getText().toString());

        // The activity is built directly from an intent with id 987654, which no listed post
        // carries.
        ViewPost unknown = Robolectric.buildActivity(ViewPost.class,
                new Intent(page, ViewPost.class).putExtra(ViewPost.POST_KEY, 987654)).setup().get();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Something went wrong", shadowOf(error).getMessage().toString());
        // The negative button of the error dialog closes the screen.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.waitFor(unknown::isFinishing);
    }

    @Test
    public void longPressShareAndViewPostShareSendTheTitleAndDescription() {
        MainPage page = mainPageWithRows();
        ListView list = (ListView) page.findViewById(R.id.listView);
        // The listener is called directly with a null view, at position 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Options", shadowOf(options).getTitle().toString());
        // Item 1 of the options is the share choice.
        shadowOf(options).clickOnItem(1);
        String fromList = sharedText(page);

        // The same position as the long press, so both shares describe the same post.
        list.performItemClick(null, 2, 0);
        BackEndServer.Post expected = post(shadowOf(page).peekNextStartedActivity().getIntExtra(ViewPost.POST_KEY, -1));
        ViewPost view = (ViewPost) TestApp.next(page);
        shadowOf(view).clickMenuItem(R.id.action_share);
        String fromView = sharedText(view);

        for (String text : new String[]{fromList, fromView}) {
            // The shared text starts with the title between asterisks and includes the
            // description.
            assertTrue(text, text.startsWith("*" + expected.title + "*"));
            assertTrue(text, text.contains(expected.description));
        }
    }
}
