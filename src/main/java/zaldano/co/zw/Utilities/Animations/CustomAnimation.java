/*
 * Wraps Android view animations, activity transitions and ValueAnimator-driven property changes
 * behind one helper built around a Context, which it uses to load animation resources. Most
 * methods return at once and do their work later through animator update callbacks, animation
 * listeners or Handler posts on the calling thread's Looper. The text methods chain two phases: an
 * animator shortens the current text to nothing, and its end listener starts a second animator
 * that grows the new text one prefix at a time. The public multiplier field scales only the
 * TextView text phases, so changing it affects animations started after the change.
 */
package zaldano.co.zw.Utilities.Animations;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import zaldano.co.zw.R;

public class CustomAnimation {
    /**
     * Source for AnimationUtils.loadAnimation in every method that loads a resource; only the two
     * showItems overloads check it for null.
     */
    Context context;
    /**
     * Factor on the 600 ms text phases of animateTextView, for example 2 gives 1200 ms for erasing
     * and 1200 ms for typing.
     */
    public int multiplier=1;
    public CustomAnimation(Context context) {
        this.context = context;
    }

    /**
     * overridePendingTransition sets the enter and exit animations of the next activity change, so
     * this only has an effect when called right after startActivity or finish.
     */
    public void BackAnimation(Activity activity) {

        activity.overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);


    }

    public void OpenAnimation(Activity activity) {

        activity.overridePendingTransition(R.anim.slide_in_ryt, R.anim.slideoutleft);

    }



    /**
     * The 200 ms set here replaces whatever duration the loaded resource declares.
     */
    public void animateSelectView(View imageViewsParent) {


        if (imageViewsParent != null) {

            Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.grow_from_middle);
            mAnim.setDuration(200);
            imageViewsParent.startAnimation(mAnim);

        }


    }


    /**
     * Interpolates between the two colours with ArgbEvaluator and writes each frame's value as the
     * background; a null view skips the call with no animation.
     */
    public void animateBackgroundColor(int fromcolor, int tocolor, int duration,  View v) {

        if (v != null) {

            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromcolor, tocolor);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {

                        int color = (int) animation.getAnimatedValue();
                        v.setBackgroundColor(color);
                    } catch (NullPointerException e) {
                        animator.cancel();
                    }
                }
            });

            animator.setDuration(duration);
            animator.start();


        }


    }


    /**
     * Starts from the view's current rotation truncated to an int, for example 45.7 becomes 45;
     * with IntEvaluator, going from 0 to 180 gives 90 halfway through.
     */
    public void animateRotation(final View view, int torotation, int duration ) {

        if (view != null) {


            int fromRotation = (int) view.getRotation();
            final ValueAnimator animator = ValueAnimator.ofObject(new IntEvaluator(), fromRotation, torotation);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {

                        int rotation = (int) animation.getAnimatedValue();
                        view.setRotation(rotation);
                    } catch (NullPointerException e) {
                        animator.cancel();
                    }
                }
            });

            animator.setDuration(duration);
            animator.start();


        }


    }


    /**
     * Same frame loop as animateBackgroundColor, but each frame sets the text colour instead.
     */
    public void animateTextColor(int fromcolor, int tocolor, int duration,  TextView v) {

        if (v != null) {

            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromcolor, tocolor);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {

                        int color = (int) animation.getAnimatedValue();
                        v.setTextColor(color);
                    } catch (NullPointerException e) {
                        animator.cancel();
                    }
                }
            });

            animator.setDuration(duration);
            animator.start();


        }


    }


    public void showItems(View v) {

        if(v==null){

            Log.e("CustomAnimation", "view ==null");
            return;

        }

        if (context==null){

            Log.e("CustomAnimation", "context == null");

            return;

        }


        Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.zoomin_fadein);

        v.startAnimation(mAnim);


    }

    /**
     * Staggers an entrance by index: the view is hidden at once and reappears with the zoom-in
     * fade after sinceIdNum times 30 ms, so item 4 starts 120 ms after item 0.
     */
    public void showItems(final View v, int sinceIdNum) {

        if(v==null){

            Log.e("CustomAnimation", "view ==null");
            return;

        }

        if (context==null){

            Log.e("CustomAnimation", "context == null");

            return;

        }


        v.setVisibility(View.INVISIBLE);

        int delay=sinceIdNum*30;

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {



                v.setVisibility(View.VISIBLE);

                Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.zoomin_fadein);

                v.startAnimation(mAnim);



            }
        }, delay);




    }


    /**
     * Works in whole percents so the animator carries ints: an alpha of 0.5 becomes 50, and each
     * frame divides by 100 to get a float back, losing anything finer than 0.01.
     */
    public void animateAlpha(float toAlpha, int duration, View v) {

        if (v != null) {

            int fromAlphaPercent = (int) (v.getAlpha()*100);
            int toAlphaPercent = (int) (toAlpha*100);
            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromAlphaPercent, toAlphaPercent);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {

                        int alphaPercent = (int) animation.getAnimatedValue();
                        v.setAlpha((float) (alphaPercent/100.00));
                    } catch (NullPointerException e) {
                        animator.cancel();
                    }
                }
            });

            animator.setDuration(duration);
            animator.start();


        }


    }


    /**
     * The incoming toolbar is brought to the front, shown and grown from the middle over 100 ms;
     * the outgoing toolbar is set to GONE only when that animation ends, so both are visible
     * during the switch.
     */
    public void animateChangeToolBar(final Toolbar from,  Toolbar to) {

        Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.grow_from_middle);
        mAnim.setDuration(100);
        to.bringToFront();
        to.setVisibility(View.VISIBLE);
        to.startAnimation(mAnim);
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                from.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * The view is kept INVISIBLE while the 700 ms slide plays and is set VISIBLE only in
     * onAnimationEnd.
     */
    public void lefttoright(final View  main) {


        main.setVisibility(View.INVISIBLE);


        Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.lefttoright);
        mAnim.setDuration(700);

        main.startAnimation(mAnim);

        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                main.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }


    /**
     * The view is hidden first, and the fade-in starts on the next pass of the message loop,
     * because even a 0 ms post is not run inline.
     */
    public void fadeInInstant(final View  parent) {

        if(parent!=null){


            final Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.fade_in);

            parent.setVisibility(View.INVISIBLE);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    parent.setVisibility(View.VISIBLE);

                    parent.startAnimation(mAnim);


                }
            }, 0);



        }



    }

    /**
     * Same as fadeInInstant, but the view stays hidden for 80 ms before it fades in.
     */
    public void fadeIn(final View  parent) {

        if(parent!=null){


            final Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.fade_in);

            parent.setVisibility(View.INVISIBLE);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    parent.setVisibility(View.VISIBLE);

                    parent.startAnimation(mAnim);


                }
            }, 80);



        }



    }


    /**
     * Unlike fadeIn, the animation is started before the view is made visible inside the posted
     * runnable.
     */
    public void zoomInfadeIn(final View  parent) {


        if(parent!=null){


            final Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.zoomin_fadein);

            parent.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    parent.startAnimation(mAnim);

                    parent.setVisibility(View.VISIBLE);


                }
            }, 80);



        }

    }



    /**
     * The fade-out starts 80 ms after the call.
     */
    public void fadeOut(final View  parent) {


        if(parent!=null){



            final Animation mAnim = AnimationUtils.loadAnimation(context, R.animator.fade_out);

            // The view stays shown until the fade-out animation starts 80 ms later.
            parent.setVisibility(View.VISIBLE);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    parent.setVisibility(View.VISIBLE);

                    parent.startAnimation(mAnim);


                }
            }, 80);


        }

    }


    /**
     * First phase: the animated value runs from the title's length down to 0 over 250 ms, and each
     * frame shows that many leading characters; the end listener then calls animate2ToolbarText to
     * type the new title.
     */
    public void changeToolbarTitle( final Toolbar toolbar, final String toTitle) {


        // The cast assumes the toolbar title is a plain String.
        final String title = (String) toolbar.getTitle();

        if (title != null) {


            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), title.length(), 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    try {

                        // Any exception from a frame, such as an index outside the title's length,
                        // is ignored, so that frame leaves the title as it was.
                        toolbar.setTitle(title.substring(0, (int) animation.getAnimatedValue()));;

                    }catch (Exception e){

                    }

                }
            });

            animator.setDuration(250);
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animate2ToolbarText(toolbar,toTitle);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } else {
            // With no current title there is nothing to erase, so typing the new title starts at
            // once.
            animate2ToolbarText(toolbar, toTitle);
        }

    }


    /**
     * Second phase: shows prefixes of toTitle from empty to full length over 250 ms; a null
     * toTitle leaves the toolbar as the first phase left it.
     */
    private void animate2ToolbarText(final  Toolbar toolbar, final String toTitle) {
        if (toTitle != null) {
            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, toTitle.length());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    toolbar.setTitle(toTitle.substring(0, (int) animation.getAnimatedValue()));;
                }
            });

            animator.setDuration(250);
            animator.start();

        }

    }





    /**
     * totext must be non-null, because equalsIgnoreCase is called on it before anything else; a
     * hint that differs only in case from totext ends the call with no animation.
     */
    public void animateEditTextHint( final EditText editText, final String totext) {


        // Swapping a null hint for an empty one lets toString below run without a null check, so
        // an absent hint erases instantly and the new hint is then typed in.
        if(editText.getHint()==null){
            editText.setHint("");
        }

        final String hint = editText.getHint().toString();

        if (hint != null) {

            if (totext.equalsIgnoreCase(hint)) {
                return;
            }


            // Erases the hint over 600 ms; the end listener then types totext over 1000 ms through
            // animate2EditText.
            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), hint.length(), 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    try {

                        editText.setHint(hint.substring(0, (int) animation.getAnimatedValue()));;

                    }catch (Exception e){

                    }

                }
            });

            animator.setDuration(600);
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animate2EditText(editText, totext);


                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } else {
            animate2EditText(editText, totext);
        }

    }
    /**
     * Typing phase for animateTextView: prefixes of toText from empty to full, over 600 times
     * multiplier ms.
     */
    private void animate2TextView( final  TextView textView, final String toText) {
        if (toText != null) {
            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, toText.length());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    textView.setText(toText.substring(0, (int) animation.getAnimatedValue()));;
                }
            });

            animator.setDuration(600*multiplier);
            animator.start();

        }

    }



    /**
     * totext must be non-null, and the view's text must be a String for the cast to succeed; an
     * equal text, ignoring case, means no animation. Otherwise the old text is erased and the new
     * one typed, each phase taking 600 times multiplier ms.
     */
    public void animateTextView( final  TextView textView, final String totext) {


        final String text = (String) textView.getText();

        if (text != null) {

            if (totext.equalsIgnoreCase(text)) {
                return;
            }


            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), text.length(), 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    try {

                        textView.setText(text.substring(0, (int) animation.getAnimatedValue()));;

                    }catch (Exception e){

                    }

                }
            });

            animator.setDuration(600*multiplier);
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animate2TextView(textView, totext);


                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } else {
            animate2TextView(textView, totext);
        }

    }



    /**
     * Typing phase for animateEditTextHint, taking 1000 ms regardless of multiplier; a null toHint
     * ends the chain after the erase.
     */
    private void animate2EditText( final  EditText editText, final String toHint) {
        if (toHint != null) {
            final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, toHint.length());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    editText.setHint(toHint.substring(0, (int) animation.getAnimatedValue()));;
                }
            });

            animator.setDuration(1000);
            animator.start();

        }

    }




}
