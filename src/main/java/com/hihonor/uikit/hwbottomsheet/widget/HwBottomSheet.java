/*
 * Slides the topmost child up from the bottom edge by translating it. Every placement, whether
 * from layout, an animation frame or a finger move, goes through applyOffset, which clamps the
 * fraction, stores it in slideOffset and reports it. setSheetState and finishDrag both record the
 * state through changeState first and then animate to that state's fraction. onLayout reapplies
 * the fraction whenever neither a drag nor an animation owns the sheet. The touch methods remember
 * where the press landed, start a drag once the finger passes the touch slop on the drag area, and
 * end it by fling direction or nearest state.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.hihonor.calculator.AppLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * HwBottomSheet
 * 底部面板: a layout whose sheet view (its topmost child) slides up from the
 * bottom edge. The sheet rests in one of the states EXPANDED (fully shown), ANCHORED (shown up to
 * the anchor point), COLLAPSED (only the indicator strip shows) or HIDDEN; while the user drags it
 * the state is DRAGGING. Every state change is reported at once to the SheetSlideListeners, and
 * every move of the sheet to their onSheetSlide with the shown fraction (0 hidden, 1 expanded).
 */
public class HwBottomSheet extends FrameLayout {
    private static final String TAG = "HwBottomSheet";

    /**
     * 默认定位点（0～1）
     */
    private static final float DEFAULT_ANCHOR = 0.5f;
    /**
     * Length in milliseconds of every settle animation, whether from setSheetState or from the end
     * of a drag.
     */
    private static final int ANIM_DURATION = 250;
    /**
     * Height in dp of the IndicateView created when the layout holds none; findSheetViews
     * multiplies it by the display density.
     */
    private static final int INDICATE_HEIGHT_DP = 24;
    /**
     * Minimum height in dp, measured from the sheet's visible top, of the strip where a press can
     * start a drag; a taller indicator widens the strip.
     */
    private static final int MIN_DRAG_AREA_DP = 48;
    /**
     * Fling threshold in dp per second; at density 3 only a release faster than 1200 px/s counts
     * as a fling.
     */
    private static final int MIN_FLING_VELOCITY_DP = 400;
    /**
     * Smallest-width threshold in dp that separates tablets from phones when deciding whether
     * landscape allows ANCHORED.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * disturbing the loop over the others.
     */
    private final List<SheetSlideListener> slideListeners = new CopyOnWriteArrayList<>();
    /**
     * Starts COLLAPSED, so the first layout slides the sheet up from the bottom edge to the
     * indicator strip.
     */
    private SheetState sheetState = SheetState.COLLAPSED;
    private IndicateView indicateView;
    private View slideView;
    /**
     * Fraction of the sheet shown in ANCHORED; it is also handed to the IndicateView.
     */
    private float anchorPoint = DEFAULT_ANCHOR;
    /**
     * Shown fraction from 0 to 1; -1 means the sheet was never placed, which onLayout and
     * animateToOffset both treat as before first layout.
     */
    private float slideOffset = -1f;
    private boolean useRoundCorner = true;
    private boolean roundCornerOnDrag = true;
    private boolean enableKeyboardListen = true;
    /**
     * When false, landscape phones turn a requested ANCHORED into EXPANDED and skip it when
     * settling a drag.
     */
    private boolean allowAnchorLandscapePhone = false;
    private boolean allowAnchorLandscapeTablet = false;
    /**
     * The running settle animation, if any; it is cancelled before a new one starts, when a drag
     * begins and on detach.
     */
    private ValueAnimator slideAnimator;
    /**
     * Obtained on the first drag and reused for later drags; recycled on detach.
     */
    private VelocityTracker velocityTracker;
    /**
     * Scaled touch slop in pixels; a move must exceed it before a press on the drag area becomes a
     * drag.
     */
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * slideOffset when the drag began; each move adds the finger's travel, as a fraction of the
     * sheet height, to this value.
     */
    private float dragStartOffset;
    /**
     * Set on every press; only a press on the drag area may start a drag.
     */
    private boolean downOnDragArea;
    /**
     * Set on every press; a press above the sheet that is also released above it hides the sheet.
     */
    private boolean downOutsideSheet;
    /**
     * True from startDrag until finishDrag; while it is set, onLayout leaves the sheet where the
     * finger put it.
     */
    private boolean dragging;

    /**
     * 底部面板的状态
     */
    public enum SheetState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        /**
         * Set only by startDrag; setSheetState refuses it.
         */
        DRAGGING
    }

    /**
     * 面板滑动和状态变化的监听
     */
    public interface SheetSlideListener {
        /**
         * 面板滑动
         *
         * @param sheet the sheet layout
         * @param slideOffset shown fraction of the sheet view, 0 hidden to 1 expanded
         */
        void onSheetSlide(View sheet, float slideOffset);

        /**
         * 面板状态变化
         *
         * @param sheet the sheet layout
         * @param oldState state before the change
         * @param newState state after the change
         */
        void onSheetStateChanged(View sheet, SheetState oldState, SheetState newState);
    }

    /**
     * HwBottomSheet
     *
     * @param context context
     */
    public HwBottomSheet(Context context) {
        this(context, null);
    }

    /**
     * HwBottomSheet
     *
     * @param context context
     * @param attrs attrs
     */
    public HwBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * HwBottomSheet
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so the topmost child can be taken as the sheet
        // view.
        findSheetViews();
    }

    /**
     * Picks the sheet view (the topmost child) and the IndicateView inside it;
     * when the layout holds no IndicateView one is created at the top of the sheet view.
     */
    private void findSheetViews() {
        // The last child draws on top in a FrameLayout, so it is taken as the sheet; a sheet view
        // that is already set is kept.
        if (slideView == null && getChildCount() > 0) {
            slideView = getChildAt(getChildCount() - 1);
        }
        if (indicateView == null) {
            // Searches the whole tree depth-first, so an IndicateView placed anywhere under this
            // layout is found.
            indicateView = findIndicateView(this);
        }
        if (indicateView == null) {
            indicateView = new IndicateView(getContext());
            // At density 2.75, 24 dp gives 66 px after the cast.
            int height = (int) (INDICATE_HEIGHT_DP * getResources().getDisplayMetrics().density);
            // The new indicator goes at index 0 of the sheet view so it sits at the sheet's top;
            // without a ViewGroup sheet view it is added to this layout instead.
            ViewGroup host = slideView instanceof ViewGroup ? (ViewGroup) slideView : this;
            host.addView(indicateView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Runs on every lookup, so a found or created indicator always knows this sheet and the
        // current anchor.
        indicateView.setBottomSheet(this);
        indicateView.setAnchor(anchorPoint);
    }

    /**
     * Depth-first in child order: the first IndicateView met at any depth wins, and null is
     * returned when there is none.
     */
    private static IndicateView findIndicateView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IndicateView) {
                return (IndicateView) child;
            }
            if (child instanceof ViewGroup) {
                IndicateView found = findIndicateView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 获取指示器
     *
     * @return the IndicateView of the sheet, never null
     */
    public View getIndicateView() {
        // A sheet built in code never gets onFinishInflate, so it finds or creates its indicator
        // here on first request.
        if (indicateView == null) {
            findSheetViews();
        }
        return indicateView;
    }

    /**
     * 获取当前状态
     *
     * @return SheetState
     */
    public SheetState getSheetState() {
        return sheetState;
    }

    /**
     * 设置状态: records the new state, reports it to the listeners and moves the sheet there.
     * ANCHORED becomes EXPANDED in landscape unless anchoring is allowed there.
     *
     * @param state the state to move to
     */
    public void setSheetState(SheetState state) {
        // DRAGGING is reached only through touch, and null has no resting offset, so both are
        // logged and ignored.
        if (state == null || state == SheetState.DRAGGING) {
            AppLog.warn(TAG, "setSheetState: state can not be " + state);
            return;
        }
        SheetState target = state;
        // The orientation is read at call time, so the same request may anchor in portrait and
        // expand in landscape.
        if (target == SheetState.ANCHORED && !isAnchorAllowed()) {
            target = SheetState.EXPANDED;
        }
        // The state is recorded and reported before the animation starts, so listeners hear the
        // new state first and the slide frames after it.
        changeState(target);
        animateToOffset(getOffsetForState(target));
    }

    private void changeState(SheetState newState) {
        // A repeated request for the same state notifies nobody, but the animation in
        // setSheetState still runs.
        if (newState == sheetState) {
            return;
        }
        SheetState oldState = sheetState;
        sheetState = newState;
        AppLog.info(TAG, "onSheetStateChanged " + oldState + " -> " + newState);
        for (SheetSlideListener listener : slideListeners) {
            listener.onSheetStateChanged(this, oldState, newState);
        }
        if (indicateView != null) {
            indicateView.invalidate();
        }
    }

    /**
     * 添加监听
     *
     * @param listener listener
     */
    public void addSheetSlideListener(SheetSlideListener listener) {
        // Null and duplicates are ignored, so each listener is notified at most once per event.
        if (listener != null && !slideListeners.contains(listener)) {
            slideListeners.add(listener);
        }
    }

    /**
     * 删除监听
     *
     * @param listener listener
     */
    public void removeSheetSlideListener(SheetSlideListener listener) {
        // Removing a listener that was never added does nothing.
        slideListeners.remove(listener);
    }

    /**
     * 设置是否监听键盘
     *
     * @param enable enable
     */
    public void setEnableKeyboardListen(boolean enable) {
        enableKeyboardListen = enable;
    }

    /**
     * 设置手机横屏是否允许半展开
     *
     * @param allow allow
     */
    public void setAllowAnchorLandscapePhone(boolean allow) {
        allowAnchorLandscapePhone = allow;
    }

    /**
     * 设置平板横屏是否允许半展开
     *
     * @param allow allow
     */
    public void setAllowAnchorLandscapeTablet(boolean allow) {
        allowAnchorLandscapeTablet = allow;
    }

    /**
     * 是否使用圆角
     *
     * @return boolean
     */
    public boolean isUseRoundCorner() {
        return useRoundCorner;
    }

    /**
     * 拖动时是否使用圆角
     *
     * @return boolean
     */
    public boolean isRoundCornerOnDrag() {
        return roundCornerOnDrag;
    }

    /**
     * Uses the literal class, so subclasses report this same name unless they override the method.
     */
    public String getHonorWidgetName() {
        return HwBottomSheet.class.getName();
    }

    /**
     * Any orientation other than landscape allows anchoring. In landscape, a smallest width of at
     * least 600 dp picks the tablet flag and anything less picks the phone flag, so a 411 dp phone
     * follows allowAnchorLandscapePhone.
     */
    private boolean isAnchorAllowed() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return config.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP
                ? allowAnchorLandscapeTablet : allowAnchorLandscapePhone;
    }

    /**
     * HIDDEN maps to 0, and so does DRAGGING, which never rests.
     */
    private float getOffsetForState(SheetState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case COLLAPSED:
                return getCollapsedOffset();
            default:
                return 0f;
        }
    }

    /**
     * Collapsed shows the sheet down to the indicator's bottom edge: an indicator ending at 66 px
     * in a 1100 px sheet gives 0.06. Before layout (height 0) or without an indicator the fraction
     * is 0, the same as hidden, and it caps at 1.
     */
    private float getCollapsedOffset() {
        int sheetHeight = slideView == null ? 0 : slideView.getHeight();
        if (sheetHeight == 0 || indicateView == null) {
            return 0f;
        }
        return Math.min(1f, (float) indicateView.getBottom() / sheetHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (slideView == null) {
            // Covers a sheet view that was added in code after inflation.
            findSheetViews();
        }
        // While a drag or an animation owns the sheet, layout passes leave it alone; otherwise the
        // sheet snaps back to its state's fraction, for example after a resize changes the
        // collapsed ratio.
        boolean animating = slideAnimator != null && slideAnimator.isRunning();
        if (!dragging && !animating) {
            // A negative slideOffset means the sheet was never placed; a hidden sheet simply goes
            // to 0 without animating.
            if (slideOffset < 0 && sheetState != SheetState.HIDDEN) {
                // First layout: the sheet comes in from the bottom edge.
                applyOffset(0f);
                // slideOffset is now 0, so animateToOffset no longer returns early and animates up
                // from the bottom edge.
                animateToOffset(getOffsetForState(sheetState));
            } else {
                applyOffset(getOffsetForState(sheetState));
            }
        }
    }

    /**
     * Moves the sheet view so that the fraction offset of it shows, and reports the move.
     */
    private void applyOffset(float offset) {
        // Drags can run past either end, so a drag beyond the top stops at 1 and one below the
        // bottom stops at 0.
        float clamped = Math.max(0f, Math.min(1f, offset));
        // With a 1000 px sheet whose bottom already lies on the layout's bottom, offset 0.3 gives
        // a translation of 0.7 × 1000 = 700 px, leaving the top 300 px showing.
        if (slideView != null) {
            // The sheet view's bottom rests on the layout's bottom edge, whatever its gravity.
            slideView.setTranslationY(getHeight() - slideView.getBottom() + (1f - clamped) * slideView.getHeight());
        }
        // The translation is always reapplied because layout may have moved the view, but the
        // indicator and listeners hear only real changes.
        if (Float.compare(clamped, slideOffset) == 0) {
            return;
        }
        slideOffset = clamped;
        if (indicateView != null) {
            indicateView.setOffset(clamped);
        }
        for (SheetSlideListener listener : slideListeners) {
            listener.onSheetSlide(this, clamped);
        }
    }

    private void animateToOffset(final float target) {
        // Cancelling first means the last request wins, and two animations never fight over the
        // sheet.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (slideView == null || slideView.getHeight() == 0 || slideOffset < 0) {
            // Not laid out yet: onLayout places the sheet for the recorded state.
            return;
        }
        // Starts from the current fraction, so an interrupted animation or a released drag
        // continues smoothly from where the sheet is.
        slideAnimator = ValueAnimator.ofFloat(slideOffset, target);
        slideAnimator.setDuration(ANIM_DURATION);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.addUpdateListener(animation -> applyOffset((float) animation.getAnimatedValue()));
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator: cancel also triggers onAnimationEnd, and this flag stops a
            // cancelled animation from snapping to its target.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Guarantees that slideOffset ends exactly at the target.
                    applyOffset(target);
                }
            }
        });
        slideAnimator.start();
    }

    /**
     * Compares against the sheet's visible top, its layout top plus translation; anything below
     * that line counts as inside, and without a sheet view nothing does.
     */
    private boolean isInSheet(float y) {
        return slideView != null && y >= slideView.getTop() + slideView.getTranslationY();
    }

    private boolean isOnDragArea(float y) {
        if (!isInSheet(y)) {
            return false;
        }
        float sheetTop = slideView.getTop() + slideView.getTranslationY();
        // At density 3 the drag area is the top 144 px of the visible sheet, unless the
        // indicator's bottom lies lower.
        float area = MIN_DRAG_AREA_DP * getResources().getDisplayMetrics().density;
        if (indicateView != null) {
            area = Math.max(area, indicateView.getBottom());
        }
        return y - sheetTop <= area;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                downOnDragArea = isOnDragArea(downY);
                downOutsideSheet = !isInSheet(downY);
                // A press above the sheet is taken at once, so onTouchEvent can treat it as a tap
                // outside; presses on the sheet go to its children first.
                return downOutsideSheet;
            case MotionEvent.ACTION_MOVE:
                // A vertical move past the slop on the drag area takes the gesture from the
                // children, and they then receive ACTION_CANCEL.
                if (downOnDragArea && Math.abs(event.getY() - downY) > touchSlop) {
                    startDrag(event);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the sheet is laid out there is nothing to drag, so touches get the FrameLayout
        // default.
        if (slideView == null || slideView.getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                downOnDragArea = isOnDragArea(downY);
                downOutsideSheet = !isInSheet(downY);
                // Returning true keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag can also start here: when no child consumed the press, later events skip
                // onInterceptTouchEvent and arrive only here.
                if (!dragging && downOnDragArea && Math.abs(event.getY() - downY) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    velocityTracker.addMovement(event);
                    // Finger travel as a fraction of the sheet height, positive upwards: moving
                    // 250 px up on a 1000 px sheet adds 0.25 to dragStartOffset.
                    float moved = (downY - event.getY()) / slideView.getHeight();
                    applyOffset(dragStartOffset + moved);
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.addMovement(event);
                    // Velocity in px per second, positive downwards because screen y grows
                    // downwards.
                    velocityTracker.computeCurrentVelocity(1000);
                    finishDrag(velocityTracker.getYVelocity());
                } else if (downOutsideSheet && !isInSheet(event.getY())) {
                    // A tap above the sheet closes it.
                    setSheetState(SheetState.HIDDEN);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag settles at the nearest state, as if released with no
                    // velocity.
                    finishDrag(0f);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        // The finger takes over from any running settle animation.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        dragging = true;
        // Travel is measured from the point where the drag starts, so the sheet does not jump by
        // the slop distance.
        downY = event.getY();
        // Clamped at 0, so a sheet that was never placed (-1) starts its drag from hidden.
        dragStartOffset = Math.max(slideOffset, 0f);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
        velocityTracker.addMovement(event);
        // Keeps ancestors such as a scrolling parent from taking the gesture over mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Listeners get the state the drag started from as oldState.
        changeState(SheetState.DRAGGING);
    }

    /**
     * Ends a drag: a fling moves to the next resting state in its direction, otherwise the sheet
     * settles at the nearest one.
     */
    private void finishDrag(float velocityY) {
        // Cleared first, so later layout passes stop leaving the sheet where the finger put it.
        dragging = false;
        float minFling = MIN_FLING_VELOCITY_DP * getResources().getDisplayMetrics().density;
        // Ordered from the lowest fraction to the highest; on a tie the lower state wins, because
        // only a strictly smaller distance replaces the best one.
        SheetState[] states = {SheetState.HIDDEN, SheetState.COLLAPSED, SheetState.ANCHORED, SheetState.EXPANDED};
        SheetState target = SheetState.HIDDEN;
        float best = Float.MAX_VALUE;
        for (SheetState state : states) {
            // When landscape forbids anchoring, a fling jumps straight between COLLAPSED and
            // EXPANDED.
            if (state == SheetState.ANCHORED && !isAnchorAllowed()) {
                continue;
            }
            float offset = getOffsetForState(state);
            float distance;
            if (velocityY > minFling) {
                // Downwards: the highest resting point below the current one.
                distance = offset <= slideOffset ? slideOffset - offset : Float.MAX_VALUE;
            } else if (velocityY < -minFling) {
                // Upwards takes the lowest resting point at or above the current one. At 0.3, with
                // anchor 0.5 and collapsed 0.06, an upward fling picks ANCHORED (0.2 away), a
                // downward fling picks COLLAPSED (0.24 away), and a slow release picks ANCHORED as
                // the nearest.
                distance = offset >= slideOffset ? offset - slideOffset : Float.MAX_VALUE;
            } else {
                distance = Math.abs(offset - slideOffset);
            }
            if (distance < best) {
                best = distance;
                target = state;
            }
        }
        // Going through setSheetState means listeners hear the resting state and the sheet
        // animates there from where the finger left it.
        setSheetState(target);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops animation frames from moving a detached view.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (velocityTracker != null) {
            // The tracker is pooled, so it is recycled here and nulled so the next drag obtains a
            // fresh one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
