/*
 * Toggles an activity between fullscreen and normal mode by setting or clearing the window
 * fullscreen flags. When a toolbar and layout are given, it also slides the toolbar out or in and
 * animates the layout's top padding between 0 and the toolbar height, so the content fills the
 * freed space. The three-argument constructor records that height once, 500 ms after creation, and
 * both mode methods reuse it through the shared padding animation. The one-argument constructor
 * leaves toolbar and layout null, so its calls only change the window flags.
 */
package zaldano.co.zw.Utilities.Fullscreen;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import zaldano.co.zw.R;

public class Fullscreen {

    private Activity mActivity;
    private Toolbar mToolbar;
    /**
     * Toolbar height in pixels, captured by the delayed task; it stays 0 until then, so
     * exitFullScreen called earlier animates the padding to 0.
     */
    int height;
    RelativeLayout relativeLayout;

    public Fullscreen(Activity activity, Toolbar toolbar,RelativeLayout relativeLayout)
    {
        mActivity = activity;
        mToolbar = toolbar;
        this.relativeLayout = relativeLayout;

        // Deferred because a view reports a height of 0 until it has been laid out, so reading it
        // here would pad the layout by nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(relativeLayout != null)
                {
                    height = mToolbar.getHeight();
                    animationPadding(height);
                }
            }
        },500);
    }

    public Fullscreen(Activity activity)
    {
            mActivity = activity;
    }

    /**
     * This is used to enter full screen mode
     */
    public void enterFullScreen()
    {
        if(mToolbar != null && mToolbar.getVisibility() == View.VISIBLE)
        {
            Animation slideUp = AnimationUtils.loadAnimation(mActivity,R.anim.slide_up_out);
            slideUp.setDuration(500);
            mToolbar.startAnimation(slideUp);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only when the slide finishes so the toolbar stays drawn while it
                    // moves; GONE is also the state exitFullScreen tests for.
                    mToolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        animationPadding(0);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * This is used to exit full screen mode
     */
    public void exitFullScreen()
    {
        if(mToolbar != null && mToolbar.getVisibility() == View.GONE)
        {
            Animation slideDown = AnimationUtils.loadAnimation(mActivity,R.anim.slide_down_in);
            slideDown.setDuration(500);
            mToolbar.startAnimation(slideDown);
            // Made visible at once so the slide-in animation has something to draw.
            mToolbar.setVisibility(View.VISIBLE);
        }
        animationPadding(height);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    /**
     * This is used to animate the layout of the Main Relative layout back and forth
     * @param to the padding from 0-x
     */
    void animationPadding(int to)
    {

        if(relativeLayout != null)
        {
            // Starts from the current top padding, so reversing mid-animation continues from where
            // it is; e.g. with a 56 px toolbar, exiting goes 0 to 56 over 500 ms.
            ValueAnimator anim = ValueAnimator.ofObject(new IntEvaluator(), relativeLayout.getPaddingTop(),to);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int padding = (int) animation.getAnimatedValue();
                    // Left, right and bottom padding are forced to 0 on every frame.
                    relativeLayout.setPadding(0,padding,0,0);
                }
            });
            anim.setDuration(500);
            anim.start();
        }

    }
}
