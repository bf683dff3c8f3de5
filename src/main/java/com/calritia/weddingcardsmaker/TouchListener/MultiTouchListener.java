package com.calritia.weddingcardsmaker.TouchListener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view: one finger drags it; two fingers drag it by their midpoint, scale it by
 * their change in spacing and rotate it by their change in angle. Points are taken in the parent's
 * coordinates, so the view's own scale and rotation don't skew the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float[] last;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        if (action == MotionEvent.ACTION_MOVE && last != null && last.length == points.length) {
            view.setTranslationX(view.getTranslationX() + middle(points, 0) - middle(last, 0));
            view.setTranslationY(view.getTranslationY() + middle(points, 1) - middle(last, 1));
            if (count == 2) {
                float lastSpacing = spacing(last);
                if (lastSpacing > 0) {
                    float scale = spacing(points) / lastSpacing;
                    view.setScaleX(view.getScaleX() * scale);
                    view.setScaleY(view.getScaleY() * scale);
                }
                view.setRotation(view.getRotation() + angle(points) - angle(last));
            }
        }
        // A finger lifting ends the gesture; the next move starts it again from where the fingers are.
        boolean lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL;
        last = lifted ? null : points;
        return true;
    }

    private static float middle(float[] points, int axis) {
        return points.length == 2 ? points[axis] : (points[axis] + points[axis + 2]) / 2;
    }

    private static float spacing(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
