// Stand-in for RoundedHorizontalProgressBar (com.sasank:roundedhorizontalprogress): a horizontal bar with rounded ends and animated progress.
package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The bar draws its own track and fill in fixed colours instead of a progress drawable, and the
 * fill is never narrower than its height, so progress 1 of 100 still shows a round cap.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Animates the progress from one value to another; callable from any thread. */
    public void animateProgress(int duration, int from, int to) {
        post(() -> ObjectAnimator.ofInt(this, "progress", from, to).setDuration(duration).start());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        canvas.translate(getPaddingLeft(), getPaddingTop());
        paint.setColor(0xffe0e0e0);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        if (getProgress() > 0 && getMax() > 0) {
            paint.setColor(0xff3f51b5);
            canvas.drawRoundRect(0, 0, Math.max(height, width * getProgress() / getMax()), height, radius, radius, paint);
        }
    }
}
