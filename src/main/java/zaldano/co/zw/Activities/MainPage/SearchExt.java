/*
 * Holds the main page's search state. show opens a SearchDialog seeded with the last query, and on
 * a change reloads posts from page 1 with the new text, stores it and marks a search as active.
 * setIsSearching switches the toolbar between a back arrow that calls onBackPressed and the drawer
 * toggle, and clears the stored query when searching ends. MainPageExt reads isSearching to
 * replace rows instead of appending them and to stop paging.
 */
package zaldano.co.zw.Activities.MainPage;

import android.view.View;

import zaldano.co.zw.Utilities.Search.SearchDialog;

public class SearchExt {
    MainPage activity;

    public String current_search;

    public boolean isSearching;
    public SearchExt(MainPage activity){
        this.activity=activity;
    }
    void show(){
        SearchDialog searchDialog=new SearchDialog(this.activity);
        searchDialog.setCurrent_search(current_search);
        searchDialog.show(new SearchDialog.onChange() {
            @Override
            public void changeTo(String text) {
                // load runs before isSearching is set, but load_data starts only after load's 150
                // ms delay, so show already sees isSearching as true.
                SearchExt.this.activity.mainPageExt.load(text);
                current_search=text;
                setIsSearching(true);
            }
        });
    }

    void setIsSearching(boolean is){
        // The flag is set before the toolbar changes, so it holds even if those toolbar calls
        // throw and are swallowed.
        this.isSearching=is;
        if(is){
            //Show a back arrow in the toolbar while searching
            try {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
                activity.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
            }
            catch (NullPointerException nullPointer){
            }
            catch (Exception exception){
            }
        }
        else{
            //Restore the drawer toggle and toolbar
            try {
                // If any of these calls throws, the steps after it are skipped, including clearing
                // current_search.
                activity.toggle.syncState();
                activity.drawer.setDrawerListener(activity.toggle);
                this.activity.resetToolbar();
                //Reset the search
                current_search=null;
            }
            catch (NullPointerException nullPointer){
            }
            catch (Exception exception){
            }
        }
    }
}
