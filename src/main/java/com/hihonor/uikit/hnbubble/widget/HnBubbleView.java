package com.hihonor.uikit.hnbubble.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * Bubble view
 */
public class HnBubbleView extends HnBubbleFrameLayout {
    private static final String TAG = "HnBubbleView";

    private static final int DEFAULT_TYPE = 1;
    private boolean dismissing;
    private boolean shown;
    FrameLayout.LayoutParams layoutParams;
    HnBubbleView bubbleView = this;
    /**
     * Delayed show and delayed dismiss are posted here, but the animated dismiss goes on the
     * view's own queue, so each is cancelled on the queue it was posted to.
     */
    private Handler handler = new Handler();
    private Runnable dismissRunnable;
    private Runnable dismissDelayRunnable;
    private Runnable showDelayRunnable;
    private HnBubbleView$OnBubbleShowListener showListener;
    private HnBubbleView$OnBubbleDismissListener dismissListener;
    private Activity activity;
    private View.OnLayoutChangeListener anchorLayoutListener;

    /**
     * HnBubbleView constructor
     *
     * @param context context
     */
    public HnBubbleView(Context context) {
        this(context, null);
    }

    /**
     * HnBubbleView constructor
     *
     * @param context      context
     * @param attributeSet attributeSet
     */
    public HnBubbleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.hnBubbleStyle);
    }

    /**
     * HnBubbleView constructor
     *
     * @param context      context
     * @param attributeSet attributeSet
     * @param defStyleAttr defStyleAttr
     */
    public HnBubbleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Without an Activity, activity stays null and initBubble is skipped, so show() and
        // dismiss() only log and return.
        if (!(context instanceof Activity)) {
            HnLogger.error(TAG, "context needs to be the activity itself");
        } else {
            activity = (Activity) context;
            initBubble();
        }
    }

    /**
     * HnBubbleView constructor that inflates the given bubble layout, see {@link HnBubbleFrameLayout}
     *
     * @param context context
     * @param layoutId layoutId
     */
    public HnBubbleView(Context context, int layoutId) {
        this(context, null);
        mLayoutId = layoutId;
        inflateBubbleLayout();
    }

    /**
     * Common end of every dismiss. Both flags are cleared before the listener runs, so it can show
     * again, and the anchor listener added by show() is unhooked.
     */
    final void hideBubble() {
        mDecorView.removeView(bubbleView);
        dismissing = false;
        shown = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        if (mAnchorView != null && anchorLayoutListener != null) {
            mAnchorView.removeOnLayoutChangeListener(anchorLayoutListener);
        }
    }

    private void initBubble() {
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        mDecorView = (FrameLayout) activity.getWindow().getDecorView();
        dismissRunnable = new HnBubbleView$DismissActionRunnable(this);
        dismissDelayRunnable = new HnBubbleView$DismissDelayRunnable(this);
        showDelayRunnable = new HnBubbleView$ShowDelayRunnable(this);
    }

    /**
     * HnBubbleView instantiate method
     *
     * @param context context
     * @return HnBubbleView
     */
    public static HnBubbleView instantiate(Context context) {
        // Returns null when the device-specific class does not produce an HnBubbleView.
        String className = HwWidgetInstantiator.getDeviceClassName(context,
                HnBubbleView.class,
                HwWidgetInstantiator.getCurrentType(context, DEFAULT_TYPE, DEFAULT_TYPE));
        Object instance = HwWidgetInstantiator.instantiate(context, className, HnBubbleView.class);
        return (instance instanceof HnBubbleView) ? (HnBubbleView) instance : null;
    }

    /**
     * Dismiss the bubble，see {@link #hideBubble()}
     */
    @Override
    public void dismiss() {
        if (shown && activity != null) {
            // A second call while a dismiss is pending or animating is ignored.
            if (dismissing || isDismissAnimRunning()) {
                HnLogger.warning(TAG, "the bubble is dismissing");
                return;
            }
            dismissing = true;
            if (mIsShowAnim) {
                // With a show animation, removal waits mAnimDuration on the view's queue;
                // removeDismissAction cancels it.
                postDelayed(dismissRunnable, mAnimDuration);
            } else {
                hideBubble();
            }
            super.dismiss();
        } else {
            HnLogger.error(TAG, "the bubble is not displayed or the context is null");
        }
    }

    /**
     * dismiss Bubble after a period of time
     *
     * @param delay delay
     */
    public void dismissDelay(int delay) {
        // Delay is in milliseconds; each call posts another run, cancelled with
        // removeDismissDelayAction.
        handler.postDelayed(dismissDelayRunnable, delay);
    }

    /**
     * get HnBubbleView Honor Widget Name HnBubbleView
     *
     * @return HnBubbleView.class name
     */
    @Override
    public String getHonorWidgetName() {
        return HnBubbleView.class.getName();
    }

    /**
     * Judge if the bubble is showing
     *
     * @return true or false if the bubble is showing
     */
    public boolean isShowing() {
        return shown;
    }

    /**
     * Remove Dismiss Action
     */
    public void removeDismissAction() {
        // the dismiss action is posted on the view itself, not on the handler
        removeCallbacks(dismissRunnable);
        dismissing = false;
    }

    /**
     * Remove dismiss delay action
     */
    public void removeDismissDelayAction() {
        handler.removeCallbacks(dismissDelayRunnable);
    }

    /**
     * Remove Show Delay Action
     */
    public void removeShowDelayAction() {
        handler.removeCallbacks(showDelayRunnable);
    }

    /**
     * Set Bubble alpha, see {@link HnBubbleFrameLayout#setBubbleAlpha(float)}
     *
     * @param alpha alpha
     */
    @Override
    protected void setBubbleAlpha(float alpha) {
        super.setBubbleAlpha(alpha);
        // The blur outline fades with the bubble only while blur is active.
        if (getBlurSwitch() != null && getBlurStatus()) {
            getBlurSwitch().setBlurOutlineAlpha(alpha);
        }
    }

    /**
     * Set Bubble Dismiss listener, see {@link HnBubbleView$OnBubbleDismissListener}
     *
     * @param listener listener
     */
    public void setOnBubbleDismissListener(HnBubbleView$OnBubbleDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Show Bubble listener, see {@link HnBubbleView$OnBubbleShowListener}
     *
     * @param listener listener
     */
    public void setOnBubbleShowListener(HnBubbleView$OnBubbleShowListener listener) {
        showListener = listener;
    }

    /**
     * Set Touch outside Dismiss
     *
     * @param x x
     * @param y y
     */
    public void setTouchOutsideDismiss(float x, float y) {
        // Bounds are in the parent's coordinates, so x and y must be too; a point on the right or
        // bottom edge counts as outside.
        RectF rectF = new RectF(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        if (!rectF.contains(x, y)) {
            this.dismiss();
        }
    }

    /**
     * Show Bubble
     */
    @Override
    public void show() {
        if (shown || activity == null) {
            HnLogger.error(TAG, "bubble is showing or context is null");
            return;
        }
        if (!isCanShowBubble()) {
            return;
        }
        if (isShowAnimRunning()) {
            HnLogger.warning(TAG, "the bubble is showing");
            return;
        }
        // Offsets are computed before the margins read them.
        updateBubbleLayout(false);
        // Keeps params already on the view; otherwise falls back to the ones made in initBubble.
        if (bubbleView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutParams = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        }
        layoutParams.setMarginStart(mBubbleOffsetX);
        layoutParams.topMargin = mBubbleOffsetY;
        bubbleView.setLayoutParams(layoutParams);

        // Added to the decor view, so the margins place the bubble relative to the whole window.
        mDecorView.addView(bubbleView);
        shown = true;
        dismissing = false;

        // A fresh listener on each show; hideBubble removes the one added here.
        anchorLayoutListener = new HnBubbleView$AnchorLayoutChangeListener(this);
        if (mAnchorView != null) {
            mAnchorView.addOnLayoutChangeListener(anchorLayoutListener);
        }
        if (showListener != null) {
            showListener.onShown();
        }
        super.show();
    }

    /**
     * Show Bubble after a period of time
     *
     * @param delay delay
     */
    public void showDelay(int delay) {
        // Goes through show(), so its guards apply when the delay ends; delay in milliseconds.
        handler.postDelayed(showDelayRunnable, delay);
    }

    /**
     * Update bubble layout
     *
     * @param startX startX
     * @param startY startY
     */
    public void updateBubble(int startX, int startY) {
        // If the anchor can no longer host the bubble, it is dismissed instead.
        if (!isCanShowBubble()) {
            dismiss();
            return;
        }
        updateBubbleLayout(false);
        // Extra shift on top of the computed offset: offset 100 and startX 20 give a start margin
        // of 120.
        layoutParams.setMarginStart(mBubbleOffsetX + startX);
        layoutParams.topMargin = mBubbleOffsetY + startY;
        setLayoutParams(layoutParams);
    }

    /**
     * Call Update bubble layout
     */
    public void updateBubble() {
        if (!isCanShowBubble()) {
            dismiss();
            return;
        }
        updateBubbleLayout(false);
        layoutParams.setMarginStart(mBubbleOffsetX);
        layoutParams.topMargin = mBubbleOffsetY;
        setLayoutParams(layoutParams);
    }
}
