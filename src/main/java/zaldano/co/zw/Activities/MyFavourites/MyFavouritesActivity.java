/*
 * Shows the favourites screen, which at present always displays a centred "nothing to show"
 * placeholder. onCreate sets up the layout, the opening animation and the Up button, then calls
 * nothingToShow to fill the lay container. Up and Back both leave through onBackPressed, so the
 * closing animation plays either way.
 */
package zaldano.co.zw.Activities.MyFavourites;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Animations.CustomAnimation;

public class MyFavouritesActivity extends AppCompatActivity {

    GridView gridView;
    LinearLayout lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourites);
        new CustomAnimation(this).OpenAnimation(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //views
        gridView = (GridView) findViewById(R.id.gridView);
        lay = (LinearLayout) findViewById(R.id.lay);
        setTitle("My Favourites");
        // Called last, after lay has been looked up, because nothingToShow writes into it.
        nothingToShow();
    }

    private void nothingToShow(){
        // Clearing lay first stops a repeat call from stacking a second placeholder inside it.
        lay.removeAllViews();
        LinearLayout view = (LinearLayout) View.inflate(this,R.layout.nothing_to_show_view_holder,null);
        TextView textView = view.findViewById(R.id.textView);
        ImageView img = view.findViewById(R.id.imageView);
        textView.setText("No jobs marked as favourites yet");
        // The holder fills lay, and the gravity below centres its contents on screen.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        lay.addView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed so it gets the same closing animation as the Back
        // key.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // BackAnimation runs only after the finish has been requested by the super call.
        super.onBackPressed();
        new CustomAnimation(this).BackAnimation(this);
    }
}
