/*
 * Draws one PIN position, with drawType choosing what draw paints on each frame. The appear, error
 * and remove states each start their own ValueAnimator the first time they are drawn, cancelling
 * the other two. On later frames they read the value their update listener stores in appearAlpha,
 * progress or removeAlpha, and their end listeners clear the animator and settle the state. The
 * error state shakes the circle through three CircleSegment legs and, through ProgressListener,
 * spreads to the previous circle halfway through its first leg. Every circle uses the owner's
 * colour, height and text.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * class PinCircle.
 *
 */
class PinCircle {
    private static final int DEFAULT_APPEAR_DURATION = 50;
    /**
     * Full paint alpha; animated alpha fractions are multiplied by it.
     */
    static final int OPAQUE_ALPHA = 255;

    /**
     * Progress units per shake leg; the error animation spans three legs.
     */
    static final int HALF_PROGRESS = 50;

    /**
     * 150 progress units over 150 ms, about one unit per millisecond.
     */
    private static final int ERROR_DURATION = HALF_PROGRESS * 3;

    private static final int REMOVE_DURATION = 50;

    private static final int SEGMENT_COUNT = 3;

    /**
     * Control points shared by all three interpolators.
     */
    private static final float CURVE_X1 = 0.2F;
    private static final float CURVE_MID = 0.5F;

    private static final float CURVE_X2 = 0.8F;

    private static final float CURVE_Y = 0.5F;

    /**
     * Divisor in CircleSegment.positionAt; it equals HALF_PROGRESS, so each leg covers its full
     * length.
     */
    static final int PROGRESS_STEPS = 50;

    final HnPinEditText owner;

    DrawType drawType;

    /**
     * Current error progress from 0 to 150, written by ProgressListener.
     */
    int progress;

    PinCircle previous;

    /**
     * Each animator field is non-null while its animation runs; the draw methods start a new
     * animation only while it is null.
     */
    ValueAnimator appearAnimator;

    ValueAnimator errorAnimator;

    ValueAnimator removeAnimator;

    /**
     * Alpha of the appear animation.
     */
    float appearAlpha;

    float removeAlpha;

    /**
     * Set when the error animation starts and cleared at its end; ProgressListener checks it so a
     * circle already shaking is not marked again.
     */
    boolean errorAnimating;

    /**
     * Position of the character drawn in show-password mode.
     */
    private int index;

    private float startX;

    private float radius;

    private float strokeWidth;

    private CircleSegment[] segments;

    private final Paint paint;

    private Interpolator appearInterpolator;

    private Interpolator errorInterpolator;

    private Interpolator removeInterpolator;

    /**
     * Listener objects are created once per circle and reused by every animator the circle starts.
     */
    private ValueAnimator.AnimatorUpdateListener appearUpdateListener = new CircleAlphaListener(this);

    private AnimatorListenerAdapter appearEndListener = new AppearEndListener(this);

    private ValueAnimator.AnimatorUpdateListener errorUpdateListener = new ProgressListener(this);

    private AnimatorListenerAdapter errorEndListener = new ErrorEndListener(this);

    private ValueAnimator.AnimatorUpdateListener removeUpdateListener = new RemoveAlphaListener(this);

    private AnimatorListenerAdapter removeEndListener = new RemoveEndListener(this);

    PinCircle(HnPinEditText pinView, float startX, float radius, float strokeWidth, int index) {
        this.owner = pinView;
        this.drawType = DrawType.DRAW_TYPE_STROKE_CIRCLE;
        this.segments = new CircleSegment[SEGMENT_COUNT];
        paint = new Paint();
        this.index = index;
        this.startX = startX;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        appearInterpolator = PathInterpolatorCompat.create(CURVE_X1, CURVE_MID, CURVE_X2, CURVE_Y);
        errorInterpolator = PathInterpolatorCompat.create(CURVE_X1, CURVE_MID, CURVE_X2, CURVE_Y);
        removeInterpolator = PathInterpolatorCompat.create(CURVE_X1, CURVE_MID, CURVE_X2, CURVE_Y);
        // The three legs run from the centre to circleLeftOffset, then to circleRightOffset, then
        // back to the centre; with the fallback offsets that is 0 to -5, -5 to 2.5, and 2.5 to 0.
        segments[0] = new CircleSegment(this, 0, pinView.circleLeftOffset);
        segments[1] = new CircleSegment(this, pinView.circleLeftOffset, pinView.circleRightOffset);
        segments[2] = new CircleSegment(this, pinView.circleRightOffset, 0);
    }

    final void setPrevious(PinCircle previous) {
        this.previous = previous;
    }

    @Override
    public String toString() {
        return "mLocalStartX:" + startX + ", mLocalRadius:" + radius + ",mLocalStrokeWidth:" + strokeWidth;
    }

    private void drawError(Canvas canvas) {
        // On the first frame this cancels the other animations, draws a solid circle and starts
        // the error animation. On later frames it takes the leg for the current progress and draws
        // the outline and fill shifted by that leg's offset.
        if (null == this.errorAnimator) {
            cancelAnimator(appearAnimator);
            cancelAnimator(removeAnimator);
            drawStroke(canvas, false, 0);
            errorAnimator = ValueAnimator.ofInt(0, ERROR_DURATION);
            errorAnimator.addUpdateListener(errorUpdateListener);
            errorAnimator.addListener(errorEndListener);
            errorAnimator.setDuration(ERROR_DURATION);
            errorAnimator.setInterpolator(errorInterpolator);
            errorAnimator.start();
            this.errorAnimating = true;
        } else {
            // At progress 120 the leg is 120 / 50 = 2, and the offset is 2.5 + (-2.5 * 20) / 50 =
            // 1.5.
            int circleIndex = circleIndex(progress);
            if ((null != segments) && circleIndex >= 0 && circleIndex < this.segments.length) {
                CircleSegment circleSegment = segments[circleIndex];
                float offset = circleSegment.positionAt(progress);
                float fadeAlpha = circleSegment.alphaAt(progress);
                drawStroke(canvas, true, offset);
                drawFade(canvas, fadeAlpha, offset);
            }
        }
    }

    private void drawRemove(Canvas canvas) {
        // On the first frame this starts a 1-to-0 fade over 50 ms from a solid circle. On later
        // frames the fill alpha is removeAlpha * 255, so 0.4 gives 102.
        if (this.removeAnimator == null) {
            cancelAnimator(errorAnimator);
            cancelAnimator(appearAnimator);
            drawStroke(canvas, false, 0);
            removeAnimator = ValueAnimator.ofFloat(1, 0);
            removeAnimator.addUpdateListener(removeUpdateListener);
            removeAnimator.addListener(removeEndListener);
            removeAnimator.setDuration(REMOVE_DURATION);
            removeAnimator.setInterpolator(removeInterpolator);
            removeAnimator.start();
        } else {
            float alpha = removeAlpha * OPAQUE_ALPHA;
            drawStroke(canvas, true, 0);
            drawFade(canvas, alpha, 0);
        }
    }

    private void drawNumber(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(owner.passwordSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(owner.drawColor);
        paint.setStyle(Paint.Style.FILL);
        // Needs this index to be within the text. The text's left edge sits one radius left of the
        // centre, and its baseline one radius below the vertical middle.
        canvas.drawText(String.valueOf(owner.getText().toString().charAt(this.index)),
            this.startX - owner.circleRadius, owner.getHeight() / 2 + owner.circleRadius, paint);
    }

    final void draw(Canvas canvas) {
        switch (drawType) {
            case DRAW_TYPE_APPEAR_CIRCLE:
                drawAppear(canvas);
                break;
            case DRAW_TYPE_SOLID_CIRCLE:
                drawStroke(canvas, false, 0);
                break;
            case DRAW_TYPE_STROKE_CIRCLE:
                drawStroke(canvas, true, 0);
                break;
            case DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE:
                drawError(canvas);
                break;
            case DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE:
                drawRemove(canvas);
                break;
            case DRAW_TYPE_NUMBER:
                drawNumber(canvas);
                break;
            default:
                HnLogger.warning("HnPinEditText", "drawCircle do nothing");
                break;
        }
    }

    final void setDrawType(DrawType drawType) {
        this.drawType = drawType;
    }

    private void drawStroke(Canvas canvas, boolean isStroke, float offsetX) {
        // Alpha is reset to opaque because drawFade leaves the shared paint at a lower alpha. A
        // stroke draws only the outline; fill gives the solid marker.
        paint.setAlpha(OPAQUE_ALPHA);
        paint.setStyle(isStroke ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(owner.drawColor);
        canvas.drawCircle(this.startX + offsetX, owner.getHeight() / 2, this.radius, paint);
    }

    final void resetCircle() {
        // Cancelling also fires each animator's end listener, which clears its reference; the
        // state is then forced back to the outline.
        cancelAnimator(appearAnimator);
        cancelAnimator(errorAnimator);
        cancelAnimator(removeAnimator);
        this.drawType = DrawType.DRAW_TYPE_STROKE_CIRCLE;
    }

    final boolean isErrorAnimating() {
        return errorAnimating;
    }

    private void drawFade(Canvas canvas, float alpha, float offsetX) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha((int) alpha);
        // Fills inside the outline with the radius reduced by the stroke width, using the colour
        // set by the drawStroke call just before.
        canvas.drawCircle(startX + offsetX, owner.getHeight() / 2, (radius - strokeWidth), paint);
    }

    private void drawAppear(Canvas canvas) {
        // On the first frame this shows the outline and starts a 0-to-1 fade-in over 50 ms. On
        // later frames it adds a fill with alpha appearAlpha * 255, and AppearEndListener then
        // makes the circle solid.
        if (null == this.appearAnimator) {
            cancelAnimator(errorAnimator);
            cancelAnimator(removeAnimator);
            drawStroke(canvas, true, 0);
            appearAnimator = ValueAnimator.ofFloat(0, 1);
            appearAnimator.addUpdateListener(appearUpdateListener);
            appearAnimator.addListener(appearEndListener);
            appearAnimator.setDuration(DEFAULT_APPEAR_DURATION);
            appearAnimator.setInterpolator(appearInterpolator);
            appearAnimator.start();
        } else {
            float alpha = appearAlpha * OPAQUE_ALPHA;
            drawStroke(canvas, true, 0);
            drawFade(canvas, alpha, 0);
        }
    }

    final void markError() {
        this.drawType = DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE;
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    private int circleIndex(int progress) {
        // Maps progress to leg 0, 1 or 2; progress 150 is clamped to 149 so it stays in leg 2
        // instead of reaching index 3.
        return (progress >= ERROR_DURATION ? ERROR_DURATION - 1 : progress) / HALF_PROGRESS;
    }

    final void resetAll() {
        // Starts at index 1, skipping circle 0, whose error end listener is what calls this
        // method; clearInput then empties the text.
        for (int index = 1; index < owner.circles.size(); index++) {
            PinCircle circle = owner.circles.get(index);
            circle.resetCircle();
        }
        owner.clearInput();
    }
}
