/*
 * Sends text to other apps through the system share chooser, appending a fixed footer that points
 * to the website; posts are formatted as their title wrapped in asterisks, then a blank line and
 * the description.
 */
package zaldano.co.zw.Utilities.Share;

import android.app.Activity;
import android.content.Intent;

import zaldano.co.zw.Utilities.Posts.Post;

public class Share {
    private Activity activity;

    public Share(Activity activity) {
        this.activity = activity;
    }

    public void share(String text) {
        // Null text does nothing.
        if (text != null) {
            String url = "\n\n\nOr\n\nFor more posts visit\nhttp://www.jobsboard.example";
            String shareBody = text + url;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }

    public void share(Post post){
        if (post != null){
            // A null post does nothing. A null title or description is concatenated as the text
            // "null".
            share("*" + post.title + "*\n\n" + post.description);
        }
    }
}
