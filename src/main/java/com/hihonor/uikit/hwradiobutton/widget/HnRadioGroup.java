/*
 * Extends RadioGroup with a sliding highlight drawn behind the checked button, an optional linked
 * pager and an optional blur backdrop. The group registers itself as the superclass check listener
 * and passes each change on to any listener set through setOnCheckedChangeListener. The first real
 * check jumps straight to its button; later ones go through animateCheckedChange and
 * startCheckAnimation, which tween indicatorLeft and indicatorRight while onDraw paints
 * buttonBackground between them. onLayout keeps those bounds and the vertical offsets in step with
 * the layout. On its first pass it also builds the id-to-position map used to pick pager pages and
 * blur targets, and helper listener classes write back final bounds and colors when animators end.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hweffect.engine.HnShadow;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.Arrays;
import java.util.HashMap;

/**
 * RadioGroup widget.
 */
public class HnRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private static final int WIDGET_TYPE = 15;
    private static final int INIT_DATA = -1;
    private static final int DEFAULT_DURATION = 400;
    private static final String TAG = "HnRadioGroup";
    private static final int RESERVED_VALUE = 183;
    /**
     * Id the indicator tracks. INIT_DATA means no check has been seen yet, which makes the next
     * check jump without animation.
     */
    private int currentCheckedId = INIT_DATA;
    private HwViewPager viewPager;
    private int animatorDuration;
    /**
     * Horizontal indicator bounds in this group's coordinates, where -1 hides the indicator
     * because onDraw needs left >= 0 and right > left. Package-visible so IndicatorEndListener can
     * store final bounds.
     */
    int indicatorLeft = -1;
    int indicatorRight = -1;
    /**
     * Recomputed on every layout from padding plus the checked button's vertical margins.
     */
    private int indicatorBottomOffset;
    private int indicatorTopOffset;
    private Drawable buttonBackground;
    private Interpolator textInterpolator;
    private Interpolator indicatorInterpolator;
    private AnimatorSet animatorSet;
    private ValueAnimator indicatorAnimator;
    /**
     * Read once from attributes. When false, no indicator drawable, shadow or interpolators are
     * loaded and all indicator work is skipped.
     */
    private boolean needAnimation;
    /**
     * True until the first layout, which builds childIndexMap and applies the immersive state
     * once.
     */
    private boolean needInit = true;
    /**
     * Outside listener. The superclass listener slot always holds this group, see initAttributes.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    private HnShadow shadow;
    /**
     * Created lazily, one for night mode and one for day mode, and read by
     * PrevTextColorEndListener.
     */
    HnBlurSwitch nightBlurSwitch;
    HnBlurSwitch lightBlurSwitch;
    boolean immersiveEffect = false;
    /**
     * Last nonzero background alpha, restored when the immersive effect is turned off.
     */
    private int backgroundAlpha = 0;
    private boolean isVoidTheme;
    /**
     * Maps a child view id to its position among direct children, filled on the first layout only.
     * The position also serves as the pager page index.
     */
    private final HashMap<Integer, Integer> childIndexMap = new HashMap<>();

    public HnRadioGroup(Context context) {
        this(context, null);
    }

    /**
     * HnRadioGroup instantiate method.
     *
     * @param context context
     * @return HnRadioGroup HnRadioGroup
     */
    public static HnRadioGroup instantiate(Context context) {
        // Resolves a class name through HwWidgetInstantiator and creates it. Any result that is
        // not an HnRadioGroup gives null.
        Object instance = HwWidgetInstantiator.instantiate(context,
                HwWidgetInstantiator.getDeviceClassName(context, HnRadioGroup.class,
                        HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE, 1)), HnRadioGroup.class);
        if (instance instanceof HnRadioGroup) {
            return (HnRadioGroup) instance;
        }
        return null;
    }

    private void setCurrentCheckedId(int checkedId) {
        // Canceling runs the set's end listeners now, before updateIndicator places the indicator
        // on the new id, so they cannot override it afterwards.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        currentCheckedId = checkedId;
        updateIndicator();
    }

    /**
     * Get Button Background.
     *
     * @return {@link Drawable}
     */
    public Drawable getButtonBackground() {
        return buttonBackground;
    }

    public String getHonorWidgetName() {
        return HnRadioGroup.class.getName();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the check is cleared. That is ignored and not forwarded, so
        // the indicator and currentCheckedId stay on the last button.
        if (checkedId == INIT_DATA) {
            HnLogger.warning(TAG, "checkedId == INIT_DATA return");
            return;
        }
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(group, checkedId);
        }
        // First check after creation has no previous position to slide from, so the indicator and
        // pager jump straight to it.
        if (currentCheckedId == INIT_DATA) {
            setCurrentCheckedId(checkedId);
            selectViewPagerItem(checkedId);
            return;
        }
        // Later checks slide from the tracked button to the new one over animatorDuration.
        animateCheckedChange(checkedId, animatorDuration);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "Parameter canvas of draw should not be null.");
            return;
        }
        // onDraw runs before the children are drawn, so both the shadow and the indicator end up
        // behind the buttons.
        if (shadow != null && shadow.isShowShadow()) {
            shadow.onDraw(canvas);
        }
        if (!needAnimation) {
            HnLogger.info(TAG, "no need animation");
            return;
        }
        if (buttonBackground == null) {
            HnLogger.error(TAG, "radiobutton animator background is null");
            return;
        }
        // Hidden while the bounds are -1 or empty, for example before the checked button has been
        // laid out.
        if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
            // The top edge uses indicatorTopOffset and the bottom edge subtracts
            // indicatorBottomOffset.
            buttonBackground.setBounds(indicatorLeft, indicatorTopOffset,
                    indicatorRight, getHeight() - indicatorBottomOffset);
            buttonBackground.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are not snapped while an animation runs, because its update listener sets them
        // until it ends.
        if (animatorSet == null || !animatorSet.isRunning()) {
            updateIndicator();
        }
        // Offsets restart from padding on each layout so margins are never added twice. For
        // example, top padding 4 and a checked button with top margin 2 give indicatorTopOffset 6.
        indicatorBottomOffset = getPaddingBottom();
        indicatorTopOffset = getPaddingTop();
        if (currentCheckedId != INIT_DATA) {
            View view = super.findViewById(currentCheckedId);
            if (view != null && view.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                indicatorBottomOffset += layoutParams.bottomMargin;
                indicatorTopOffset += layoutParams.topMargin;
            }
        }
        // Runs only once, so children added after the first layout are missing from childIndexMap
        // and get no pager page and no contrast setting.
        if (needInit) {
            childIndexMap.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                childIndexMap.put(view.getId(), i);
            }
            // Syncs the pager with a check made before layout, such as one set from XML.
            selectViewPagerItem(getCheckedRadioButtonId());
            needInit = false;
            // Applied here because the blur outline is taken from the laid-out bounds.
            setImmersiveEffect(immersiveEffect);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only a real change to a non-zero size resizes the shadow and rebuilds the blur outline
        // from the new bounds.
        if (shadow != null && shadow.isShowShadow() && width != 0 && height != 0
                && (width != oldWidth || height != oldHeight)) {
            shadow.onApplyViewSize(width, height);
            setImmersiveEffect(immersiveEffect);
        }
    }

    protected boolean isEnableG2InDefault() {
        return true;
    }

    /**
     * Set Animator Duration.
     *
     * @param duration duration value
     */
    public void setAnimatorDuration(int duration) {
        // Read when the next check animation is built, so a running animation keeps its old
        // duration.
        animatorDuration = duration;
    }

    /**
     * Set Button Background.
     *
     * @param background {@link Drawable}
     */
    public void setButtonBackground(Drawable background) {
        buttonBackground = background;
        // onDraw returns early when needAnimation is false, so this drawable only shows when the
        // animation attribute is on.
        invalidate();
    }

    /**
     * Turn On/Off of The Immersive Effects.
     *
     * @param immersiveEffect if on, true is expected, otherwise, false is expected.
     */
    public void setImmersiveEffect(boolean immersiveEffect) {
        if (getContext() == null) {
            HnLogger.warning(TAG, "setImmersiveEffect, context is null");
            return;
        }
        // On an unsupported device this returns before the flag is stored, so immersiveEffect
        // keeps its old value.
        if (immersiveEffect && !HnBlurSwitch.isDeviceBlurAbilityOn(getContext(), isVoidTheme)) {
            HnLogger.warning(TAG, "setImmersiveEffect, not support device");
            return;
        }
        if (getBackground() != null) {
            // The last visible alpha is saved before it is hidden. For example, with alpha 200,
            // turning on stores 200 and sets 0, and turning off finds 0, keeps 200 and restores
            // 200.
            if (getBackground().getAlpha() != 0) {
                backgroundAlpha = getBackground().getAlpha();
            }
            getBackground().setAlpha(immersiveEffect ? 0 : backgroundAlpha);
        }
        this.immersiveEffect = immersiveEffect;
        // Only the switch for the current night or day mode is created and updated, and the other
        // keeps its previous state.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            if (nightBlurSwitch == null) {
                nightBlurSwitch = new HnBlurSwitch(getContext(), this, 105, isVoidTheme);
                nightBlurSwitch.setNeedClipToOutLine(false);
            }
            applyBlurSwitch(nightBlurSwitch);
        } else {
            if (lightBlurSwitch == null) {
                lightBlurSwitch = new HnBlurSwitch(getContext(), this, 101, isVoidTheme);
                lightBlurSwitch.setNeedClipToOutLine(false);
            }
            applyBlurSwitch(lightBlurSwitch);
        }
    }

    /**
     * Set whether it is void theme.
     *
     * @param isVoidTheme Whether open void theme
     */
    public void setIsVoidTheme(boolean isVoidTheme) {
        this.isVoidTheme = isVoidTheme;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    /**
     * Set Viewpager Fragment.
     *
     * @param viewPager {@link HwViewPager}
     */
    public void setViewPagerFragment(HwViewPager viewPager) {
        // After this, the pager follows checks through selectViewPagerItem, which uses the checked
        // child's position as the page index.
        if (viewPager != null) {
            viewPager.setScrollable(false);
        }
        this.viewPager = viewPager;
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the widget theme before super, and initAttributes reads from
        // getContext(), which returns that wrapped context.
        super(wrapWithTheme(context, defStyleAttr), attrs);
        initAttributes(getContext(), attrs, defStyleAttr);
    }

    private void applyBlurSwitch(HnBlurSwitch blurSwitch) {
        // The blur outline is the group's own bounds in its parent, rounded with the corner radius
        // dimension.
        blurSwitch.setBlurOutLine(getLeft(), getTop(), getRight(), getBottom(),
                getContext().getResources().getDimension(R.dimen.hwradiobutton_corner_radius));
        blurSwitch.setBlurOnlyClip(true);
        blurSwitch.setViewBlurEnable(immersiveEffect);
        // Iterates childIndexMap, so nothing is set before the first layout. The checked button is
        // skipped and left as it is.
        for (Integer childId : childIndexMap.keySet()) {
            View view = findViewById(childId);
            if (view != null && childId != currentCheckedId) {
                blurSwitch.setColorContrastEnhance(view, immersiveEffect);
            }
        }
    }

    private void selectViewPagerItem(int targetId) {
        if (viewPager == null) {
            return;
        }
        // Ids with no mapped position, such as -1 or a child added after the first layout, leave
        // the pager unchanged.
        Integer pageIndex = childIndexMap.get(targetId);
        if (pageIndex == null) {
            return;
        }
        viewPager.setCurrentItem(pageIndex);
    }

    private void setIndicatorBounds(int left, int right) {
        // Unchanged bounds skip the redraw. Otherwise a redraw is scheduled for the next animation
        // frame.
        if (left == indicatorLeft && right == indicatorRight) {
            return;
        }
        indicatorLeft = left;
        indicatorRight = right;
        postInvalidateOnAnimation();
    }

    private static void setCurrentTextColor(TextView currentView, ValueAnimator animation) {
        if (animation == null) {
            HnLogger.warning(TAG, "Object currentAnimator in getAnimatedValue should not be null.");
            return;
        }
        currentView.setTextColor((Integer) animation.getAnimatedValue());
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Registered before any early return, so check tracking and pager syncing work even when
        // the indicator is off.
        super.setOnCheckedChangeListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HnRadioGroup, defStyle, R.style.Widget_Magic_HnRadioGroup);
        needAnimation = a.getBoolean(R.styleable.HnRadioGroup_hnRadioGroupNeedAnimation, false);
        // Without animation, buttonBackground, shadow and interpolators are not loaded here, and
        // onDraw and updateIndicator return early.
        if (!needAnimation) {
            a.recycle();
            return;
        }
        buttonBackground = a.getDrawable(R.styleable.HnRadioGroup_hnRadioButtonBg);
        animatorDuration = a.getInt(R.styleable.HnRadioGroup_hnRadioGroupAnimatorDuration, DEFAULT_DURATION);
        a.recycle();
        // Forced horizontal because the indicator moves only along x and spans the full height
        // less the offsets.
        setOrientation(LinearLayout.HORIZONTAL);
        // Falls back to the built-in drawable when the attribute gives none.
        if (buttonBackground == null) {
            buttonBackground = getResources().getDrawable(R.drawable.hnradiobutton_animation_bg);
        }
        shadow = new HnShadow(this, attrs, defStyle, 0);
        if (shadow.isShowShadow()) {
            setClipToOutline(false);
        }
        textInterpolator = AnimationUtils.loadInterpolator(context,
                R.anim.hnradiogroup_cubic_bezier_interpolator_type_20_80);
        indicatorInterpolator = AnimationUtils.loadInterpolator(context,
                R.anim.hnradiogroup_cubic_bezier_interpolator_type_0_100);
    }

    private void updateIndicator() {
        if (!needAnimation) {
            return;
        }
        // Bounds come from the checked button's position in this group. A missing or zero-width
        // button gives -1, -1, which hides the indicator.
        View view = super.findViewById(currentCheckedId);
        int left = -1;
        int right = -1;
        if (view != null && view.getWidth() > 0) {
            left = view.getLeft();
            right = view.getRight();
        }
        setIndicatorBounds(left, right);
    }

    private void animateCheckedChange(int checkedId, int duration) {
        if (!needAnimation) {
            // Without animation, only the id and pager change and the indicator fields go unused.
            currentCheckedId = checkedId;
            selectViewPagerItem(checkedId);
            return;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // For an unknown id, currentCheckedId keeps its old value and the indicator is re-placed
        // on the old button.
        if (super.findViewById(checkedId) == null) {
            updateIndicator();
            return;
        }
        // Positions are read before currentCheckedId is replaced, because previous is looked up by
        // the old id.
        int previous = indexOfChildId(currentCheckedId);
        int target = indexOfChildId(checkedId);
        currentCheckedId = checkedId;
        selectViewPagerItem(checkedId);
        startCheckAnimation(previous, target, duration);
    }

    private void startCheckAnimation(int current, int target, int duration) {
        // Both ids must belong to direct children. indexOfChildId returns -1 for a missing or
        // nested view, which ends here with no animation.
        if (target < 0 || target >= getChildCount() || current < 0 || current >= getChildCount()) {
            HnLogger.warning(TAG, "target or current is IndexOutOfBoundsException: target is " + target
                    + ", current is " + current + ", size is " + getChildCount());
            return;
        }
        // Only TextView children can have their text color animated, so any other child type stops
        // the whole animation.
        if (!(getChildAt(target) instanceof TextView) || !(getChildAt(current) instanceof TextView)) {
            HnLogger.warning(TAG, "radioButton is null or is not TextView");
            return;
        }
        TextView prevView = (TextView) getChildAt(current);
        TextView currentView = (TextView) getChildAt(target);
        int targetLeft = currentView.getLeft();
        int targetRight = currentView.getRight();
        // Starts from the current indicator bounds. A set canceled just before has already had
        // IndicatorEndListener snap these to its own target button, so the new slide starts there.
        int startLeft = indicatorLeft;
        int startRight = indicatorRight;
        ValueAnimator[] animatorList = {};
        // Nothing runs while the indicator is hidden at -1 or already on the target. A hidden
        // indicator is placed by the next updateIndicator call, as from onLayout.
        if (startLeft != -1 && (startLeft != targetLeft || startRight != targetRight)) {
            indicatorAnimator = new ValueAnimator();
            indicatorAnimator.setInterpolator(indicatorInterpolator);
            indicatorAnimator.setDuration(duration);
            // Runs from 0 to 1, and updateIndicatorFrame maps each fraction onto pixel bounds.
            indicatorAnimator.setFloatValues(0.0f, 1.0f);
            indicatorAnimator.addUpdateListener(animation -> {
                updateIndicatorFrame(startLeft, targetLeft, startRight, targetRight, animation);
            });
            indicatorAnimator.addListener(new IndicatorEndListener(this, currentView));
            // The array grows one slot per animator so playTogether receives only the animators in
            // use.
            animatorList = Arrays.copyOf(animatorList, animatorList.length + 1);
            animatorList[animatorList.length - 1] = indicatorAnimator;
            // In immersive mode the two labels swap colors over 150 ms while the indicator uses
            // the configured duration. The old button goes from inverse primary to secondary and
            // the new one goes the other way.
            if (immersiveEffect) {
                int currentColor = getResources().getColor(R.color.magic_text_primary_inverse);
                int nextColor = getResources().getColor(R.color.magic_color_text_secondary);
                ValueAnimator prevAnimator = ValueAnimator.ofArgb(currentColor, nextColor);
                prevAnimator.setInterpolator(textInterpolator);
                prevAnimator.setDuration(150);
                prevAnimator.addUpdateListener(animation -> {
                    setPrevTextColor(prevView, animation);
                });
                prevAnimator.addListener(new PrevTextColorEndListener(this, prevView, nextColor));
                ValueAnimator currentAnimator = ValueAnimator.ofArgb(nextColor, currentColor);
                currentAnimator.setInterpolator(indicatorInterpolator);
                currentAnimator.setDuration(150);
                currentAnimator.addUpdateListener(animation -> {
                    setCurrentTextColor(currentView, animation);
                });
                currentAnimator.addListener(new CurrentTextColorEndListener(this, currentView, currentColor));
                animatorList = Arrays.copyOf(animatorList, animatorList.length + 2);
                animatorList[animatorList.length - 2] = prevAnimator;
                animatorList[animatorList.length - 1] = currentAnimator;
            }
            // A new set is built for each change. setCurrentCheckedId and animateCheckedChange
            // cancel it if another check arrives while it runs.
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorList);
            animatorSet.start();
        }
    }

    private void updateIndicatorFrame(int startLeft, int targetLeft, int startRight, int targetRight,
            ValueAnimator animation) {
        if (animation == null) {
            HnLogger.warning(TAG, "Object animator in animateIndicatorToPosition should not be null.");
            return;
        }
        // Left is truncated and right is rounded. For example, with left going 0 to 100 and right
        // going 100 to 200 at fraction 0.505, left = (int) 50.5 = 50 and right = 100 + round(50.5)
        // = 151.
        float animatedFraction = animation.getAnimatedFraction();
        int left = (int) (startLeft + animatedFraction * (targetLeft - startLeft));
        int right = startRight + Math.round(animatedFraction * (targetRight - startRight));
        setIndicatorBounds(left, right);
    }

    private static void setPrevTextColor(TextView prevView, ValueAnimator animation) {
        if (animation == null) {
            HnLogger.warning(TAG, "Object prevAnimator in getAnimatedValue should not be null.");
            return;
        }
        prevView.setTextColor((Integer) animation.getAnimatedValue());
    }

    private static Context wrapWithTheme(Context context, int defStyle) {
        return HwWidgetCompat.wrapContext(context, defStyle, R.style.Theme_Magic_HnRadioGroup);
    }

    private int indexOfChildId(int id) {
        // findViewById also finds nested views and this group itself. Neither is a direct child,
        // so the loop falls through to -1.
        View view = findViewById(id);
        if (view == null) {
            return -1;
        }
        int index;
        int count = getChildCount();
        for (index = 0; index < count; ++index) {
            if (view == getChildAt(index)) {
                return index;
            }
        }
        return -1;
    }
}
