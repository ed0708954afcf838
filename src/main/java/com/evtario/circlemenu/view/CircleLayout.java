/*
 * Lays its children out on a circle and animates a turn of that circle. onLayout puts child i at
 * angle + i × 360/n degrees clockwise from the top, on a radius that keeps the largest child
 * inside the shorter side. onFinishInflate wires every child to a tap handler that first reports
 * the child and then calls turnToTop. turnToTop posts a Runnable that moves angle by at most 10°
 * per 16 ms frame and calls requestLayout each time, so the motion is drawn by layout. When the
 * remaining turn reaches zero, the end of the turn is reported.
 */
package com.evtario.circlemenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle around its centre. A tap on a child reports it and
 * turns the circle until that child stands at the top, then reports the end of the turn.
 */
public class CircleLayout extends ViewGroup {
    /**
     * Called with the tapped child before its turn starts.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Called with the tapped child after the turn's last step, even when the turn was zero degrees
     * and took a single frame.
     */
    public interface OnRotationFinishedListener {
        void onRotationFinished(View view);
    }

    /** Degrees turned per frame of the turn. */
    private static final float STEP = 10.0f;
    private static final long FRAME_MS = 16;

    /**
     * Both listeners are optional; null means that event is not reported.
     */
    private OnItemClickListener onItemClickListener;
    private OnRotationFinishedListener onRotationFinishedListener;
    /** Where the first child stands, in degrees clockwise from the top. */
    private float angle;
    /**
     * The turn in progress, kept so that a new tap can cancel it with removeCallbacks before
     * posting its own.
     */
    private Runnable turn;

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRotationFinishedListener(OnRotationFinishedListener onRotationFinishedListener) {
        this.onRotationFinishedListener = onRotationFinishedListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        OnClickListener tap = new OnClickListener() {
            @Override
            public void onClick(View child) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(child);
                turnToTop(child);
            }
        };
        // Only the children present at inflation get the tap handler, so children added later do
        // not turn the circle.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(tap);
        }
    }

    private float slice() {
        return 360.0f / getChildCount();
    }

    private void turnToTop(final View child) {
        // Cancelling first keeps two Runnables from changing angle at once; the new turn starts
        // from wherever the old one stopped.
        removeCallbacks(turn);
        // The shorter way round, in -180..180.
        float delta = (-indexOfChild(child) * slice() - angle) % 360.0f;
        // Java's % keeps the sign of the dividend, so the raw delta lies in -360..360 and these
        // two lines fold it in. Example: six children, angle 0, tapping index 4 gives -240 % 360 =
        // -240, folded to 120, a clockwise turn of twelve 10° steps that leaves the child at 120 +
        // 240 = 360°, the top.
        if (delta > 180.0f) delta -= 360.0f;
        if (delta < -180.0f) delta += 360.0f;
        // A one-element array, so the anonymous Runnable can count down the degrees still to turn.
        final float[] left = {delta};
        turn = new Runnable() {
            @Override
            public void run() {
                // Clamping to ±STEP makes the last step equal to what is left, so left[0] becomes
                // exactly 0.0 and the != test below ends the turn even for a fractional delta.
                float step = Math.max(-STEP, Math.min(STEP, left[0]));
                angle += step;
                left[0] -= step;
                requestLayout();
                if (left[0] != 0.0f) {
                    postDelayed(this, FRAME_MS);
                } else if (onRotationFinishedListener != null) {
                    onRotationFinishedListener.onRotationFinished(child);
                }
            }
        };
        post(turn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The children are measured with this view's own specs. The view takes the spec size, or
        // its suggested minimum when the spec is unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The centre is in the view's own coordinates, because child.layout takes positions
        // relative to this view.
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int itemSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemSize = Math.max(itemSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // The items touch the edge of the shorter side.
        int radius = Math.max(0, Math.min(centerX, centerY) - itemSize / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // x uses sin and y uses -cos because screen y grows downward, so angle runs clockwise
            // from the top. Example: 600×600 with 100 px items gives radius 250, and child 0 at
            // angle 0 lands with its top-left at (250, 0).
            double a = Math.toRadians(angle + i * slice());
            int x = centerX + (int) Math.round(radius * Math.sin(a)) - child.getMeasuredWidth() / 2;
            int y = centerY - (int) Math.round(radius * Math.cos(a)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
