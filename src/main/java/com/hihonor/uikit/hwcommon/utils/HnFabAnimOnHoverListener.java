/*
 * Animates a view in response to mouse hover events. On entry the view scales up to 1.1 while
 * sliding a few dp toward the cursor. On moves the offset follows the cursor, and on exit the view
 * slides back and scales down together. onHover turns the cursor position into target-offset
 * fields, then dispatches to the enter, move, exit or delayed-reset path. The enter and exit
 * starters cancel the other running sets before building a new one, and static nested listeners
 * read the target fields each frame and report scale progress to an optional
 * OnZoomAnimatorListener.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Holds the view, the current target offset and the most recent enter, exit and reset sets. Each
 * set is rebuilt when started, so its start values come from the view's scale and translation at
 * that moment.
 */
public class HnFabAnimOnHoverListener implements View.OnHoverListener {
    private static final String TAG = "HnFabAnimOnHoverListener";

    // 动画的三阶贝塞尔曲线
    private static final float BEZIER_X1 = 0.2f;
    private static final float BEZIER_Y1 = 0.0f;
    private static final float BEZIER_X2 = 0.4f;
    private static final float BEZIER_Y2 = 1.0f;

    // 按钮的偏移量
    private static final int MAX_OFFSET_DP = 4;

    // 动画的时长
    private static final int DEFAULT_DURATION = 250;
    /**
     * Delay before the scale-down inside startResetAnim begins, so the view stays enlarged for
     * 3000 ms while only its offset returns to zero.
     */
    private static final int HOVER_EXIT_DELAY = 3000;
    private static final int RESET_DURATION = 200;
    /**
     * Action code that onHover routes to startResetAnim, matched against getAction() in the same
     * way as the standard hover actions.
     */
    private static final int HOVER_RESET_ACTION = 65;

    private static final String CURSOR_ANIMATION_SETTING = "cursor_animation";
    /**
     * Scale reached at the end of the enter animation; the progress fractions sent to zoomListener
     * divide by its distance from 1, which is 0.1.
     */
    private static final float MAX_HOVER_SCALE = 1.1F;

    private Context context;
    /**
     * Package-private, like the target fields and zoomListener, so the static nested listeners can
     * read them through their host reference. It is null when the constructor got a null view,
     * which makes onHover and the start methods return early.
     */
    View hostView;
    private int duration = DEFAULT_DURATION;
    /**
     * Offset in pixels the view should sit at while hovered. onHover writes it on every event and
     * the enter animation reads it each frame, so cursor moves during the enter animation change
     * where the view lands.
     */
    float targetTranslationX = 0f;
    float targetTranslationY = 0f;
    private TimeInterpolator interpolator = PathInterpolatorCompat.create(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2);
    private AnimatorSet enterAnimSet;
    private AnimatorSet exitAnimSet;
    private AnimatorSet resetAnimSet;
    OnZoomAnimatorListener zoomListener;
    /**
     * Refreshed from the global setting only on hover entry, so one setting value governs a whole
     * hover session; when false the target offset is zero and only the scaling runs.
     */
    private boolean cursorAnimationEnabled = true;
    /**
     * Set when the enter animation starts and cleared when exit or reset begins; onHoverMove uses
     * it to choose between starting the enter animation and snapping to the target.
     */
    private boolean hovering = false;

    public HnFabAnimOnHoverListener(View view) {
        if (view != null) {
            hostView = view;
            context = view.getContext();
        } else {
            Log.e(TAG, "view is null");
        }
    }

    /**
     * While enter runs, its update listener already tracks the target, so nothing is done. A
     * running exit is cancelled and the move is otherwise ignored. Otherwise a pending reset is
     * cancelled and the view either starts entering or jumps to the new offset without animation.
     */
    private void onHoverMove() {
        if (hostView == null || context == null) {
            return;
        }
        if (enterAnimSet != null && enterAnimSet.isRunning()) {
            return;
        }
        if (exitAnimSet != null && exitAnimSet.isRunning()) {
            exitAnimSet.cancel();
            return;
        }
        if (resetAnimSet != null && resetAnimSet.isRunning()) {
            resetAnimSet.cancel();
        }
        if (!hovering) {
            startHoverEnterAnim();
            return;
        }
        hostView.setTranslationX(targetTranslationX);
        hostView.setTranslationY(targetTranslationY);
        hostView.invalidate();
    }

    /**
     * Moves the offset back to zero at 50 ms per dp of the larger offset and starts the scale-down
     * only after the 3000 ms delay. The outer set gets no duration, so each part keeps its own.
     * Example: density 2 and translation (8, -4) px give max 8 and dpToPx(1) = 2, so 8 / 2 * 50 =
     * 200 ms.
     */
    private void startResetAnim() {
        if (hostView == null || context == null) {
            return;
        }
        AnimatorSet translationResetSet = createTranslationResetSet();
        float max = Math.max(Math.abs(hostView.getTranslationX()), Math.abs(hostView.getTranslationY()));
        translationResetSet.setDuration((int) (max / dpToPx(1) * 50));
        translationResetSet.setInterpolator(interpolator);

        AnimatorSet zoomOutSet = createZoomOutSet();
        zoomOutSet.setDuration(RESET_DURATION);
        zoomOutSet.setInterpolator(interpolator);
        zoomOutSet.setStartDelay(HOVER_EXIT_DELAY);

        resetAnimSet = new AnimatorSet();
        resetAnimSet.playTogether(translationResetSet, zoomOutSet);
        resetAnimSet.start();

        // Cleared at once, not when the delayed scale-down ends, so a move during the delay
        // cancels the reset and starts a new enter animation from the partly reset state.
        hovering = false;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        if (view == null || context == null) {
            return false;
        }
        if (motionEvent == null) {
            return false;
        }

        if (!view.isEnabled() || !view.isClickable()) {
            return false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            cursorAnimationEnabled = isCursorAnimationEnabled();
        }
        // Events outside the view are dropped before the target is computed, which keeps the
        // offset inside ±maxOffset times the scale. Exit and reset events are not bounds-checked.
        if (((motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER)
            || (motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE))
            && isOutOfBounds(motionEvent)) {
            Log.w(TAG, "hover event is out view.");
            return false;
        }
        float maxOffset = dpToPx(MAX_OFFSET_DP);
        // Maps the cursor position to the range -1..1 across the view, then scales it by the dp
        // offset and the current scale. Example: with density 2, maxOffset is 8 px; at x = width *
        // 0.75 on a view scaled 1.1, translateX = 0.5 * 8 * 1.1 = 4.4 px. A zero width gives
        // Infinity or NaN here.
        float translateX = ((motionEvent.getX() * 2.0f / hostView.getWidth()) - 1.0f) * maxOffset * hostView.getScaleX();
        float translateY = ((motionEvent.getY() * 2.0f / hostView.getHeight()) - 1.0f) * maxOffset * hostView.getScaleY();
        targetTranslationX = cursorAnimationEnabled ? translateX : 0f;
        targetTranslationY = cursorAnimationEnabled ? translateY : 0f;
        // Runs before every dispatch, so the hover path always animates with 250 ms; a value given
        // to setDuration only affects direct calls to the start methods made before the next hover
        // event.
        setDuration(DEFAULT_DURATION);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER: {
                startHoverEnterAnim();
            }
            break;
            case MotionEvent.ACTION_HOVER_MOVE: {
                onHoverMove();
            }
            break;
            case MotionEvent.ACTION_HOVER_EXIT: {
                startHoverExitAnim();
            }
            break;
            case HOVER_RESET_ACTION: {
                startResetAnim();
            }
            break;
            default:
                break;
        }
        // Always false, so the event is not consumed and the view's own hover handling still runs.
        return false;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnAnimatorListener(OnZoomAnimatorListener listener) {
        this.zoomListener = listener;
    }

    /**
     * Public so callers can trigger the enlarge effect directly. A call while the enter set runs
     * is ignored, and the new set starts from the view's current scale.
     */
    public void startHoverEnterAnim() {
        if (hostView == null || context == null) {
            return;
        }
        if (enterAnimSet != null && enterAnimSet.isRunning()) {
            return;
        }
        if (exitAnimSet != null && exitAnimSet.isRunning()) {
            exitAnimSet.cancel();
        }
        if (resetAnimSet != null && resetAnimSet.isRunning()) {
            resetAnimSet.cancel();
        }
        enterAnimSet = createZoomInSet();
        enterAnimSet.setDuration(duration);
        enterAnimSet.setInterpolator(interpolator);
        enterAnimSet.start();
        hovering = true;
    }

    public void startHoverExitAnim() {
        if (hostView == null || context == null) {
            return;
        }
        if (exitAnimSet != null && exitAnimSet.isRunning()) {
            return;
        }
        if (enterAnimSet != null && enterAnimSet.isRunning()) {
            enterAnimSet.cancel();
        }
        if (resetAnimSet != null && resetAnimSet.isRunning()) {
            resetAnimSet.cancel();
        }

        // Translate按钮到初始位置
        AnimatorSet resetSet = createTranslationResetSet();
        // 还原按钮大小
        AnimatorSet animatorSet = createZoomOutSet();
        // AnimatorSet.setDuration overrides the durations of both child sets, so scale and offset
        // finish together.
        exitAnimSet = new AnimatorSet();
        exitAnimSet.playTogether(animatorSet, resetSet);
        exitAnimSet.setDuration(duration);
        exitAnimSet.setInterpolator(interpolator);
        exitAnimSet.start();
        hovering = false;
    }

    /**
     * Start values are taken from the view when the set is built, not when it starts; the delayed
     * scale-down in startResetAnim also uses values captured at build time.
     */
    private AnimatorSet createTranslationResetSet() {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(hostView, "translationX",
            hostView.getTranslationX(), 0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(hostView, "translationY",
            hostView.getTranslationY(), 0f);
        AnimatorSet resetSet = new AnimatorSet();
        resetSet.playTogether(objectAnimatorX, objectAnimatorY);
        return resetSet;
    }

    private AnimatorSet createZoomInSet() {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(hostView, "scaleX",
            hostView.getScaleX(), MAX_HOVER_SCALE);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(hostView, "scaleY",
            hostView.getScaleY(), MAX_HOVER_SCALE);

        // Only the X animator carries the update listener, so translation and the progress
        // callback run once per frame rather than twice.
        objectAnimatorX.addUpdateListener(new ZoomOutUpdateListener(this));
        AnimatorSet animatorSetTogether = new AnimatorSet();
        animatorSetTogether.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSetTogether.addListener(new ZoomOutEndListener(this));
        return animatorSetTogether;
    }

    private AnimatorSet createZoomOutSet() {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(hostView, "scaleX",
            hostView.getScaleX(), 1.0F);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(hostView, "scaleY",
            hostView.getScaleY(), 1.0F);
        objectAnimatorX.addUpdateListener(new ZoomResetUpdateListener(this));
        AnimatorSet animatorSetTogether = new AnimatorSet();
        animatorSetTogether.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSetTogether.addListener(new ZoomResetEndListener(this));
        return animatorSetTogether;
    }

    /**
     * A missing setting falls back to 1 and counts as enabled; any stored value other than 1
     * disables the offset.
     */
    private boolean isCursorAnimationEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), CURSOR_ANIMATION_SETTING, 1) == 1;
    }

    /**
     * Coordinates exactly on the edges, 0 or the full width or height, count as inside.
     */
    private boolean isOutOfBounds(final MotionEvent event) {
        if (hostView == null || context == null) {
            return true;
        }

        return (event.getX() < 0) || (event.getY() < 0)
        || (event.getX() > hostView.getWidth()) || (event.getY() > hostView.getHeight());
    }

    /**
     * Rounds half away from zero. Example: 4 dp at density 2.625 gives 10.5 + 0.5 = 11 px. Without
     * a context it returns 0.
     */
    private int dpToPx(float dp) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        float d = dp * density;
        if (dp >= 0) {
            d += 0.5f;
        } else {
            d -= 0.5f;
        }
        return (int) d;
    }

    public interface OnZoomAnimatorListener {
        /**
         * Called while the view scales up, with the progress clamped to 0..1.
         *
         * @param fraction progress of the scale-up
         */
        void onZoomOutUpdate(float fraction);

        /**
         * Called while the view scales back to its normal size, with the progress clamped to 0..1.
         *
         * @param fraction progress of the scale-down
         */
        void onZoomResetUpdate(float fraction);
    }

    static class ZoomOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final HnFabAnimOnHoverListener host;

        ZoomOutUpdateListener(HnFabAnimOnHoverListener host) {
            this.host = host;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Translation grows with the animated fraction, so the view reaches the target offset
            // exactly as the scale-up finishes.
            host.hostView.setTranslationX(host.targetTranslationX * animation.getAnimatedFraction());
            host.hostView.setTranslationY(host.targetTranslationY * animation.getAnimatedFraction());
            if (host.zoomListener != null) {
                // Progress comes from the actual scale rather than the fraction: scale 1.05 gives
                // (1.05 - 1) / 0.1 = 0.5, and an enter starting from a partly enlarged view begins
                // above 0.
                float current = Math.max(Math.min((host.hostView.getScaleX() - 1.0F) / (MAX_HOVER_SCALE - 1.0F), 1.0F),
                    0.0F);
                host.zoomListener.onZoomOutUpdate(current);
            }
        }
    }

    static class ZoomOutEndListener extends AnimatorListenerAdapter {
        final HnFabAnimOnHoverListener host;

        ZoomOutEndListener(HnFabAnimOnHoverListener host) {
            this.host = host;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Cancelling an AnimatorSet also delivers onAnimationEnd, so cancelling the enter set
            // in startHoverExitAnim pins the scale to 1.1 before the exit set captures its start
            // values.
            host.hostView.setScaleX(MAX_HOVER_SCALE);
            host.hostView.setScaleY(MAX_HOVER_SCALE);
        }
    }

    static class ZoomResetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final HnFabAnimOnHoverListener host;

        ZoomResetUpdateListener(HnFabAnimOnHoverListener host) {
            this.host = host;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (host.zoomListener != null) {
                // Mirrors the scale-up progress: scale 1.02 gives (1.1 - 1.02) / 0.1 = 0.8, rising
                // toward 1 as the view shrinks.
                float current = Math.max(Math.min((MAX_HOVER_SCALE - host.hostView.getScaleX()) / (MAX_HOVER_SCALE - 1.0F),
                    1.0F), 0.0F);
                host.zoomListener.onZoomResetUpdate(current);
            }
        }
    }

    static class ZoomResetEndListener extends AnimatorListenerAdapter {
        final HnFabAnimOnHoverListener host;

        ZoomResetEndListener(HnFabAnimOnHoverListener host) {
            this.host = host;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Pins the normal scale at the end, including after a cancel.
            host.hostView.setScaleX(1.0f);
            host.hostView.setScaleY(1.0f);
        }
    }
}
