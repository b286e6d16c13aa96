/*
 * Inflates the list_view_footer layout and exposes its page label and back and forward images as
 * public fields, so MainPageExt can set the page text and attach one click listener to both
 * arrows.
 */
package zaldano.co.zw.Activities.MainPage;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;

public class ItemViewFooter {
    public LinearLayout parent;
    public TextView page_number;
    public ImageView back,forward;
    public ItemViewFooter(Context context){
        parent=(LinearLayout) LinearLayout.inflate(context, R.layout.list_view_footer,null);

        page_number=(TextView)parent.findViewById(R.id.page_number);
        back=(ImageView)parent.findViewById(R.id.back);
        forward=(ImageView)parent.findViewById(R.id.forward);
    }
}
