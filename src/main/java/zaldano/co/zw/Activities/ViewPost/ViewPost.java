/*
 * Shows one job post full-screen. Callers go through view_post, which puts only the post's integer
 * ID in the intent, and onCreate uses that ID to load the full Post from DatabasePost. Once the
 * toolbar and ad banner are set up, the title, description and company go into the layout's text
 * views. If the post cannot be loaded, a non-cancelable error dialog closes the screen instead.
 * The loaded post stays in a field so the share menu action can pass it to Share.
 */
package zaldano.co.zw.Activities.ViewPost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Animations.CustomAnimation;
import zaldano.co.zw.Utilities.Database.DatabasePost;
import zaldano.co.zw.Utilities.GoogleAds.GoogleAds;
import zaldano.co.zw.Utilities.Posts.Post;
import zaldano.co.zw.Utilities.Share.Share;
import zaldano.co.zw.Utilities.Views.toolbar;

public class ViewPost extends AppCompatActivity {

    /**
     * Intent extra key under which view_post stores the post ID and getData reads it back.
     */
    public static String POST_KEY = "post_key";
    Toolbar mToolbar;
    public Post post;
    LinearLayout ads_lay;
    TextView heading,description,company;

    /**
     * Does nothing when either argument is null. Only post.ID travels in the intent, so the post
     * must already be stored where DatabasePost.getPost can find it by that ID.
     */
    public static void view_post(Post post, Activity activity){
        if(post==null || activity==null){
            return;
        }

        Intent i = new Intent(activity,ViewPost.class);
        i.putExtra(ViewPost.POST_KEY,post.ID);
        activity.startActivity(i);
    }


    /**
     * Returns true only when the intent carries an ID and the database returns a post for it, and
     * only then sets the post field. -1 is the default for a missing extra, so an ID of -1 is
     * treated as absent.
     */
    private boolean getData(){
        boolean done = false;
        Intent i = getIntent();
        if(i!=null){
            int post_id = i.getIntExtra(POST_KEY,-1);
            if(post_id!=-1){
                DatabasePost db = new DatabasePost(getApplicationContext());
                Post post = db.getPost(post_id);
                if(post!=null){
                    this.post = post;
                    done=true;
                }
            }

        }
        return done;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_post);
        new CustomAnimation(this).OpenAnimation(this);

        // The helper gets the layout's root LinearLayout and the app title as the toolbar text.
        // Its Toolbar is installed as the support action bar before addHomeButton, which is handed
        // getSupportActionBar().
        toolbar toolbarObject = new toolbar((LinearLayout) findViewById(R.id.lay),this,"Hot Zimbabwe Jobs");
        mToolbar = toolbarObject.getToolbar();
        setSupportActionBar(mToolbar);
        toolbarObject.addHomeButton(getSupportActionBar());

        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        GoogleAds googleAds = new GoogleAds(this);
        googleAds.show(ads_lay);

        heading = (TextView) findViewById(R.id.heading);
        description = (TextView) findViewById(R.id.message);
        company = (TextView) findViewById(R.id.company);


        // On failure the text views keep their layout contents and the error dialog is shown. On
        // success processText runs before title, description and company are read for display.
        if(!getData()){
            error();
        }else{
            post.processText();
            heading.setText(post.title);
            description.setText(post.description);
            // The company name is shown with a "By " prefix.
            company.setText("By "+post.company);
            Log.e("Post",""+"-"+post.description);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id==R.id.action_share){
            // Shares the post loaded in getData. The event still goes to the superclass
            // afterwards, so the returned value comes from it.
            Share share = new Share(this);
            share.share(post);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Because the dialog is not cancelable, Close is the only way out, and it finishes this
     * activity rather than leaving an empty post screen behind.
     */
    private void error(){
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("Something went wrong")
                .setCancelable(false)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
        .show();
    }

    @Override
    public void onBackPressed() {
        // The back transition runs after the default back handling finishes the activity, pairing
        // with the OpenAnimation played in onCreate.
        super.onBackPressed();
        new CustomAnimation(this).BackAnimation(this);
    }
}
