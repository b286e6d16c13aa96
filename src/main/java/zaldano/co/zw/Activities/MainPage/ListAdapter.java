/*
 * Binds Post objects to list rows through the ItemViewListPost holder. The holder is created once
 * per new row and stored as the view's tag, so recycled rows reuse it. getItem returns null
 * instead of throwing for an index outside the list, and getView then fills every field with
 * "Error". postList is public and held by reference, so MainPageExt clears and appends to it
 * directly and then calls notifyDataSetChanged.
 */
package zaldano.co.zw.Activities.MainPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import zaldano.co.zw.Utilities.Posts.ItemViewListPost;
import zaldano.co.zw.Utilities.Posts.Post;

import java.util.List;

public class ListAdapter extends BaseAdapter{

    private Context context;
    private Context getContext() {
        return context;
    }

    public List<Post> postList;

    public ListAdapter(Context context, List<Post> postList){
        this.context = context;
        this.postList =postList;
    }

    @Override
    public int getCount() {
        return postList.size();
    }

    @Override
    public Post getItem(int i) {
        // MainPageExt's click handlers pass the list position minus one for the header row.
        // Tapping the header gives getItem(-1), List.get throws IndexOutOfBoundsException, and
        // null comes back here, which those callers skip.
        Post postItem = null;
        try {
            postItem = postList.get(i);
        } catch (IndexOutOfBoundsException ex) {
        }
        return postItem;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewListPost itemViewListPost;
        if (view == null) {
            itemViewListPost = new ItemViewListPost(context);
            view = itemViewListPost.parent;
            // The tag keeps the holder with the row, so its child views are not looked up again
            // when the row is recycled.
            view.setTag(itemViewListPost);
        } else {
            itemViewListPost = (ItemViewListPost) (view)
                    .getTag();
        }
        Post post = getItem(i);
        if (post != null) {
            // processText runs on every bind, including repeat binds of the same post as rows
            // scroll back into view.
            post.processText();
            itemViewListPost.heading.setText(post.title);
            itemViewListPost.bottom.setText("By "+post.company);
            try {
                // Newlines and asterisks are stripped so the preview fits one block; a null
                // description leaves the preview empty, not the recycled row's text.
                itemViewListPost.message.setText(
                        post.description
                                .replace("\n", "")
                                .replace("*", ""));
            } catch (Exception ex) {
                itemViewListPost.message.setText("");
            }
            itemViewListPost.bottom_right.setText(post.post_date);
        } else {
            itemViewListPost.heading.setText("Error");
            itemViewListPost.bottom.setText("Error");
            try {
                itemViewListPost.message.setText("Error");
            } catch (Exception ex) {
            }
            itemViewListPost.bottom_right.setText("Error");
        }
        return view;
    }
}
