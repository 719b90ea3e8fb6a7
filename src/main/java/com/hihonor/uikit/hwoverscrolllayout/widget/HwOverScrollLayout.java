/*
 * Wraps a scrollable body child, and optionally a head child, and takes over a drag once the body
 * can no longer scroll toward an edge, moving this layout's own scroll offset with a damped rate.
 * Touches flow through dispatchTouchEvent. A down cancels running animations and picks up any
 * leftover offset. A move is routed to a body, head or linkage handler, which first decides
 * whether an edge over-scroll starts (sending the child a cancel) and then applies the drag. An up
 * or cancel starts a spring back that computeScroll draws. Flings found by GestureListener run on
 * a separate OverScroller in FlingScrollRunnable, are offered to a nested-scrolling parent while
 * the body sits at an edge, and otherwise become an over-fling. The per-edge over-scrolling flags
 * are the state that every path reads and clears.
 */
package com.hihonor.uikit.hwoverscrolllayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwoverscrolllayout.utils.HwSpringBackHelper;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * A container view that implements over-scroll effects for its child views.
 * It detects vertical and horizontal drag gestures and applies spring-back and fling physics
 * when the child scroll position reaches the scroll edges.
 */
public class HwOverScrollLayout extends FrameLayout implements NestedScrollingChild2 {
    private static final String TAG = "HwOverScrollLayout";
    private static final int DEFAULT_FLAG = 1;
    private static final float BASE_DPI = 160f;
    /**
     * Used both as values returned by the check listener's direction query and as indexes into the
     * array built by detectScrollDirection.
     */
    public static final int OVERSCROLL_HORIZONTAL = 0;
    public static final int OVERSCROLL_VERTICAL = 1;
    /**
     * Forced onto the body child so that its own edge effect does not draw while this layout
     * over-scrolls. The child's earlier mode is saved in bodyOverScrollModeDefault so it can be
     * restored.
     */
    private static final int HIDE_OVERSCROLL_MODE = View.OVER_SCROLL_NEVER;
    private static final int DEFAULT_DURATION = 250;
    private static final int SCROLL_MODE_DEFAULT = 2;
    /**
     * Compared with the linkage callback's reported state. Top over-scroll needs the EXPANDED
     * state, and bottom over-scroll needs COLLAPSED.
     */
    public static final int LINKAGEVIEW_COLLAPSED = 2;
    private static final int INVALID_POINTER_ID = -1;
    private static final boolean DEFAULT_ENABLED = true;
    /**
     * linkageview is expanded.
     */
    public static final int LINKAGEVIEW_EXPANDED = 0;
    /**
     * linkageview is expanding or collapsing.
     */
    public static final int LINKAGEVIEW_EXPANDING = 1;
    /**
     * Checked only when a drag would start an edge over-scroll. The canStart… methods return true
     * for an edge that is already over-scrolling before they look at these switches.
     */
    private boolean leftOverScrollEnable = true;
    private boolean topOverScrollEnable = true;
    private boolean bottomOverScrollEnable = true;
    private boolean rightOverScrollEnable = true;
    /**
     * Gate the edge over-fling in flingFromEdge, one switch per edge.
     */
    private boolean topOverFlingEnable = true;
    private boolean bottomOverFlingEnable = true;
    private boolean leftOverFlingEnable = true;
    private boolean rightOverFlingEnable = true;
    /**
     * When true, syncBodyOverScrollMode hides the body's edge effect and head-child moves go
     * through this layout. When false, moves with a head child set go straight to the children.
     */
    boolean headChildScrollWithBodyChild;
    /**
     * When on, a head child that is not at its full height blocks the start of a top over-scroll,
     * and one that is still visible at the bottom edge blocks a bottom over-scroll.
     */
    private boolean headChildHideAdaptationEnable = true;
    /**
     * Full height of the head child. It is compared with the child's current height to tell
     * whether the head child is fully shown.
     */
    private int headChildHeight;

    /**
     * Insets in dp that shrink the body child's on-screen rectangle used for hit testing;
     * updateTouchInBodyArea scales them by display density.
     */
    private Rect touchInsets = new Rect(0, 0, 0, 0);
    /**
     * Set on each down. Moves are only taken over, and flings only started, when the down landed
     * inside the inset body area.
     */
    boolean touchInBodyArea;
    private int bodyOverScrollModeDefault;
    private int scrollBarWidth;
    View headChild;
    View bodyChild;
    HwLinkageViewInfoCallBack linkageCallBack;
    private HwOverScrollCheckListener overScrollCheckListener;
    ViewConfiguration viewConfiguration;
    /**
     * Animates this layout's own scroll offset for spring and fling-driven moves. Its current
     * position also seeds the drag offsets on the next down when no spring back is running.
     */
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    private HwSpringBackHelper springBackHelper;
    /**
     * Latched true once a drag passes the touch slop along the detected axis. A down clears a
     * latch only when no over-scroll offset is left on that axis.
     */
    private boolean verticalSlopExceeded;
    private boolean horizontalSlopExceeded;
    /**
     * Raw Y of the down; it is used only for the slop check.
     */
    private float touchDownRawY;
    /**
     * Raw Y of the last handled move. A value of 0 means not set, so the next move only records
     * its position and applies no delta. lastX plays the same role horizontally.
     */
    private float lastRawY;
    private float downX;
    private float lastX;
    private HwOnOverScrollListener overScrollListener;
    /**
     * Accumulated offset passed to scrollTo. It is negative while over-scrolling past the top and
     * positive past the bottom; overScrollOffsetX is likewise negative past the left edge.
     */
    private int overScrollOffsetY;
    private int overScrollOffsetX;
    /**
     * Set by GestureListener.onFling from the fling's sign; flingFromEdge over-flings only when it
     * matches the edge the body sits at.
     */
    HwOverScrollLayout.FlingStartEdgeDirection flingStartEdge;
    /**
     * The edges this layout currently owns. While any flag is set, moves change this layout's
     * offset instead of scrolling the body child.
     */
    boolean topOverScrolling;
    boolean bottomOverScrolling;
    boolean leftOverScrolling;
    boolean rightOverScrolling;
    /**
     * Set when a down interrupts a running over-scroll, so computeScroll spends one idle pass
     * doing nothing instead of running the final reset.
     */
    private boolean skipNextScroll;
    /**
     * Set when a down interrupts an over-scroll, and cleared by the next handled drag move.
     */
    private boolean pendingScrollReset;
    /**
     * Set on up or cancel. Once both animators are idle, computeScroll uses it to zero the offset
     * and clear every edge flag.
     */
    private boolean needSpringBack;
    /**
     * Makes notifyOverScrollReset report zero offsets once per over-scroll. It is cleared again
     * when a drag returns to its edge.
     */
    private boolean edgeNotified;
    /**
     * Scroll direction is detected only once, on the first down that does not land on an active
     * over-scroll; later changes to the body child do not redo it.
     */
    private boolean initialized;
    boolean vertical;
    boolean horizontal;
    /**
     * Reference points for checkDirectionalEdge, reset to the current position each time a
     * synthetic down is sent to the child.
     */
    private int downRawYInt;
    private int downXInt;
    /**
     * When set, dispatchTouchEvent hands every event straight to FrameLayout, skipping gesture
     * detection and all over-scroll handling.
     */
    private boolean disallowIntercept;
    private float scrollRange;
    private NestedScrollingChildHelper nestedScrollHelper;
    /**
     * False after a synthetic down has been sent to the child. If it is still false on up, the up
     * is sent as ACTION_CANCEL, so the child drops the gesture it restarted.
     */
    private boolean noPendingCancel = true;
    /**
     * Buffers kept on the layout and reused by FlingScrollRunnable every frame when dispatching
     * nested scrolls.
     */
    final int[] nestedScrollConsumed = new int[2];
    final int[] nestedScrollOffset = new int[2];
    private SpringBackRunnable springBackRunnable;
    FlingScrollRunnable flingRunnable;
    /**
     * Separate from scroller, it only simulates the fling's position and velocity; its values are
     * never applied to this layout's scroll.
     */
    OverScroller flingScroller;
    /**
     * Velocity of the first fling along the detected axis. It is zeroed on each down so onFling
     * records only one value per gesture, and SpringBackRunnable reads it.
     */
    float flingVelocity = 0.0f;
    /**
     * Synthetic down and cancel events are sent only for this pointer; events from other pointers
     * pass through unchanged.
     */
    private int activePointerId = INVALID_POINTER_ID;

    /**
     * Constructs a new over-scroll layout with the given context.
     *
     * @param context the application context
     */
    public HwOverScrollLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructs a new over-scroll layout with the given context and attributes.
     *
     * @param context the application context
     * @param attrs   the xml attributes set
     */
    public HwOverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor ends here, so the helpers exist before any touch arrives. The gesture
        // detector is created later, on attach.
        initHelpers();
    }

    /**
     * Constructs a new over-scroll layout with the given context, attributes, and default style.
     *
     * @param context      the application context
     * @param attrs        the xml attributes set
     * @param defStyleAttr the default style attribute
     */
    public HwOverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    /**
     * Creates the animation and fling helpers. The gesture detector is left for
     * onAttachedToWindow, so touches before attach see no fling detection.
     */
    private void initHelpers() {
        viewConfiguration = ViewConfiguration.get(getContext());
        springBackHelper = new HwSpringBackHelper();
        scroller = new OverScroller(getContext());
        flingRunnable = new FlingScrollRunnable(this);
        springBackRunnable = new SpringBackRunnable(this);
        flingScroller = new OverScroller(getContext());
        // setNestedScrollingEnabled also creates this helper and may already have run, so an
        // existing helper is kept rather than replaced.
        if (nestedScrollHelper == null) {
            nestedScrollHelper = new NestedScrollingChildHelper(this);
        }
    }

    /**
     * Asks HwWidgetInstantiator for a class name and an instance. Returns null when what comes
     * back is not an HwOverScrollLayout.
     */
    public static HwOverScrollLayout instantiate(Context context) {
        HwOverScrollLayout result;
        Class defaultClass = HwOverScrollLayout.class;
        String deviceClassName = HwWidgetInstantiator.getDeviceClassName(context, defaultClass,
                HwWidgetInstantiator.getCurrentType(context, 1, 1));
        Object instance = HwWidgetInstantiator.instantiate(context, deviceClassName, defaultClass);
        if (instance instanceof HwOverScrollLayout) {
            result = (HwOverScrollLayout) instance;
        } else {
            result = null;
        }
        return result;
    }

    private boolean isHeadChildHidden() {
        // Returns false only when a head child exists, the body sits at its bottom edge, and the
        // head child still has a positive height; every other case counts as hidden.
        return headChild == null || !isBottomEdgeReached() || headChild.getHeight() <= 0;
    }

    private boolean isHeadChildFullyShown() {
        // Without a head child this always holds, so head-related checks never block an
        // over-scroll.
        return headChild == null || headChild.getHeight() == headChildHeight;
    }

    /**
     * Sets whether the hide adaptation of the head child is enabled.
     *
     * @param hide whether the hide adaptation of the head child is enabled
     */
    public void isHeadChildHideAdaptationEnable(boolean hide) {
        // Read by the head-child and linkage move paths and by handleVerticalDrag when deciding
        // whether a partly shown head child blocks an over-scroll.
        headChildHideAdaptationEnable = hide;
    }

    private void notifyOverScrollOffsets() {
        // Reports |scrollX| or |scrollY| for each edge the body has reached. A body that cannot
        // scroll either way on an axis gets both callbacks for that axis with the same value.
        if (overScrollListener != null) {
            if (isLeftEdgeReached()) {
                overScrollListener.onLeftOverScroll(Math.abs(getScrollX()));
            }
            if (isRightEdgeReached()) {
                overScrollListener.onRightOverScroll(Math.abs(getScrollX()));
            }
            if (isTopEdgeReached()) {
                overScrollListener.onTopOverScroll(Math.abs(getScrollY()));
            }
            if (isBottomEdgeReached()) {
                overScrollListener.onBottomOverScroll(Math.abs(getScrollY()));
            }
        }
    }

    private void notifyFlingOffsets() {
        // Chooses edges from the over-scrolling flags instead of the body's edge state, and
        // reports the scroller's current position.
        if (overScrollListener != null) {
            if (leftOverScrolling) {
                overScrollListener.onLeftOverScroll(Math.abs(scroller.getCurrX()));
            }
            if (rightOverScrolling) {
                overScrollListener.onRightOverScroll(Math.abs(scroller.getCurrX()));
            }
            if (topOverScrolling) {
                overScrollListener.onTopOverScroll(Math.abs(scroller.getCurrY()));
            }
            if (bottomOverScrolling) {
                overScrollListener.onBottomOverScroll(Math.abs(scroller.getCurrY()));
            }
        }
    }

    private void notifySpringBackOffsets() {
        // Same edge selection as notifyOverScrollOffsets, but the values come from the spring-back
        // helper's current position.
        if (overScrollListener != null && springBackHelper != null) {
            if (isLeftEdgeReached()) {
                overScrollListener.onLeftOverScroll(Math.abs(springBackHelper.getCurrX()));
            }
            if (isRightEdgeReached()) {
                overScrollListener.onRightOverScroll(Math.abs(springBackHelper.getCurrX()));
            }
            if (isTopEdgeReached()) {
                overScrollListener.onTopOverScroll(Math.abs(springBackHelper.getCurrY()));
            }
            if (isBottomEdgeReached()) {
                overScrollListener.onBottomOverScroll(Math.abs(springBackHelper.getCurrY()));
            }
        }
    }

    /**
     * Snaps each displaced axis straight back to 0 with no animation, then reports zero offsets
     * for the edges the body has reached.
     */
    private void resetScrollPosition() {
        if (Math.abs(getScrollX()) > 0) {
            scrollBy(-getScrollX(), 0);
            requestLayout();
            clearOverScrollOffsets();
        }
        if (Math.abs(getScrollY()) > 0) {
            scrollBy(0, -getScrollY());
            requestLayout();
            clearOverScrollOffsets();
        }
    }

    /**
     * Listener callbacks of 0 for each reached edge; with no listener nothing happens.
     */
    private void clearOverScrollOffsets() {
        if (overScrollListener == null) {
            return;
        }
        if (isLeftEdgeReached()) {
            overScrollListener.onLeftOverScroll(0);
        }
        if (isRightEdgeReached()) {
            overScrollListener.onRightOverScroll(0);
        }
        if (isTopEdgeReached()) {
            overScrollListener.onTopOverScroll(0);
        }
        if (isBottomEdgeReached()) {
            overScrollListener.onBottomOverScroll(0);
        }
    }

    /**
     * Runs on down when a linkage view exists. It drops a leftover top flag when the linkage view
     * is not expanded and the offset is already 0, and a leftover bottom flag when it is not
     * collapsed. Otherwise onTouchDown would treat a stale flag as a live over-scroll and swallow
     * the down.
     */
    private void resetEdgeFlags() {
        if (linkageCallBack != null && linkageCallBack.hasLinkageView()) {
            if (linkageCallBack.getLinkageViewState() != LINKAGEVIEW_EXPANDED && getScrollY() == 0
                    && topOverScrolling) {
                topOverScrolling = false;
            }
            if (linkageCallBack.getLinkageViewState() != LINKAGEVIEW_COLLAPSED && getScrollY() == 0
                    && bottomOverScrolling) {
                bottomOverScrolling = false;
            }
        }
    }

    /**
     * Runs on each vertical drag move before scrollTo, so getScrollY still holds the previous
     * frame's offset. Top ownership survives only while the linkage view is expanded or the offset
     * is still negative; bottom ownership survives only while it is collapsed or the offset is
     * still positive.
     */
    private void updateLinkageEdgeFlags() {
        if (linkageCallBack != null && linkageCallBack.hasLinkageView()) {
            if (linkageCallBack.getLinkageViewState() != LINKAGEVIEW_EXPANDED && getScrollY() >= 0) {
                topOverScrolling = false;
            }
            if (linkageCallBack.getLinkageViewState() != LINKAGEVIEW_COLLAPSED && getScrollY() <= 0) {
                bottomOverScrolling = false;
            }
        }
    }

    /**
     * Starts the helper from the current offset toward 0. The vertical axis takes precedence, so a
     * horizontal spring back starts only when the detected axis is not vertical.
     */
    private void startSpringBack() {
        if (vertical) {
            springBackHelper.startScroll(getScrollY(), 0, 2);
            invalidate();
        } else if (horizontal) {
            springBackHelper.startScroll(getScrollX(), 0, 1);
            invalidate();
        }
    }

    /**
     * needSpringBack makes computeScroll do the final reset once the spring-back animation has
     * finished.
     */
    private void releaseTouch() {
        activePointerId = INVALID_POINTER_ID;
        needSpringBack = true;
        startSpringBack();
    }

    /**
     * Runs on up or cancel while a synthetic down is still pending. If the finger ended above the
     * reference point and the body is no longer at its top edge, or below it and no longer at its
     * bottom edge, the child keeps the real up. The horizontal axis is checked the same way with
     * left and right.
     */
    private void checkDirectionalEdge(MotionEvent event) {
        if (vertical) {
            if (event.getRawY() - downRawYInt < 0.0f) {
                if (!noPendingCancel && !isTopEdgeReached()) {
                    noPendingCancel = true;
                }
            } else if (event.getRawY() - downRawYInt > 0.0f) {
                if (!noPendingCancel && !isBottomEdgeReached()) {
                    noPendingCancel = true;
                }
            } else {
                HnLogger.warning(TAG, "invalid event");
            }
        }
        if (horizontal) {
            if (event.getX() - downXInt < 0.0f) {
                if (!noPendingCancel && !isLeftEdgeReached()) {
                    noPendingCancel = true;
                }
            } else if (event.getX() - downXInt > 0.0f) {
                if (!noPendingCancel && !isRightEdgeReached()) {
                    noPendingCancel = true;
                }
            } else {
                HnLogger.error(TAG, "invalid event");
            }
        }
    }

    /**
     * Runs when a horizontal over-scroll drag gives control back to the child. It zeroes the
     * offset, sends the child a fresh ACTION_DOWN at the current point, and returns the same event
     * changed to ACTION_MOVE so the caller can pass it on. The synthetic down goes through
     * FrameLayout's dispatch directly, so it does not re-enter this layout's routing.
     */
    private MotionEvent createHorizontalCancelEvent(MotionEvent event) {
        int actionIndex = event.getActionIndex();
        if (event.getPointerId(actionIndex) != activePointerId) {
            return event;
        }
        overScrollOffsetX = 0;
        lastX = 0.0f;
        if (overScrollListener != null) {
            notifyOverScrollReset();
        }
        // re-dispatch a down event so the child restarts its own gesture
        MotionEvent cancelEvent = MotionEvent.obtain(event.getEventTime(),
                event.getEventTime(), MotionEvent.ACTION_DOWN, event.getRawX(),
                event.getRawY(), event.getMetaState());
        cancelEvent.setLocation(event.getX(), event.getY());
        noPendingCancel = false;
        super.dispatchTouchEvent(cancelEvent);
        // The synthetic event was obtained from the pool, so it is returned once dispatched.
        cancelEvent.recycle();
        event.setAction(MotionEvent.ACTION_MOVE);
        // The restarted gesture becomes the new reference for checkDirectionalEdge.
        downXInt = (int) event.getX();
        return event;
    }

    /**
     * Vertical counterpart of createHorizontalCancelEvent; it resets the Y offset and moves the
     * reference to the current raw Y.
     */
    private MotionEvent createVerticalCancelEvent(MotionEvent event) {
        int actionIndex = event.getActionIndex();
        if (event.getPointerId(actionIndex) != activePointerId) {
            return event;
        }
        overScrollOffsetY = 0;
        lastRawY = 0.0f;
        if (overScrollListener != null) {
            notifyOverScrollReset();
        }
        // re-dispatch a down event so the child restarts its own gesture
        MotionEvent cancelEvent = MotionEvent.obtain(event.getEventTime(),
                event.getEventTime(), MotionEvent.ACTION_DOWN, event.getRawX(),
                event.getRawY(), event.getMetaState());
        cancelEvent.setLocation(event.getX(), event.getY());
        noPendingCancel = false;
        super.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
        event.setAction(MotionEvent.ACTION_MOVE);
        downRawYInt = (int) event.getRawY();
        return event;
    }

    /**
     * Reports all four edges as 0 once per over-scroll, so listeners see the offset drop before
     * the child starts scrolling again.
     */
    private void notifyOverScrollReset() {
        if (!edgeNotified) {
            edgeNotified = true;
            overScrollListener.onLeftOverScroll(0);
            overScrollListener.onRightOverScroll(0);
            overScrollListener.onTopOverScroll(0);
            overScrollListener.onBottomOverScroll(0);
        }
    }

    private void initScrollDirection() {
        // The axis stays fixed after the first detection. Later calls, for example after a new
        // body child is set, keep the old axis.
        if (!initialized) {
            boolean[] directions = detectScrollDirection();
            horizontal = directions[OVERSCROLL_HORIZONTAL];
            vertical = directions[OVERSCROLL_VERTICAL];
            initialized = true;
            scrollRange = vertical ? getHeight() : getWidth();
        }
    }

    private boolean[] detectScrollDirection() {
        // A check listener decides the axis when set; any value other than the two constants
        // leaves both axes off. Otherwise the body child's type decides: lists, scroll views and
        // web views are vertical, horizontal scroll views and pagers are horizontal, and anything
        // else, including a recycler view without a linear or staggered layout manager, is
        // vertical.
        if (overScrollCheckListener != null) {
            int direction = overScrollCheckListener.setChildViewScrollDirection();
            horizontal = direction == OVERSCROLL_HORIZONTAL;
            vertical = direction == OVERSCROLL_VERTICAL;
        } else if (bodyChild instanceof AbsListView) {
            horizontal = false;
            vertical = true;
        } else if (bodyChild instanceof ScrollView) {
            horizontal = false;
            vertical = true;
        } else if (bodyChild instanceof WebView) {
            horizontal = false;
            vertical = true;
        } else if (bodyChild instanceof RecyclerView) {
            // For a recycler view, the layout manager's orientation decides the axis.
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) bodyChild).getLayoutManager();
            int orientation = -1;
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else {
                horizontal = false;
                vertical = true;
                orientation = RecyclerView.VERTICAL;
            }
            horizontal = orientation == RecyclerView.HORIZONTAL;
            vertical = orientation == RecyclerView.VERTICAL;
        } else if (bodyChild instanceof HorizontalScrollView) {
            horizontal = true;
            vertical = false;
        } else if (bodyChild instanceof ViewPager) {
            horizontal = true;
            vertical = false;
        } else {
            horizontal = false;
            vertical = true;
        }
        return new boolean[]{horizontal, vertical};
    }

    private boolean isVerticalOverScrollFree() {
        // False only when the body cannot scroll either way. In that case the layout keeps the
        // drag instead of handing it back to the child.
        return !isBottomEdgeReached() || !isTopEdgeReached();
    }

    private boolean isHorizontalOverScrollFree() {
        return !isLeftEdgeReached() || !isRightEdgeReached();
    }

    private boolean isVerticallyScrolled() {
        return getScrollY() != 0;
    }

    private void checkTouchSlop(float x, float rawY) {
        // Only the detected axis is measured. Once either flag is set, no further checks run until
        // a down clears it. Example: with a slop of 24 px, a down at raw Y 500 and a move to 476
        // gives 24 ≥ 24, so the slop is exceeded.
        if (verticalSlopExceeded || horizontalSlopExceeded) {
            return;
        }
        if (vertical) {
            verticalSlopExceeded = Math.abs(rawY - touchDownRawY)
                    >= viewConfiguration.getScaledTouchSlop();
        } else if (horizontal) {
            horizontalSlopExceeded = Math.abs(x - downX)
                    >= viewConfiguration.getScaledTouchSlop();
        } else {
            HnLogger.warning(TAG, "can not scroll");
        }
    }

    /**
     * Returns true when an edge is still owned after the stale-flag cleanup. dispatchTouchEvent
     * then swallows the down, so the child never starts a gesture that would fight the
     * over-scroll.
     */
    private boolean onTouchDown(MotionEvent event) {
        activePointerId = event.getPointerId(0);
        noPendingCancel = true;
        // cancel running spring back and fling animations.
        springBackRunnable.cancelSpringBack();
        flingRunnable.stopFling();
        flingVelocity = 0.0f;
        touchDownRawY = event.getRawY();
        lastRawY = 0.0f;
        downX = event.getX();
        lastX = 0.0f;
        // Takes the offset from whichever animation is visible, so a finger catching a moving
        // spring or fling carries on from where the content currently is.
        if (!springBackHelper.isFinished()) {
            overScrollOffsetY = springBackHelper.getCurrY();
            overScrollOffsetX = springBackHelper.getCurrX();
        } else {
            overScrollOffsetY = scroller.getCurrY();
            overScrollOffsetX = scroller.getCurrX();
        }
        updateTouchInBodyArea(bodyChild, event);
        if (overScrollOffsetY == 0) {
            verticalSlopExceeded = false;
        }
        if (overScrollOffsetX == 0) {
            horizontalSlopExceeded = false;
        }
        // A leftover offset means an over-scroll was interrupted. The matching edge flags are
        // marked from its sign and both animations are stopped, so the new drag takes over at that
        // point.
        if (overScrollOffsetX != 0 || overScrollOffsetY != 0) {
            pendingScrollReset = true;
            skipNextScroll = true;
            needSpringBack = false;
            clearAnimationCallbacks();
            markOverScrollEdges();
            springBackHelper.abortAnimation();
            scroller.abortAnimation();
        }
        resetEdgeFlags();
        boolean verticalActive = topOverScrolling || bottomOverScrolling;
        boolean horizontalActive = leftOverScrolling || rightOverScrolling;
        if (verticalActive || horizontalActive) {
            return true;
        }
        // Reached only when no edge is owned, so direction detection never runs in the middle of
        // an over-scroll.
        initScrollDirection();
        return false;
    }

    private void startSpringScrollTo(int x, int y, int duration) {
        int finalX = scroller.getFinalX();
        int finalY = scroller.getFinalY();
        startOverScrollAnimation(x - finalX, y - finalY, duration);
    }

    /**
     * The sign of each offset chooses the edge: negative Y means top, positive Y means bottom, and
     * likewise left and right for X. Example: an offset of −30 on Y marks top. A zero offset on an
     * axis only logs.
     */
    private void markOverScrollEdges() {
        if (overScrollOffsetY > 0 && !bottomOverScrolling) {
            bottomOverScrolling = true;
        } else if (overScrollOffsetY < 0 && !topOverScrolling) {
            topOverScrolling = true;
        } else {
            HnLogger.error(TAG, "scroll failed");
        }

        if (overScrollOffsetX > 0 && !rightOverScrolling) {
            rightOverScrolling = true;
        } else if (overScrollOffsetX < 0 && !leftOverScrolling) {
            leftOverScrolling = true;
        } else {
            HnLogger.error(TAG, "invalid scroll");
        }
    }

    private void clearPendingScroll() {
        if (pendingScrollReset) {
            pendingScrollReset = false;
        }
    }

    private boolean handleTouchMove(MotionEvent event) {
        // Moves are handled only when the down landed in the body area and a body exists;
        // otherwise the children get them untouched. In every branch a handler returning false
        // lets the event go on to the children.
        if (touchInBodyArea && bodyChild != null) {
            if (headChild == null) {
                if (linkageCallBack != null && linkageCallBack.hasLinkageView()) {
                    return handleLinkageTouch(event) || super.dispatchTouchEvent(event);
                } else {
                    return handleBodyChildTouch(event) || super.dispatchTouchEvent(event);
                }
            }
            // With a head child present, over-scroll applies only while the head scrolls with the
            // body; otherwise the move goes straight to the children.
            if (!syncBodyOverScrollMode()) {
                return super.dispatchTouchEvent(event);
            }
            if (linkageCallBack != null && linkageCallBack.hasLinkageView()) {
                boolean isHeadChildFullyShown = headChild.getHeight() == headChildHeight;
                // With a linkage view expanded but the head child not at full height, the children
                // get the move so the head child can finish showing first.
                if (vertical && headChildHideAdaptationEnable
                        && linkageCallBack.getLinkageViewState() == LINKAGEVIEW_EXPANDED
                        && !isHeadChildFullyShown) {
                    return super.dispatchTouchEvent(event);
                }
                return handleLinkageTouch(event) || super.dispatchTouchEvent(event);
            } else {
                return handleHeadChildTouch(event) || super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Re-applies the over-scroll mode on every move, hiding it when the head scrolls with the body
     * and restoring the saved mode otherwise. The return value tells the caller whether this
     * layout should handle the move.
     */
    private boolean syncBodyOverScrollMode() {
        if (headChildScrollWithBodyChild) {
            if (bodyChild.getOverScrollMode() != HIDE_OVERSCROLL_MODE) {
                bodyChild.setOverScrollMode(HIDE_OVERSCROLL_MODE);
            }
            return true;
        } else {
            if (bodyChild.getOverScrollMode() == HIDE_OVERSCROLL_MODE) {
                bodyChild.setOverScrollMode(bodyOverScrollModeDefault);
            }
            return false;
        }
    }

    private boolean handleLinkageTouch(MotionEvent event) {
        // Top over-scroll continues while the linkage view is expanded or the layout is still
        // displaced, and bottom needs collapsed or displaced. When the drag handler returns false,
        // the child gets a synthetic down so it can scroll again.
        if (vertical) {
            if ((linkageCallBack.getLinkageViewState() == LINKAGEVIEW_EXPANDED
                    || isVerticallyScrolled()) && topOverScrolling) {
                return handleVerticalTouchMove(event)
                        || super.dispatchTouchEvent(createVerticalCancelEvent(event));
            }
            if ((linkageCallBack.getLinkageViewState() == LINKAGEVIEW_COLLAPSED
                    || isVerticallyScrolled()) && bottomOverScrolling) {
                return handleVerticalTouchMove(event)
                        || super.dispatchTouchEvent(createVerticalCancelEvent(event));
            }
            return handleVerticalDrag(event);
        } else if (horizontal) {
            if (leftOverScrolling || rightOverScrolling) {
                return handleHorizontalDrag(event)
                        || super.dispatchTouchEvent(createHorizontalCancelEvent(event));
            } else {
                return handleHorizontalTouchMove(event);
            }
        }
        return false;
    }

    private boolean handleHeadChildTouch(MotionEvent event) {
        // Unless hide adaptation is off, top over-scroll continues only while the head child is at
        // full height; bottom over-scroll continues whenever it is owned.
        if (vertical) {
            boolean isHeadChildFullyShown = headChild.getHeight() == headChildHeight;
            if ((!headChildHideAdaptationEnable || isHeadChildFullyShown) && topOverScrolling) {
                return handleVerticalTouchMove(event)
                        || super.dispatchTouchEvent(createVerticalCancelEvent(event));
            }
            if (bottomOverScrolling) {
                return handleVerticalTouchMove(event)
                        || super.dispatchTouchEvent(createVerticalCancelEvent(event));
            }
            return handleVerticalDrag(event);
        } else if (horizontal) {
            if (leftOverScrolling || rightOverScrolling) {
                return handleHorizontalDrag(event)
                        || super.dispatchTouchEvent(createHorizontalCancelEvent(event));
            } else {
                return handleHorizontalTouchMove(event);
            }
        }
        return false;
    }

    private boolean handleBodyChildTouch(MotionEvent event) {
        // Plain case without a head child or linkage view. An owned edge keeps the drag; otherwise
        // the move goes through start detection.
        if (vertical) {
            if (topOverScrolling || bottomOverScrolling) {
                return handleVerticalTouchMove(event)
                        || super.dispatchTouchEvent(createVerticalCancelEvent(event));
            } else {
                return handleVerticalDrag(event);
            }
        } else if (horizontal) {
            if (leftOverScrolling || rightOverScrolling) {
                return handleHorizontalDrag(event)
                        || super.dispatchTouchEvent(createHorizontalCancelEvent(event));
            } else {
                return handleHorizontalTouchMove(event);
            }
        }
        return false;
    }

    /**
     * Start-detection phase for horizontal drags. The first move only records X. When an edge can
     * start, the child gets this event as ACTION_CANCEL and true is returned, so the caller does
     * not dispatch it again. Left is checked before right, and the first one that starts wins.
     */
    private boolean handleHorizontalTouchMove(MotionEvent event) {
        checkTouchSlop(event.getX(), event.getRawY());
        if (lastX == 0.0f) {
            lastX = event.getX();
            return false;
        }
        boolean canLeftOverScroll = canStartLeftOverScroll(event.getX());
        if (!leftOverScrolling && canLeftOverScroll) {
            lastX = event.getX();
            leftOverScrolling = canLeftOverScroll;
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            return true;
        } else {
            leftOverScrolling = canLeftOverScroll;
        }
        boolean canRightOverScroll = canStartRightOverScroll(event.getX());
        if (!rightOverScrolling && canRightOverScroll) {
            lastX = event.getX();
            rightOverScrolling = canRightOverScroll;
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            return true;
        } else {
            rightOverScrolling = canRightOverScroll;
        }
        lastX = event.getX();
        return false;
    }

    /**
     * Applies a damped horizontal delta to the owned edge's offset. The offset is clamped at 0 so
     * a left over-scroll can never cross into a right one. Example: left offset −5 with the finger
     * moving 20 px left gives a positive delta, which clamps to 0 and releases the edge.
     */
    private boolean handleHorizontalDrag(MotionEvent event) {
        clearPendingScroll();
        if (lastX == 0.0f) {
            lastX = event.getX();
            return true;
        }
        int dragDelta = computeScrollDelta(lastX - event.getX(), overScrollOffsetX);
        overScrollOffsetX += dragDelta;
        lastX = event.getX();
        if (leftOverScrolling && overScrollOffsetX > 0) {
            overScrollOffsetX = 0;
        }
        if (rightOverScrolling && overScrollOffsetX < 0) {
            overScrollOffsetX = 0;
        }
        scrollToAndNotify(overScrollOffsetX, overScrollOffsetY);
        boolean backToLeftEdge = leftOverScrolling && !rightOverScrolling
                && overScrollOffsetX == 0;
        boolean backToRightEdge = rightOverScrolling && !leftOverScrolling
                && overScrollOffsetX == 0;
        if (!backToLeftEdge && !backToRightEdge) {
            return true;
        }
        lastX = 0.0f;
        rightOverScrolling = false;
        leftOverScrolling = false;
        if (overScrollListener != null && edgeNotified) {
            edgeNotified = false;
        }
        // With an edge released, returns false, so the caller restarts the child, unless the body
        // cannot scroll horizontally at all. In that case the layout keeps consuming.
        return !isHorizontalOverScrollFree();
    }

    private void scrollToAndNotify(int scrollX, int scrollY) {
        scrollTo(scrollX, scrollY);
        notifyOverScrollOffsets();
    }

    /**
     * Vertical counterpart of handleHorizontalDrag, using raw Y so movement of the layout itself
     * does not skew the delta. It also applies the linkage rules before clamping.
     */
    private boolean handleVerticalTouchMove(MotionEvent event) {
        clearPendingScroll();
        if (lastRawY == 0.0f) {
            lastRawY = event.getRawY();
            return true;
        }
        int dragDelta = computeScrollDelta(lastRawY - event.getRawY(), overScrollOffsetY);
        overScrollOffsetY += dragDelta;
        lastRawY = event.getRawY();
        updateLinkageEdgeFlags();
        if (topOverScrolling && overScrollOffsetY > 0) {
            overScrollOffsetY = 0;
        }
        if (bottomOverScrolling && overScrollOffsetY < 0) {
            overScrollOffsetY = 0;
        }
        scrollToAndNotify(overScrollOffsetX, overScrollOffsetY);
        boolean backToTop = topOverScrolling && !bottomOverScrolling && overScrollOffsetY == 0;
        boolean backToBottom = bottomOverScrolling && !topOverScrolling && overScrollOffsetY == 0;
        if (!backToTop && !backToBottom) {
            return true;
        }
        lastRawY = 0.0f;
        topOverScrolling = false;
        bottomOverScrolling = false;
        if (overScrollListener != null && edgeNotified) {
            edgeNotified = false;
        }
        boolean hasLinkage = linkageCallBack != null && linkageCallBack.hasLinkageView();
        // With a linkage view and a body that cannot scroll either way, the child gets this event
        // as a cancel. It then gets the caller's synthetic down, so the restarted gesture can
        // drive the linkage view.
        if (hasLinkage && isBottomEdgeReached() && isTopEdgeReached()) {
            int actionIndex = event.getActionIndex();
            if (event.getPointerId(actionIndex) == activePointerId) {
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
            }
            return false;
        }
        if (!isVerticalOverScrollFree()) {
            return true;
        }
        int actionIndex = event.getActionIndex();
        if (event.getPointerId(actionIndex) == activePointerId) {
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * Damps the finger delta through the helper, using the layout height and the offset built up
     * so far. The result is rounded away from zero: 0.3 becomes 1 and −0.3 becomes −1, so any
     * nonzero movement shifts at least one pixel.
     */
    private int computeScrollDelta(float deltaY, float totalMove) {
        float dragDelta = springBackHelper.getDynamicCurvedRateDelta(getHeight(), deltaY, totalMove);
        return (int) (dragDelta >= 0 ? Math.ceil(dragDelta) : -Math.ceil(Math.abs(dragDelta)));
    }

    private void clearAnimationCallbacks() {
    }

    /**
     * Starts only with the switch on, the slop exceeded, the finger moving right, and the body at
     * its left edge. Example: lastX 100 and x 110 give −10 < 0. An edge that is already owned
     * stays owned regardless.
     */
    private boolean canStartLeftOverScroll(float x) {
        if (leftOverScrolling) {
            return true;
        } else if (!leftOverScrollEnable) {
            return false;
        } else {
            if (!horizontalSlopExceeded) {
                return false;
            } else {
                return lastX - x < 0.0f && isLeftEdgeReached();
            }
        }
    }

    /**
     * Mirror of the left check: the finger moving left while the body is at its right edge.
     */
    private boolean canStartRightOverScroll(float x) {
        if (rightOverScrolling) {
            return true;
        } else if (!rightOverScrollEnable) {
            return false;
        } else {
            if (!horizontalSlopExceeded) {
                return false;
            } else {
                return lastX - x > 0.0f && isRightEdgeReached();
            }
        }
    }

    /**
     * Starts when the finger moves down in raw screen coordinates while the body is at its top
     * edge.
     */
    private boolean canStartTopOverScroll(float rawy) {
        if (topOverScrolling) {
            return true;
        } else if (!topOverScrollEnable) {
            return false;
        } else {
            if (!verticalSlopExceeded) {
                return false;
            } else {
                return lastRawY - rawy < 0.0f && isTopEdgeReached();
            }
        }
    }

    /**
     * Starts when the finger moves up while the body is at its bottom edge.
     */
    private boolean canStartBottomOverScroll(float rawy) {
        if (bottomOverScrolling) {
            return true;
        } else if (!bottomOverScrollEnable) {
            return false;
        } else {
            if (!verticalSlopExceeded) {
                return false;
            } else {
                return lastRawY - rawy > 0.0f && isBottomEdgeReached();
            }
        }
    }

    /**
     * Start-detection phase for vertical drags. Once an edge qualifies, the child is sent a cancel
     * and true is returned. If the linkage view is in the wrong state, or the head child blocks
     * it, the flag is undone and the child gets a plain move instead, so it keeps scrolling (for
     * example to reveal the head child).
     */
    private boolean handleVerticalDrag(MotionEvent event) {
        checkTouchSlop(event.getX(), event.getRawY());
        if (lastRawY == 0.0f) {
            lastRawY = event.getRawY();
            return false;
        }
        boolean canTopOverScroll = canStartTopOverScroll(event.getRawY());
        // A positive offset means the layout is still over-scrolled past the bottom, so a top
        // over-scroll cannot start from here.
        if (getScrollY() > 0) {
            canTopOverScroll = false;
        }
        if (!topOverScrolling && canTopOverScroll) {
            lastRawY = event.getRawY();
            topOverScrolling = canTopOverScroll;
            event.setAction(MotionEvent.ACTION_CANCEL);
            if (linkageCallBack != null && linkageCallBack.hasLinkageView()
                    && linkageCallBack.getLinkageViewState() != LINKAGEVIEW_EXPANDED) {
                topOverScrolling = false;
                event.setAction(MotionEvent.ACTION_MOVE);
            }
            if (!isHeadChildFullyShown()) {
                topOverScrolling = false;
                event.setAction(MotionEvent.ACTION_MOVE);
            }
            super.dispatchTouchEvent(event);
            return true;
        }
        // Writing the flag back also clears a top flag that the positive-offset check vetoed.
        topOverScrolling = canTopOverScroll;
        boolean canBottomOverScroll = canStartBottomOverScroll(event.getRawY());
        if (!bottomOverScrolling && canBottomOverScroll) {
            lastRawY = event.getRawY();
            bottomOverScrolling = canBottomOverScroll;
            event.setAction(MotionEvent.ACTION_CANCEL);
            if (linkageCallBack != null && linkageCallBack.hasLinkageView()
                    && linkageCallBack.getLinkageViewState() != LINKAGEVIEW_COLLAPSED) {
                bottomOverScrolling = false;
                event.setAction(MotionEvent.ACTION_MOVE);
            }
            // With hide adaptation on, a head child still visible at the bottom edge keeps the
            // bottom over-scroll from starting.
            if (headChildHideAdaptationEnable && !isHeadChildHidden()) {
                bottomOverScrolling = false;
                event.setAction(MotionEvent.ACTION_MOVE);
            }
            super.dispatchTouchEvent(event);
            return true;
        }
        bottomOverScrolling = canBottomOverScroll;
        lastRawY = event.getRawY();
        return false;
    }

    final boolean isTopEdgeReached() {
        // A check listener replaces the body child's own scroll test. Without a listener, a body
        // child must be set, because it is dereferenced here.
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isTopEdgeReached();
        }
        return !bodyChild.canScrollVertically(-1);
    }

    final boolean isBottomEdgeReached() {
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isBottomEdgeReached();
        }
        return !bodyChild.canScrollVertically(1);
    }

    final boolean isLeftEdgeReached() {
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isLeftEdgeReached();
        }
        return !bodyChild.canScrollHorizontally(-1);
    }

    final boolean isRightEdgeReached() {
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isRightEdgeReached();
        }
        return !bodyChild.canScrollHorizontally(1);
    }

    /**
     * Tests the down's raw position against the body's on-screen rectangle shrunk by the insets.
     * The densityDpi / 160 factor equals density, so a 10 dp top inset at density 3 trims 30 px.
     * In right-to-left layouts the left and right insets swap sides.
     */
    private void updateTouchInBodyArea(View view, MotionEvent ev) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        Context context = getContext();
        Resources resources = context.getResources();
        android.util.DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        float densityDpi = BASE_DPI * density;
        float left = xy[0] + touchInsets.left * densityDpi / BASE_DPI;
        float top = xy[1] + touchInsets.top * densityDpi / BASE_DPI;
        float right = xy[0] + view.getWidth() - touchInsets.right * densityDpi / BASE_DPI;
        float bottom = xy[1] + view.getHeight() - touchInsets.bottom * densityDpi / BASE_DPI;
        RectF touchRange = new RectF(left, top, right, bottom);
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            left = xy[0] + touchInsets.right * densityDpi / BASE_DPI;
            top = xy[1] + touchInsets.top * densityDpi / BASE_DPI;
            right = xy[0] + view.getWidth() - touchInsets.left * densityDpi / BASE_DPI;
            bottom = xy[1] + view.getHeight() - touchInsets.bottom * densityDpi / BASE_DPI;
            touchRange.set(left, top, right, bottom);
        }
        touchInBodyArea = touchRange.contains(ev.getRawX(), ev.getRawY());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new detector is made on every attach. Until the first attach, dispatchTouchEvent skips
        // gesture detection, so no flings are started.
        gestureDetector = new GestureDetector(getContext(), new HwOverScrollLayout.GestureListener(this));
    }

    /**
     * Get headChild view.
     *
     * @return HeadChild view
     */
    public View getHeadChild() {
        return headChild;
    }

    /**
     * Sets overScroll info listener.
     *
     * @param onOverScrollListener overScroll info listener
     */
    public void setOnHwOverScrollListener(HwOnOverScrollListener onOverScrollListener) {
        this.overScrollListener = onOverScrollListener;
    }

    /**
     * Get overScroll info listener.
     *
     * @return overScroll info listener
     */
    public HwOnOverScrollListener getOnHwOverScrollListener() {
        return overScrollListener;
    }

    /**
     * Sets the head child and takes its measured height.
     *
     * @param headItemView the view of head child
     */
    public void setHeadChild(View headItemView) {
        if (headItemView != null) {
            this.headChild = headItemView;
            // Specs of 0 measure without constraints, so the stored height is the head child's
            // natural height before any collapsing.
            headChild.measure(0, 0);
            headChildHeight = headChild.getMeasuredHeight();
        } else {
            HnLogger.warning(TAG, "setHeadChild: you add a null view");
        }
    }

    /**
     * Sets the head child with the given height.
     *
     * @param headItemView the view of head child
     * @param childHeight  the target height of head child
     */
    public void setHeadChild(View headItemView, int childHeight) {
        if (headItemView != null) {
            this.headChild = headItemView;
            // The given height is used as the full height with no measurement; a later call
            // replaces the head child and its height.
            headChildHeight = childHeight;
        } else {
            HnLogger.warning(TAG, "setHeadChild: you add a null view");
        }
    }

    /**
     * Gets top overscroll enable state.
     *
     * @return whether top overscroll enabled
     */
    public boolean isTopOverScrollEnable() {
        return topOverScrollEnable;
    }

    /**
     * Gets bottom overscroll enable state.
     *
     * @return whether bottom overscroll enabled
     */
    public boolean isBottomOverScrollEnable() {
        return bottomOverScrollEnable;
    }

    /**
     * Gets left overscroll enable state.
     *
     * @return whether left overscroll enabled
     */
    public boolean isLeftOverScrollEnable() {
        return leftOverScrollEnable;
    }

    /**
     * Gets right overscroll enable state.
     *
     * @return whether right overscroll enabled
     */
    public boolean isRightOverScrollEnable() {
        return rightOverScrollEnable;
    }

    /**
     * Sets top overscroll enable state.
     *
     * @param enable whether top overscroll enabled
     */
    public void setTopOverScrollEnable(boolean enable) {
        this.topOverScrollEnable = enable;
    }

    /**
     * Sets bottom overscroll enable state.
     *
     * @param enable whether bottom overscroll enabled
     */
    public void setBottomOverScrollEnable(boolean enable) {
        this.bottomOverScrollEnable = enable;
    }

    /**
     * Sets left overscroll enable state.
     *
     * @param enable whether left overscroll enabled
     */
    public void setLeftOverScrollEnable(boolean enable) {
        this.leftOverScrollEnable = enable;
    }

    /**
     * Sets right overscroll enable state.
     *
     * @param enable whether right overscroll enabled
     */
    public void setRightOverScrollEnable(boolean enable) {
        this.rightOverScrollEnable = enable;
    }

    /**
     * Sets top overfling enable state.
     *
     * @param enable whether top overfling enabled
     */
    public void setTopOverFlingEnable(boolean enable) {
        this.topOverFlingEnable = enable;
    }

    /**
     * Sets right overfling enable state.
     *
     * @param enable whether right overfling enabled
     */
    public void setRightOverFlingEnable(boolean enable) {
        this.rightOverFlingEnable = enable;
    }

    /**
     * Sets bottom overfling enable state.
     *
     * @param enable whether bottom overfling enabled
     */
    public void setBottomOverFlingEnable(boolean enable) {
        this.bottomOverFlingEnable = enable;
    }

    /**
     * Sets left overfling enable state.
     *
     * @param enable whether left overfling enabled
     */
    public void setLeftOverFlingEnable(boolean enable) {
        this.leftOverFlingEnable = enable;
    }

    /**
     * Gets bottom overfling enable state.
     *
     * @return whether bottom overfling enabled
     */
    public boolean isBottomOverFlingEnable() {
        return bottomOverFlingEnable;
    }

    /**
     * Gets left overfling enable state.
     *
     * @return whether left overfling enabled
     */
    public boolean isLeftOverFlingEnable() {
        return leftOverFlingEnable;
    }

    /**
     * Gets right overfling enable state.
     *
     * @return whether right overfling enabled
     */
    public boolean isRightOverFlingEnable() {
        return rightOverFlingEnable;
    }

    /**
     * Gets top overfling enable state.
     *
     * @return whether top overfling enabled
     */
    public boolean isTopOverFlingEnable() {
        return topOverFlingEnable;
    }

    /**
     * Sets over-scrolled target body view.
     *
     * @param body over-scrolled target body view
     */
    public void setBodyChild(View body) {
        if (body != null) {
            this.bodyChild = body;
            // The body child's current mode is saved before it is hidden, so turning off head
            // scrolling can restore it.
            bodyOverScrollModeDefault = bodyChild.getOverScrollMode();
            this.bodyChild.setOverScrollMode(HIDE_OVERSCROLL_MODE);
        } else {
            HnLogger.warning(TAG, "setBodyChild: you add a null view");
        }
    }

    /**
     * to set the touch active area of bodychild view.
     *
     * @param insets the insets of bodychild touch active area
     */
    public void setBodyChildTouchInsets(Rect insets) {
        if (insets != null) {
            // The Rect is stored, not copied, so later edits by the caller change the hit area of
            // the next down; null keeps the previous insets.
            this.touchInsets = insets;
        }
    }

    /**
     * Gets the touch active area insets of bodychild view.
     *
     * @return the insets of bodychild touch active area
     */
    public Rect getBodyChildTouchInsets() {
        return touchInsets;
    }

    /**
     * Gets body view.
     *
     * @return body view
     */
    public View getBodyChild() {
        return bodyChild;
    }

    /**
     * Set a callback for layout view.
     *
     * @param callBack callback
     */
    public void setLinkageViewInfoCallBack(HwLinkageViewInfoCallBack callBack) {
        this.linkageCallBack = callBack;
    }

    /**
     * Set a check callback for ListView or RecyclerView.
     *
     * @param overScrollCheckListener the check listener
     */
    public void setHwOverScrollCheckListener(HwOverScrollCheckListener overScrollCheckListener) {
        this.overScrollCheckListener = overScrollCheckListener;
    }

    /**
     * Gets the check callback.
     *
     * @return the check listener
     */
    public HwOverScrollCheckListener getOverScrollCheckListener() {
        return overScrollCheckListener;
    }

    /**
     * Gets the linkage view info callback.
     *
     * @return the linkage view info callback
     */
    public HwLinkageViewInfoCallBack getLinkageViewInfoCallBack() {
        return this.linkageCallBack;
    }

    private void dispatchEdgeFling(float velocity) {
        boolean hasLinkage = (linkageCallBack != null)
                && linkageCallBack.hasLinkageView();
        if (vertical && !hasLinkage) {
            if (isTopEdgeReached()) {
                boolean flingTop = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.TOP);
                if (topOverFlingEnable && flingTop) {
                    springBackRunnable.startSpringBack(velocity, OverScrollEdge.TOP);
                }
            } else {
                boolean flingBottom = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.BOTTOM);
                if (bottomOverFlingEnable && flingBottom) {
                    springBackRunnable.startSpringBack(velocity, OverScrollEdge.BOTTOM);
                }
            }
        } else {
            if (!isRightEdgeReached()) {
                boolean flingLeft = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.LEFT);
                if (rightOverFlingEnable && flingLeft) {
                    springBackRunnable.startSpringBack(velocity, OverScrollEdge.LEFT);
                }
            } else {
                boolean flingRight = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.RIGHT);
                if (leftOverFlingEnable && flingRight) {
                    springBackRunnable.startSpringBack(velocity, OverScrollEdge.RIGHT);
                }
            }
        }
    }

    /**
     * Called when a fling reaches an edge and no nested parent takes it. The over-fling runs only
     * if that edge's switch is on, the body is at that edge, and the fling direction recorded in
     * onFling matches it. The axis follows the detected orientation.
     */
    private void flingFromEdge(float velocity, long flingDuration) {
        boolean flingProcess = false;
        if (vertical) {
            boolean flingTop = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.TOP);
            boolean flingBottom = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.BOTTOM);
            boolean topFlingAllowed = topOverFlingEnable && isTopEdgeReached() && flingTop;
            boolean bottomFlingAllowed = bottomOverFlingEnable && isBottomEdgeReached() && flingBottom;
            flingProcess = topFlingAllowed || bottomFlingAllowed;
            if (flingProcess) {
                springBackHelper.overFlingY(this, 0, velocity, flingDuration);
            }
        } else {
            boolean flingLeft = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.LEFT);
            boolean flingRight = (flingStartEdge == HwOverScrollLayout.FlingStartEdgeDirection.RIGHT);
            boolean leftFlingAllowed = leftOverFlingEnable && isLeftEdgeReached() && flingLeft;
            boolean rightFlingAllowed = rightOverFlingEnable && isRightEdgeReached() && flingRight;
            flingProcess = leftFlingAllowed || rightFlingAllowed;
            if (flingProcess) {
                springBackHelper.overFlingX(this, 0, velocity, flingDuration);
            }
        }
        invalidate();
    }

    /**
     * The spring-back helper takes priority over the scroller. When both are idle, one pass may be
     * skipped after an interrupting down. Otherwise a pending release snaps any remaining offset
     * to 0 and clears every edge flag.
     */
    @Override
    public void computeScroll() {
        if (springBackHelper.computeScrollOffset()) {
            scrollTo(springBackHelper.getCurrX(), springBackHelper.getCurrY());
            postInvalidate();
            if (overScrollListener != null) {
                notifySpringBackOffsets();
            }
        } else if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (overScrollListener != null) {
                notifyFlingOffsets();
            }
        } else if (skipNextScroll) {
            skipNextScroll = false;
        } else if (needSpringBack) {
            resetScrollPosition();
            topOverScrolling = false;
            bottomOverScrolling = false;
            leftOverScrolling = false;
            rightOverScrolling = false;
            needSpringBack = false;
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // The helper can be missing only if this runs before initHelpers; nested scrolling then
        // reads as off.
        if (nestedScrollHelper != null) {
            return nestedScrollHelper.isNestedScrollingEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Creates the helper on demand, because this can be called before initHelpers has run.
        if (nestedScrollHelper == null) {
            nestedScrollHelper = new NestedScrollingChildHelper(this);
        }
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Each nested-scrolling method forwards to the helper and returns false, or does nothing, when
     * no helper exists.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
                                           int type) {
        boolean res = false;
        if (nestedScrollHelper != null) {
            res = nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        }
        return res;
    }

    public boolean startNestedScroll(int axes, int type) {
        boolean res = false;
        if (nestedScrollHelper != null) {
            res = nestedScrollHelper.startNestedScroll(axes, type);
        }
        return res;
    }

    @Override
    public void stopNestedScroll(int type) {
        if (nestedScrollHelper != null) {
            nestedScrollHelper.stopNestedScroll(type);
        }
    }

    public boolean hasNestedScrollingParent(int type) {
        boolean res = false;
        if (nestedScrollHelper != null) {
            res = nestedScrollHelper.hasNestedScrollingParent(type);
        }
        return res;
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow, int type) {
        boolean res = false;
        if (nestedScrollHelper != null) {
            res = nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                    dyUnconsumed, offsetInWindow, type);
        }
        return res;
    }

    @Override
    protected void onFinishInflate() {
        // Picks the body from inflated children by type. When several match, the last one wins.
        // Every other child, a head child included, only logs and must be set through setHeadChild
        // or setBodyChild.
        for (int i = 0; i < getChildCount(); i++) {
            View currentChild = getChildAt(i);
            if (currentChild instanceof AbsListView) {
                bodyChild = currentChild;
            } else if (currentChild instanceof ScrollView) {
                bodyChild = currentChild;
            } else if (currentChild instanceof RecyclerView) {
                bodyChild = currentChild;
            } else if (currentChild instanceof ViewPager) {
                bodyChild = currentChild;
            } else if (currentChild instanceof HorizontalScrollView) {
                bodyChild = currentChild;
            } else {
                HnLogger.error(TAG, "invalid view");
            }
        }
        if (bodyChild != null) {
            bodyChild.setOverScrollMode(HIDE_OVERSCROLL_MODE);
        } else {
            HnLogger.warning(TAG, "onFinishInflate: can't find bodyChild, "
                    + "if you need a bodyChild, please add one with method");
        }
        if (headChild == null) {
            HnLogger.warning(TAG, "onFinishInflate: "
                    + "if you need a subChild, please add one with method");
        }
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            HnLogger.warning(TAG, "dispatchTouchEvent: event is null");
            return false;
        }
        if (disallowIntercept) {
            return super.dispatchTouchEvent(event);
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (bodyChild == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A down that lands on an over-scroll still in progress is consumed here, so the
                // child never starts its own gesture.
                if (onTouchDown(event)) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves skip the shared dispatch at the end, because the move handlers dispatch to
                // the children themselves where needed.
                return handleTouchMove(event);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Starts the spring back first, then decides whether a pending synthetic down
                // means the child should get a cancel instead of this up.
                releaseTouch();
                checkDirectionalEdge(event);
                if (!noPendingCancel) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    noPendingCancel = true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // Clearing the last positions makes the next move re-record them, so a pointer
                // change does not turn into a jump in the offset.
                resetDragOffsets();
                break;
            }
            default:
                break;
        }
        // Returning true from onTouchEvent keeps this layout the target, so later events still
        // arrive even when no child takes the down.
        return super.dispatchTouchEvent(event);
    }

    private void resetDragOffsets() {
        // A value of 0 is the sentinel for not recorded, so both axes restart their delta tracking
        // on the next move.
        lastRawY = 0.0f;
        lastX = 0.0f;
    }

    /**
     * set Scroll Bar width.
     *
     * @param width Scroll Bar width
     * @deprecated
     */
    @Deprecated
    public void setScrollBarWide(int width) {
        this.scrollBarWidth = width;
    }

    /**
     * get Scroll Bar width.
     *
     * @return Scroll Bar width
     * @deprecated
     */
    @Deprecated
    public int getScrollBarWide() {
        return this.scrollBarWidth;
    }

    /**
     * set flag to disallow the overScrollLayout intercept touchEvent, targetChild shall be return
     * true.
     *
     * @param disallowIntercept disallow the overScrollLayout intercept touchEvent, targetChild may
     *                          return true
     */
    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public String getHonorWidgetName() {
        return HwOverScrollLayout.class.getName();
    }

    /**
     * Sets whether the head child scrolls with the body child.
     *
     * @param scrollWithBodyChild whether the head child scrolls with the body child
     */
    public void setHeadChildScrollWithBodyChildEnable(boolean scrollWithBodyChild) {
        // Turning the option on without a body child only logs and keeps the previous setting.
        // Turning it off restores the body's saved over-scroll mode.
        if (scrollWithBodyChild && bodyChild == null) {
            HnLogger.error(TAG, "please add a bodyView first!");
            return;
        }
        headChildScrollWithBodyChild = scrollWithBodyChild;
        if (scrollWithBodyChild) {
            bodyChild.setOverScrollMode(HIDE_OVERSCROLL_MODE);
        } else if (bodyChild != null) {
            bodyChild.setOverScrollMode(bodyOverScrollModeDefault);
        }
    }

    /**
     * Gets whether the head child scrolls with the body child.
     *
     * @return whether the head child scrolls with the body child
     */
    public boolean getHeadChildScrollWithBodyChildEnable() {
        return headChildScrollWithBodyChild;
    }

    /**
     * Set by onFling from the velocity's sign: positive X gives LEFT, negative X gives RIGHT,
     * positive Y gives TOP, negative Y gives BOTTOM.
     */
    public enum FlingStartEdgeDirection {
        /**
         * fling from top edge.
         */
        TOP,
        /**
         * fling from bottom edge.
         */
        BOTTOM,
        /**
         * fling from left edge.
         */
        LEFT,
        /**
         * fling from right edge.
         */
        RIGHT;
    }

    /**
     * Turns the animator's running total into per-frame increments. Example: values 0, 4, 9 apply
     * 4 and then 5. Only positive increments are applied, and SpringBackRunnable.run creates a
     * fresh listener, so each run starts from 0.
     */
    static class SpringBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        int lastValue = 0;
        final SpringBackRunnable outer;

        SpringBackUpdateListener(SpringBackRunnable runnable) {
            this.outer = runnable;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (animation == null) {
                HnLogger.warning(TAG, "onAnimationUpdate: animation is null");
                return;
            }
            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue != null) {
                int value = ((Integer) animatedValue).intValue();
                int change = value - this.lastValue;
                this.lastValue = value;
                if (change > 0) {
                    outer.applyOffset(change);
                }
            }
        }

    }

    /**
     * When the animation ends, scrolls the layout back to the origin through the scroller.
     */
    static class SpringBackAnimatorListener extends AnimatorListenerAdapter {
        final SpringBackRunnable owner;
        SpringBackAnimatorListener(SpringBackRunnable runnable) {
            owner = runnable;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            owner.layout.scrollOverScrollerTo(0, 0);
        }
    }

    /**
     * Plays a short decelerating animation whose length and reach come from the FlingPhysics
     * tables. Its per-frame increments move the layout toward the chosen edge, and
     * cancelSpringBack stops them on the next down.
     */
    static class SpringBackRunnable implements Runnable {
        private static final float SPRING_RATE = 0.1f;
        final HwOverScrollLayout layout;
        private OverScrollEdge edge;
        private boolean cancelled;
        private float springRange;
        private float springDistance;
        SpringBackRunnable(HwOverScrollLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            // The animation covers 10% of the remaining fine distance in 10% of the remaining
            // time, both in table units. The deceleration factor is 1 + time/distance.
            ValueAnimator springBackAnim = ValueAnimator.ofInt(0, (int) (springRange * SPRING_RATE));
            springBackAnim.setInterpolator(new DecelerateInterpolator((springDistance / springRange)
                    + 1.0f));
            springBackAnim.addUpdateListener(new SpringBackUpdateListener(this));
            springBackAnim.addListener(new SpringBackAnimatorListener(this));
            springBackAnim.setDuration((long) (springDistance * SPRING_RATE));
            springBackAnim.start();
        }

        /**
         * Looks up the table slot closest to the current velocity and measures what is left from
         * there to the end of the fling.
         */
        final void startSpringBack(float velocity, OverScrollEdge edge) {
            cancelled = false;
            this.edge = edge;
            float[] velocityTable = FlingPhysics.computeSplineVelocities((int) layout.flingVelocity);
            float[] positionTable = FlingPhysics.getPositionTable();
            int springBackIndex = FlingPhysics.findClosestIndex((int) velocity);
            // When the index is out of range, run still starts, reusing the range and distance
            // from the previous call.
            if (springBackIndex < 0 || springBackIndex >= velocityTable.length
                    || springBackIndex >= positionTable.length) {
                run();
                return;
            }
            // The last entry of the velocity table equals the whole duration, so this is the time
            // remaining after the matched slot. Example: with an 800 ms duration and a matched
            // entry of 400, this gives 400, and the animation lasts 40 ms.
            springDistance = velocityTable[velocityTable.length - 1]
                    - velocityTable[springBackIndex];
            // the last slot of the position table is never filled
            springRange = positionTable[positionTable.length - 2]
                    - positionTable[springBackIndex];
            run();
        }

        /**
         * Maps the edge to a signed scroll step: TOP moves negative Y, BOTTOM positive Y, LEFT
         * negative X, RIGHT positive X. Once cancelled, steps are ignored even though the animator
         * keeps running.
         */
        final void applyOffset(int offsetChange) {
            if (!cancelled) {
                switch (edge) {
                    case TOP:
                        layout.startFlingScrollBy(0, -offsetChange);
                        break;
                    case BOTTOM:
                        layout.startFlingScrollBy(0, offsetChange);
                        break;
                    case LEFT:
                        layout.startFlingScrollBy(-offsetChange, 0);
                        break;
                    case RIGHT:
                        layout.startFlingScrollBy(offsetChange, 0);
                        break;
                    default:
                        break;
                }
            }
        }

        public void cancelSpringBack() {
            cancelled = true;
        }
    }

    /**
     * Steps a simulated fling on the layout's flingScroller once per animation frame. While the
     * body sits at an edge of the axis, each step is offered to a nested-scrolling parent. When no
     * parent takes it, the nested scroll ends and the remaining velocity becomes an edge
     * over-fling.
     */
    static class FlingScrollRunnable implements Runnable {
        private static final long NO_TIME = -1L;
        final HwOverScrollLayout layout;
        private int lastFlingY;
        private boolean nestedFlingStarted;
        private float flingVelocity;
        private boolean stopped;
        private long flingStartTime;
        private long flingDuration;
        FlingScrollRunnable(HwOverScrollLayout layout) {
            this.layout = layout;
            flingStartTime = NO_TIME;
            flingDuration = NO_TIME;
        }

        /**
         * Starts the simulation from 0 with unbounded limits along the detected axis only. Only
         * vertical flings set up nested scrolling. The first step runs on the next animation
         * frame.
         */
        void startFling(float velocityX, float velocityY) {
            stopped = false;
            boolean vertical = layout.vertical;
            if (vertical) {
                nestedFlingStarted = true;
                this.flingVelocity = velocityY;
                lastFlingY = 0;
                layout.flingScroller.fling(0, 0, 0, (int) velocityY, 0, 0,
                        Integer.MIN_VALUE, Integer.MAX_VALUE);
            }
            if (layout.horizontal) {
                this.flingVelocity = velocityX;
                layout.flingScroller.fling(0, 0, (int) velocityX, 0,
                        Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            layout.postOnAnimation(this);
        }

        /**
         * The first call stamps the start time and the second stores the elapsed time; later calls
         * change nothing. If an edge is met on the first recorded frame, flingFromEdge gets −1 as
         * the duration.
         */
        private void recordFlingTime() {
            if (flingStartTime == NO_TIME) {
                flingStartTime = System.currentTimeMillis();
            } else if (flingDuration == NO_TIME) {
                flingDuration = System.currentTimeMillis() - flingStartTime;
            }
        }

        private void resetFlingState() {
            nestedFlingStarted = false;
            flingStartTime = NO_TIME;
            flingDuration = NO_TIME;
        }

        @Override
        public void run() {
            boolean nestedScroll;
            // Ends the fling when stopped or when the simulation has finished. Either way, the
            // timing state is reset and any nested scroll is closed.
            if (stopped || !layout.flingScroller.computeScrollOffset()) {
                resetFlingState();
                layout.stopNestedScroll(0);
                return;
            }
            if (layout.vertical) {
                // The check is for either edge of the axis, not the edge the fling moves toward.
                nestedScroll = layout.isBottomEdgeReached() || layout.isTopEdgeReached();
            } else if (layout.horizontal) {
                nestedScroll = layout.isLeftEdgeReached() || layout.isRightEdgeReached();
            } else {
                nestedScroll = false;
                HnLogger.error(TAG, "invalid scroll");
            }
            float currVelocity = layout.flingScroller.getCurrVelocity();
            // Below the platform minimum fling velocity, the fling stops without over-flinging and
            // without another frame.
            if (currVelocity <= layout.viewConfiguration.getScaledMinimumFlingVelocity()) {
                layout.stopNestedScroll(0);
                return;
            }
            recordFlingTime();
            if (nestedScroll) {
                int currY = layout.flingScroller.getCurrY();
                boolean dispatchNestedFling = dispatchNestedFling(currY);
                // A parent took this step, so the fling continues on the next frame.
                if (dispatchNestedFling) {
                    lastFlingY = currY;
                    layout.postOnAnimation(this);
                    return;
                }
                lastFlingY = currY;
                layout.stopNestedScroll(0);
                // No parent took it, so the remaining velocity goes to an edge over-fling. No
                // further frame is posted, which ends this fling.
                flingOverScroll(currVelocity, flingDuration);
            } else {
                lastFlingY = layout.flingScroller.getCurrY();
                layout.postOnAnimation(this);
            }
        }

        /**
         * Returns whether the nested parent should keep receiving this fling. The delta is last Y
         * minus current Y, so a simulation moving to smaller Y yields a positive pre-scroll. A
         * zero delta keeps going only while a parent exists.
         */
        private boolean dispatchNestedFling(int currY) {
            if (layout.horizontal) {
                return false;
            }
            if (!layout.isNestedScrollingEnabled()) {
                return false;
            }
            // The nested scroll is started lazily on the first edge step of each vertical fling.
            if (nestedFlingStarted) {
                layout.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL,
                        ViewCompat.TYPE_TOUCH);
                nestedFlingStarted = false;
            }
            int scrollDelta = lastFlingY - currY;
            if (scrollDelta > 0) {
                layout.nestedScrollConsumed[0] = 0;
                layout.nestedScrollConsumed[1] = 0;
                return layout.dispatchNestedPreScroll(0, scrollDelta,
                        layout.nestedScrollConsumed, layout.nestedScrollOffset,
                        ViewCompat.TYPE_TOUCH);
            }
            if (scrollDelta < 0) {
                // With the linkage view expanded, the negative delta is not offered to the parent,
                // so the fling turns into an over-fling instead.
                if (layout.linkageCallBack != null
                        && layout.linkageCallBack.getLinkageViewState() == LINKAGEVIEW_EXPANDED) {
                    return false;
                }
                return layout.dispatchNestedScroll(0, 0, 0, scrollDelta,
                        null, ViewCompat.TYPE_TOUCH);
            }
            return layout.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
        }

        private void flingOverScroll(float velocity, long flingDuration) {
            // Skipped when a head child exists that does not scroll with the body. Otherwise the
            // sign comes from the starting velocity and the size from the current speed. Example:
            // a start of −3000 with a current speed of 1200 over-flings at −1200.
            boolean headScrollsApart = layout.headChild != null && !layout.headChildScrollWithBodyChild;
            if (!headScrollsApart) {
                float sign = Math.signum(flingVelocity);
                float v = sign * Math.abs(velocity);
                layout.flingFromEdge(v, flingDuration);
            }
        }

        void stopFling() {
            // The flag is checked at the top of run, so a frame that is already posted exits
            // without moving anything.
            stopped = true;
            resetFlingState();
            layout.stopNestedScroll(0);
        }
    }

    /**
     * Starts the fling simulation and fills the FlingPhysics tables when a fling ends inside the
     * body area. It always returns false, so the detector's result never consumes the event.
     */
    static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        final HwOverScrollLayout layout;
        GestureListener(HwOverScrollLayout layout) {
            this.layout = layout;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                HnLogger.warning(TAG, "onFling: event first or event second is null");
                return false;
            }
            // Only the first fling since the last down is recorded, taken along the detected axis.
            if (layout.flingVelocity == 0.0f) {
                layout.flingVelocity = layout.vertical ? velocityY : velocityX;
            }
            boolean horizontalFling = layout.leftOverScrolling || layout.rightOverScrolling;
            boolean verticalFling = layout.topOverScrolling || layout.bottomOverScrolling;
            // While an edge is owned, the drag handlers and the spring back deal with the release,
            // so no fling starts.
            if (verticalFling
                    || horizontalFling) {
                return false;
            }
            if (layout.bodyChild instanceof ViewPager) {
                return false;
            }
            // The X axis is chosen only when both the travel and the speed are larger along X.
            // Example: a travel of 200 by 50 with velocities −2500 and 600 gives RIGHT.
            boolean movedMostlyAlongX = Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY());
            boolean fasterAlongX = Math.abs(velocityX) > Math.abs(velocityY);
            if (movedMostlyAlongX && fasterAlongX) {
                if (velocityX > 0f) {
                    layout.flingStartEdge = HwOverScrollLayout.FlingStartEdgeDirection.LEFT;
                } else {
                    layout.flingStartEdge = HwOverScrollLayout.FlingStartEdgeDirection.RIGHT;
                }
            } else {
                if (velocityY > 0f) {
                    layout.flingStartEdge = HwOverScrollLayout.FlingStartEdgeDirection.TOP;
                } else {
                    layout.flingStartEdge = HwOverScrollLayout.FlingStartEdgeDirection.BOTTOM;
                }
            }
            if (layout.touchInBodyArea) {
                layout.flingRunnable.startFling(velocityX, velocityY);
                // The tables are filled after the runnable is posted. Its first frame runs later,
                // so the tables are ready before any spring back reads them.
                FlingPhysics.initSplineTables(layout.getContext(), layout.vertical ? (int) velocityY
                        : (int) velocityX);
            }
            return false;
        }
    }

    final void scrollOverScrollerTo(int destX, int destY) {
        // Converts an absolute target into a delta from the scroller's final position, so the
        // layout ends at (destX, destY) even if the scroller was mid-animation.
        startFlingScrollBy(destX - scroller.getFinalX(), destY - scroller.getFinalY());
    }

    private void startOverScrollAnimation(int deltaX, int deltaY, int durationMs) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), deltaX, deltaY, durationMs);
        invalidate();
    }

    private void startFlingScrollBy(int destX, int destY) {
        // Despite the parameter names, these are deltas. Each call starts from the previous call's
        // final position rather than the current one, so back-to-back calls add up, and the
        // scroller's default duration is used.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(),
                destX, destY);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming everything that reaches this layout makes it the gesture target on a down that
        // no child takes, so the rest of the stream still passes through dispatchTouchEvent.
        return true;
    }

}
