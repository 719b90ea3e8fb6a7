/*
 * Frame layout that overlays a top and a bottom container on scrolling content. onViewAdded
 * records each container, gives it top or bottom gravity and, on devices that can blur, a blur
 * switch. onMeasure pads the bound content views and fits the scrollbar by the containers'
 * measured heights, measuring again only if that changed. onLayout and scroll events go to two
 * HnBlurControllers, which call back into updateBlurState to swap backgrounds, toggle blur and
 * notify the callback; topBlurOn and bottomBlurOn hold the last applied state, so each change is
 * acted on once.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;

/**
 * 模糊pattern基类: hosts a HnBlurTopContainer (title bar), the content and a HnBlurBottomContainer
 * (bottom bar). The bound scrollable content is padded by the containers' heights so it can scroll
 * under them; while content passes under a container that container's background is blurred
 * (where the device can blur) and the HnBlurCallBack is told.
 */
public class HnBlurBasePattern extends FrameLayout {
    private static final String LOG_TAG = HnBlurBasePattern.class.getSimpleName();
    /**
     * The same blur grade is handed to both containers' blur switches.
     */
    private static final int BLUR_GRADE = 4;
    /**
     * ARGB colour of the bottom divider: black with alpha 0x33.
     */
    private static final int DIVIDER_COLOR = 0x33000000;

    /**
     * Each controller follows one content view; blur for a container is on when either reports
     * content under it.
     */
    private final HnBlurController blurController = new HnBlurController(this);
    private final HnBlurController secondBlurController = new HnBlurController(this);
    private HnBlurTopContainer topContainer;
    private HnBlurBottomContainer bottomContainer;
    private HnBlurSwitch topBlurSwitch;
    private HnBlurSwitch bottomBlurSwitch;
    private View scrollableView;
    private View secondScrollableView;
    private HwScrollbarView scrollbarView;
    private HnBlurCallBack blurCallBack;
    /**
     * Both start false, so the first report of content under a container turns its blur on and
     * fires the enabled callback.
     */
    private boolean topBlurOn;
    private boolean bottomBlurOn;

    public HnBlurBasePattern(Context context) {
        this(context, null);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HnBlurBasePattern.class.getName();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A second container of the same type replaces the stored reference and switch.
        if (child instanceof HnBlurTopContainer) {
            topContainer = (HnBlurTopContainer) child;
            setGravityIfUnset(child, Gravity.TOP);
            // No switch is made on devices without blur; every later use checks for null.
            if (HnBlurSwitch.isDeviceBlurAbilityOn(getContext())) {
                topBlurSwitch = new HnBlurSwitch(getContext(), child, BLUR_GRADE);
            }
        } else if (child instanceof HnBlurBottomContainer) {
            bottomContainer = (HnBlurBottomContainer) child;
            setGravityIfUnset(child, Gravity.BOTTOM);
            // The bottom container gets both controllers, since either content view can pass under
            // it.
            bottomContainer.setBlurControllers(blurController, secondBlurController);
            ShapeDrawable divider = new ShapeDrawable();
            divider.getPaint().setColor(DIVIDER_COLOR);
            // One dp truncated to pixels, at least one: density 2.75 gives 2 px, density 0.75
            // gives 1 px.
            divider.setIntrinsicHeight(Math.max(1, (int) getResources().getDisplayMetrics().density));
            bottomContainer.setDivider(divider);
            if (HnBlurSwitch.isDeviceBlurAbilityOn(getContext())) {
                bottomBlurSwitch = new HnBlurSwitch(getContext(), child, BLUR_GRADE);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Dropping the references stops onMeasure and updateBlurState from reading or changing a
        // container that is no longer a child.
        if (child == topContainer) {
            topContainer = null;
            topBlurSwitch = null;
        } else if (child == bottomContainer) {
            bottomContainer = null;
            bottomBlurSwitch = null;
        }
    }

    private static void setGravityIfUnset(View child, int gravity) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Only a FrameLayout gravity left unspecified is replaced, so a gravity given in the
        // layout XML wins.
        if (params instanceof LayoutParams && ((LayoutParams) params).gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            ((LayoutParams) params).gravity = gravity;
        }
    }

    /**
     * 获取主模糊控制器
     *
     * @return HnBlurController
     */
    public HnBlurController getBlurController() {
        return blurController;
    }

    /**
     * 获取副模糊控制器
     *
     * @return HnBlurController
     */
    public HnBlurController getSecondBlurController() {
        return secondBlurController;
    }

    /**
     * 获取模糊区域
     *
     * @return the bound scrollable view, or null
     */
    public View getScrollableView() {
        return scrollableView;
    }

    /**
     * 设置模糊区域
     *
     * @param view the content view that scrolls under the containers
     */
    public void setScrollableView(View view) {
        scrollableView = view;
        // Clears the second view, so from now on only this view is padded and followed by a
        // controller.
        secondScrollableView = null;
        requestLayout();
    }

    /**
     * 设置主、副模糊区域
     *
     * @param primaryView content view followed by the main controller
     * @param secondView content view followed by the second controller
     */
    public void setScrollableViews(View primaryView, View secondView) {
        scrollableView = primaryView;
        secondScrollableView = secondView;
        requestLayout();
    }

    /**
     * 设置滚动条: the bar that follows the scrollable view; while it is a child of this pattern it
     * is kept between the top and bottom containers.
     *
     * @param hwScrollbarView the scrollbar
     */
    public void setScrollbarView(HwScrollbarView hwScrollbarView) {
        scrollbarView = hwScrollbarView;
        requestLayout();
    }

    /**
     * 设置模糊状态回调
     *
     * @param callBack callBack
     */
    public void setBlurCallBack(HnBlurCallBack callBack) {
        blurCallBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A GONE or missing container counts as zero height; the heights come from the first
        // super.onMeasure, which is why it runs first.
        int topHeight = topContainer == null || topContainer.getVisibility() == GONE
                ? 0 : topContainer.getMeasuredHeight();
        int bottomHeight = bottomContainer == null || bottomContainer.getVisibility() == GONE
                ? 0 : bottomContainer.getMeasuredHeight();
        boolean changed = padContent(scrollableView, topHeight, bottomHeight);
        // |= rather than || so every view and the scrollbar are updated even after an earlier one
        // changed.
        changed |= padContent(secondScrollableView, topHeight, bottomHeight);
        changed |= fitScrollbar(topHeight, bottomHeight);
        // A second measure applies the new padding and margins; when nothing changed, a steady
        // layout is measured only once, which also keeps measuring from looping.
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Gives the content its own padding plus the containers' heights, so its first and last
     * rows can scroll clear of the containers.
     */
    private boolean padContent(View view, int topHeight, int bottomHeight) {
        if (view == null) {
            return false;
        }
        // Sides are rebuilt from the recorded original padding, not the current one, so repeated
        // passes do not add the heights again. Example: original top 8 and a top container of 56
        // give 64 on every pass.
        int left = originPadding(view, R.id.view_origin_paddingleft, view.getPaddingLeft());
        int top = originPadding(view, R.id.view_origin_paddingtop, view.getPaddingTop()) + topHeight;
        int right = originPadding(view, R.id.view_origin_paddingright, view.getPaddingRight());
        int bottom = originPadding(view, R.id.view_origin_paddingbottom, view.getPaddingBottom()) + bottomHeight;
        // Already padded as wanted: report no change so onMeasure does not measure twice.
        if (view.getPaddingLeft() == left && view.getPaddingTop() == top
                && view.getPaddingRight() == right && view.getPaddingBottom() == bottom) {
            return false;
        }
        // With clipping at the padding left on, children would be cut off there and could not
        // scroll under the containers.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
        view.setPadding(left, top, right, bottom);
        return true;
    }

    /**
     * Gives the scrollbar, when it is laid out by this pattern, margins of the containers'
     * heights so its track spans only the content between them.
     */
    private boolean fitScrollbar(int topHeight, int bottomHeight) {
        // Only a scrollbar that is a direct child with margin parameters is fitted; any other is
        // left alone.
        if (scrollbarView == null || scrollbarView.getParent() != this
                || !(scrollbarView.getLayoutParams() instanceof MarginLayoutParams)) {
            return false;
        }
        MarginLayoutParams params = (MarginLayoutParams) scrollbarView.getLayoutParams();
        if (params.topMargin == topHeight && params.bottomMargin == bottomHeight) {
            return false;
        }
        params.topMargin = topHeight;
        params.bottomMargin = bottomHeight;
        return true;
    }

    /**
     * The view's own padding on one side, recorded under the same tag HnPatternHelper uses the
     * first time the view is padded.
     */
    private static int originPadding(View view, int tagKey, int current) {
        // The first call records the current padding under the view tag; later calls return it, so
        // padding set on the view after that is replaced on the next pass by the recorded value
        // plus the heights.
        Object saved = view.getTag(tagKey);
        if (saved instanceof Integer) {
            return (Integer) saved;
        }
        view.setTag(tagKey, current);
        return current;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The content's extent is known now: re-read what lies under the containers.
        blurController.onScrollChanged(scrollableView, 0, 0, 0, 0);
        secondBlurController.onScrollChanged(secondScrollableView, 0, 0, 0, 0);
    }

    /**
     * Turns the containers' blur on or off as the controllers report content under them, and
     * tells the callback. Without the device's blur ability the containers keep their own
     * backgrounds and nothing is reported; the bottom divider still shows over passing content.
     */
    void updateBlurState() {
        if (bottomContainer != null) {
            // Invalidated on every call so the bottom container redraws even when the blur state
            // below does not change.
            bottomContainer.invalidate();
        }
        // Without the blur ability both states are forced false, so blur that is already on gets
        // turned off.
        boolean canBlur = HnBlurSwitch.isDeviceBlurAbilityOn(getContext());
        boolean top = canBlur && (blurController.isContentUnderTop() || secondBlurController.isContentUnderTop());
        boolean bottom = canBlur
                && (blurController.isContentUnderBottom() || secondBlurController.isContentUnderBottom());
        // Acts only on a change, so each callback fires once per transition rather than on every
        // scroll event.
        if (top != topBlurOn) {
            topBlurOn = top;
            HnLogger.debug(LOG_TAG, "top blur " + top);
            if (topContainer != null) {
                topContainer.setBackground(top ? topContainer.mBlurredBackground : topContainer.mOriginalBackground);
            }
            if (topBlurSwitch != null) {
                topBlurSwitch.setViewBlurEnable(top);
            }
            if (blurCallBack != null) {
                if (top) {
                    blurCallBack.topBlurEnabled();
                } else {
                    blurCallBack.topBlurDisabled();
                }
            }
        }
        // The main controller's mask colour is pushed on every call, before the on/off check, so
        // setBottomBlurMaskColor with isApplyNow true reaches the switch even when the bottom
        // state stays the same.
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.setCustomizeBlurMaskColor(blurController.getBottomBlurMaskColor());
        }
        if (bottom != bottomBlurOn) {
            bottomBlurOn = bottom;
            HnLogger.debug(LOG_TAG, "bottom blur " + bottom);
            if (bottomContainer != null) {
                bottomContainer.setBackground(bottom
                        ? bottomContainer.mBlurredBackground : bottomContainer.getOriginalBackground());
            }
            if (bottomBlurSwitch != null) {
                bottomBlurSwitch.setViewBlurEnable(bottom);
            }
            if (blurCallBack != null) {
                if (bottom) {
                    blurCallBack.bottomBlurEnabled();
                } else {
                    blurCallBack.bottomBlurDisabled();
                }
            }
        }
    }
}
