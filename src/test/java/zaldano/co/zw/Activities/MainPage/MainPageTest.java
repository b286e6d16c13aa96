/*
 * Robolectric tests of the main job list against BackEndServer. They cover paging by scrolling and
 * by the footer arrows, search and Back, the drawer items, and recovery after a server outage. The
 * titles helper reads only the Post rows from the adapter and returns an empty list while the list
 * view is hidden. Waits on its size therefore also wait for the list to show. A page holds 10
 * posts.
 */
package zaldano.co.zw.Activities.MainPage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackEndServer;
import zaldano.co.zw.Activities.CVEditing.CVEditingActivity;
import zaldano.co.zw.Activities.MyFavourites.MyFavouritesActivity;
import zaldano.co.zw.Activities.Settings.SettingsActivity;
import zaldano.co.zw.Activities.Subscriptions.SubscriptionsActivity;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;
import zaldano.co.zw.Utilities.Posts.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /** The first 10 posts and the drawer header; the end of the list and the forward arrow page on, then "Nothing more"; the back arrow shows the previous page alone. */
    @Test
    public void browsePages() {
        BackEndServer.Account account = TestApp.signIn();
        // The balance is set before the activity starts, so the drawer header shows "Balance:
        // 12.5".
        account.balance = 12.5;
        MainPage main = TestApp.start(MainPage.class);
        TestApp.waitFor(() -> titles(main).size() == 10);
        // Passing false opens the drawer without animation, so its header texts can be read at
        // once.
        main.drawer.openDrawer(GravityCompat.START, false);
        TestApp.waitFor(() -> TestApp.texts(main.navigationView).containsAll(
                Arrays.asList(account.displayName, account.email, "Balance: 12.5")));

        main.listView.setSelection(main.listView.getCount() - 1);
        // This gives queued work one turn, so the selection has settled before the idle event
        // fires.
        TestApp.waitFor(() -> true);
        // The idle scroll state is fired by hand to signal the end of the list was reached,
        // because selecting a row does not fire it.
        shadowOf(main.listView).getOnScrollListener().onScrollStateChanged(main.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Reaching the end appends page 2, so 20 titles show, not 10.
        TestApp.waitFor(() -> titles(main).size() == 20);
        assertEquals("Page 2", main.mainPageExt.itemViewFooter.page_number.getText().toString());
        // Each forward click must add rows, or the wait fails. The loop stops once every server
        // post is listed.
        while (titles(main).size() < BackEndServer.POSTS.size()) {
            int shown = titles(main).size();
            main.mainPageExt.itemViewFooter.forward.performClick();
            TestApp.waitFor(() -> titles(main).size() > shown);
        }
        assertEquals(BackEndServer.POSTS.stream().map(p -> p.title).collect(Collectors.toSet()), new HashSet<>(titles(main)));
        main.mainPageExt.itemViewFooter.forward.performClick();
        // With nothing left, forward shows a toast and the list stays as it was.
        TestApp.waitFor(() -> "Nothing more".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.listView.isShown());
        List<String> all = titles(main);
        assertEquals(BackEndServer.POSTS.size(), all.size());

        main.mainPageExt.itemViewFooter.back.performClick();
        // Back leaves only the rows from index 20 on, labelled "Page 3". For example, with 27
        // posts it shows the last 7.
        TestApp.waitFor(() -> titles(main).equals(all.subList(20, all.size())));
        assertEquals("Page 3", main.mainPageExt.itemViewFooter.page_number.getText().toString());
    }

    /** A search runs from page 1 and shows only its matches; a short one is refused; Back shows page 1 of all posts. */
    @Test
    public void searchAndBack() {
        TestApp.signIn();
        MainPage main = TestApp.start(MainPage.class);
        TestApp.waitFor(() -> titles(main).size() == 10);
        List<String> firstPage = titles(main);
        // Moving to page 2 first shows that a search starts from page 1, whatever page is showing.
        main.mainPageExt.itemViewFooter.forward.performClick();
        TestApp.waitFor(() -> titles(main).size() == 20);

        shadowOf(main).clickMenuItem(R.id.action_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One letter is refused with a field error, and the dialog stays open for the next
        // attempt.
        search(dialog, "k");
        assertEquals("Invalid Search", ((EditText) dialog.findViewById(R.id.editText)).getError().toString());
        search(dialog, "Kopje");
        assertFalse(dialog.isShowing());
        // The expected matches come from the server's own data, filtered on the company field.
        List<String> kopje = BackEndServer.POSTS.stream().filter(p -> p.company.equals("Kopje Digital")).map(p -> p.title).collect(Collectors.toList());
        TestApp.waitFor(() -> (kopje.size() + " Results Found").equals(main.mToolbar.getTitle()));
        assertEquals(new HashSet<>(kopje), new HashSet<>(titles(main)));
        assertEquals(kopje.size(), titles(main).size());
        // The page footer is hidden while search results show.
        assertFalse(main.mainPageExt.itemViewFooter.parent.isShown());

        main.onBackPressed();
        // Back restores the default title and exactly the first page loaded before the search.
        TestApp.waitFor(() -> "Hot Zim Jobs".equals(main.mToolbar.getTitle()) && titles(main).equals(firstPage));
        assertEquals("Page 1", main.mainPageExt.itemViewFooter.page_number.getText().toString());
    }

    /** Each drawer item opens its screen or dialog. */
    @Test
    public void drawerItems() {
        TestApp.signIn();
        MainPage main = TestApp.start(MainPage.class);
        // Each pair holds a drawer menu id and the activity it must start.
        Object[][] screens = {{R.id.nav_favourites, MyFavouritesActivity.class}, {R.id.nav_cv_editing, CVEditingActivity.class},
                {R.id.nav_subscriptions, SubscriptionsActivity.class}, {R.id.nav_settings, SettingsActivity.class}};
        for (Object[] item : screens) {
            main.navigationView.getMenu().performIdentifierAction((Integer) item[0], 0);
            // getNextStartedActivity removes the intent it returns, so each turn of the loop sees
            // only its own.
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        assertTrue(dialogTexts().contains("Contact Us"));
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        assertTrue(dialogTexts().contains("Sign Out"));
    }

    /** With the server down the retry dialog shows; Retry loads the posts once it is back. */
    @Test
    public void serverDownThenRetry() {
        TestApp.signIn();
        // The server is stopped before the activity is built directly, so the first load fails.
        BackEndServer.stop();
        try {
            MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
            TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Check your internet connection", shadowOf(dialog).getMessage());
            // The server is back before Retry is clicked, so the retried load succeeds.
            BackEndServer.startOnce();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.waitFor(() -> titles(main).size() == 10);
        } finally {
            // This runs even if an assertion fails, so later tests find the server running.
            BackEndServer.startOnce();
        }
    }

    /** The titles of the post rows the list shows (between its ad header and its page footer). */
    private static List<String> titles(MainPage main) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = main.listView.getAdapter();
        // The adapter is null before the first load, and then the loop adds nothing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof Post) titles.add(((Post) adapter.getItem(i)).title);
        return main.listView.isShown() ? titles : new ArrayList<>();
    }

    private static void search(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.button).performClick();
    }

    private static List<String> dialogTexts() {
        // Pending work runs first, so the dialog opened by the menu action exists.
        TestApp.waitFor(() -> true);
        return TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
