package com.ralvotec.android.SweetAlert;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Draws the tick of a SuccessTickView in: the short stroke grows, shrinks back to strokeOffset
 * and settles at shortStrokeStartX while the long stroke overshoots to tickEndY and settles at
 * longStrokeStartY.
 */
class TickAnimation extends Animation {

    private final SuccessTickView view;

    TickAnimation(SuccessTickView view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (0.54f < interpolatedTime && 0.7f >= interpolatedTime) {
            // Grow the short stroke from the joint; the long stroke starts after 0.65.
            view.reversed = true;
            view.shortStrokeLength = view.longStrokeEndX * ((interpolatedTime - 0.54f) / 0.16f);
            if (0.65f < interpolatedTime) {
                view.longStrokeLength = view.tickEndY * ((interpolatedTime - 0.65f) / 0.19f);
            }
            view.invalidate();
        } else if (0.7f < interpolatedTime && 0.84f >= interpolatedTime) {
            // Shorten the short stroke from its far end while the long stroke keeps growing.
            view.reversed = false;
            view.shortStrokeLength = view.longStrokeEndX * (1 - ((interpolatedTime - 0.7f) / 0.14f));
            view.shortStrokeLength = view.shortStrokeLength < view.strokeOffset ? view.strokeOffset : view.shortStrokeLength;
            view.longStrokeLength = view.tickEndY * ((interpolatedTime - 0.65f) / 0.19f);
            view.invalidate();
        } else if (0.84f < interpolatedTime && 1 >= interpolatedTime) {
            // Settle both strokes at their resting lengths.
            view.reversed = false;
            view.shortStrokeLength = view.strokeOffset + (view.shortStrokeStartX - view.strokeOffset) * ((interpolatedTime - 0.84f) / 0.16f);
            view.longStrokeLength = view.longStrokeStartY + (view.tickEndY - view.longStrokeStartY) * (1 - ((interpolatedTime - 0.84f) / 0.16f));
            view.invalidate();
        }
    }
}
