/*
 * Robolectric test: for a freshly signed-in account, the drawer's favourites item opens
 * MyFavouritesActivity, which shows its empty-state text.
 */
package zaldano.co.zw.Activities.MyFavourites;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.TestApp;

@RunWith(RobolectricTestRunner.class)
public class MyFavouritesActivityTest {

    @Test
    public void drawerOpensTheEmptyFavourites() {
        TestApp.signIn();
        MainPage page = TestApp.start(MainPage.class);
        NavigationView drawer = (NavigationView) page.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_favourites, 0);
        // TestApp.next returns the activity the main page started.
        Activity favourites = TestApp.next(page);
        assertTrue(favourites instanceof MyFavouritesActivity);
        assertTrue(TestApp.texts(favourites).contains("No jobs marked as favourites yet"));
    }
}
