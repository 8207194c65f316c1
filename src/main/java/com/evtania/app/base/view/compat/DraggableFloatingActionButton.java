/*
 * Moves the button with the finger while keeping it inside the parent's bounds, and turns a touch
 * that ends near where it began into a click. ACTION_DOWN records the raw screen point and the
 * offset from that point to the view's position. Each ACTION_MOVE adds that offset back to the new
 * raw point. ACTION_UP compares the end point with the recorded start against the system touch
 * slop.
 */
package com.evtania.app.base.view.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating button that the user can drag within its parent; a touch that doesn't move is a
 * click.
 */
public class DraggableFloatingActionButton extends FloatingActionButton {

    /**
     * Screen coordinates of the press, read only at ACTION_UP to tell a click from a drag.
     */
    private float downX;
    private float downY;
    /**
     * View position minus press point, so the view keeps the same spot under the finger: a view at
     * x 200 pressed at raw 250 gives dX -50, and a move to raw 300 places it at 250.
     */
    private float dX;
    private float dY;

    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dX = getX() - downX;
                dY = getY() - downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The value is clamped to 0 through the parent width minus the button width. If
                // the parent is narrower than the button, the upper bound is negative and Math.max
                // yields 0.
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), event.getRawX() + dX)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), event.getRawY() + dY)));
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only the end point is compared with the start on both axes, so a drag that comes
                // back within slop of where it began still counts as a click.
                if (Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
                    performClick();
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, go to the superclass.
                return super.onTouchEvent(event);
        }
    }
}
