/*
 * Inflates one of two item layouts and keeps handles to its heading, subheading, image views and
 * containers, so callers can fill an entry without repeating view lookups. Each instance owns one
 * inflated tree, and the constructor chosen decides which layout that is. Callers read or change
 * the child views through the public fields or the getters. They must attach getMainView() to a
 * parent themselves.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;

public class view2 {

    /**
     * Drawable resource ids used as icons for each kind of file; callers pass one of them to
     * setImage. They are resource ids from this app's R class, not values of their own.
     */
    public static final int folder = R.drawable.ic_file_folder;
    public static final int apk = R.drawable.ic_action_android;
    public static final int other = R.drawable.ic_file;
    public static final int video= R.drawable.ic_av_play_circle_fill;
    public static final int music= R.drawable.ic_image_audiotrack;
    public static final int image= R.drawable.ic_image_image;
    public static final int pdf= R.drawable.ic_document_pdf;
    public static final int excel= R.drawable.ic_document_rxcrl;
    public static final int word= R.drawable.ic_document_word;
    public static final int publisher= R.drawable.ic_document;
    public static final int html= R.drawable.ic_html;
    public static final int backWhite_Gray=R.drawable.whiteback_greyclicked;


    /**
     * Each view field is set once by a constructor and is not reassigned anywhere in this class.
     */
    public TextView txtHeading;

    public TextView txtSubHeading;

    public ImageView imageView;

    public ImageView imageView2;

    public FrameLayout imageViewsParent;

    public LinearLayout main;

    public View clickLay;

    public LinearLayout backgroundLay;

    Context context;


    /**
     * Grid variant: it inflates view2grid and never looks up clickLay, so clickLay stays null for
     * instances built this way. The boolean only selects this overload.
     */
    public view2(Context context,boolean gridBoolean)
    {
        this.context = context;
        // Inflating with a null root returns the layout's own root without attaching it, so the
        // caller must add it to a parent. The cast requires that root to be a LinearLayout.
        main = (LinearLayout) LinearLayout.inflate(context, R.layout.view2grid, null);

        imageViewsParent =
                (FrameLayout) main.findViewById(R.id.imageViewParent);
        txtHeading = (TextView) main.findViewById(R.id.heading);
        txtSubHeading = (TextView) main.findViewById(R.id.subheading);

        imageView = (ImageView) main.findViewById(R.id.imageView);
        imageView2 = (ImageView) main.findViewById(R.id.check_icon);
        backgroundLay = (LinearLayout) main.findViewById(R.id.lay);



    }

    /**
     * List variant: it inflates view2 and also finds clickLay. The activity argument only selects
     * this overload.
     */
    public view2(Context context, Activity activity)
    {
        this.context = context;
         main = (LinearLayout) LinearLayout.inflate(context, R.layout.view2, null);

         clickLay = main.findViewById(R.id.clicklay);
         imageViewsParent =
                (FrameLayout) main.findViewById(R.id.imageViewParent);
         txtHeading = (TextView) main.findViewById(R.id.heading);
         txtSubHeading = (TextView) main.findViewById(R.id.subheading);

         imageView = (ImageView) main.findViewById(R.id.imageView);
         imageView2 = (ImageView) main.findViewById(R.id.check_icon);
         backgroundLay = (LinearLayout) main.findViewById(R.id.lay);



    }

    /**
     * Returns the unattached root built by the constructor.
     */
    public LinearLayout getMainView(){
        return main;
    }

    public TextView getTxtHeading() {
        return txtHeading;
    }

    public TextView getTxtSubHeading() {
        return txtSubHeading;
    }

    /**
     * Changes only imageView's drawable and leaves imageView2 as it is; any of the static ids
     * above fits here.
     */
    public void setImage(int imageResID)
    {
         imageView.setImageResource(imageResID);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getImageView2() {
        return imageView2;
    }

    public FrameLayout getImageViewsParent() {
        return imageViewsParent;
    }

}
