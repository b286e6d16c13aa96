package zaldano.co.zw.Activities.MainPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import zaldano.co.zw.Activities.CVEditing.CVEditingActivity;
import zaldano.co.zw.Activities.MyFavourites.MyFavouritesActivity;
import zaldano.co.zw.Activities.Settings.SettingsActivity;
import zaldano.co.zw.Activities.Subscriptions.SubscriptionsActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotificationService;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.ContactUs.ContactUs;
import zaldano.co.zw.Utilities.ExpiryDate.Balance;
import zaldano.co.zw.Utilities.SignOut.Sign_Out;

/**
 * The main screen: the job posts that MainPageExt loads and pages (searched through SearchExt) in
 * a pull-to-refresh list, and a drawer with the account header and the app's other screens.
 */
public class MainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ListView listView;
    NavigationView navigationView;
    TextView tvBalance;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar mToolbar;
    SearchExt searchExt;
    MainPageExt mainPageExt;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        resetToolbar();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        // SearchExt comes first, because MainPageExt's show() reads isSearching.
        searchExt = new SearchExt(this);
        mainPageExt = new MainPageExt(this);
        listView.addFooterView(mainPageExt.itemViewFooter.parent);
        // MainPageExt inflates the header as the drawer's last child, over the menu; it is moved
        // into the drawer's header slot, above the menu.
        View header = navigationView.getChildAt(navigationView.getChildCount() - 1);
        navigationView.removeView(header);
        navigationView.addHeaderView(header);

        // The stored balance shows at once and the server's replaces it when it arrives.
        Balance balance = new Balance(this);
        tvBalance.setText("Balance: " + balance.getLocalBalance());
        balance.load(new Balance.onUpdate() {
            @Override
            public void onUpdate(String balance) {
                tvBalance.setText("Balance: " + balance);
            }
        });
        LeonAppsNotificationService.startService(this);
    }

    /**
     * Loads the list again from page 1 (the current search, if any) in place of the rows shown:
     * with no adapter, MainPageExt.show() makes a new one from the results.
     */
    void reload() {
        mainPageExt.listAdapter = null;
        mainPageExt.load(searchExt.current_search);
    }

    /**
     * Gives the toolbar back its title and the drawer toggle, which a search replaces with a back
     * arrow.
     */
    void resetToolbar() {
        mToolbar.setTitle("Hot Zim Jobs");
        toggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            searchExt.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_favourites) {
            startActivity(new Intent(this, MyFavouritesActivity.class));
        } else if (id == R.id.nav_cv_editing) {
            startActivity(new Intent(this, CVEditingActivity.class));
        } else if (id == R.id.nav_subscriptions) {
            startActivity(new Intent(this, SubscriptionsActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_contact_us) {
            new ContactUs(this).show();
        } else if (id == R.id.nav_sign_out) {
            new Sign_Out(this);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Closes an open drawer first; while searching, leaves the search and shows the whole list
     * again from page 1.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (searchExt.isSearching) {
            searchExt.setIsSearching(false);
            reload();
        } else {
            super.onBackPressed();
        }
    }
}
