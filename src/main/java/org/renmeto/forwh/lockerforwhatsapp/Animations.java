/*
 * Provides static helpers that animate a view through its ViewPropertyAnimator: one zooms a view
 * in to full scale, one zooms it out to zero, one shakes it sideways once and one shakes it in an
 * endless loop. The helpers share no state. All durations are 300 ms except the endless shake,
 * which runs 3000 ms per cycle.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.animation.Animator;
import android.view.View;
import android.view.animation.CycleInterpolator;

public class Animations {


    /**
     * Makes the view visible and tappable before it grows. A view left at scale 0 by
     * animateZoomOut therefore reappears over 300 ms.
     */
    public static void animateZoomIn(View view){
        view.setVisibility(View.VISIBLE);
        view.setClickable(true);
        view.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .start();
    }

    /**
     * Runs only for a visible view that is not already at scale 0. It disables clicks, snaps the
     * scale to 1 and shrinks it to 0. The view stays VISIBLE at scale 0, which is what lets
     * animateZoomIn bring it back.
     */
    public static void animateZoomOut(View view){
        if(view.getVisibility()== View.VISIBLE){
            view.setClickable(false);
            if(view.getScaleX()!=0){
                view.setScaleX(1);
                view.setScaleY(1);
                view.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .setDuration(300)
                        .start();
            }
        }

    }

    /**
     * CycleInterpolator(2) turns the 50 px move into two full sine swings within 300 ms. Because
     * sin ends at 0, the view comes back to its starting offset.
     */
    public static void animateVibrate(View view){
        view.animate()
                .translationX(50)
                .setInterpolator(new CycleInterpolator(2))
                .setDuration(300)
                .start();
    }


    /**
     * Each 3000 ms run of two 20 px swings calls this method again from onAnimationEnd. The shake
     * loops until the listener is cleared from the view's animator.
     */
    public static void animateVibrateInfinite(final View view){
        view.animate()
                .translationX(20)
                .setInterpolator(new CycleInterpolator(2))
                .setDuration(3000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Also runs on cancel, since the animator reports onAnimationEnd after
                        // onAnimationCancel. Clearing the listener before cancelling is what stops
                        // the loop.
                        animateVibrateInfinite(view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

}
