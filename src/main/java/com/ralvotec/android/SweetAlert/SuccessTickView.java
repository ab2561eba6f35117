/*
 * Draws a check mark as two rounded rectangles on a canvas rotated 45 degrees about the view's
 * centre. Both strokes meet at a corner point derived from the view's size. The short stroke runs
 * left from that corner, or starts from the left edge when reversed is set. The long stroke runs
 * upward from the corner. init gives both strokes their full lengths, and playTickAnimation resets
 * them to zero before starting a TickAnimation for 750 ms after a 100 ms offset.
 */
package com.ralvotec.android.SweetAlert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.ralvotec.android.R;

public class SuccessTickView extends View {

    /**
     * Must stay declared above the dp-based fields, because field initializers run in textual
     * order. If it came later, density would still be 0 when they call dpToPx, and each would get
     * 0.5 px.
     */
    private float density = -1f;
    private final float cornerRadius = dpToPx(1.2f);
    private final float strokeWidth = dpToPx(3f);
    private Paint paint;

    final float shortStrokeStartX = dpToPx(15f);
    final float longStrokeStartY = dpToPx(25f);

    final float strokeOffset = dpToPx(3.3f);
    final float tickEndY = longStrokeStartY + dpToPx(6.7f);

    float shortStrokeLength;
    float longStrokeLength;
    float longStrokeEndX;
    boolean reversed;

    public SuccessTickView(Context context) {
        super(context);
        init();
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.success_stroke_color));
        // Full lengths by default, so a tick drawn without playing the animation appears complete.
        shortStrokeLength = shortStrokeStartX;
        longStrokeLength = longStrokeStartY;
        reversed = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        canvas.rotate(45, width / 2, height / 2);

        int targetWidth = (int) (width / 1.2);
        int targetHeight = (int) (height / 1.4);


        longStrokeEndX = (targetWidth + shortStrokeStartX) / 2 + strokeWidth - 1;

        RectF shortStroke = new RectF();
        if (reversed) {
            shortStroke.left = 0;
            shortStroke.right = shortStroke.left + shortStrokeLength;

            shortStroke.top = (targetHeight + longStrokeStartY) / 2;
            shortStroke.bottom = shortStroke.top + strokeWidth;
        } else {
            // Example at density 2 on a 100 px wide view: shortStrokeStartX is 30.5 and
            // strokeWidth is 6.5. targetWidth is 83, so right = (83 + 30.5) / 2 + 6.5 - 1 = 62.25.
            shortStroke.right = (targetWidth + shortStrokeStartX) / 2 + strokeWidth - 1;
            shortStroke.left = shortStroke.right - shortStrokeLength;

            shortStroke.top = (targetHeight + longStrokeStartY) / 2;
            shortStroke.bottom = shortStroke.top + strokeWidth;
        }
        canvas.drawRoundRect(shortStroke, cornerRadius, cornerRadius, paint);


        RectF longStroke = new RectF();
        longStroke.bottom = (targetHeight + longStrokeStartY) / 2 + strokeWidth - 1;
        // The left edge here is the same corner x, without the stroke offset. At density 2 on a
        // 100 px view the long stroke spans 56.75 to 63.25.
        longStroke.left = (targetWidth + shortStrokeStartX) / 2;
        longStroke.right = longStroke.left + strokeWidth;
        longStroke.top = longStroke.bottom - longStrokeLength;

        canvas.drawRoundRect(longStroke, cornerRadius, cornerRadius, paint);
    }

    public float dpToPx(float dp) {
        if (density == -1f) {
            density = getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 is meant to round, but the result stays a float, so 3 dp at density 2 gives
        // 6.5 px.
        return (dp * density + 0.5f);
    }

    public void playTickAnimation() {
        // Zeroing the lengths and invalidating before the animation starts keeps the tick hidden
        // during the start offset.
        shortStrokeLength = 0;
        longStrokeLength = 0;
        invalidate();
        Animation animation = new TickAnimation(this);
        animation.setDuration(750);
        animation.setStartOffset(100);
        startAnimation(animation);
    }
}
