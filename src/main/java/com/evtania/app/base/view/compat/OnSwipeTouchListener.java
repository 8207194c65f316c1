/*
 * Feeds each touch event to a GestureDetector and turns a fling that is mostly horizontal and
 * longer than 100 pixels into a call to onSwipeLeft or onSwipeRight. The result of that call
 * becomes the touch result. Subclasses override the two hooks, which return false by default.
 */
package com.evtania.app.base.view.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a horizontal swipe on a view; the subclass says whether it took it.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public OnSwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouch report the gesture as taken, so
                // the view keeps sending the move and up events that a fling needs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null when the detector never saw the down event; no swipe
                // is reported then.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // The horizontal distance must exceed the vertical distance and 100 pixels. For
                // example, dx -150 with dy 40 is a left swipe, while dx 90 is ignored.
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && Math.abs(dx) > 100) {
                    return dx < 0 ? onSwipeLeft() : onSwipeRight();
                }
                return false;
            }
        });
    }

    public boolean onSwipeLeft() {
        return false;
    }

    public boolean onSwipeRight() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
