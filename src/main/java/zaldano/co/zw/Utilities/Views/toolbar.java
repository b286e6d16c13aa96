/*
 * Inflates the toolbar layout, gives it a white title and places it as the first child of a
 * LinearLayout that is switched to vertical orientation. After construction, addHomeButton can
 * show the up arrow on the supplied action bar and route navigation taps to the activity's back
 * handling.
 */
package zaldano.co.zw.Utilities.Views;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import zaldano.co.zw.R;

public class toolbar {

    Toolbar toolbarr;
    Activity activity;

    public Toolbar getToolbar(){
        return toolbarr;
    }

    public toolbar(LinearLayout ll, Activity activity, String title){

        this.activity = activity;

        ll.setOrientation(LinearLayout.VERTICAL);
        // Not attached during inflation, because addView with index 0 inserts it ahead of any
        // views already in the layout.
        toolbarr = (Toolbar) LayoutInflater.from(activity).inflate(R.layout.toolbar, ll, false);
        toolbarr.setTitleTextColor(Color.WHITE);
        ll.addView(toolbarr,0);
        toolbarr.setTitle(title);

    }

    public void addHomeButton(ActionBar ab){
        // With a null bar, neither the up arrow nor the click listener is set.
        if (ab!=null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);

            toolbarr.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }

    }
}
