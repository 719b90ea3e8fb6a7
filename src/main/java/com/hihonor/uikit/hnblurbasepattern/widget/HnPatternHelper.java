/*
 * Static helpers that attach a scrollable view to an HnBlurBasePattern so its scroll and
 * overscroll events reach the pattern's HnBlurController. Each bind method first checks that the
 * view differs from the one the pattern already holds, then records it with setScrollableView,
 * installs an OnScrollChangeListener and, for HnBlurContentInterface views, an overscroll
 * listener; the scrollbar variants also route an HwScrollbarView's fast-scroll callback back into
 * the view. Other helpers save and clear original padding in view tags, read system bar heights
 * and rotation, read a vertical scroll range by reflection and re-scroll content after a parent
 * shift.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;

import sharedview.SharedViewHost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 提供pattern模块中各类工具方法
 */
public class HnPatternHelper {
    /** 无效的滚动范围 */
    private static final int INVALID_POSITION = -1;

    private static final String LOG_TAG = HnPatternHelper.class.getSimpleName();

    /** 记录原始左边距的tag id */
    public static final int PADDING_LEFT = R.id.view_origin_paddingleft;

    /** 记录原始顶边距的tag id */
    public static final int PADDING_TOP = R.id.view_origin_paddingtop;

    /** 记录原始右边距的tag id */
    public static final int PADDING_RIGHT = R.id.view_origin_paddingright;

    /** 记录原始底边距的tag id */
    public static final int PADDING_BOTTOM = R.id.view_origin_paddingbottom;

    /**
     * Cached handle to View.computeVerticalScrollRange, which is protected and so reached through
     * reflection; null when the lookup in the static block fails, in which case
     * getVerticalScrollRange always returns -1.
     */
    private static Method computeVerticalScrollRangeMethod;

    /**
     * Holds only static members, so no instance is created.
     */
    private HnPatternHelper() { }

    static {
        // Looked up once when the class loads; a missing method is logged rather than thrown, so
        // the class still initialises.
        try {
            computeVerticalScrollRangeMethod = View.class.getDeclaredMethod("computeVerticalScrollRange");
        } catch (NoSuchMethodException e) {
            computeVerticalScrollRangeMethod = null;
            HnLogger.warning(LOG_TAG, "NoSuchMethodException computeVerticalScrollRange");
        }
    }

    /**
     * True only when all three arguments are non-null and the view is not already the pattern's
     * scrollable view; binding the same view again returns false and leaves the existing listeners
     * in place.
     */
    private static boolean isScrollbarBindable(View scrollableView, HnBlurBasePattern blurBasePattern,
                                 HwScrollbarView hwScrollbarView) {
        // 如果blurBasePattern为空或者设置的scrollableView与原有的scrollableView一致，或者scrollbarView为空，则不绑定
        if (scrollableView == null || hwScrollbarView == null || blurBasePattern == null) {
            return false;
        }
        if (blurBasePattern.getScrollableView() == scrollableView) {
            return false;
        }
        return true;
    }

    /**
     * Shared wiring for every scrollbar variant: enables bottom blur, records the view and the
     * scrollbar on the pattern, hands the view to the scrollbar, then routes scroll and overscroll
     * events to both. Callers must have passed isScrollbarBindable first, since blurBasePattern
     * and hwScrollbarView are dereferenced without checks.
     */
    private static void bindScrollbarView(final View view, HnBlurBasePattern blurBasePattern,
                                          final HwScrollbarView hwScrollbarView, boolean isEnableScrollbar) {
        final HnBlurController blurController = blurBasePattern.getBlurController();
        blurController.setBottomBlurEnabled(true);
        blurBasePattern.setScrollableView(view);
        blurBasePattern.setScrollbarView(hwScrollbarView);
        hwScrollbarView.setScrollableView(view, isEnableScrollbar);

        // Replaces any OnScrollChangeListener already on the view, because a View keeps only one;
        // the blur controller is told first, then the scrollbar.
        view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int left, int top, int oldLeft, int oldTop) {
                    // 设置滚动时的模糊状态
                    blurController.onScrollChanged(view, left, top, oldLeft, oldTop);
                    hwScrollbarView.onScrollChanged(view, left, top, oldLeft, oldTop);
                }
            });
        // While overscroll lasts, a scroll change with all offsets zero goes to both the scrollbar
        // and the blur controller; at the end only the blur controller gets one, and the start is
        // ignored.
        if (view instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface) view).setViewOverScrollListenerForScrollBar(new
                    HnOnOverScrollListener() {
                @Override
                public void onOverScrollStart() {
                }

                @Override
                public void onOverScrolled(float degree) {
                    hwScrollbarView.onScrollChanged(view, 0, 0, 0, 0);
                    blurController.onScrollChanged(view, 0, 0, 0, 0);
                }

                @Override
                public void onOverScrollEnd() {
                    blurController.onScrollChanged(view, 0, 0, 0, 0);
                }
            });
        }
    }

    /**
     * Only views implementing SharedViewHost receive the scrollbar; any other view is left as it
     * is, without logging.
     */
    private static void addScrollbarSharedView(View view, HwScrollbarView hwScrollbarView) {
        if (view instanceof SharedViewHost) {
            ((SharedViewHost) view).addSharedView(hwScrollbarView, 1);
        }
    }

    private static boolean isScrollableViewDifferentFrom(View scrollableView, View secondScrollableView,
                                                         HnBlurBasePattern blurBasePattern) {
        if (scrollableView == null || blurBasePattern == null || secondScrollableView == null) {
            return false;
        }
        if (blurBasePattern.getScrollableView() == scrollableView) {
            return false;
        }
        return true;
    }

    /**
     * Thin wrapper over AbsListView.setSelectionFromTop, used by scrollListToRatio when the last
     * visible child is taller than the list's inner height.
     */
    private static void setSelectionFromTopOffset(AbsListView listView, int position, int offsetTop) {
        listView.setSelectionFromTop(position, offsetTop);
    }

    /**
     * Forwards primary-view scroll events in bindScrollableViews; onSecondBlurScrollChanged below
     * does the same for the secondary controller.
     */
    private static void onBlurScrollChanged(HnBlurController blurController, View view, int left,
            int top, int oldLeft, int oldTop) {
        blurController.onScrollChanged(view, left, top, oldLeft, oldTop);
    }

    private static void onSecondBlurScrollChanged(HnBlurController blurController, View view,
            int left, int top, int oldLeft, int oldTop) {
        blurController.onScrollChanged(view, left, top, oldLeft, oldTop);
    }

    /**
     * 使绑定子类关注的AbsListerView
     * @param listView 关注的listerview
     * @param hnBlurBasePattern 模糊pattern基类
     * @return 是否绑定成功
     */
    public static boolean bindListView(AbsListView listView, HnBlurBasePattern hnBlurBasePattern) {
        // 如果scrollableView为空或者设置的模糊区域与原有区域一致
        if (!isScrollableViewChanged(listView, hnBlurBasePattern)) {
            // A null list, a null pattern or the list already bound all return false with nothing
            // changed.
            return false;
        }
        // 绑定模糊逻辑
        bindBlurToScrollView(listView, hnBlurBasePattern);
        return true;
    }

    /**
     * Blur-only binding used by every non-scrollbar bind method: enables bottom blur, records the
     * view on the pattern, then installs scroll and overscroll forwarding. The pattern must be
     * non-null, which isScrollableViewChanged guarantees for each caller.
     */
    private static void bindBlurToScrollView(View view, HnBlurBasePattern blurBasePattern) {
        final HnBlurController blurController = blurBasePattern.getBlurController();

        blurController.setBottomBlurEnabled(true);
        // 设置模糊区域
        blurBasePattern.setScrollableView(view);

        // A WebView is recorded on the pattern but gets no OnScrollChangeListener, so its
        // scrolling does not reach the controller through this path.
        if (view instanceof WebView) {
            // WebView不设置滚动监听
        } else {
            // Replaces any scroll listener the view already had; the lambda receives the scrolled
            // view, which is the bound view.
            view.setOnScrollChangeListener((scrolledView, left, top, oldLeft, oldTop) ->
                    applyBlurScroll(blurController, scrolledView, left, top, oldLeft, oldTop));
        }
        // Overscroll uses GenericOverScrollListener, which reports a zero-offset scroll change to
        // the same controller.
        if (view instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface) view).setViewOverScrollListenerForScrollBar(
                    new GenericOverScrollListener(blurController, view));
        }
    }

    private static void applyBlurScroll(HnBlurController blurController, View view, int left, int top, int oldLeft,
            int oldTop) {
        // 设置滚动时的模糊状态
        blurController.onScrollChanged(view, left, top, oldLeft, oldTop);
    }

    /**
     * 使绑定子类关注的ScrollView
     * @param scrollView 关注的scrollview
     * @param hnBlurBasePattern 模糊pattern基类
     * @return 是否绑定成功
     *
     */
    public static boolean bindScrollView(ScrollView scrollView, HnBlurBasePattern hnBlurBasePattern) {
        // 如果scrollableView为空或者设置的模糊区域与原有区域一致
        if (!isScrollableViewChanged(scrollView, hnBlurBasePattern)) {
            return false;
        }
        // 绑定模糊逻辑
        bindBlurToScrollView(scrollView, hnBlurBasePattern);
        return true;
    }

    /**
     * 绑定子类关注的fastScroller
     * @param listView 关注的listerview
     * @param blurBasePattern 模糊pattern基类
     * @param hwScrollbarView 子类关注的fastScroller
     * @return 是否成功绑定
     */
    public static boolean bindListView(AbsListView listView, HnBlurBasePattern blurBasePattern,
                                       final HwScrollbarView hwScrollbarView) {
        // Same as the four-argument form with the scrollbar enabled.
        return bindListView(listView, blurBasePattern, hwScrollbarView, true);
    }

    /**
     * 绑定子类关注的AbsListView和fastScroller
     * @param listView 关注的listview
     * @param blurBasePattern 模糊pattern基类
     * @param hwScrollbarView 子类关注的fastScroller
     * @param isEnableScrollbar 是否使能滚动条
     * @return 是否绑定成功
     */
    public static boolean bindListView(AbsListView listView, HnBlurBasePattern blurBasePattern,
                                       final HwScrollbarView hwScrollbarView, boolean isEnableScrollbar) {
        // 如果blurBasePattern为空或者设置的scrollableView与原有的scrollableView一致，或者scrollbarView为空，则不绑定
        if (!isScrollbarBindable(listView, blurBasePattern, hwScrollbarView)) {
            // Returns false, binding nothing, when the list, pattern or scrollbar is null or the
            // list is already the pattern's scrollable view.
            return false;
        }
        // After the common wiring, the scrollbar's fast-scroll callback goes to scrollListToRatio,
        // which jumps to the first or last item at the ends of the track and otherwise scrolls by
        // the given distance.
        bindScrollbarView(listView, blurBasePattern, hwScrollbarView, isEnableScrollbar);
        // 设置快速滚动view的滚动方法
        hwScrollbarView.setOnFastScrollListener(
                (lastToTop, distance, percent) ->
                        scrollListToRatio(listView, lastToTop, distance, percent)
        );

        // 给fastscroller设置sharedView
        addScrollbarSharedView(listView, hwScrollbarView);

        return true;
    }

    /**
     * 绑定子类关注的ScrollView和fastScroller
     * @param scrollView 关注的scrollview
     * @param hnBlurBasePattern 模糊pattern基类
     * @param hwScrollbarView 子类关注的fastScroller
     * @return 是否绑定成功
     */
    public static boolean bindScrollView(ScrollView scrollView, HnBlurBasePattern hnBlurBasePattern,
                                         final HwScrollbarView hwScrollbarView) {
        return bindScrollView(scrollView, hnBlurBasePattern, hwScrollbarView, true);
    }

    /**
     * 绑定子类关注的ScrollView和fastScroller
     * @param scrollView 关注的scrollview
     * @param hnBlurBasePattern 模糊pattern基类
     * @param hwScrollbarView 子类关注的fastScroller
     * @param isEnableScrollbar 是否使能滚动条
     * @return 是否绑定成功
     */
    public static boolean bindScrollView(final ScrollView scrollView, HnBlurBasePattern hnBlurBasePattern,
                                         HwScrollbarView hwScrollbarView, boolean isEnableScrollbar) {
        // 如果blurBasePattern为空或者设置的scrollableView与原有的scrollableView一致，或者scrollbarView为空，则不绑定
        if (!isScrollbarBindable(scrollView, hnBlurBasePattern, hwScrollbarView)) {
            return false;
        }
        // Fast-scroll callbacks become smoothScrollBy on the ScrollView: the first value moves
        // horizontally, the second vertically, and the proportion is ignored.
        bindScrollbarView(scrollView, hnBlurBasePattern, hwScrollbarView, isEnableScrollbar);
        // 设置快速滚动view的滚动方法
        hwScrollbarView.setOnFastScrollListener(
                (dx, totalDy, scrollDisProportion) -> {
                    // 平滑滚动
                    scrollView.smoothScrollBy(dx, totalDy);
                });
        // 给fastscroller设置sharedView
        addScrollbarSharedView(scrollView, hwScrollbarView);
        return true;
    }

    /**
     * 绑定子类关注的RecyclerView
     * @param scrollableView 关注的scrollableView
     * @param hnBlurBasePattern 模糊pattern基类
     * @return 是否绑定成功
     */
    public static boolean bindRecyclerView(View scrollableView, HnBlurBasePattern hnBlurBasePattern) {
        // 如果不是RecyclerView，则不绑定
        if (!(scrollableView instanceof RecyclerView)) {
            // The type check comes before the change check, so a null view is logged here as not
            // being a RecyclerView.
            HnLogger.error(LOG_TAG, "The view is not RecyclerView, view = " + scrollableView);
            return false;
        }
        // 如果scrollableView为空或者设置的模糊区域与原有区域一致
        if (!isScrollableViewChanged(scrollableView, hnBlurBasePattern)) {
            return false;
        }
        bindBlurToScrollView(scrollableView, hnBlurBasePattern);
        return true;
    }

    /**
     * 绑定子类关注的RecyclerView和fastScroller
     * @param scrollableView 关注的scrollableView
     * @param hnBlurBasePattern 模糊pattern基类
     * @param hwScrollbarView 子类关注的fastScroller
     * @return 是否绑定成功
     */
    public static boolean bindRecyclerView(View scrollableView, HnBlurBasePattern hnBlurBasePattern,
                                           final HwScrollbarView hwScrollbarView) {
        // Delegates with the scrollbar enabled; the view must implement HnBlurContentInterface for
        // this overload to bind.
        return bindRecyclerView(scrollableView, hnBlurBasePattern, hwScrollbarView, true);
    }

    /**
     * 绑定子类关注的RecyclerView和fastScroller
     * @param scrollableView 关注的scrollableView
     * @param hnBlurBasePattern 模糊pattern基类
     * @param hwScrollbarView 子类关注的fastScroller
     * @param isEnableScrollbar 是否使能滚动条
     * @return 是否绑定成功
     */
    public static boolean bindRecyclerView(View scrollableView, HnBlurBasePattern hnBlurBasePattern,
                                           final HwScrollbarView hwScrollbarView, boolean isEnableScrollbar) {
        // 如果不是HnBlurContentInterface，则不绑定
        if (!(scrollableView instanceof HnBlurContentInterface)) {
            // The scrollbar variant requires HnBlurContentInterface, since fast scrolling uses its
            // offset and scrollViewBy methods; a plain RecyclerView is rejected here although the
            // blur-only overload accepts it.
            HnLogger.error(LOG_TAG, "The scrollableView is not HwRecyclerView, scrollableView = "
                    + scrollableView);
            return false;
        }
        // 如果blurBasePattern为空或者设置的scrollableView与原有的scrollableView一致，或者scrollbarView为空，则不绑定
        if (!isScrollbarBindable(scrollableView, hnBlurBasePattern, hwScrollbarView)) {
            return false;
        }
        bindScrollbarView(scrollableView, hnBlurBasePattern, hwScrollbarView, isEnableScrollbar);
        final HnBlurContentInterface scrollView = (HnBlurContentInterface) scrollableView;
        // 设置快速滚动view的滚动方法
        hwScrollbarView.setOnFastScrollListener(
                (dx, totalDy, scrollDisProportion) -> {
                    // 获取之前的滚动偏移，用于延迟后的滚动
                    final int lastScrollX = scrollView.computeViewHorizontalScrollOffset();
                    final int lastScrollY = scrollView.computeViewVerticalScrollOffset();
                    // The scroll runs later, so the offsets captured before posting let it
                    // subtract any movement made meanwhile and still end up moved by the requested
                    // amount. For example, totalDy 100 with the vertical offset going from 500 to
                    // 530 before the runnable runs gives deltaY = 100 - 30 = 70.
                    scrollableView.post(() -> {
                        int deltaX = dx - (scrollView.computeViewHorizontalScrollOffset() - lastScrollX);
                        int deltaY = totalDy - (scrollView.computeViewVerticalScrollOffset() - lastScrollY);
                        // 同时支持横向与纵向的快速滚动
                        scrollView.scrollViewBy(deltaX, deltaY);
                    });
                }
        );
        // 给fastscroller设置sharedView
        addScrollbarSharedView(scrollableView, hwScrollbarView);
        return true;
    }

    /**
     * 处理WebView子类关注的WebView
     * @param scrollableView 需要监听的scrollable view
     * @param hnBlurBasePattern 模糊pattern基类
     * @return 是否绑定成功
     */
    public static boolean bindWebView(WebView scrollableView, HnBlurBasePattern hnBlurBasePattern) {
        // Same binding as the other blur-only methods; inside bindBlurToScrollView a WebView gets
        // only registration and, if it implements HnBlurContentInterface, the overscroll listener.
        if (!isScrollableViewChanged(scrollableView, hnBlurBasePattern)) {
            return false;
        }
        // 绑定模糊逻辑
        bindBlurToScrollView(scrollableView, hnBlurBasePattern);
        return true;
    }

    /**
     * 处理NestedScrollView子类关注的NestedScrollView
     * @param nestedScrollView 需要监听的nested scroll view
     * @param hnBlurBasePattern 传入该view的conatiner
     * @return 是否绑定成功
     */
    public static boolean bindNestedScrollView(NestedScrollView nestedScrollView,
                                               HnBlurBasePattern hnBlurBasePattern) {
        if (!isScrollableViewChanged(nestedScrollView, hnBlurBasePattern)) {
            return false;
        }
        // 绑定模糊逻辑
        bindBlurToScrollView(nestedScrollView, hnBlurBasePattern);
        return true;
    }

    /**
     * 绑定HwOverScrollLayout
     * @param overScrollLayout 需要监听的HwOverScrollLayout
     * @param hnBlurBasePattern 传入该view的conatiner
     * @return 是否绑定成功
     */
    public static boolean bindHwOverScrollLayout(HwOverScrollLayout overScrollLayout,
                                                 HnBlurBasePattern hnBlurBasePattern) {
        if (!isScrollableViewChanged(overScrollLayout, hnBlurBasePattern)) {
            return false;
        }
        // 绑定模糊逻辑
        bindBlurToScrollView(overScrollLayout, hnBlurBasePattern);
        return true;
    }

    /**
     * 绑定普通View，不可滚动的View，需要模糊的View等
     * @param scrollableView 需要监听的scrollable view
     * @param hnBlurBasePattern 传入该view的conatiner
     * @return 是否绑定成功
     */
    public static boolean bindNormalView(View scrollableView, HnBlurBasePattern hnBlurBasePattern) {
        // Only records the view on the pattern: no listeners are installed and bottom blur is left
        // as it was.
        if (!isScrollableViewChanged(scrollableView, hnBlurBasePattern)) {
            return false;
        }
        hnBlurBasePattern.setScrollableView(scrollableView);
        return true;
    }

    /**
     * 绑定主、副模糊区域的可滚动view
     * @param primaryScrollableView 绑定主模糊区域的view
     * @param secondScrollableView 绑定副模糊区域的view
     * @param blurBasePattern 传入该view的模糊父亲
     */
    public static void bindScrollableViews(View primaryScrollableView, View secondScrollableView,
            HnBlurBasePattern blurBasePattern) {
        // Two-area binding: no argument is checked, so both views and the pattern must be
        // non-null, and the pattern's second controller must exist. Bottom blur is turned off on
        // both controllers before the views are stored together.
        final HnBlurController primaryBlurController = blurBasePattern.getBlurController();
        final HnBlurController secondaryBlurController = blurBasePattern.getSecondBlurController();
        primaryBlurController.setBottomBlurEnabled(false);
        secondaryBlurController.setBottomBlurEnabled(false);
        blurBasePattern.setScrollableViews(primaryScrollableView, secondScrollableView);
        // Each view reports only to its own controller, and each listener replaces any the view
        // already had.
        primaryScrollableView.setOnScrollChangeListener((view, left, top, oldLeft, oldTop) ->
                onBlurScrollChanged(primaryBlurController, view, left, top, oldLeft, oldTop));
        secondScrollableView.setOnScrollChangeListener((view, left, top, oldLeft, oldTop) ->
                onSecondBlurScrollChanged(secondaryBlurController, view, left, top, oldLeft, oldTop));
        // Overscroll on the primary view goes to BlurOverScrollListener and on the secondary to
        // SecondBlurOverScrollListener; both send a zero-offset scroll change to their own
        // controller.
        if (primaryScrollableView instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface) primaryScrollableView).setViewOverScrollListenerForScrollBar(new
                    BlurOverScrollListener(primaryBlurController, primaryScrollableView));
        }
        if (secondScrollableView instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface) secondScrollableView).setViewOverScrollListenerForScrollBar(new
                    SecondBlurOverScrollListener(secondaryBlurController, secondScrollableView));
        }
    }

    /**
     * 从当前模糊区域获取Padding值，而非通过xml传入的属性值
     * @param view            模糊区域
     * @param paddingViewType Padding方位的type
     * @return int 原始的Padding值
     */
    public static int getOriginPadding(View view, int paddingViewType) {
        // Returns the value saved by saveViewOriginPadding under the given tag id, or 0 when
        // nothing is saved or the tag holds a non-Integer, so an absent save and a saved zero give
        // the same result.
        Object originPadding = view.getTag(paddingViewType);
        if (originPadding instanceof Integer) {
            return (int) originPadding;
        }
        return 0;
    }

    /**
     * 判断当前view的padding值是否与传入值不同
     * @param view     模糊区域
     * @param leftPadding leftPadding
     * @param topPadding topPadding
     * @param rightPadding rightPadding
     * @param bottomPadding bottomPadding
     * @return 判断当前view的padding值是否发生变化
     */
    public static boolean checkPaddingChanged(View view, int leftPadding, int topPadding, int rightPadding,
                                              int bottomPadding) {
        // Compares left, top, right and bottom in that order and returns true at the first
        // mismatch; equal on all four returns false.
        if (view.getPaddingLeft() != leftPadding) {
            return true;
        }
        if (view.getPaddingTop() != topPadding) {
            return true;
        }
        if (view.getPaddingRight() != rightPadding) {
            return true;
        }
        if (view.getPaddingBottom() != bottomPadding) {
            return true;
        }
        return false;
    }

    /**
     * 清除代码设置的模糊区域原始的padding值
     * @param view 模糊区域
     */
    public static void clearOriginPadding(View view) {
        // A null view is logged and ignored. Clearing the tags lets the next saveViewOriginPadding
        // call record the padding anew.
        if (view == null) {
            HnLogger.error(LOG_TAG, "clearOriginPadding: view is null");
            return;
        }
        if (view.getTag(PADDING_LEFT) != null) {
            view.setTag(PADDING_LEFT, null);
        }

        if (view.getTag(PADDING_TOP) != null) {
            view.setTag(PADDING_TOP, null);
        }

        if (view.getTag(PADDING_RIGHT) != null) {
            view.setTag(PADDING_RIGHT, null);
        }

        if (view.getTag(PADDING_BOTTOM) != null) {
            view.setTag(PADDING_BOTTOM, null);
        }
    }

    /**
     * 通过上下文获取底部导航条的高度
     * @param context 上下文
     * @return 底部导航条的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, so the result stays 0;
        // otherwise it is the dimension in whole pixels.
        int result = 0;
        // 获取底部导航条资源的ID
        int resourceId = context.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            // 获取底部导航条资源的高度
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 从上下文获取屏幕旋转状态
     * @param context 上下文
     * @return 返回屏幕旋转状态
     */
    public static int getScreenRotate(Context context) {
        // Yields a Surface rotation constant from the default display, or 0 when the context or
        // window manager is null; 0 is also the natural orientation, so callers cannot tell the
        // two apart.
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                return display.getRotation();
            }
        }
        return 0;
    }

    /**
     * 通过上下文获取状态栏的高度
     * @param context 上下文
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Same lookup as getNavigationBarHeight for the status bar dimension: 0 when the resource
        // is missing.
        int result = 0;
        // 获取状态栏资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 获取状态栏资源的高度
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取view滚动范围
     * @param view 需要获取滚动范围的view
     * @return 该view的滚动范围
     */
    protected static int getVerticalScrollRange(View view) {
        // Starts at -1, which is returned when the view is null, the method handle is missing, the
        // call fails or the result is not an Integer.
        int result = INVALID_POSITION;
        // 通过反射调用系统方法
        if (view != null && computeVerticalScrollRangeMethod != null) {
            try {
                // Needed because computeVerticalScrollRange is protected; the flag is set on the
                // shared handle on every call.
                computeVerticalScrollRangeMethod.setAccessible(true);
                Object range = computeVerticalScrollRangeMethod.invoke(view);
                if (range instanceof Integer) {
                    result = (int) range;
                }
            } catch (IllegalAccessException ex) {
                HnLogger.warning(LOG_TAG, "IllegalAccessException computeVerticalScrollRange");
            } catch (InvocationTargetException ex) {
                HnLogger.warning(LOG_TAG, "InvocationTargetException computeVerticalScrollRange");
            }
        }
        return result;
    }

    /**
     * 输出调试日志
     * @param tag 当前类的类名
     * @param info 待输出信息
     */
    public static void printDebugLog(String tag, String info) {
        HnLogger.debug(tag, info);
    }

    /**
     * 存储View的原始padding值
     * @param view 需要用代码设置模糊的区域
     */
    public static void saveViewOriginPadding(View view) {
        // A null view is logged and ignored.
        if (view == null) {
            HnLogger.error(LOG_TAG, "saveViewOriginPadding: view is null");
            return;
        }
        // Each side is saved only while its tag is empty, so the first saved padding survives
        // later calls until clearOriginPadding removes it, even if the view's padding has changed
        // since.
        if (view.getTag(PADDING_LEFT) == null) {
            view.setTag(PADDING_LEFT, view.getPaddingLeft());
            HnLogger.info(LOG_TAG, "saveViewOriginPadding: left" + view.getPaddingLeft() + ", view=" + view);
        }
        if (view.getTag(PADDING_TOP) == null) {
            view.setTag(PADDING_TOP, view.getPaddingTop());
            HnLogger.info(LOG_TAG, "saveViewOriginPadding: top" + view.getPaddingTop() + ", view=" + view);
        }
        if (view.getTag(PADDING_RIGHT) == null) {
            view.setTag(PADDING_RIGHT, view.getPaddingRight());
            HnLogger.info(LOG_TAG, "saveViewOriginPadding: right" + view.getPaddingRight() + ", view=" + view);
        }
        if (view.getTag(PADDING_BOTTOM) == null) {
            view.setTag(PADDING_BOTTOM, view.getPaddingBottom());
            HnLogger.info(LOG_TAG, "saveViewOriginPadding: right" + view.getPaddingBottom() + ", view=" + view);
        }
    }

    /**
     * 按偏移滚动模糊区域，并补偿边缘child位置的偏差
     * @param scrollableView 可滚动view
     * @param oldParentScrollY 实际的变化的高度
     */
    public static void adjustScrollableViewPosition(View scrollableView, int oldParentScrollY) {
        // Scrolls content by -oldParentScrollY and compares an edge child before and after: the
        // first child's top for zero or positive values, the last child's bottom for negative
        // ones. If the child moved by exactly the value nothing more happens; otherwise, for a
        // non-negative value, it scrolls again by value + (before - after). For example, value 50,
        // top 10 before and 40 after gives 50 + (10 - 40) = 20, so a second scroll by -20.
        View edgeChild = findEdgeChild(scrollableView, oldParentScrollY);
        // 滚动前边缘child的位置
        int lastPos = getScrollEdgePosition(edgeChild, oldParentScrollY);
        // lastPos is read before this scroll and newPos after it on the same child object, so
        // their difference is that child's shift.
        scrollScrollableView(scrollableView, oldParentScrollY);
        int newPos = getScrollEdgePosition(edgeChild, oldParentScrollY);
        HnLogger.info(LOG_TAG, "lastPos = " + lastPos + " newPos = " + newPos + " delta = "
                + oldParentScrollY);
        // No edge child exists when the view is not a ViewGroup or has no children; then only the
        // first scroll is done.
        if (newPos == Integer.MIN_VALUE) {
            return;
        }
        // 相应的上边距变化和滑动偏移相等。则不需要调整位置
        if (newPos - lastPos == oldParentScrollY) {
            return;
        }
        // 缓存的边缘child位置减去移动后的位置，就是需要补偿的距离
        int newScrollY = oldParentScrollY + (lastPos - newPos);
        // Negative values stop here, after the first scroll.
        if (oldParentScrollY < 0) {
            return;
        }
        // Views implementing HnBlurContentInterface take the second scroll at once; others, such
        // as lists, get it posted to the view's message queue.
        if (scrollableView instanceof HnBlurContentInterface) {
            scrollScrollableView(scrollableView, newScrollY);
        } else {
            scrollableView.post(() -> scrollScrollableViewAgain(scrollableView, newScrollY));
        }
    }

    private static void scrollScrollableViewAgain(View scrollableView, int scrollY) {
        scrollScrollableView(scrollableView, scrollY);
    }

    /**
     * 滚动模糊区域
     * @param scrollableView 模糊区域
     * @param oldParentScrollY 实际的变化的高度
     */
    public static void scrollScrollableView(View scrollableView, int oldParentScrollY) {
        // Moves content opposite to the given value, so a positive value scrolls by a negative
        // amount; views that are neither HnBlurContentInterface nor AbsListView are left
        // untouched.
        if (scrollableView instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface) scrollableView).scrollViewBy(0, -oldParentScrollY);
        } else if (scrollableView instanceof AbsListView) {
            ((AbsListView) scrollableView).scrollListBy(-oldParentScrollY);
        }
    }

    /**
     * 获取需要监听的child
     * @param view 需要监听的scrollable view
     * @param delta 实际的变化的高度
     * @return child
     */
    private static View findEdgeChild(View view, int delta) {
        // Null for non-ViewGroups and empty groups; otherwise the last child when delta is
        // negative and the first child for zero or positive delta.
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        if (count <= 0) {
            return null;
        }
        int index = delta < 0 ? count - 1 : 0;
        return viewGroup.getChildAt(index);
    }

    /**
     * 滚动边界值点
     * @param view 需要获取边界值的view
     * @param delta 实际的变化的高度
     * @return 边界值点
     */
    private static int getScrollEdgePosition(View view, int delta) {
        // Integer.MIN_VALUE marks a missing child, which adjustScrollableViewPosition checks
        // before using newPos; otherwise bottom for negative delta and top for the rest, matching
        // the edge findEdgeChild picks.
        if (view == null) {
            return Integer.MIN_VALUE;
        }
        return delta < 0 ? view.getBottom() : view.getTop();
    }

    /**
     * 判断scrollableView是否有变化
     * @param view 需要处理的scrollable view
     * @param blurBasePattern 模糊pattern基类
     * @return boolean 是否有变化
     */
    private static boolean isScrollableViewChanged(View view, HnBlurBasePattern blurBasePattern) {
        // 如果scrollableView为空或者设置的模糊区域与原有区域一致
        if (view == null || blurBasePattern == null) {
            // False for a null view, a null pattern, or the view the pattern already holds,
            // compared by reference.
            return false;
        }
        if (blurBasePattern.getScrollableView() == view) {
            return false;
        }
        return true;
    }

    /**
     * Handles fast-scroll callbacks for lists. Only the exact proportions 0 and 1 jump to an end;
     * every other value, and 1 with a null or empty adapter, falls through to
     * scrollListBy(distance).
     */
    private static void scrollListToRatio(final AbsListView listView, int lastToTop, int distance,
                                          float scrollDisProportion) {
        // 检索scrollDisProportion值为0
        if (Float.compare(scrollDisProportion, 0.0f) == 0) {
            // 直接滚动到第一行
            listView.setSelection(0);
            return;
        }
        // 比例为1时定位到最后一项
        if (Float.compare(scrollDisProportion, 1.0f) == 0) {
            Adapter adapter = listView.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                // 获取最后一个子view
                View lastView = listView.getChildAt(listView.getChildCount() - 1);
                // With no visible child at that moment the call returns without scrolling.
                if (lastView == null) {
                    return;
                }
                // Inner height minus the last visible child's height. With height 1000, zero
                // padding and a 300-pixel child it is 700, so the last item is selected normally;
                // a 1200-pixel child gives -200, and setSelectionFromTop puts the last item's top
                // 200 pixels above the list's top so its bottom meets the list's bottom.
                int spaceBelowLastView = listView.getHeight() - listView.getPaddingTop()
                        - listView.getPaddingBottom() - lastView.getHeight();
                // 剩余空间足够时直接定位到最后一项，否则按偏移定位
                int lastViewPosition = adapter.getCount() - 1;
                if (spaceBelowLastView >= 0) {
                    listView.setSelection(lastViewPosition);
                } else {
                    HnPatternHelper.setSelectionFromTopOffset(
                            listView, lastViewPosition,
                            spaceBelowLastView);
                }
                return;
            }
        }
        // Relative scroll by the distance the scrollbar reports.
        listView.scrollListBy(distance);
}
}
