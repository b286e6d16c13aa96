/*
 * Drives the main job list. It fetches pages of posts in the background, shows them in the
 * activity's ListView, and handles paging, search results, item taps and an ad header. load resets
 * to page 1 and starts load_data after a short delay, while goNextPage and goPrevPage move
 * current_page and start load_data, which turns the page into an offset of (page - 1) * limit.
 * onPostExecute sends a null result to a retry dialog and other results to show. show creates the
 * ListAdapter once, then appends to its rows, or replaces them while searching. current_page,
 * nothing_more and the adapter's postList are shared by these paths, and the scroll listener calls
 * goNextPage when the last post comes into view.
 */
package zaldano.co.zw.Activities.MainPage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zaldano.co.zw.Activities.ViewPost.ViewPost;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Connection.PHP.Posts.PostsPHPConnection;
import zaldano.co.zw.Utilities.GoogleAds.GoogleAds;
import zaldano.co.zw.Utilities.Posts.Post;
import zaldano.co.zw.Utilities.Saves.Saves;
import zaldano.co.zw.Utilities.Share.Share;

import java.util.ArrayList;
import java.util.List;

public class MainPageExt {
    MainPage activity;

    ListAdapter listAdapter;

    /**
     * When false, any batch of more than 50 posts is cut to its first 50 before it is shown.
     */
    public boolean view_all =false;

    /**
     * Used only to work out the offset sent with each request, for example page 3 gives an offset
     * of 20.
     */
    int limit =10;
    int current_page =1;

    /**
     * Set once a later page comes back empty, and it stops scroll-driven paging until load resets
     * it.
     */
    private boolean nothing_more=false;

    final ItemViewFooter itemViewFooter;

    LinearLayout header;

    public MainPageExt(MainPage activity){
        this.activity = activity;
        this.itemViewFooter =new ItemViewFooter(this.activity);
        // An empty header that is refilled with an ad on each show. Because it is the list's first
        // row, item positions are shifted by one, which is why the click handlers subtract one.
        this.header =new LinearLayout(this.activity);

        updateNavigationText();
        // The header is added here, before show sets the adapter, which is the order older
        // ListView versions require.
        this.activity.listView.addHeaderView(header);
        load(null);
    }
    private void loadAds(){
        // Clearing first keeps a single ad in the header across repeated loads.
        header.removeAllViews();
        GoogleAds googleAds=new GoogleAds(this.activity);
        googleAds.show(header);
    }
    public void updateNavigationText(){
        // Inflated straight into the navigation view, and its labels are filled from the saved
        // user name and email.
        View v=View.inflate(this.activity, R.layout.nav_header_main_page,this.activity.navigationView);
        TextView heading = (TextView)v.findViewById(R.id.heading);
        TextView subheading = (TextView)v.findViewById(R.id.subheading);

        //tvBalance is kept on the activity so it can be updated from there
        this.activity.tvBalance=(TextView)v.findViewById(R.id.tvBalance);
        heading.setText(Saves.get(this.activity, Saves.KEYS.USER_DISPLAY_NAME));
        subheading.setText(Saves.get(this.activity, Saves.KEYS.USER_EMAIL));
    }
    public void load(final String search){
        // The first load, a search and a reload all start again from page 1.
        current_page =1;
        nothing_more=false;
        Handler handle =new Handler();
        // The fetch is posted to run 150 ms later on this thread's looper instead of starting at
        // once.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                new load_data(search).execute();
            }
        },150);
    }
    public void goNextPage(){
        // The next page's rows are appended to the ones already shown by show, unless a search is
        // active.
        this.current_page++;
        new load_data(null).execute();
    }
    public void goPrevPage(){
        // Page 1 has nothing before it, so the back arrow does nothing there.
        if(this.current_page !=1) {
            this.current_page--;
            // The previous page replaces the rows, as a reload does, rather than being appended.
            this.listAdapter.postList.clear();
            this.listAdapter.notifyDataSetChanged();
            new load_data(null).execute();
        }
    }
    private void errorInternet(final String search){
        try {
            new AlertDialog
                    .Builder(this.activity)
                    .setTitle("Alert")
                    .setMessage("Check your internet connection")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MainPageExt.this.activity.finish();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retry reuses the current page and search instead of resetting to
                            // page 1.
                            new load_data(search).execute();
                        }
                    })
                    .show();
        }catch (WindowManager.BadTokenException badTokenException){
            // If the activity's window is no longer valid the alert cannot be shown, and the
            // failure is only logged.
            badTokenException.printStackTrace();
        }
    }
    class load_data extends AsyncTask<Void,Void,Void> {
        String search;
        public load_data(String search){
            this.search=search;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show the refresh indicator as the loading indicator while posts load
            MainPageExt.this.activity.swipeRefreshLayout.setRefreshing(true);
        }

        List<Post> postList;
        @Override
        protected Void doInBackground(Void... voids) {
            // For example, current_page 3 with limit 10 gives offset 20, so posts from the 21st
            // onwards are requested.
            int offset = (MainPageExt.this.current_page - 1) * MainPageExt.this.limit;
            PostsPHPConnection postsPHPConnection = new PostsPHPConnection();
            // Runs off the main thread, and the result is kept in a field for onPostExecute.
            postList = postsPHPConnection.getPosts(MainPageExt.this.activity,search,offset);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            MainPageExt.this.activity.swipeRefreshLayout.setRefreshing(false);
            // Null means the request failed and offers a retry with the same search; an empty first
            // page means no posts, and a later empty page goes to show(), which reports the end.
            if (postList == null) {
                errorInternet(search);
            } else {
                if(postList.size()==0 && MainPageExt.this.current_page ==1){
                    Snackbar.make(MainPageExt.this.activity.listView, "No Jobs", Snackbar.LENGTH_SHORT).show();
                    MainPageExt.this.activity.listView.setVisibility(View.INVISIBLE);
                }else {
                    // For example, 73 posts with view_all false keeps only the first 50.
                    if (!view_all && postList.size() > 50) {
                        List<Post> temp_list = new ArrayList<>();
                        for (int i = 0; i < 50; i++) {
                            temp_list.add(postList.get(i));
                        }
                        postList = temp_list;
                    }
                    show(postList);
                    if (search != null && search.length() > 0) {
                        // The count is for this batch only, after the 50-post cap.
                        MainPageExt.this.activity.mToolbar.setTitle(postList.size() + " Results Found");
                    } else {
                        MainPageExt.this.activity.mToolbar.setTitle("Hot Zim Jobs");
                    }
                    // Skipped when the first page is empty.
                    super.onPostExecute(aVoid);
                }
            }
        }
    }
    public void show(List<Post> postList){

        loadAds();
        // The footer's page label and visibility follow every load.
        processFooter();

        // A null or empty batch goes to the else branch, which reports the end of the list.
        if (postList != null && postList.size() != 0) {
            // Only the first non-empty batch creates the adapter, and that batch is handed over as
            // it is. Later batches are copied into its postList.
            if (listAdapter == null) {
                listAdapter = new ListAdapter(MainPageExt.this.activity, postList);
                MainPageExt.this.activity.listView.setAdapter(listAdapter);
            } else {
                if(MainPageExt.this.activity.searchExt.isSearching){
                    //Since searching these results are new results
                    listAdapter.postList.clear();
                    //Scroll to the top after a short delay, so the cleared list has been updated first
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MainPageExt.this.activity.listView.smoothScrollToPosition(0);
                            }catch (IndexOutOfBoundsException indexOutOfBoundsException){
                                MainPageExt.this.activity.listView.setSelection(0);
                                indexOutOfBoundsException.printStackTrace();
                            }
                        }
                    },150);
                }
                for (Post post : postList) {
                    // Null entries in later batches are left out, while a null in the first batch
                    // stays and shows as an "Error" row.
                    if (post != null)
                        listAdapter.postList.add(post);
                }
                listAdapter.notifyDataSetChanged();
            }
            MainPageExt.this.activity.listView.setVisibility(View.VISIBLE);
            // All three listeners are set again on every non-empty show, and each replaces the one
            // set before.
            MainPageExt.this.activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Taps are ignored while a load is running.
                    if (!MainPageExt.this.activity.swipeRefreshLayout.isRefreshing()) {
                        // The header sits at position 0, so subtracting one gives the post index.
                        // A tap on the header gives -1, and getItem turns that into null.
                        Post post = listAdapter.getItem(position -1);
                        if (post != null) {
                            ViewPost.view_post(post, MainPageExt.this.activity);
                        }
                    }
                }
            });
            MainPageExt.this.activity.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (!MainPageExt.this.activity.swipeRefreshLayout.isRefreshing()) {
                        final Post post = listAdapter.getItem(position -1);
                        if (post != null) {

                            new AlertDialog
                                    .Builder(MainPageExt.this.activity)
                                    .setTitle("Options")
                                    .setItems(new String[]{"Open", "Share"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            if(which==0){
                                                ViewPost.view_post(post,MainPageExt.this.activity);
                                            }
                                            if(which==1){

                                                Share share=new Share(MainPageExt.this.activity);
                                                share.share(post);
                                            }
                                        }
                                    })
                                    .setNegativeButton("Close", null)
                                    .show();

                        }
                    }
                    // Returning true consumes the long press, so the normal item click does not
                    // also fire.
                    return true;
                }
            });
            MainPageExt.this.activity.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Paging is checked only once scrolling stops.
                    if(scrollState==SCROLL_STATE_IDLE){
                        // The header and footer counts are subtracted, so with one header and no
                        // footer a last visible position of 10 becomes 9.
                        int lastVisiblePosition= MainPageExt.this.activity.listView.getLastVisiblePosition()- MainPageExt.this.activity.listView.getHeaderViewsCount()- MainPageExt.this.activity.listView.getFooterViewsCount();
                        // Counted in posts alone (not the list's header and footer), so paging
                        // starts once the last post shows.
                        int adapterCount=listAdapter.getCount()-2;
                        // For example, with 20 posts adapterCount is 18, so paging starts once
                        // lastVisiblePosition reaches 18.
                        if(lastVisiblePosition>= adapterCount){
                            // No request is made while one is already refreshing or after the end
                            // of the list was reached.
                            if((MainPageExt.this.activity.swipeRefreshLayout ==null || !MainPageExt.this.activity.swipeRefreshLayout.isRefreshing()) && !nothing_more) {
                                if(!MainPageExt.this.activity.searchExt.isSearching){
                                    //Reached the bottom of the page; search results are not paged
                                    goNextPage();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

        } else {
            // The end is reported only once, and only after page 1 while an adapter exists.
            // current_page keeps the number of the empty page, and processFooter has already shown
            // it.
            if (listAdapter!=null && current_page != 1 && !nothing_more) {
                nothing_more=true;
                Toast.makeText(MainPageExt.this.activity, "Nothing more", Toast.LENGTH_SHORT).show();
                listAdapter.notifyDataSetChanged();
            }
        }
    }
    void processFooter(){
        if(itemViewFooter!=null){
            // The footer is hidden during a search because search results are not paged.
            if(MainPageExt.this.activity.searchExt.isSearching){
                itemViewFooter.parent.setVisibility(View.GONE);
            }else{
                MainPageExt.this.itemViewFooter.parent.setVisibility(View.VISIBLE);
                MainPageExt.this.itemViewFooter.page_number.setText("Page "+ MainPageExt.this.current_page);
                // One listener serves both arrows and tells them apart by comparing views. It is
                // rebuilt on every show, and taps during a refresh do nothing.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!MainPageExt.this.activity.swipeRefreshLayout.isRefreshing()){
                            if(view == MainPageExt.this.itemViewFooter.back){
                                goPrevPage();
                            }
                            if(view == MainPageExt.this.itemViewFooter.forward){
                                goNextPage();
                            }
                        }
                    }
                };
                MainPageExt.this.itemViewFooter.back.setOnClickListener(onClickListener);
                MainPageExt.this.itemViewFooter.forward.setOnClickListener(onClickListener);
            }
        }
    }
}
