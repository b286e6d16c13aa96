/*
 * Inflates one post list item and keeps references to its four text views, so callers can fill in
 * heading, message and footer texts and then add parent to a container.
 */
package zaldano.co.zw.Utilities.Posts;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;

public class ItemViewListPost {

    public TextView heading,message,bottom,bottom_right;
    public LinearLayout parent;

    public ItemViewListPost(Context context)
    {
        parent = (LinearLayout) LinearLayout.inflate(context, R.layout.item_view_list_post,null);
        heading = (TextView)parent.findViewById(R.id.heading);
        message = (TextView)parent.findViewById(R.id.message);
        bottom = (TextView)parent.findViewById(R.id.bottom);
        bottom_right = (TextView)parent.findViewById(R.id.bottom_right);
    }
}
