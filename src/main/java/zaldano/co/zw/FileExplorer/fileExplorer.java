/*
 * Hosts a file browser whose whole view tree is built in code. A white vertical root holds a
 * SwipeRefreshLayout, which wraps the padded container that listFiles fills with entries. onCreate
 * wires listFiles to that container, the root, the toolbar, the refresh layout and the optional
 * start folder from the VIEW_PATH extra, then asks it to draw after a short delay. The back key is
 * shared with listFiles: it steps back through folders while it can, and only then closes the
 * screen. Other screens start it through open, which waits for a result under REQUEST_CODE.
 */
package zaldano.co.zw.FileExplorer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.Toast;

import zaldano.co.zw.FileExplorer.Utilities.listFiles;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Views.CustomToolbar;

public class fileExplorer extends Activity {

    /**
     * Request code that open passes to startActivityForResult, so the caller's onActivityResult
     * can recognise this screen's reply.
     */
    public static int REQUEST_CODE = 435;
    public static final int reqFile = 23324;
    //Widget Variables
    Toolbar toolbar;
    String className;
    LinearLayout main;
    SwipeRefreshLayout swipeRefreshLayout;
    listFiles listFiles;
    /**
     * Holds the same key string as RESULT_KEY.
     */
    public static String resultFiles = "file_path";
    LinearLayout layout;
    public static String RESULT_KEY = "file_path";
    /**
     * Optional extra naming the folder to start in. onCreate hands it to listFiles.setHomePath,
     * which receives null when the extra is absent.
     */
    public static String VIEW_PATH = "viewpath";

    /**
     * className becomes the toolbar title in processToolBar.
     */
    public fileExplorer() {
        this.className = "File Explorer";
    }

    public static void open(Activity act){
        if(act==null){
            return;
        }

        Intent i = new Intent(act,fileExplorer.class);
        act.startActivityForResult(i,REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        main = new LinearLayout(getApplicationContext());
        main.setOrientation(LinearLayout.VERTICAL);
        main.setBackgroundColor(Color.WHITE);
        main.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        // Replaces the fixed 10-pixel padding set just above with the activity margin dimension on
        // all four sides.
        layout.setPadding(padding, padding, padding, padding);

        swipeRefreshLayout = new SwipeRefreshLayout(this);
        swipeRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        main.addView(swipeRefreshLayout);
        // The content container sits inside the refresh layout, so the refresh indicator covers
        // the listing, and onBackPressed checks that indicator.
        swipeRefreshLayout.addView(layout);

        setContentView(main);

        // Must run before listFiles is configured, because it fills the toolbar field that
        // setToolbar receives.
        processToolBar();

        listFiles = new listFiles(layout,
                getApplicationContext(), getActivity());
        listFiles.setMainLayout(main);
        listFiles.setToolbar(toolbar);

        Intent i = getIntent();
        String pathItem = i.getStringExtra(VIEW_PATH);
        listFiles.setHomePath(pathItem);
        listFiles.setSwipeRefreshLayout(swipeRefreshLayout);

        // The first listing is drawn 100 ms later on the main thread, after onCreate has returned,
        // rather than during onCreate itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listFiles.viewList();
            }
        }, 100);
    }

    private void processToolBar() {
        CustomToolbar toolbarObject = new CustomToolbar(
                main,
                getActivity(),
                className);
        toolbar = toolbarObject.getToolbar();
    }

    Activity getActivity() {
        return this;
    }

    private void makeFile() {
        Toast.makeText(getApplicationContext(), "TODO", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        // While a refresh is in progress, back only shows a notice, so the folder cannot change
        // mid-load.
        if (swipeRefreshLayout.isRefreshing()) {
            Snackbar.make(swipeRefreshLayout, "Please wait", Snackbar.LENGTH_SHORT).show();
        } else {
            if (listFiles.canGoBack()) {
                listFiles.goBack();
            } else {
                close();
            }
        }
    }

    void close() {
        finish();
    }
}
