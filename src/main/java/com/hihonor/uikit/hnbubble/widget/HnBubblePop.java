/*
 * Shows the bubble view inside a padded container in a separate bubble window, placed either at
 * absolute coordinates or as a drop-down from the anchor view. Each show and update path takes the
 * bubble size and offset from the superclass layout. It then enlarges the window by twice the
 * shadow elevation and shifts it by the shadow offsets, so the container padding leaves room for
 * the shadow. The showing and dismissing flags guard the lifecycle: show paths refuse while
 * showing, and dismiss runs once. With animation, dismiss defers the teardown in finishDismiss
 * through the handler. The layout listeners and the reusable runnables call back into the
 * package-private fields.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

import java.lang.reflect.Field;

/**
 * bubble窗口封装类，实现单一气泡窗口的展示、消失，与锚点view位置联动
 */
public class HnBubblePop extends HnBubbleFrameLayout {
    private static final String TAG = "HnBubblePop";
    private static final int DEFAULT_SHADOW_LEVEL = 1;
    private static final int SECOND_SHADOW_LEVEL = 2;
    private static final int PRIVATE_FLAG_BIT = 1 << 6;
    private static final String METHOD_SET_BLUR_ENABLED = "setBlurEnabled";
    private static final String METHOD_SET_OUTLINE_PATH = "setOutlinePath";
    private static final String METHOD_GET_BLUR_FEATURE_ENABLED = "getBlurFeatureEnabled";
    private static final String METHOD_SET_BLUR_CORNER_RADIUS = "setBlurCornerRadius";
    private static final String CLASS_WINDOW_MANAGER_EX = "com.hihonor.android.view.WindowManagerEx";
    private static final String CLASS_VIEW_EX = "com.hihonor.android.view.ViewEx";
    /**
     * These masks let setWindowBlurMaskColor keep the caller's RGB and take only the alpha byte
     * from the theme color.
     */
    private static final int COLOR_OPAQUE_BLACK = 0xFF000000;
    private static final int COLOR_RGB_MASK = 0xFFFFFF;
    /**
     * Fixed blur style values sent with the mask color; BACKGROUND_ALPHA is reapplied on every
     * alpha change.
     */
    private final static int BLUR_STYLE_GRADE = 109;
    private final static float BLUR_STYLE_SCALE = 2.4f;
    private final static float BACKGROUND_ALPHA = 0.72f;

    private Context context;
    /**
     * Package-private so the layout listeners and the dismiss handler can reach the window
     * directly.
     */
    HnBubbleWindow bubbleWindow;
    /**
     * True from a successful show until finishDismiss; WindowDismissHandler reads it to decide
     * whether to forward a window dismissal.
     */
    boolean showing;
    /**
     * Set while a dismiss is in flight so repeated dismiss calls return early; cleared by
     * finishDismiss, removeDismissAction and all three show paths.
     */
    private boolean dismissing;

    /**
     * Content of the window; its padding reserves the shadow area around this view.
     */
    private FrameLayout container;
    private FrameLayout.LayoutParams containerParams;
    /**
     * Listener from the last show or argument-less showAsDropDown; finishDismiss detaches it from
     * the anchor.
     */
    private OnLayoutChangeListener layoutChangeListener;
    /**
     * Bound to the Looper of the thread that constructs the pop; all delayed show and dismiss
     * runnables are posted here.
     */
    private Handler handler = new Handler();
    private HnBubblePop$OnBubbleDismissListener dismissListener;
    private HnBubblePop$OnBubbleShowListener showListener;
    /**
     * Created once in initWindow and reused, so the remove*Action methods cancel the same
     * instances that were posted.
     */
    private Runnable dismissActionRunnable;
    private Runnable dismissDelayRunnable;
    private Runnable showDelayRunnable;
    /**
     * Last computed window geometry including the shadow margin, written both here and by the
     * layout listeners.
     */
    int bubbleX;
    int bubbleY;
    /**
     * Effective shadow values: copies of the superclass settings, or zero when shadow is disabled.
     */
    int shadowElevation;
    int shadowOffsetX;
    int shadowOffsetY;
    /**
     * Drop-down offsets of the window corner from the anchor's left edge and bottom edge.
     */
    int anchorOffsetX;
    int anchorOffsetY;
    int bubbleWidth;
    int bubbleHeight;

    public HnBubblePop(Context context) {
        this(context, null);
    }

    /**
     * Inflation runs only after the full constructor chain has built the container and window.
     */
    public HnBubblePop(Context context, int layoutId) {
        this(context, null);
        this.mLayoutId = layoutId;
        inflateBubbleLayout();
    }

    public HnBubblePop(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * Every constructor ends here, so each instance has its container and window before any other
     * call.
     */
    public HnBubblePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWindow();
    }

    /**
     * Reads privateFlags by reflection from the window root's layout params and ORs in
     * PRIVATE_FLAG_BIT. This must run after the window is shown. Before that, getRootView returns
     * the container itself, whose FrameLayout params end in the ClassCastException branch.
     * getField finds only public fields, so a non-public field ends in the NoSuchFieldException
     * branch.
     */
    private void enablePrivateFlag() {
        try {
            View superRootView = bubbleWindow.getContentView().getRootView();
            if (superRootView != null) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) superRootView.getLayoutParams();
                Field privateFlags = lp.getClass().getField("privateFlags");
                privateFlags.setAccessible(true);
                // set bit 6 of the window's private flags
                privateFlags.set(lp, (Integer) privateFlags.get(lp) | PRIVATE_FLAG_BIT);
            }
        } catch (IllegalAccessException e) {
            HnLogger.warning(TAG, "illegal access");
        } catch (ClassCastException e) {
            HnLogger.warning(TAG, "can not cast to WindowManager.LayoutParams");
        } catch (NoSuchFieldException e) {
            HnLogger.warning(TAG, "no privateFlags field");
        }
    }

    /**
     * Closes the window and resets both flags so a later show is accepted. It then detaches the
     * anchor listener so anchor moves no longer touch the closed window, and notifies the dismiss
     * listener last, after the state is reset.
     */
    final void finishDismiss() {
        bubbleWindow.dismissPopup();
        showing = false;
        dismissing = false;
        if (mAnchorView != null && layoutChangeListener != null) {
            mAnchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    /**
     * Sets blur on this view through ViewEx by reflection: first the outline path, then the on/off
     * switch from getBlurStatus, then equal horizontal and vertical corner radii, and finally a
     * corner background. Without a path it logs and stops. Of the three show methods, only show()
     * calls it.
     */
    private void applyBlurEffect() {
        if (getBubblePath() == null) {
            HnLogger.error(TAG, "doBlurEffect: Set blur outline failed");
            return;
        }
        HwReflectUtil.callMethod(null, METHOD_SET_OUTLINE_PATH, new Class[]{View.class, Path.class},
            new Object[]{this, getBubblePath()}, CLASS_VIEW_EX);
        HwReflectUtil.callMethod(null, METHOD_SET_BLUR_ENABLED, new Class[]{View.class, boolean.class},
            new Object[]{this, getBlurStatus()}, CLASS_VIEW_EX);
        HwReflectUtil.callMethod(null, METHOD_SET_BLUR_CORNER_RADIUS, new Class[]{View.class, int.class, int.class},
            new Object[]{this, getBubbleRadius(), getBubbleRadius()}, CLASS_VIEW_EX);
        setBackground(context.getResources().getDrawable(R.drawable.hnbubble_imageview_default_corner, null));
    }

    /**
     * The container must exist before setShadowLevel, because the overridden setter pads it.
     * Dismissals reported by the window itself are routed through WindowDismissHandler back into
     * dismiss.
     */
    private void initWindow() {
        container = new FrameLayout(context);
        containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        setShadowLevel(DEFAULT_SHADOW_LEVEL);
        container.addView(this);
        bubbleWindow = new HnBubbleWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bubbleWindow.setAnimationStyle(0);
        bubbleWindow.setClippingEnabled(false);
        bubbleWindow.setOnBubbleDismissListener(new WindowDismissHandler(this));
        dismissActionRunnable = new DismissActionRunnable(this);
        dismissDelayRunnable = new DismissDelayRunnable(this);
        showDelayRunnable = new ShowDelayRunnable(this);
    }

    /**
     * Enables the mask color for this view through WindowManagerEx by reflection; it logs and
     * returns when no window exists.
     */
    private void enableMaskColor() {
        if (bubbleWindow == null) {
            HnLogger.error(TAG, "setWindowBlurGrade: Bubble window has not been built");
            return;
        }
        HwReflectUtil.callMethod(null, "setMaskColorEnabled",
                new Class[]{View.class, boolean.class}, new Object[]{this, true},
                CLASS_WINDOW_MANAGER_EX);
    }

    /**
     * With shadow disabled all three values are zero, so the window matches the bubble size and is
     * not shifted.
     */
    private void updateShadowMetrics() {
        if (mIsShadowEnabled) {
            shadowElevation = mShadowElevation;
            shadowOffsetX = mShadowOffsetX;
            shadowOffsetY = mShadowOffsetY;
        } else {
            shadowElevation = 0;
            shadowOffsetX = 0;
            shadowOffsetY = 0;
        }
    }

    /**
     * Pads the container to match the window math: left plus right equals 2 * elevation, the width
     * added to the window. Example: elevation 8 and offsetX 2 give left 6 and right 10. Then
     * bubbleX = offset - 6 puts the bubble's left edge exactly at mBubblePopOffsetX.
     */
    private void updateContainerPadding() {
        container.setPadding(shadowElevation - shadowOffsetX, shadowElevation - shadowOffsetY,
                shadowElevation + shadowOffsetX, shadowElevation + shadowOffsetY);
    }

    /**
     * Creates the device-specific variant by class name; returns null when the result is not a
     * HnBubblePop, including a null result.
     */
    public static HnBubblePop instantiate(Context context) {
        String className =
                HwWidgetInstantiator.getDeviceClassName(context, HnBubblePop.class,
                        HwWidgetInstantiator.getCurrentType(context, 1, 1));
        Object instance = HwWidgetInstantiator.instantiate(context, className, HnBubblePop.class);
        return instance instanceof HnBubblePop ? (HnBubblePop) instance : null;
    }

    /**
     * Each shadow setter here keeps the same order: superclass value, then cached metrics, then
     * padding from those metrics. Padding before the metrics refresh would use stale values.
     */
    @Override
    public HnBubbleFrameLayout setShadowBaseType(int shadowType) {
        super.setShadowBaseType(shadowType);
        updateShadowMetrics();
        updateContainerPadding();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowElevation(int shadowElevation) {
        super.setShadowElevation(shadowElevation);
        updateShadowMetrics();
        updateContainerPadding();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowLevel(int shadowLevel) {
        super.setShadowLevel(shadowLevel);
        updateShadowMetrics();
        updateContainerPadding();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowOffsetX(int shadowOffsetX) {
        super.setShadowOffsetX(shadowOffsetX);
        updateShadowMetrics();
        updateContainerPadding();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowOffsetY(int shadowOffsetY) {
        super.setShadowOffsetY(shadowOffsetY);
        updateShadowMetrics();
        updateContainerPadding();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShowShadow(boolean shouldShowShadow) {
        super.setShowShadow(shouldShowShadow);
        updateShadowMetrics();
        updateContainerPadding();
        return this;
    }

    /**
     * Ignored unless showing, and ignored again while a dismiss or its animation is already
     * running. With show animation on, finishDismiss is posted after mAnimDuration; otherwise it
     * runs at once. super.dismiss() follows in both cases.
     */
    @Override
    public void dismiss() {
        if (!showing || context == null) {
            HnLogger.error(TAG, "the bubble is not displayed or the context is null");
            return;
        }
        if (dismissing || isDismissAnimRunning()) {
            HnLogger.warning(TAG, "the bubble is dismissing");
            return;
        }
        dismissing = true;
        if (mIsShowAnim) {
            handler.postDelayed(dismissActionRunnable, mAnimDuration);
        } else {
            finishDismiss();
        }
        super.dismiss();
    }

    /**
     * Each call queues another run of the same runnable; removeDismissDelayAction removes all
     * pending runs at once.
     */
    public void dismissDelay(int dismissDelayMills) {
        handler.postDelayed(dismissDelayRunnable, dismissDelayMills);
    }

    public HnBubbleWindow getBubbleWindow() {
        return bubbleWindow;
    }

    @Override
    public String getHonorWidgetName() {
        return HnBubblePop.class.getName();
    }

    public int getPopShadowElevation() {
        return shadowElevation;
    }

    public int getPopShadowOffsetX() {
        return shadowOffsetX;
    }

    public int getPopShadowOffsetY() {
        return shadowOffsetY;
    }

    public boolean isBubbleFocusable() {
        return bubbleWindow.isFocusable();
    }

    public boolean isBubbleTouchable() {
        return bubbleWindow.isTouchable();
    }

    public boolean isOutsideTouchable() {
        return bubbleWindow.isOutsideTouchable();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Cancels a pending animated teardown and clears dismissing so a new dismiss() is accepted;
     * showing stays true.
     */
    public void removeDismissAction() {
        dismissing = false;
        handler.removeCallbacks(dismissActionRunnable);
    }

    public void removeDismissDelayAction() {
        handler.removeCallbacks(dismissDelayRunnable);
    }

    public void removeShowDelayAction() {
        handler.removeCallbacks(showDelayRunnable);
    }

    @Override
    protected void setBubbleAlpha(float alpha) {
        setBackgroundAlpha(BACKGROUND_ALPHA);
        super.setBubbleAlpha(alpha);
        if (getBlurStatus()) {
            container.setAlpha(alpha);
        }
    }

    public HnBubblePop setBubbleFocusable(boolean focusable) {
        bubbleWindow.setFocusable(focusable);
        return this;
    }

    public HnBubblePop setBubbleTouchable(boolean touchable) {
        bubbleWindow.setTouchable(touchable);
        return this;
    }

    public void setOnBubbleDismissListener(HnBubblePop$OnBubbleDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnBubbleShowListener(HnBubblePop$OnBubbleShowListener listener) {
        showListener = listener;
    }

    public HnBubblePop setOutsideTouchable(boolean touchable) {
        bubbleWindow.setOutsideTouchable(touchable);
        return this;
    }

    /**
     * 设置pop窗口是否可以进行模糊效果的设置
     *
     * @param blurStatus 是否需要模糊效果
     */
    public void setWindowBlurEnable(boolean blurStatus) {
        // Blur is switched off when no window exists, and left unchanged when the package is in a
        // theme. Otherwise blurStatus is applied only if WindowManagerEx reports the feature as
        // Boolean true and the device runs API level 34 or higher. A missing or non-Boolean result
        // counts as unsupported.
        if (bubbleWindow == null) {
            setBlurStatus(false);
            return;
        }
        if (HnBlurSwitch.isPackageInTheme(context.getResources(), context.getPackageName())) {
            HnLogger.error(TAG, "doBlurEffect: Package in theme");
            return;
        }
        Object featureStatus = HwReflectUtil.callMethod(null, METHOD_GET_BLUR_FEATURE_ENABLED, null, null,
                CLASS_WINDOW_MANAGER_EX);
        if (!(featureStatus instanceof Boolean) || !(Boolean) featureStatus || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            HnLogger.error(TAG, "Currently supported versions are : " + Build.VERSION_CODES.UPSIDE_DOWN_CAKE + " Device version is : "
                    + Build.VERSION.SDK_INT);
            HnLogger.error(TAG, "setWindowBlurEnable:Get PopupWindow's window blur ability fail");
        } else {
            setBlurStatus(blurStatus);
        }
    }

    /**
     * 设置pop窗口的模糊档位
     *
     * @param blurGrade 模糊档位
     */
    public void setWindowBlurGrade(int blurGrade) {
        // Only passes the grade on to the window; with no window it logs and returns.
        if (bubbleWindow == null) {
            HnLogger.error(TAG, "setWindowBlurGrade: Bubble window has not been built");
            return;
        }
        bubbleWindow.setBlurGrade(blurGrade);
    }

    /**
     * 设置窗口模糊效果的蒙板颜色
     *
     * @param maskColor 窗口模糊效果的蒙板颜色值
     */
    public void setWindowBlurMaskColor(int maskColor) {
        // Keeps the caller's RGB but takes the alpha byte from the thick blur-card color, using
        // the dark variant in night mode. Example: maskColor 0x80123456 with a theme color whose
        // alpha is 0xCC gives 0xCC123456. That value is passed with the fixed grade and scale.
        if (bubbleWindow == null) {
            HnLogger.error(TAG, "setWindowBlurGrade: Bubble window has not been built");
            return;
        }
        int color;
        int nightMode = this.context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            color = this.context.getResources().getColor(R.color.magic_color_blur_card_thick_dark);
        } else {
            color = this.context.getResources().getColor(R.color.magic_color_blur_card_thick);
        }
        maskColor = (maskColor & COLOR_RGB_MASK) | (color & COLOR_OPAQUE_BLACK);
        HwReflectUtil.callMethod(null, "setBlurStyleParams", new Class<?>[]{View.class, int.class, float.class, int.class},
            new Object[]{this, BLUR_STYLE_GRADE, BLUR_STYLE_SCALE, maskColor}, CLASS_WINDOW_MANAGER_EX);
    }

    @Override
    public void show() {
        // Rejected while already showing, during the show animation, without a context or anchor,
        // or when isCanShowBubble fails. Each rejection leaves all state unchanged.
        if (showing || context == null || isShowAnimRunning()) {
            HnLogger.error(TAG, "bubble is showing or context is null");
            return;
        }
        if (mAnchorView == null) {
            HnLogger.error(TAG, "the anchor view is null");
            return;
        }
        if (!isCanShowBubble()) {
            return;
        }
        updateBubbleLayout(false);
        bubbleWidth = mWidth + 2 * shadowElevation;
        bubbleHeight = mHeight + 2 * shadowElevation;
        bubbleWindow.setWidth(bubbleWidth);
        bubbleWindow.setHeight(bubbleHeight);
        bubbleX = mBubblePopOffsetX - (shadowElevation - shadowOffsetX);
        bubbleY = mBubbleOffsetY - (shadowElevation - shadowOffsetY);
        // With TOP | LEFT gravity, bubbleX and bubbleY give the window's top-left corner.
        bubbleWindow.showAtLocation(mAnchorView, Gravity.TOP | Gravity.LEFT, bubbleX, bubbleY);
        showing = true;
        dismissing = false;
        if (showListener != null) {
            showListener.onShown();
        }
        // A new listener on every show replaces the stored one, which is the one finishDismiss
        // later removes.
        layoutChangeListener = new AnchorLayoutChangeListener(this);
        mAnchorView.addOnLayoutChangeListener(layoutChangeListener);
        // Must follow showAtLocation so the root view belongs to the shown window; blur and
        // super.show() come after it.
        enablePrivateFlag();
        applyBlurEffect();
        super.show();
    }

    /**
     * pop以dropdown方式相对于Anchor显示
     */
    public void showAsDropDown() {
        // Uses the same guards and window rectangle as show(), but expresses the corner as offsets
        // from the anchor before showing. It registers the drop-down listener and sets the private
        // flag, but applies no blur effect.
        if (showing || context == null || isShowAnimRunning()) {
            HnLogger.error(TAG, "bubble is showing or context is null");
            return;
        }
        if (mAnchorView == null) {
            HnLogger.error(TAG, "the anchor view is null");
            return;
        }
        if (!isCanShowBubble()) {
            return;
        }
        updateBubbleLayout(false);
        bubbleWidth = mWidth + 2 * shadowElevation;
        bubbleHeight = mHeight + 2 * shadowElevation;
        bubbleWindow.setWidth(bubbleWidth);
        bubbleWindow.setHeight(bubbleHeight);
        // x最左边位置减去阴影边距
        bubbleX = mBubblePopOffsetX - (shadowElevation - shadowOffsetX);
        // y最上边位置减去阴影边距
        bubbleY = mBubbleOffsetY - (shadowElevation - shadowOffsetY);
        anchorOffsetX = (int) (bubbleX - mAnchorRectF.left); // 窗口位置相对于锚点的偏移
        // Positive when the window top lies above the anchor bottom, which is why the value is
        // negated when passed to showAsDropDown.
        anchorOffsetY = (int) (mAnchorRectF.bottom - bubbleY);

        bubbleWindow.showAsDropDown(mAnchorView, anchorOffsetX, -anchorOffsetY,
                Gravity.LEFT);
        showing = true;
        dismissing = false;
        if (showListener != null) {
            showListener.onShown();
        }
        layoutChangeListener = new DropDownLayoutChangeListener(this);
        mAnchorView.addOnLayoutChangeListener(layoutChangeListener);
        enablePrivateFlag();
        super.show();
    }

    /**
     * Each call queues another run; the extra runs reach show(), which rejects them while showing.
     */
    public void showDelay(int showDelayMills) {
        handler.postDelayed(showDelayRunnable, showDelayMills);
    }

    /**
     * 更新气泡窗口位置，参数为dx和dy移动的偏移距离
     *
     * @param dx x轴偏移量
     * @param dy y轴偏移量
     */
    public void updateBubble(int dx, int dy) {
        // Dismisses instead of updating when the bubble can no longer be shown.
        if (!isCanShowBubble()) {
            dismiss();
            return;
        }
        updateBubbleLayout(false);
        bubbleWidth = mWidth + 2 * shadowElevation;
        bubbleHeight = mHeight + 2 * shadowElevation;
        // The position is recomputed from the layout on each call, so dx and dy do not add up over
        // calls. With a computed bubbleX of 100, dx 10 gives 110 every time.
        bubbleX = mBubblePopOffsetX - (shadowElevation - shadowOffsetX) + dx;
        bubbleY = mBubbleOffsetY - (shadowElevation - shadowOffsetY) + dy;
        bubbleWindow.update(bubbleX, bubbleY, bubbleWidth, bubbleHeight);
    }

    /**
     * 以dropdown方式更新气泡窗口相对于Anchor的位置
     */
    public void updateBubbleAsDropDown() {
        // Same steps as the drop-down layout listener, run on demand; the anchor is checked first
        // because the offsets are measured from it.
        if (mAnchorView == null) {
            HnLogger.error(TAG, "the anchor view is null");
            return;
        }
        if (!isCanShowBubble()) {
            dismiss();
            return;
        }
        updateBubbleLayout(false);
        bubbleWidth = mWidth + 2 * shadowElevation;
        bubbleHeight = mHeight + 2 * shadowElevation;
        bubbleX = mBubblePopOffsetX - (shadowElevation - shadowOffsetX);
        bubbleY = mBubbleOffsetY - (shadowElevation - shadowOffsetY);
        anchorOffsetX = (int) (bubbleX - mAnchorRectF.left);
        anchorOffsetY = (int) (mAnchorRectF.bottom - bubbleY);
        bubbleWindow.update(mAnchorView, anchorOffsetX, -anchorOffsetY, bubbleWidth, bubbleHeight);
    }

    /**
     * Resizes the window and places it relative to the given anchor with the caller's offsets,
     * leaving bubbleX and bubbleY unchanged.
     */
    public void updateBubble(View anchor, int offX, int offY) {
        if (!isCanShowBubble()) {
            HnLogger.error(TAG, "anchor view is null or view is gone,do not show bubble");
            dismiss();
            return;
        }
        updateBubbleLayout(false);

        bubbleWidth = mWidth + 2 * shadowElevation;
        bubbleHeight = mHeight + 2 * shadowElevation;
        bubbleWindow.update(anchor, offX, offY, bubbleWidth, bubbleHeight);
    }

    /**
     * Reapplies the computed absolute position with no extra offset, the same way the anchor
     * layout listener does.
     */
    public void updateBubble() {
        if (!isCanShowBubble()) {
            HnLogger.error(TAG, "anchor view is null or view is gone,do not show bubble");
            dismiss();
            return;
        }
        updateBubbleLayout(false);
        bubbleWidth = mWidth + 2 * shadowElevation;
        bubbleHeight = mHeight + 2 * shadowElevation;
        bubbleX = mBubblePopOffsetX - (shadowElevation - shadowOffsetX);
        bubbleY = mBubbleOffsetY - (shadowElevation - shadowOffsetY);
        bubbleWindow.update(bubbleX, bubbleY, bubbleWidth, bubbleHeight);
    }

    /**
     * pop以dropdown方式相对于Anchor位移显示指定偏移
     *
     * @param anchor 目标anchor
     * @param xOffset x方向偏移
     * @param yOffset y方向偏移
     * @param gravity 重心
     */
    public void showAsDropDown(View anchor, int xOffset, int yOffset, int gravity) {
        // Checks mAnchorView, but shows against the passed anchor with the caller's offsets and
        // gravity. No layout listener is registered and no blur is applied, so anchor moves do not
        // reposition this window.
        if (showing || context == null || isShowAnimRunning()) {
            HnLogger.error(TAG, "bubble is showing or context is null");
            return;
        }
        if (mAnchorView == null) {
            HnLogger.error(TAG, "the anchor view is null");
            return;
        }
        if (!isCanShowBubble()) {
            return;
        }

        updateBubbleLayout(false);
        bubbleWidth = mWidth + 2 * shadowElevation;
        bubbleHeight = mHeight + 2 * shadowElevation;
        bubbleWindow.setWidth(bubbleWidth);
        bubbleWindow.setHeight(bubbleHeight);
        bubbleWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
        showing = true;
        dismissing = false;
        if (showListener != null) {
            showListener.onShown();
        }
        enablePrivateFlag();
        super.show();
    }
}
