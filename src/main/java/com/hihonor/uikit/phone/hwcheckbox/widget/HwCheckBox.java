/*
 * Draws a checkbox whose button drawable is a LayerDrawable with an outline ring, a round
 * background and a clipped tick, and animates state changes through fields shared with small
 * listener classes. Construction reads the disable alphas and the style mode, then builds one
 * check AnimatorSet and one uncheck AnimatorSet. setChecked starts the set that matches the state
 * change before passing the new state to the superclass. The listeners write circleBgWidth/Height,
 * animatedAlpha and tickLevel, and onDraw turns these into layer bounds, alpha and clip level on
 * every frame. When the box is disabled, fixed disable alphas replace the animated values.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.phone.hwcheckbox.R$style;
import androidx.core.view.animation.PathInterpolatorCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.phone.hwcheckbox.R$attr;
import com.hihonor.uikit.phone.hwcheckbox.R$id;
import com.hihonor.uikit.phone.hwcheckbox.R$styleable;

/**
 * CheckBox控件功能是使用户通过选中或者不选中进行选项状态的更新，也可以展示多选的状态。
 * 其结构组成有：边框描边、内部圆形背景、勾
 */
public class HwCheckBox extends com.hihonor.uikit.hwcheckbox.widget.HwCheckBox {
    private static final String TAG = "HwCheckBox";
    private static final int WIDGET_TYPE_ID = 15;
    private static final int DEVICE_TYPE_DEFAULT = 1;

    private static final int STYLE_TRANSLUCENT = 2;
    /**
     * Defaults used when the attributes are absent. After scaling by 255 they give alpha 51 (0.2)
     * and 76 (0.3 × 255 = 76.5, truncated by the int cast).
     */
    private static final float DEFAULT_CHECKED_DISABLE_ALPHA = 0.2f;
    private static final float DEFAULT_UNCHECKED_DISABLE_ALPHA = 0.3f;
    private static final int ANIMATION_DURATION = 150;
    private static final float MIN_ALPHA = 0.0f;
    private static final float MAX_ALPHA = 1.0f;
    private static final int MAX_ALPHA_INT = 255;
    private static final float SCALE_END = 1.0f;
    private static final float SCALE_START = 0.8f;
    /**
     * The top of the ClipDrawable level range; at this level the whole tick is shown.
     */
    private static final int MAX_TICK_LEVEL = 10000;
    private static final float ALPHA_START = 1.0f;
    private static final float ALPHA_END = 0.0f;
    private static final float FULL_SCALE = 1.0f;
    private static final float BEZIER_X1 = 0.4f;
    private static final float LOW_ALPHA = 0.2f;
    /**
     * Both are cubic Bezier curves that share the first control point (0.4, 0) and differ in the
     * second: (0.2, 1) for ENTER and (1, 1) for EXIT.
     */
    private static final Interpolator ENTER_INTERPOLATOR = PathInterpolatorCompat.create(BEZIER_X1, 0, 0.2f, 1);
    private static final Interpolator EXIT_INTERPOLATOR = PathInterpolatorCompat.create(BEZIER_X1, 0, 1, 1);
    /**
     * The tick animator counts 0..100 and TickLevelListener multiplies each step by 100, which
     * reaches MAX_TICK_LEVEL at the end.
     */
    private static final int TICK_STEPS = 100;
    private static final int TICK_SCALE = 100;
    /**
     * Marks a circle background size that no size listener has written yet.
     */
    private static final int UNSET_SIZE = -1;
    /**
     * These four fields are package-private because the listener classes write them. onDraw only
     * reads them, and animatedAlpha starts at 0.
     */
    int circleBgWidth = UNSET_SIZE;
    int circleBgHeight = UNSET_SIZE;
    /**
     * Starts at the full level, so a checked box that never ran the tick animation still shows the
     * whole tick.
     */
    int tickLevel = MAX_TICK_LEVEL;
    float animatedAlpha;
    private LayerDrawable buttonLayer;
    private AnimatorSet uncheckAnimatorSet;
    private AnimatorSet checkAnimatorSet;
    private ValueAnimator tickAnimator;
    private ValueAnimator checkScaleAnimator;
    private ValueAnimator checkAlphaAnimator;
    private ValueAnimator uncheckAlphaAnimator;
    private ValueAnimator uncheckScaleAnimator;
    private ValueAnimator.AnimatorUpdateListener tickListener;
    private ValueAnimator.AnimatorUpdateListener checkScaleListener;
    private ValueAnimator.AnimatorUpdateListener checkAlphaListener;
    private ValueAnimator.AnimatorUpdateListener uncheckAlphaListener;
    private ValueAnimator.AnimatorUpdateListener uncheckScaleListener;
    private float checkedDisableAlpha;
    /**
     * Guards the one-time building of the layer reference and the animators, which either
     * setChecked or readAttributes may do first.
     */
    private boolean initialized;
    private float uncheckedDisableAlpha;
    private boolean noAnimation;
    private StyleMode styleMode;

    /**
     * 控件类型
     */
    public enum StyleMode {
        /**
         * Each declaration position matches its value, and readAttributes maps the attribute
         * through values()[n]. Moving a constant would therefore change which mode each attribute
         * value selects.
         */
        Light(0),
        Dark(1),
        Translucent(STYLE_TRANSLUCENT);

        StyleMode(int value) {
            this.value = value;
        }

        public int getId() {
            return value;
        }

        private final int value;
    }

    public HwCheckBox(Context context) {
        this(context, null);
    }

    public HwCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R$attr.hwCheckBoxStyle);
    }

    /**
     * HwCheckBox
     *
     * @param context 应用程序环境
     * @param attrs 属性
     * @param defStyleAttr 控件样式
     */
    public HwCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // wrapContext is static because the arguments of super(...) cannot use the instance under
        // construction.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        // Attributes are read from the unwrapped context, after the superclass has finished.
        readAttributes(context, attrs, defStyleAttr);
    }

    private static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R$style.Theme_Magic_HwCheckBox);
    }

    /**
     * 根据类名获取实例化对象
     *
     * @param context 上下文
     * @return 实例化对象
     */
    public static com.hihonor.uikit.hwcheckbox.widget.HwCheckBox instantiate(Context context) {
        // The widget type and default device type pick a class name, which is then instantiated
        // reflectively by HwWidgetInstantiator.
        int realType = HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE_ID,
                DEVICE_TYPE_DEFAULT);
        String realClass = HwWidgetInstantiator.getDeviceClassName(context,
                com.hihonor.uikit.hwcheckbox.widget.HwCheckBox.class, realType);
        Object widget = HwWidgetInstantiator.instantiate(context, realClass,
                com.hihonor.uikit.hwcheckbox.widget.HwCheckBox.class);
        // Any result that is not the base checkbox type, null included, comes back as null, so
        // callers must check for it.
        if (widget instanceof com.hihonor.uikit.hwcheckbox.widget.HwCheckBox) {
            return (com.hihonor.uikit.hwcheckbox.widget.HwCheckBox) widget;
        } else {
            return null;
        }
    }

    private void initLayerDrawable() {
        Drawable drawable = getButtonDrawable();
        if (drawable instanceof LayerDrawable) {
            // mutate() lets the alpha, bounds and level changes below affect only this view's
            // drawable, not other views that share the same drawable state.
            buttonLayer = (LayerDrawable) drawable.mutate();
        }
    }

    private void initCheckAnimators() {
        // Without a circle_bg layer no scale listener is attached, and the scale animator runs
        // with no visible effect.
        if (buttonLayer != null) {
            Drawable circleBg = buttonLayer.findDrawableByLayerId(R$id.circle_bg);
            if (circleBg != null) {
                checkScaleListener = new CheckedBgSizeListener(this, circleBg);
            }
        }
        tickListener = new TickLevelListener(this);
        checkAlphaListener = new CheckedAlphaListener(this);
        // The tick uses the EXIT curve, while the circle scale and the fade use ENTER.
        tickAnimator = ValueAnimator.ofInt(0, TICK_STEPS);
        tickAnimator.setInterpolator(EXIT_INTERPOLATOR);
        tickAnimator.addUpdateListener(tickListener);
        checkAlphaAnimator = ValueAnimator.ofFloat(MIN_ALPHA, MAX_ALPHA);
        checkAlphaAnimator.setInterpolator(ENTER_INTERPOLATOR);
        checkAlphaAnimator.addUpdateListener(checkAlphaListener);
        checkScaleAnimator = ValueAnimator.ofFloat(SCALE_START, SCALE_END);
        checkScaleAnimator.setInterpolator(ENTER_INTERPOLATOR);
        if (checkScaleListener != null) {
            checkScaleAnimator.addUpdateListener(checkScaleListener);
        }
        checkAnimatorSet = new AnimatorSet();
        // The set's 150 ms duration overrides the durations of the three child animators, which
        // play together.
        checkAnimatorSet.setDuration(ANIMATION_DURATION);
        checkAnimatorSet.playTogether(checkScaleAnimator, checkAlphaAnimator, tickAnimator);
    }

    private void initUncheckAnimators() {
        if (buttonLayer != null) {
            Drawable circleBg = buttonLayer.findDrawableByLayerId(R$id.circle_bg);
            if (circleBg != null) {
                uncheckScaleListener = new UncheckedBgSizeListener(this, circleBg);
            }
        }
        uncheckAlphaListener = new UncheckedAlphaListener(this);
        // The reverse of checking: the size shrinks from 1.0 to 0.8 and the alpha fades from 1 to
        // 0. The tick level is left where it is, so the tick fades out at full length.
        uncheckScaleAnimator = ValueAnimator.ofFloat(FULL_SCALE, SCALE_START);
        if (uncheckScaleListener != null) {
            uncheckScaleAnimator.addUpdateListener(uncheckScaleListener);
        }
        uncheckAlphaAnimator = ValueAnimator.ofFloat(ALPHA_START, ALPHA_END);
        uncheckAlphaAnimator.addUpdateListener(uncheckAlphaListener);
        uncheckAnimatorSet = new AnimatorSet();
        uncheckAnimatorSet.setDuration(ANIMATION_DURATION);
        // Set on the AnimatorSet, so ENTER_INTERPOLATOR applies to both children.
        uncheckAnimatorSet.setInterpolator(ENTER_INTERPOLATOR);
        uncheckAnimatorSet.playTogether(uncheckScaleAnimator, uncheckAlphaAnimator);
    }

    private void playCheckAnimation() {
        // Cancelling a running set first makes the new start begin from the first frame.
        if (checkAnimatorSet.isRunning()) {
            checkAnimatorSet.cancel();
        }
        // end() jumps each animator to its final value and notifies its listeners, so the shared
        // fields reach their checked values (alpha 1, scale 1.0, level 10000) at once.
        if (noAnimation) {
            checkAlphaAnimator.end();
            checkScaleAnimator.end();
            tickAnimator.end();
        } else {
            checkAnimatorSet.start();
        }
    }

    private void playUncheckAnimation() {
        if (uncheckAnimatorSet.isRunning()) {
            uncheckAnimatorSet.cancel();
        }
        if (noAnimation) {
            uncheckAlphaAnimator.end();
            uncheckScaleAnimator.end();
        } else {
            uncheckAnimatorSet.start();
        }
    }

    /**
     * Changes only the outline ring, and only while the box is unchecked. In the checked case the
     * ring is handled by applyUncheckRingAlpha.
     */
    private void setAlphaStatus(float disableAlpha) {
        if (buttonLayer instanceof LayerDrawable) {
            Drawable uncheckRingDrawable = buttonLayer.findDrawableByLayerId(R$id.uncheck_ring);
            if (!isChecked() && uncheckRingDrawable != null) {
                uncheckRingDrawable.setAlpha((int) (disableAlpha * MAX_ALPHA_INT));
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (!isEnabled()) {
            setAlphaStatus(uncheckedDisableAlpha);
        } else {
            setAlphaStatus(MAX_ALPHA);
        }
        // Forwards the new drawable state to the mutated layer so that its stateful children
        // update.
        if (buttonLayer != null && buttonLayer.isStateful()) {
            buttonLayer.setState(getDrawableState());
        }
    }

    @Override
    public String getHonorWidgetName() {
        return HwCheckBox.class.getName();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "onDraw canvas is null");
            return;
        }
        // With no LayerDrawable, nothing is adjusted and the superclass draws the plain button.
        if (buttonLayer != null) {
            applyUncheckRingAlpha();
            updateCircleBgBounds();
            applyTickLevel();
        }
        super.onDraw(canvas);
    }

    @Override
    public void setChecked(boolean checked) {
        // setChecked may run before readAttributes, for example from a superclass constructor, so
        // the setup is done here on first use.
        if (!initialized) {
            initLayerDrawable();
            initCheckAnimators();
            initUncheckAnimators();
            initialized = true;
        }
        // If the button is not a LayerDrawable there is nothing to animate, and only the state
        // changes.
        if (buttonLayer == null) {
            HnLogger.warning(TAG, "button drawable is invalid!");
            super.setChecked(checked);
            return;
        }
        // Compared before super.setChecked, while isChecked() still reports the old state. Setting
        // the same state plays no animation.
        if (checked && !isChecked()) {
            playCheckAnimation();
        } else if (!checked && isChecked()) {
            playUncheckAnimation();
        }
        super.setChecked(checked);
    }

    /**
     * 设置点击控件时是否关闭动效
     *
     * @param noAnimation 为true时不播放动效
     */
    public void setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
    }

    /**
     * Hides the ring of a disabled, checked box by setting its alpha to 0.
     */
    private void applyUncheckRingAlpha() {
        Drawable uncheckRingDrawable = buttonLayer.findDrawableByLayerId(R$id.uncheck_ring);
        if (uncheckRingDrawable == null) {
            HnLogger.warning(TAG, "the uncheck ring drawable is null");
            return;
        }
        if (!isEnabled() && isChecked()) {
            uncheckRingDrawable.setAlpha(0);
        }
    }

    /**
     * Chooses the tick's clip level and alpha from four enabled/checked cases.
     */
    private void applyTickLevel() {
        Drawable tickDrawable = buttonLayer.findDrawableByLayerId(R$id.tick_inner);
        if (tickDrawable == null) {
            HnLogger.warning(TAG, "the tick inner drawable is null");
            return;
        }
        if (!(tickDrawable instanceof ClipDrawable)) {
            HnLogger.warning(TAG, "tick drawable is not ClipDrawable");
            return;
        }
        ClipDrawable tickClipDrawable = (ClipDrawable) tickDrawable;
        // A disabled, unchecked box hides the tick by clipping it to level 0.
        if (!isEnabled() && !isChecked()) {
            tickClipDrawable.setLevel(0);
        } else if (!isEnabled() && isChecked()) {
            tickClipDrawable.setLevel(MAX_TICK_LEVEL);
            if (styleMode == StyleMode.Light) {
                tickClipDrawable.setAlpha(MAX_ALPHA_INT);
            } else {
                tickClipDrawable.setAlpha((int) (checkedDisableAlpha * MAX_ALPHA_INT));
            }
        } else if (isEnabled() && isChecked()) {
            tickClipDrawable.setAlpha(MAX_ALPHA_INT);
            tickClipDrawable.setLevel(tickLevel);
        } else if (isEnabled() && !isChecked()) {
            tickClipDrawable.setAlpha((int) (animatedAlpha * MAX_ALPHA_INT));
            tickClipDrawable.setLevel(tickLevel);
        }
    }

    /**
     * Positions the round background around the ring's centre at the animated size and sets its
     * alpha.
     */
    private void updateCircleBgBounds() {
        Drawable uncheckRingDrawable = buttonLayer.findDrawableByLayerId(R$id.uncheck_ring);
        Drawable circleBgDrawable = buttonLayer.findDrawableByLayerId(R$id.circle_bg);
        if (uncheckRingDrawable == null || circleBgDrawable == null) {
            return;
        }
        Rect ringBounds = uncheckRingDrawable.getBounds();
        int ringHeight = ringBounds.bottom - ringBounds.top;
        int ringWidth = ringBounds.right - ringBounds.left;
        // 以描边的中心为中心放置圆形背景
        Rect circleBgBounds = new Rect();
        // Example: the ring has left 10 and width 40, and circleBgWidth is 32. Then left = 10 -
        // (32 - 40) / 2 = 14 and right = 46, leaving 4 px on each side.
        circleBgBounds.left = ringBounds.left - (circleBgWidth - ringWidth) / 2;
        circleBgBounds.right = circleBgBounds.left + circleBgWidth;
        circleBgBounds.top = ringBounds.top - (circleBgHeight - ringHeight) / 2;
        circleBgBounds.bottom = circleBgBounds.top + circleBgHeight;
        // A disabled, checked box ignores the animated size and fills exactly the ring bounds at
        // checkedDisableAlpha.
        if (!isEnabled() && isChecked()) {
            circleBgDrawable.setBounds(uncheckRingDrawable.getBounds());
            circleBgDrawable.setAlpha((int) (checkedDisableAlpha * MAX_ALPHA_INT));
        } else if (!isEnabled() && !isChecked()) {
            circleBgDrawable.setAlpha(0);
        } else {
            circleBgDrawable.setBounds(circleBgBounds);
            circleBgDrawable.setAlpha((int) (animatedAlpha * MAX_ALPHA_INT));
        }
    }

    /**
     * 设置选中状态，可选择是否播放动画
     *
     * @param checked 选中状态
     * @param withAnimation 是否需要播放动画
     */
    public void setChecked(boolean checked, boolean withAnimation) {
        // The animated path goes through the one-argument setChecked, which also does the lazy
        // setup.
        if (withAnimation) {
            setChecked(checked);
        } else {
            if (buttonLayer == null) {
                HnLogger.warning(TAG, "button drawable is invalid!");
                super.setChecked(checked);
                return;
            }
            // A non-null set shows the animators exist. end() places the shared fields at their
            // final values without playing the set.
            if (checked && !isChecked() && checkAnimatorSet != null) {
                checkAlphaAnimator.end();
                checkScaleAnimator.end();
                tickAnimator.end();
            } else if (!checked && isChecked() && uncheckAnimatorSet != null) {
                uncheckAlphaAnimator.end();
                uncheckScaleAnimator.end();
            }
            super.setChecked(checked);
        }
    }

    /**
     * Reads the disable alphas and style mode, then builds the animators if setChecked has not
     * done so already.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R$styleable.HwCheckBox, defStyleAttr,
                com.hihonor.uikit.phone.hwcheckbox.R$style.Widget_Magic_HwCheckBox);
        checkedDisableAlpha =
                typedArray.getFloat(R$styleable.HwCheckBox_hnCheckedDisableAlpha,
                DEFAULT_CHECKED_DISABLE_ALPHA);
        uncheckedDisableAlpha =
                typedArray.getFloat(R$styleable.HwCheckBox_hnUncheckedDisableAlpha,
                DEFAULT_UNCHECKED_DISABLE_ALPHA);
        int modeStyle = typedArray.getInt(R$styleable.HwCheckBox_hnCheckboxStyle, 0);
        // The attribute must be 0, 1 or 2, because values() has exactly three entries. 0 is Light,
        // which is also the default.
        styleMode = StyleMode.values()[modeStyle];
        typedArray.recycle();
        // The initialized flag keeps a second set of animators from being built when setChecked
        // ran during super construction.
        if (!initialized) {
            initLayerDrawable();
            initCheckAnimators();
            initUncheckAnimators();
            initialized = true;
        }
    }
}
