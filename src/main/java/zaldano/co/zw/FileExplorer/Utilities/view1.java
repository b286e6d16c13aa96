/*
 * Builds one list row in code: a square icon on the left and a heading above a grey subheading,
 * sized from the screen height. The static constants map each file category to its drawable, and
 * processIcon reads them to pick icons. Each instance exposes its views through public fields and
 * getters for filling in.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.ScreenSize.ScreenSize;

public class view1 {


    /**
     * Drawable ids for each file category. The names are the keys processIcon uses, and more than
     * one category can share an icon style.
     */
    public static final int
            folder = R.drawable.ic_file_folder, other = R.drawable.ic_file,
            word = R.drawable.ic_document_word, pdf = R.drawable.ic_document_pdf,
            image = R.drawable.ic_image_image,
            publisher = R.drawable.ic_document, excel = R.drawable.ic_document_rxcrl,
            powerpoint = R.drawable.ic_document_powerpoint, apk = R.drawable.ic_action_android,
            music = R.drawable.ic_image_audiotrack, video = R.drawable.ic_av_play_circle_fill,
            text = R.drawable.ic_document_txt, php = R.drawable.ic_document_php,
            html = R.drawable.ic_html, backWhite_Gray = R.drawable.whiteback_greyclicked;

    public LinearLayout main, layTextViews;

    public TextView txtHeading, txtSubHeading;

    public ImageView imageView;

    /**
     * Row height and icon size are both a tenth of the screen height. On a 1920-pixel-high screen,
     * for example, the row is 192 pixels tall and the icon is 192 by 192.
     */
    @SuppressLint("ResourceType")
    public view1(Context context, Activity activity) {

        new ScreenSize(activity).screenWidth();
        int screenHeight = new ScreenSize(activity).screenHeight();

        txtHeading = new TextView(context);
        txtHeading.setTextColor(Color.BLACK);
        txtHeading.setTextSize(19f);
        // Single-line headings keep every row the same height when names are long.
        txtHeading.setSingleLine(true);

        txtSubHeading = new TextView(context);
        txtSubHeading.setTextColor(Color.LTGRAY);
        txtSubHeading.setTextSize(17f);
        txtSubHeading.setSingleLine(true);

        main = new LinearLayout(context);
        main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 10));
        main.setOrientation(LinearLayout.HORIZONTAL);
        main.setGravity(Gravity.CENTER);
        main.setPadding(10, 10, 10, 10);

        layTextViews = new LinearLayout(context);
        layTextViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layTextViews.setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(screenHeight / 10, screenHeight / 10));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        layTextViews.setPadding(8, 1, 8, 1);

        //create Views
        layTextViews.addView(txtHeading);
        layTextViews.addView(txtSubHeading);
        main.addView(imageView);
        main.addView(layTextViews);

        // The zoom-in animation starts as soon as the row is built, so it runs whenever a new row
        // is created.
        main.startAnimation(AnimationUtils.loadAnimation(context, R.animator.zoomin_fadein));

        main.setBackgroundResource(R.drawable.whiteback_greyclicked);
    }

    /**
     * Replaces the default pressed-state background set in the constructor.
     */
    public void setBackground(int resource) {
        main.setBackgroundResource(resource);
    }

    public LinearLayout getMainView() {
        return main;
    }

    public TextView getTxtHeading() {
        return txtHeading;
    }

    public TextView getTxtSubHeading() {
        return txtSubHeading;
    }

    public void setImage(int drawableRes){
        imageView.setImageResource(drawableRes);
    }

}
