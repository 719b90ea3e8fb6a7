/*
 * Draws and drives a SeekBar with its own track, thumb, tick marks, tick labels and a value tip (a
 * bubble or a plain popup), and supports a vertical layout by swapping measure specs and rotating
 * the canvas. Touch events run through onTouchEvent to the down, move, up and cancel handlers.
 * setProgress, touch input and the static access$ bridges all reach updateProgress, which snaps to
 * steps when ticks are on, fires haptic feedback at ticks and edges, notifies the listener and
 * moves the tip. Press and release call downUpAnimator, which animates track and thumb heights
 * from rest bounds that initBounds captures once. onDraw paints progress, ticks, side shadows and
 * then the thumb, so each layer covers the one before. Tick marks appear only after setTip,
 * setSingleTick or setCenterModeEnable has set currentScaleLine.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwcommon.utils.HwVibrateUtil;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwseekbar.R;
import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;
import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector$OnChangeProgressListener;

import anim.IndexedItem;

import java.util.Locale;


/**
 * HwSeekBar 类将 SeekBar 功能进行封装，提供拖拽指定区间内数值的交互，并美化了视觉样式。
 */
public class HwSeekBar extends SeekBar {
    private static final String TAG = "HwSeekBar";

    /**
     * Method and class names used by reflection in getDecoMode and setHnSeekbarBubblePopDecoMode;
     * any non-Integer result from the getter makes getDecoMode log an error and return -1.
     */
    private static final String GET_DECO_MODE_METHOD = "getDisplayDecoMode";

    private static final String SET_DECO_MODE_METHOD = "setDisplayDecoMode";

    private static final String LAYOUT_PARAMS_EX_CLASS = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";

    /**
     * 用于区分HwSeekBar控件的分支类型。
     */
    private static final int WIDGET_TYPE = 7;

    /**
     * Vibration type that vibrateForEdge passes to HwVibrateUtil when the call with the
     * edge-specific vibrator type returns false.
     */
    private static final int VIBRATE_FALLBACK = 0x10;

    /**
     * Upward shift, in dp, that onDraw applies to the whole drawing in wide tip mode, leaving room
     * for the labels drawn below the ticks.
     */
    private static final int SHADOW_OFFSET_DP = 4;

    /**
     * Layout height that setTip sets in horizontal wide tip mode; TIP_WIDTH_DP is the layout width
     * it sets in vertical mode instead.
     */
    private static final int TIP_HEIGHT_DP = 48;

    private static final int TIP_WIDTH_DP = 58;

    private static final int ROTATE_DEGREES = 90;

    /**
     * Step count forced by setSingleTick and setCenterModeEnable, so that drawHwTickMarks gets
     * past its check for at least two steps.
     */
    private static final int MIN_STEP_COUNT = 2;

    private static final int FLAG_NONE = 0;

    private static final int FLAG_ONE = 1;

    private static final int HIDE_DELAY_MS = 500;

    /**
     * Length of each press or release animation started by downUpAnimator.
     */
    private static final int ANIM_DURATION_MS = 200;

    private static final int LAYOUT_MODE_NORMAL = 1;

    private static final int LAYOUT_MODE_EXTENDED = 2;

    private static final int LAYOUT_MODE_NONE = 0;

    private static final int ARROW_MODE_START = 1;

    private static final int ARROW_MODE_END = 2;

    /**
     * Progress fraction above which drawShadow also clips the right shadow to the rounded end of
     * the track.
     */
    private static final float ACTIVE_SCALE_RATIO = 0.85f;

    /**
     * Width in dp of the thumb hit zone used when a scrolling parent delays press state; it is
     * wider than the thumb by half the difference on each side.
     */
    private static final int TOUCH_AREA_DP = 40;

    private static final int FOLD_NONE = 0;

    private static final int FOLD_ONE = 1;

    /**
     * Returned by getTextWidth and getTextHeight for an empty or null string.
     */
    private static final int INVALID_VALUE = -1;

    private int tipTextColor;

    private int stepTextSize;

    private int stepTextColor;

    private int shadowColor;

    private int normalShadowColor;

    private int touchShadowColor;

    private int circleEnableNoFilledColor;

    private int circleEnableFilledColor;

    private int circleDisableNoFilledColor;

    private int circleDisableFilledColor;

    private Paint stepTextPaint;

    private Paint bitmapPaint;

    /**
     * Raw Y of the previous event and the interpolated Y that applyMoveInterpolator writes back
     * into events; onActionDown resets both to the down position.
     */
    private float lastTouchYValue;

    private float adjustedTouchYValue;

    /**
     * Effect names passed to HwVibrateUtil at the minimum and maximum edges; they stay null until
     * setMinVibratorType or setMaxVibratorType is called.
     */
    private String minVibratorType;

    private String maxVibratorType;

    private HwSeekBar$MoveInterpolator moveInterpolator;

    /**
     * Created lazily by the first downUpAnimator call and reused for every later press and
     * release.
     */
    private ValueAnimator animator;

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;

    /**
     * Endpoints read by the animation helpers: the target track height (doubled on press), the
     * starting track height, and the target and starting thumb heights.
     */
    int animTargetHeight;

    int progressHeight;

    private Context context;

    float thumbTargetHeight;

    private HwSeekBar$TipPopup tipPopup;

    /**
     * Base value added to the scaled touch position in updateProgressFromTouch when the minimum is
     * 0 and the touch lies inside the track.
     */
    private float zeroFraction;

    float thumbStartHeight;

    /**
     * System touch slop in pixels; movement must pass it before a delayed or forbidTouch gesture
     * starts dragging.
     */
    private int touchSlop;

    private float touchDownX;

    private float touchDownY;

    /**
     * Factor applied to the rest height of the thumb on press, read from the hnSacleThumb
     * attribute.
     */
    private float thumbScale;

    /**
     * Alpha fraction from 0 to 1 that drawableStateChanged applies to the track background while
     * the view is disabled.
     */
    private float disabledAlpha;

    private float density;

    /**
     * Vertical gap between the thumb and the bubble in vertical mode, subtracted from the tip's
     * top position.
     */
    private int arrowSpace;

    private TextView tipTextView;

    /**
     * Current animated thumb height; updateThumbBounds grows or shrinks the thumb drawable around
     * its center to match it.
     */
    float thumbHeight;

    /**
     * Tick drawable picked on each draw; while it is null, drawHwTickMarks draws nothing.
     */
    private Drawable currentScaleLine;

    float progressHeightF;

    private Drawable scaleLineActiveDrawable;

    /**
     * Half the thumb width, computed in initShadow, so the thumb shadow is a rounded rectangle
     * that matches a round thumb.
     */
    private float cornerRadius;

    private Drawable scaleLineDrawable;

    private Drawable scaleLineDisabledDrawable;

    private Drawable shadowLeft;

    private Drawable shadowRight;

    /**
     * True between beginDrag or beginDragNoTip and endDrag; onActionMove and onActionUp use it to
     * tell a drag from a tap.
     */
    private boolean isDragging;

    private HwSeekBar$OnSeekBarChangeListener seekBarChangeListener;

    private boolean tipCreated;

    /**
     * True from down until up or cancel; it lets isCrossingTick count a jump over a tick as a
     * crossing.
     */
    boolean isTouching;

    private HwGenericEventDetector genericEventDetector;

    /**
     * Measured size of the tip text view, refreshed by measureTipText before each popup placement.
     */
    private int tipWidth;

    private int tipHeight;

    /**
     * Number of intervals between ticks; values of 1 or less turn tick drawing off.
     */
    private int stepCount;

    /**
     * Latches that let each edge vibrate once; they clear when progress moves into the middle or
     * the touch ends.
     */
    private boolean vibratedMin;

    /**
     * Distance in value between ticks, (max - min) / stepCount, so 0 to 100 with 4 steps gives 25;
     * while it is zero, updateProgress does not snap.
     */
    float stepSize;

    private boolean vibratedMax;

    private int tipBgRes;

    private HnBubblePop bubblePop;

    private int tipTextSize;

    private int bubbleLayoutRes;

    /**
     * TV长按时的状态记录
     */
    protected boolean mIsTvLongPress = false;

    /**
     * Set by setTip; it turns on step snapping, tick vibration and the tick drawing path.
     */
    boolean tipEnabled = false;

    /**
     * Wide mode draws numeric labels under the ticks instead of tick marks and enlarges the
     * layout.
     */
    private boolean tipWideMode = false;

    /**
     * True while the tip shows text given to setTipText, which stops updateProgress from
     * overwriting it with the value.
     */
    private boolean tipTextCustom = false;

    private boolean showTipText = false;

    /**
     * True while the thumb is pressed; it selects the pressed tick drawables, the touch shadow
     * color and the shadows beside the thumb.
     */
    private boolean thumbPressed = false;

    /**
     * In center mode every step tick draws unfilled, and passing the middle vibrates.
     */
    private boolean centerMode = false;

    /**
     * When set, each press animation builds a new update handler instead of reusing the cached
     * one.
     */
    private boolean maxVoiceMode = false;

    /**
     * Progress as stored after the last updateProgress; it is compared with new values to decide
     * on vibration and listener calls.
     */
    private int lastProgress = 0;

    /**
     * 主要用于update方法记录上次的进度值进行比较
     */
    private int previousProgress = 0;

    /**
     * Transparent paint with a shadow layer, so drawing a rounded rectangle with it draws only the
     * shadow of the thumb.
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reused by clipRoundedSide; it is reset on each call.
     */
    private final Path clipPath = new Path();

    private final Rect textBounds = new Rect();

    /**
     * Track bounds captured once by initBounds and left empty until the first press animation;
     * trackBounds keeps a copy for the shadow extent.
     */
    Rect progressBounds = new Rect();

    Rect trackBounds = new Rect();

    /**
     * Rest bounds of the thumb, captured with progressBounds; updateThumbBounds grows the thumb
     * from them so the growth does not add up over frames.
     */
    private Rect thumbBounds = new Rect();

    private RectF thumbRect = new RectF();

    /**
     * Integer.MIN_VALUE means there is no single tick; setSingleTick only stores values strictly
     * between min and max.
     */
    private int singleTick = Integer.MIN_VALUE;

    /**
     * Float.MIN_VALUE marks a shadow setting as unset; initShadow replaces unset values with
     * density-scaled defaults of 2, 0 and 1 dp.
     */
    private float shadowElevation = Float.MIN_VALUE;

    private float shadowOffsetX = Float.MIN_VALUE;

    private float shadowOffsetY = Float.MIN_VALUE;

    private boolean extendProgressEnabled = true;

    /**
     * Vibration type used for tick crossings and center crossings, passed unchanged to
     * HwVibrateUtil.
     */
    private int vibrateType = 18;

    /**
     * Chooses the HnBubblePop tip (true) or the plain TipPopup text view (false); only setTip
     * changes it, and setTip rebuilds the tip view each time.
     */
    private boolean useBubble = true;

    private boolean vertical = false;

    /**
     * Set only around the tap update in onActionUp, so that updateBubblePosition does not pop up a
     * bubble for a simple tap.
     */
    private boolean suppressAnim = false;

    private boolean thumbShadowShow = true;

    /**
     * In each state array, index 0 holds the unfilled tick bitmap and index 1 the filled one; a
     * null at index 0 makes the tick drawers skip drawing.
     */
    private Bitmap[] pressedBitmaps = new Bitmap[2];

    private Bitmap[] normalBitmaps = new Bitmap[2];

    private Bitmap[] disabledBitmaps = new Bitmap[2];

    /**
     * Reused buffer for getLocationInWindow in updateBubblePosition.
     */
    private final int[] locationInWindow = new int[2];

    private boolean needVibrate = true;

    /**
     * When set, a touch starts dragging only after the first move past the slop runs along the
     * track; a move across the track hands the gesture to the parent.
     */
    private boolean forbidTouch = false;

    /**
     * Set by the first move of a forbidTouch gesture when it runs across the track; while set,
     * every later move gives control back to the parent.
     */
    private boolean directionLocked = false;

    private boolean firstMove = true;

    /**
     * Pending task that removeDelayedRunnable cancels through removeCallbacks.
     */
    Runnable delayedRunnable = new HwSeekBar$DelayedRunnable(this);

    /**
     * @see View#View(Context)
     *
     * @param context 上下文
     */
    public HwSeekBar(Context context) {
        this(context, null);
    }

    /**
     * @see View#View(Context, AttributeSet)
     *
     * @param context 上下文
     * @param attrs 属性配置
     */
    public HwSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwSeekBarStyle);
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     *
     * @param context 上下文
     * @param attrs 属性配置
     * @param seekBarStyle 定义整体样式风格的属性
     */
    public HwSeekBar(Context context, AttributeSet attrs, int seekBarStyle) {
        // The wrapped context applies the widget theme before SeekBar reads its attributes, and
        // initAttributes reads from super.getContext(), which is that same wrapped context.
        super(wrapContext(context, seekBarStyle), attrs, seekBarStyle);
        initAttributes(super.getContext(), attrs, seekBarStyle);
    }

    /**
     * Builds the widget through HwWidgetInstantiator, with a class name picked for the device and
     * WIDGET_TYPE; it returns null when the result is not an HwSeekBar, so callers must check.
     */
    public static HwSeekBar instantiate(Context context) {
        Object instance = HwWidgetInstantiator.instantiate(context,
                HwWidgetInstantiator.getDeviceClassName(context, HwSeekBar.class,
                        HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE, 1)), HwSeekBar.class);
        if (instance instanceof HwSeekBar) {
            return (HwSeekBar) instance;
        }
        return null;
    }

    /**
     * Static bridges that let the nested helper classes call private methods of this view.
     */
    static void access$1900(HwSeekBar bar, boolean isInit) {
        bar.updateThumbBounds(isInit);
    }

    static int access$2200(HwSeekBar bar, int delta, int fallback) {
        return bar.adjustDeltaForRtl(delta, fallback);
    }

    static void access$2300(HwSeekBar bar, int value) {
        bar.setProgressIfSized(value);
    }

    static void access$2400(HwSeekBar bar, int progress, boolean isFromUser) {
        bar.updateProgress(progress, isFromUser);
    }

    /**
     * 初始化自定义属性。
     *
     * @param context 上下文
     * @param attrs 属性配置
     * @param seekBarStyle 定义整体样式风格的属性
     */
    private void initAttributes(Context context, AttributeSet attrs, int seekBarStyle) {

        // Kept for later use by initTipView, which inflates or builds the tip with this themed
        // context.
        this.context = context;
        final Resources res = getResources();

        TypedArray seekBarAttrs = context
                .obtainStyledAttributes(attrs, R.styleable.HwSeekBar, seekBarStyle, R.style.Widget_Magic_HwSeekBar);

        showTipText = seekBarAttrs.getBoolean(R.styleable.HwSeekBar_hwShowText, false);

        stepTextSize = seekBarAttrs
                .getDimensionPixelSize(R.styleable.HwSeekBar_hwStepTextSize, stepTextSize);

        tipTextSize = seekBarAttrs
                .getDimensionPixelSize(R.styleable.HwSeekBar_hwTipTextSize, tipTextSize);

        tipBgRes = seekBarAttrs.getResourceId(R.styleable.HwSeekBar_hwSingleTipBg, 0);

        bubbleLayoutRes = seekBarAttrs.getResourceId(R.styleable.HwSeekBar_hnBubbleTipLayout, 0);

        tipTextColor = seekBarAttrs.getColor(R.styleable.HwSeekBar_hwTipTextColor, tipTextColor);

        stepTextColor = seekBarAttrs.getColor(R.styleable.HwSeekBar_hwStepTextColor, stepTextColor);

        circleEnableNoFilledColor = seekBarAttrs
                .getColor(R.styleable.HwSeekBar_hnCircleEnableNoFilledColor, circleEnableNoFilledColor);

        circleEnableFilledColor = seekBarAttrs
                .getColor(R.styleable.HwSeekBar_hnCircleEnableFilledColor, circleEnableFilledColor);

        circleDisableNoFilledColor = seekBarAttrs
                .getColor(R.styleable.HwSeekBar_hnCircleDisableNoFilledColor, circleDisableNoFilledColor);

        circleDisableFilledColor = seekBarAttrs
                .getColor(R.styleable.HwSeekBar_hnCircleDisableFilledColor, circleDisableFilledColor);

        shadowLeft = seekBarAttrs.getDrawable(R.styleable.HwSeekBar_hnShadowLeft);

        shadowRight = seekBarAttrs.getDrawable(R.styleable.HwSeekBar_hnShadowRight);

        // The disabled and normal tick drawables are one and the same object, so createTickBitmaps
        // recolors that shared drawable for each state and takes a snapshot right after each
        // recolor.
        scaleLineDisabledDrawable = scaleLineDrawable = seekBarAttrs.getDrawable(R.styleable.HwSeekBar_hwScaleLineDrawable);

        scaleLineActiveDrawable = seekBarAttrs.getDrawable(R.styleable.HwSeekBar_hnScaleLineActiveDrawable);

        // Must run after the colors and drawables above are read, because it turns them into the
        // tick bitmaps for each state.
        initBitmaps();

        thumbScale = seekBarAttrs.getFloat(R.styleable.HwSeekBar_hnSacleThumb, thumbScale);

        disabledAlpha = seekBarAttrs.getFloat(R.styleable.HwSeekBar_hnSeekBarBGDisableAlpha, disabledAlpha);

        forbidTouch = seekBarAttrs.getBoolean(R.styleable.HwSeekBar_hnIsEnableForbidTouch, false);

        seekBarAttrs.recycle();

        // The tip is built here with the default bubble mode; setTip later rebuilds it if it
        // switches to the popup.
        if (showTipText) {
            initTipView();
        }

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Created through an overridable factory; the null check lets a subclass return no
        // detector and so turn off generic motion handling.
        genericEventDetector = createGenericEventDetector();
        if (genericEventDetector != null) {
            genericEventDetector.setOnChangeProgressListener(createOnChangeProgressListener());
        }

        density = res.getDisplayMetrics().density;
        arrowSpace = res.getDimensionPixelSize(R.dimen.hwseekbar_bubble_arrow_space);

        initAccessibility();
    }

    /**
     * 按下时在滑块两侧绘制阴影。
     *
     * @param canvas 在哪个canvas执行绘制动作
     */
    private void drawShadow(Canvas canvas) {
        // There is nothing to draw without both shadow drawables and a thumb; the save and restore
        // below are skipped in that case too.
        if (shadowLeft == null || shadowRight == null || getThumb() == null) {
            return;
        }

        int saveCount = canvas.save();

        // The left shadow's intrinsic width sets how far both shadows reach on either side of the
        // anchor.
        int shadowSize = shadowLeft.getIntrinsicWidth();
        int top = trackBounds.top;
        int bottom = trackBounds.bottom;
        // The anchor x is the thumb's left bound moved by the left padding; the left shadow ends
        // at it and the right shadow starts at it.
        int thumbCenter = getThumb().getBounds().left + getPaddingLeft();
        int left = thumbCenter - shadowSize;
        int right = thumbCenter + shadowSize;
        // Progress as a 0 to 1 fraction, e.g. 25 in a range of 0 to 100 gives 0.25.
        float fraction = ((float) (getProgress() - getMin())) / (getMax() - getMin());
        float width = getWidth();
        // Mirror correction for RTL, e.g. a fraction of 0.25 gives half the usable track width.
        // After the scale and translate below, x maps to width + offset - x.
        float offset = (1 - 2 * fraction) * (width - getPaddingLeft() - getPaddingRight() - 2 * getThumbOffset());
        if (isRtl()) {
            canvas.scale(-1, 1);
            canvas.translate(-canvas.getWidth() - offset, 0);
        }

        // Shadows appear only while the thumb is pressed or during a TV long press, but the canvas
        // is still saved and restored.
        if (thumbPressed || mIsTvLongPress) {
            // When the shadow would reach past the start of the track, the clip keeps it inside
            // the rounded start.
            if (shadowSize >= getThumb().getBounds().left) {
                clipRoundedSide(canvas, new RectF(left, top, thumbCenter, bottom), 0);
            }
            // Near the end of the track, the right shadow is clipped to the rounded end cap.
            if (fraction > ACTIVE_SCALE_RATIO) {
                clipRoundedSide(canvas, new RectF(thumbCenter, top, right, bottom), 1);

            }
            shadowLeft.setBounds(left, top, thumbCenter, bottom);
            shadowRight.setBounds(thumbCenter, top, right, bottom);

            shadowLeft.draw(canvas);
            shadowRight.draw(canvas);
        }
        // Undoes the clip and the RTL mirror, so later drawing in onDraw is not affected.
        canvas.restoreToCount(saveCount);
    }

    public String getHonorWidgetName() {
        return HwSeekBar.class.getName();
    }

    public void removeOnSeekBarChangeListener() {
        if (seekBarChangeListener != null) {
            seekBarChangeListener = null;
        }
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener changeListener) {
        if (changeListener == null) {
            seekBarChangeListener = null;
            return;
        }
        seekBarChangeListener = new HwSeekBar$ListenerWrapper(this, changeListener);
    }

    protected boolean isEnableG2InDefault() {
        return true;
    }

    private static Context wrapContext(Context context, int defStyle) {
        return HwWidgetCompat.wrapContext(context, defStyle, R.style.Theme_Magic_HwSeekBar);
    }

    /**
     * Layout is treated as RTL only when the view direction is RTL and the default language is not
     * "ur"; for that language everything draws and tracks left to right.
     */
    private boolean isRtl() {
        return isRtlLayoutInternal() && !"ur".equals(Locale.getDefault().getLanguage());
    }

    private boolean isRtlLayoutInternal() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Uses the system display metrics, not this view's resources, and cuts off the fraction, e.g.
     * 48 dp at density 3 gives 144 px.
     */
    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new bitmap.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        return getBitmapDrawable(drawable);
    }

    /**
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0 or less, for
     * example a drawable with no intrinsic size; that case returns null, and the tick drawers then
     * skip drawing.
     */
    private static Bitmap getBitmapDrawable(Drawable drawable) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (IllegalArgumentException ignore) {
        }
        return null;
    }

    /**
     * With vibration off the latches stay as they were. Otherwise the edge that was hit is latched
     * and the other one cleared, so moving from one end to the other vibrates again. If the typed
     * effect reports failure, the fallback type is tried.
     */
    private void vibrateForEdge(boolean atMin) {
        if (!needVibrate) {
            return;
        }

        boolean isVibrated;
        if (atMin) {
            isVibrated = HwVibrateUtil.vibratorEx(this, minVibratorType);
            vibratedMin = true;
            vibratedMax = false;
        } else {
            isVibrated = HwVibrateUtil.vibratorEx(this, maxVibratorType);
            vibratedMax = true;
            vibratedMin = false;
        }

        if (!isVibrated) {
            HwVibrateUtil.vibratorEx(this, VIBRATE_FALLBACK, 0);
        }
    }

    /**
     * 判断进度是否到达或越过指定刻度。
     */
    private boolean isCrossingTick(int newProgress, int tick) {
        // For example, with a tick at 50 a move from 45 to 49 counts because 49 is within 1 of the
        // tick. A touch jump from 48 to 52 counts as a crossing. A programmatic jump from 48 to 52
        // does not.
        if (newProgress == previousProgress) {
            return false;
        }
        return isNearlyEqual(newProgress, tick) && !isNearlyEqual(previousProgress, tick) ||
                (isTouching && ((newProgress > tick && previousProgress < tick) || (newProgress < tick && previousProgress > tick)) && !isNearlyEqual(previousProgress, tick));
    }

    /**
     * Takes longs so that the difference with Integer.MIN_VALUE (the unset singleTick) cannot
     * overflow; with that tick nothing ever counts as a crossing.
     */
    private boolean isNearlyEqual(long value1, long value2) {
        return Math.abs(value1 - value2) <= 1;
    }

    /**
     * When showTipText is true, initTipView has already run for the current useBubble, so the
     * matching bubble or popup exists.
     */
    private void dismissTip() {
        if (!showTipText) {
            return;
        }
        if (useBubble) {
            bubblePop.setIsShowAnim(true);
            bubblePop.dismiss();
        } else {
            tipPopup.dismiss();
        }
    }

    /**
     * The bubble repositions itself and shows; the popup is measured and then shown or updated.
     */
    private void refreshTip() {
        if (!showTipText) {
            return;
        }
        if (useBubble) {
            updateBubblePosition();
        } else {
            showTipPopup();
        }
    }

    /**
     * In bubble mode, tipTextView is the message view inside the inflated bubble; its arrow points
     * down, it takes no focus and it has no shadow.
     */
    private void initTipView() {
        if (useBubble) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            bubblePop = (HnBubblePop) inflater.inflate(bubbleLayoutRes, null);
            tipTextView = (TextView) bubblePop.findViewById(R.id.hnbubble_message);
            bubblePop.setAnchorView(this).setArrowPointSpace(0).setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
            bubblePop.setBubbleFocusable(false);
            bubblePop.setApplySafeInsets(false);
            //关闭气泡的阴影
            bubblePop.setShadowLevel(0);
        } else {
            tipTextView = new TextView(context);
            tipTextView.setTextColor(tipTextColor);
            tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
            tipTextView.setTypeface(Typeface.SANS_SERIF);

            // With a background resource, the popup text view takes the background's intrinsic
            // size; otherwise it wraps its text. Resource id 0 clears the background.
            final Drawable drawable = tipBgRes == 0 ? null : ContextCompat.getDrawable(context, tipBgRes);
            if (drawable != null) {
                tipTextView.setLayoutParams(new ViewGroup.LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            } else {
                tipTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tipTextView.setBackgroundResource(tipBgRes);
            tipTextView.setGravity(Gravity.CENTER);
            tipTextView.setSingleLine(true);

            tipPopup = new HwSeekBar$TipPopup(this, tipTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            tipPopup.setAnimationStyle(0);
        }
        tipCreated = true;
    }

    /**
     * Walks every ancestor; a single one that delays pressed state (usually a scrolling container)
     * makes onActionDown wait before it starts dragging.
     */
    private boolean isParentDelayingPress() {
        ViewParent ancestor = this.getParent();
        while (ancestor instanceof ViewGroup) {
            if (((ViewGroup) ancestor).shouldDelayChildPressedState()) {
                return true;
            }
            ancestor = ancestor.getParent();
        }
        return false;
    }

    /**
     * Places the thumb by hand in vertical mode, with w as the track length. For example, w = 300,
     * a 40 px thumb and offset 20 give available = 300; 25% progress then gives left = 75. RTL
     * mirrors the position, and top and bottom are kept.
     */
    private void setThumbPos(int w) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        int thumbBaseLine = thumb.getIntrinsicWidth();
        int available = w - thumbBaseLine + 2 * getThumbOffset();

        float scale = (float) (getProgress() - getMin()) / (getMax() - getMin());
        int thumbPos = (int) (0.5f + scale * available);

        Rect oldBounds = thumb.getBounds();
        int top = oldBounds.top;
        int bottom = oldBounds.bottom;
        if (isRtl()) {
            thumbPos = available - thumbPos;
        }
        final int left = thumbPos;
        final int right = left + thumbBaseLine;
        thumb.setBounds(left, top, right, bottom);
    }

    private int getDecoMode() {
        // Calls a static method, hence the null receiver, with this view as the argument.
        Object decoModeObj = HwReflectUtil.callMethod(
                null,
                GET_DECO_MODE_METHOD,
                new Class[]{ View.class },
                new Object[]{ this }, LAYOUT_PARAMS_EX_CLASS);
        int decoMode = -1;
        if (decoModeObj != null && decoModeObj instanceof Integer) {
            decoMode = (Integer) decoModeObj;
        } else {
            HnLogger.error(TAG, "DecoMode is illegal.");
        }
        return decoMode;
    }

    /**
     * Lets the popup window lay out into the display cutout area, then wraps the window params in
     * the extended params class by reflection and copies the view's deco mode onto it.
     */
    private void setHnSeekbarBubblePopDecoMode(WindowManager.LayoutParams params) {
        int decoMode = getDecoMode();
        if (params != null) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        } else {
            HnLogger.warning(TAG, "params is null when setHnSeekbarBubblePopDecoMode");
        }
        Object layoutParamsExObj = HwReflectUtil.getConstructedInstance(
                LAYOUT_PARAMS_EX_CLASS,
                new Class[] { WindowManager.LayoutParams.class },
                new Object[] { params });

        HwReflectUtil.callMethod(
                layoutParamsExObj,
                SET_DECO_MODE_METHOD,
                new Class[]{ int.class },
                new Object[]{ decoMode }, LAYOUT_PARAMS_EX_CLASS);
    }

    /**
     * 设置popWindow位置有两种情景,标准的气泡布局用另一种设置。
     */
    private void showTipPopup() {
        // Measures first so that tipWidth and tipHeight match the current text before the popup is
        // placed.
        measureTipText();
        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        int left;
        int top;
        int spacing;
        if (vertical) {
            // Vertical mode centers the popup across the column, leaving out the label width in
            // wide mode, and lifts it by the thumb's distance from the bottom, because
            // showAsDropDown offsets from the bottom of the anchor.
            int available = getHeight() - getPaddingLeft() - getPaddingRight() - (thumb.getIntrinsicHeight() - 2 * getThumbOffset());
            float scale = getScale();
            int textHeight = tipWideMode ? getTextHeight(String.valueOf(getMax())) : 0;
            left = (getWidth() - textHeight - tipPopup.getWidth()) / 2;
            top = -getPaddingLeft() - Math.round(available * scale) - tipPopup.getHeight() - (thumb.getIntrinsicHeight() - getThumbOffset());
            spacing = arrowSpace;
        } else {
            final float scale = isRtl() ? 1 - getScale() : getScale();
            int thumbBaseLine = thumb.getIntrinsicWidth();
            int available = getWidth() - getPaddingLeft() - getPaddingRight()
                    - (thumbBaseLine - 2 * getThumbOffset());
            // Centers the tip over the thumb. For example, width 400, paddings of 20, a 40 px
            // thumb and offset 20 give available 360, so at 50% left is 20 + 180 - tipWidth / 2.
            left = getPaddingLeft() + (thumbBaseLine / 2 - getThumbOffset()) + Math.round(available * scale) - tipWidth / 2;
            // A negative y offset moves the popup up from the anchor's bottom edge to its top
            // edge; subtracting the spacing then puts the popup above the view.
            top = 0 - getMeasuredHeight();
            spacing = tipHeight;
        }
        top = top - spacing;

        // A popup that is already showing is only moved. A new popup is shown first, because its
        // window params can only be adjusted once it is showing.
        if (tipPopup.isShowing()) {
            tipPopup.update(this, left, top, tipWidth, tipHeight);
        } else {
            tipPopup.showAsDropDown(this, left, top);
            setHnSeekbarBubblePopDecoMode(tipPopup.layoutParams);
        }
    }

    private void measureTipText() {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tipTextView.measure(width, height);

        tipWidth = tipTextView.getMeasuredWidth();
        tipHeight = tipTextView.getMeasuredHeight();
    }

    /**
     * Returns 0 for an empty or inverted range instead of dividing by zero.
     */
    private float getScale() {
        int range = getMax() - getMin();
        return range > 0 ? (float) (getProgress() - getMin()) / range : 0;
    }

    final void removeDelayedRunnable() {
        Runnable runnable = delayedRunnable;
        if (runnable != null) {
            removeCallbacks(runnable);
        }
    }

    /**
     * Same as beginDrag and endDrag, but without changing isDragging.
     */
    final void notifyStartTracking() {
        HwSeekBar$OnSeekBarChangeListener listener = seekBarChangeListener;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
        refreshTip();
    }

    final void notifyStopTracking() {
        HwSeekBar$OnSeekBarChangeListener listener = seekBarChangeListener;
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
        dismissTip();
    }

    void beginDrag() {
        isDragging = true;
        HwSeekBar$OnSeekBarChangeListener listener = seekBarChangeListener;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
        refreshTip();
    }

    /**
     * 开始拖动时不显示提示框的notify方法。
     */
    void beginDragNoTip() {
        // Used for taps, so the listener hears a start but no tip appears.
        isDragging = true;
        HwSeekBar$OnSeekBarChangeListener listener = seekBarChangeListener;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    void endDrag() {
        isDragging = false;
        HwSeekBar$OnSeekBarChangeListener listener = seekBarChangeListener;
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
        dismissTip();
    }

    protected HwGenericEventDetector createGenericEventDetector() {
        return new HwGenericEventDetector(getContext());
    }

    protected HwGenericEventDetector$OnChangeProgressListener createOnChangeProgressListener() {
        return new HwSeekBar$ChangeProgressListener(this);
    }

    /**
     * Computes the anchor point in window coordinates: the view's position in the window plus the
     * thumb center along the track, or, in vertical mode, the column center and the thumb top less
     * arrowSpace.
     */
    private void updateBubblePosition() {
        getLocationInWindow(locationInWindow);
        final Drawable thumb = getThumb();
        if (thumb != null) {
            int left;
            int top;
            if (vertical) {
                left = locationInWindow[0] + (getWidth() - (tipWideMode ? getTextHeight(String.valueOf(getMax())) : 0)) / 2;
                int availableHeight = getHeight() - getPaddingLeft() - getPaddingRight() - (thumb.getIntrinsicHeight() - 2 * getThumbOffset());
                float scale = getScale();
                int thumbHeight = (getPaddingLeft() - getThumbOffset() + thumb.getIntrinsicHeight());
                top = getHeight() - thumbHeight - Math.round(availableHeight * scale) + locationInWindow[1] - arrowSpace;
            } else {
                left = getPaddingLeft() - getThumbOffset() + thumb.getIntrinsicHeight() / 2 + locationInWindow[0];
                final float scale = isRtl() ? 1 - getScale() : getScale();
                int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight()
                        - (thumb.getIntrinsicWidth()
                        - 2 * getThumbOffset());
                left += Math.round(availableWidth * scale);
                top = locationInWindow[1];
            }
            bubblePop.setAnchorLocation(left, top);
            // If the bubble is already showing, a pending dismiss and the exit animation are
            // cancelled so a quick new drag keeps the same bubble. Otherwise it appears with no
            // show animation, unless this is a tap.
            if (bubblePop.isShowing()) {
                bubblePop.removeDismissAction();
                bubblePop.interruptExitAnim();
                bubblePop.updateBubbleAsDropDown();
            } else if (!suppressAnim) {
                bubblePop.setIsShowAnim(false);
                bubblePop.showAsDropDown();
            }
        }
    }

    /**
     * 绘制刻度。
     */
    private void drawHwTickMarks(Canvas canvas) {

        if (currentScaleLine == null) {
            return;
        }
        // The pressed state picks the active drawable, and a disabled view overrides both with the
        // disabled drawable.
        Drawable scaleLine = thumbPressed ? scaleLineActiveDrawable : scaleLineDrawable;
        if (!isEnabled()) {
            scaleLine = scaleLineDisabledDrawable;
        }
        currentScaleLine = scaleLine;

        int tickMarkHeight = currentScaleLine.getIntrinsicHeight();
        int tickTop = 0;
        int length = 0;

        // In vertical mode the canvas is rotated, so the view width is the cross axis used to
        // center the ticks and the height is the track length.
        if (vertical) {
            tickTop = ((getWidth() - getPaddingTop() - getPaddingBottom()) / 2) - tickMarkHeight / 2;
            length = getHeight();
        } else {
            tickTop = ((getHeight() - getPaddingTop() - getPaddingBottom()) / 2) - tickMarkHeight / 2;
            length = getWidth();
        }
        float availableWidth = length - getPaddingLeft() - getPaddingRight();
        int seekBarStep = stepCount;

        if (seekBarStep <= 1) {
            return;
        }
        // For example, a 300 px usable track with 4 steps gives ticks 75 px apart.
        float tickMarkSpace = availableWidth / seekBarStep;

        // Wide labels take priority over a single tick, which takes priority over regular step
        // marks.
        if (tipWideMode) {
            drawTickLabels(canvas, tickMarkSpace, tickTop);
        } else if (singleTick > Integer.MIN_VALUE) {
            drawSingleMark(canvas, tickTop, availableWidth);
        } else {
            drawStepMarks(canvas, tickMarkSpace, tickTop);
        }
    }

    private void drawStepMarks(Canvas canvas, float tickMarkSpace, int tickTop) {
        final int seekBarStep = stepCount;
        final int tickMarkWidth = currentScaleLine.getIntrinsicWidth();
        final int offset = getPaddingLeft();

        Bitmap[] tickBitmaps = thumbPressed ? pressedBitmaps : normalBitmaps;
        if (!isEnabled()) {
            tickBitmaps = disabledBitmaps;
        }
        if (tickBitmaps[0] == null) {
            return;
        }
        if (this.isRtl()) {
            // Only inner ticks, 1 to stepCount - 1, are drawn. For example, range 0 to 100, 4
            // steps and progress 50 give 2.0: in RTL, ticks 2 and 3 (on the filled right side) are
            // filled.
            for (int i = seekBarStep - 1; i > 0; --i) {
                float position = i;
                Bitmap scaleBitmap = position >= (getMax() - getProgress()) / stepSize ? tickBitmaps[1] : tickBitmaps[0];
                if (this.centerMode) {
                    scaleBitmap = tickBitmaps[0];
                }
                canvas.drawBitmap(scaleBitmap, offset + position * tickMarkSpace - tickMarkWidth / 2,
                        tickTop, bitmapPaint);
            }
        } else {
            // With the same example, ticks 1 and 2 are filled and tick 3 is not; integer division
            // of the tick width keeps each bitmap centered on its position.
            for (int i = 1; i < seekBarStep; i++) {
                float position = i;
                Bitmap scaleBitmap = position <= (getProgress() - getMin()) / stepSize ? tickBitmaps[1] : tickBitmaps[0];
                if (this.centerMode) {
                    scaleBitmap = tickBitmaps[0];
                }
                canvas.drawBitmap(scaleBitmap, offset + position * tickMarkSpace - tickMarkWidth / 2,
                        tickTop, bitmapPaint);
            }
        }
    }

    private void drawSingleMark(Canvas canvas, int tickTop, float availableWidth) {
        int tickMarkWidth = currentScaleLine.getIntrinsicWidth();
        int offset = getPaddingLeft();

        Bitmap[] tickMark = thumbPressed ? pressedBitmaps : normalBitmaps;
        if (!isEnabled()) {
            tickMark = disabledBitmaps;
        }
        if (tickMark[0] == null) {
            return;
        }
        float progress;
        if (isRtl()) {
            // For example, 0 to 100 with the tick at 30 on a 300 px track puts the tick at 90 px
            // (210 px in RTL). It fills once progress has passed the tick on the filled side.
            progress = availableWidth * (getMax() - singleTick) / (getMax() - getMin());
            Bitmap scaleBitmap = getProgress() < singleTick ? tickMark[1] : tickMark[0];
            canvas.drawBitmap(scaleBitmap, offset + progress - tickMarkWidth / 2, tickTop, bitmapPaint);
        } else {
            progress = availableWidth * (singleTick - getMin()) / (getMax() - getMin());
            Bitmap scaleBitmap = getProgress() > singleTick ? tickMark[1] : tickMark[0];
            canvas.drawBitmap(scaleBitmap, offset + progress - tickMarkWidth / 2, tickTop, bitmapPaint);
        }
    }

    private void drawTickLabels(Canvas canvas, float tickMarkSpace, int tickTop) {
        int labelStep = stepCount;
        int offset = getPaddingLeft();
        int scaleLineHeight = currentScaleLine.getIntrinsicHeight();
        int midValue = getMin();
        String text;
        int tickLabel;
        // Draws stepCount + 1 labels, ends included, showing min + stepSize * i rounded; RTL
        // reverses the order so the values still grow in the direction of the fill.
        for (int i = 0; i <= labelStep; i++) {
            if (this.isRtl()) {
                tickLabel = Math.round(stepSize * (labelStep - i) + midValue);
            } else {
                tickLabel = Math.round(stepSize * (i) + midValue);
            }

            text = String.valueOf(tickLabel);
            int labelTextHeight = getTextHeight(text);
            int labelTextWidth = getTextWidth(text) / 2;
            // Centers each label under its tick and puts the baseline 16 dp plus the text height
            // below the tick drawable.
            float x = (offset + i * tickMarkSpace) - labelTextWidth;
            float y = (tickTop + scaleLineHeight + dpToPx(16) + labelTextHeight);
            int saveCount = canvas.save();
            if (vertical) {
                // Turns each label back by 90 degrees around its own center to cancel the canvas
                // rotation of vertical mode.
                canvas.rotate(ROTATE_DEGREES, labelTextWidth + x, y - (labelTextHeight / 2));
            }
            canvas.drawText(text, x, y, stepTextPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    private int getTextWidth(String str) {
        if (!TextUtils.isEmpty(str)) {
            stepTextPaint.getTextBounds(str, 0, str.length(), textBounds);
            return textBounds.width();
        }

        return INVALID_VALUE;
    }

    private int getTextHeight(String str) {
        if (!TextUtils.isEmpty(str)) {
            stepTextPaint.getTextBounds(str, 0, str.length(), textBounds);
            return textBounds.height();
        }

        return INVALID_VALUE;
    }

    /**
     * Both bitmaps come from the same drawable: it is recolored and drawn once per color, and it
     * keeps the filled color afterwards. Any drawable that is not a GradientDrawable leaves both
     * slots null, so no ticks are drawn.
     */
    private Bitmap[] createTickBitmaps(Drawable drawableSrc, boolean isNormal) {
        Bitmap[] drawableBitmaps = new Bitmap[2];
        int noFilledColor;
        int filledColor;
        if (isNormal) {
            noFilledColor = circleEnableNoFilledColor;
            filledColor = circleEnableFilledColor;
        } else {
            noFilledColor = circleDisableNoFilledColor;
            filledColor = circleDisableFilledColor;
        }

        if (drawableSrc instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawableSrc;
            gradientDrawable.setColor(noFilledColor);
            drawableBitmaps[0] = drawableToBitmap(gradientDrawable);

            gradientDrawable.setColor(filledColor);
            drawableBitmaps[1] = drawableToBitmap(gradientDrawable);

        }

        return drawableBitmaps;
    }

    private void initBitmaps() {
        normalBitmaps = createTickBitmaps(scaleLineDrawable, true);
        // Pressed ticks use the enabled colors on the active drawable; disabled ticks use the
        // disabled colors.
        pressedBitmaps = createTickBitmaps(scaleLineActiveDrawable, true);
        disabledBitmaps = createTickBitmaps(scaleLineDisabledDrawable, false);
    }

    private void initAccessibility() {
        setAccessibilityDelegate(new HwSeekBar$AccessibilityDelegate(this));
    }

    private void updateThumbBounds(boolean isInit) {
        Drawable dr = getThumb();
        // Skips work when the animated height already equals the rest height (unless this is
        // initialization) or when there is no thumb.
        if (!isInit && Float.compare(thumbHeight, thumbBounds.height()) == 0 || dr == null) {
            return;
        }
        Rect thumbRect = dr.getBounds();
        Rect newBounds = new Rect();
        // Grows the thumb around its center. For example, a rest height of 40 and an animated
        // height of 48 give a gap of 4 on each side. The vertical gap comes from the rest bounds
        // and the horizontal gap from the current width.
        int verticalGap = (int) ((thumbHeight - thumbBounds.height()) / 2);
        int horizontalGap = (int) ((thumbHeight - thumbRect.width()) / 2);
        newBounds.left = thumbRect.left - horizontalGap;
        newBounds.right = thumbRect.right + horizontalGap;
        newBounds.top = thumbBounds.top - verticalGap;
        newBounds.bottom = thumbBounds.bottom + verticalGap;
        dr.setBounds(newBounds);
    }

    private void initBounds() {
        // Captures the rest bounds only once. If the progress drawable is not a LayerDrawable, the
        // bounds stay empty and the capture is tried again on the next animation.
        if (!progressBounds.isEmpty()) {
            return;
        }
        progressBounds = new Rect();
        Drawable trackDrawable = getProgressDrawable();
        if (!(trackDrawable instanceof LayerDrawable)) {
            HnLogger.warning(TAG, "initAnimator drawable is not layerDrawable.");
            return;
        }
        // Prefers the bounds of the progress layer and falls back to the whole drawable.
        Drawable progress = ((LayerDrawable) trackDrawable)
                .findDrawableByLayerId(android.R.id.progress);
        if (progress != null) {
            progressBounds.set(progress.getBounds());
        } else {
            progressBounds.set(trackDrawable.getBounds());
        }
        trackBounds.set(progressBounds);
        progressHeightF = progressBounds.height();

        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        thumbBounds.set(thumb.getBounds());
        thumbHeight = thumbBounds.height();
    }

    private void initShadow() {

        if (Float.compare(shadowOffsetX, Float.MIN_VALUE) == 0) {
            shadowOffsetX = density * 0;
        }

        if (Float.compare(shadowOffsetY, Float.MIN_VALUE) == 0) {
            shadowOffsetY = density * 1;
        }
        if (Float.compare(shadowElevation, Float.MIN_VALUE) == 0) {
            shadowElevation = density * 2;
        }

        // A color of 0 counts as unset and is replaced from resources, so a fully transparent
        // color given to a setter does not stay.
        if (normalShadowColor == 0) {
            normalShadowColor = getResources().getColor(R.color.hnseekbar_shadow_right_start_color);
        }
        if (touchShadowColor == 0) {
            touchShadowColor = getResources().getColor(R.color.hnseekbar_outline_color);
        }

        if (thumbPressed) {
            shadowColor = touchShadowColor;
        } else {
            shadowColor = normalShadowColor;
        }
        // thumbRect was just set from the thumb bounds in drawThumb, so the radius follows the
        // animated thumb size.
        cornerRadius = thumbRect.width() / 2;
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY, shadowColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical mode measures with the specs swapped so the track is sized along the height,
        // then swaps the result back for the real view.
        if (vertical) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (vertical) {
            // Passes swapped sizes so SeekBar lays out its drawables along the long axis in
            // vertical mode.
            super.onSizeChanged(height, width, oldHeight, oldWidth);
        } else {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "onDraw canvas is null");
            return;
        }
        if (vertical) {
            // Rotates the canvas -90 degrees and shifts it by the height, so content drawn in
            // horizontal coordinates lands inside the tall view.
            canvas.rotate(-ROTATE_DEGREES);
            canvas.translate(-getHeight(), 0);
        }
        if (tipEnabled) {
            if (tipWideMode) {

                // Everything is drawn 4 dp higher in wide mode; the save and restore keep the
                // shift from leaking.
                int saveCount = canvas.save();
                canvas.translate(0, 0 - dpToPx(SHADOW_OFFSET_DP));

                drawProgress(canvas);
                drawHwTickMarks(canvas);
                drawShadow(canvas);
                drawThumb(canvas);
                canvas.restoreToCount(saveCount);
            } else {
                drawProgress(canvas);
                drawHwTickMarks(canvas);
                drawShadow(canvas);
                drawThumb(canvas);
            }
        } else {
            drawProgress(canvas);
            drawHwTickMarks(canvas);
            drawShadow(canvas);
            drawThumb(canvas);
        }
    }

    void drawProgress(Canvas canvas) {
        Drawable indicator = getProgressDrawable();
        int where = 0;
        if (indicator == null || canvas == null) {
            return;
        }
        int save = canvas.save();
        // RTL moves to the right padding edge and flips the canvas, so the fill grows from the
        // right.
        if (isRtl()) {
            canvas.translate(getWidth() - getPaddingRight(), getPaddingTop());
            canvas.scale(-1.0f, 1.0f);
        } else {
            where = getPaddingLeft();
            canvas.translate(where, getPaddingTop());
        }
        indicator.draw(canvas);
        canvas.restoreToCount(save);
    }

    void drawThumb(Canvas canvas) {
        Drawable dr = getThumb();
        if (dr == null || canvas == null) {
            return;
        }
        int savedCount = canvas.save();
        final int paddingLeft = getPaddingLeft();
        final int thumbOffset = getThumbOffset();
        // Moves into the thumb's coordinate space, then applies the animated height before
        // drawing.
        canvas.translate(paddingLeft - thumbOffset, getPaddingTop());
        updateThumbBounds(false);
        if (vertical) {
            Rect rect = dr.getBounds();
            // Turns the thumb around its own center in vertical mode, cancelling the canvas
            // rotation.
            canvas.rotate(ROTATE_DEGREES, rect.left + dr.getMinimumWidth() / 2,
                    rect.top + dr.getIntrinsicHeight() / 2);
        }
        if (thumbShadowShow) {
            thumbRect.set(dr.getBounds());
            initShadow();
            // The shadow is set up even while disabled, but it is drawn only when enabled.
            if (isEnabled()) {
                canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, shadowPaint);
            }
        }
        dr.draw(canvas);
        canvas.restoreToCount(savedCount);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Programmatic changes also go through snapping and the listener, reported as not from the
        // user.
        updateProgress(progress, false);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        float disabledAlpha = this.disabledAlpha;
        Drawable trackDrawable = getProgressDrawable();
        if (trackDrawable instanceof LayerDrawable) {
            Drawable progress = ((LayerDrawable) trackDrawable)
                    .findDrawableByLayerId(android.R.id.progress);
            Drawable background = ((LayerDrawable) trackDrawable)
                    .findDrawableByLayerId(android.R.id.background);
            if (progress != null && background != null) {
                // A disabled progress layer gets a fixed alpha, and a disabled background gets
                // disabledAlpha * 255, e.g. 0.5 gives 127. Nothing changes unless both layers
                // exist.
                progress.setAlpha(isEnabled() ? 255 : 76);
                background.setAlpha(isEnabled() ? 255 : (int) (disabledAlpha * 255));
            }
        }
        if (currentScaleLine != null) {
            currentScaleLine.setState(getDrawableState());
        }
    }

    public HnBubblePop getBubblePop() {
        return bubblePop;
    }

    public boolean isExtendProgressEnabled() {
        return extendProgressEnabled;
    }

    public boolean isShowTipText() {
        return showTipText;
    }

    protected void downUpAnimator(boolean isDownAnimator) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new IndexedItem());
            animator.addListener(new HwSeekBar$AnimatorEndListener(this));
            animator.setDuration(ANIM_DURATION_MS);
        }
        // Cancels a running animation so that press and release restart from the current heights;
        // thumbStartHeight takes the mid-animation height.
        if (animator.isRunning()) {
            animator.cancel();
        }
        initBounds();
        Drawable trackDrawable = getProgressDrawable();
        if (!(trackDrawable instanceof LayerDrawable)) {
            HnLogger.warning(TAG, "downUpAnimator drawable is not layerDrawable.");
            return;
        }
        Drawable progress = ((LayerDrawable) trackDrawable).findDrawableByLayerId(android.R.id.progress);
        Drawable background = ((LayerDrawable) trackDrawable).findDrawableByLayerId(android.R.id.background);
        // For example, a rest track height of 4 animates to 8 on press, and a 40 px thumb with
        // thumbScale 1.2 animates to 48. A release targets the rest sizes again.
        animTargetHeight = isDownAnimator ? progressBounds.height() * 2 : progressBounds.height();
        progressHeight = (int) progressHeightF;
        thumbTargetHeight = isDownAnimator ? (thumbBounds.height() * thumbScale)
                : thumbBounds.height();
        thumbStartHeight = thumbHeight;
        animator.setFloatValues(0, 1);

        // The cached update handler is reused unless max voice mode is on for a press, which
        // builds a new one.
        boolean createUpdateListener = isDownAnimator && maxVoiceMode;
        if (animatorUpdateListener == null || createUpdateListener) {
            animatorUpdateListener = new HwSeekBar$AnimatorUpdateHandler(this, progress, background, trackDrawable);
        }
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animatorUpdateListener);
        animator.start();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (!extendProgressEnabled) {
            return super.onGenericMotionEvent(event);
        }
        // The detector handles the event first; the event goes to SeekBar only when the detector
        // does not consume it or the extended progress input is off.
        if (genericEventDetector != null && genericEventDetector.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    protected void onActionDown(MotionEvent event) {
        isTouching = true;
        firstMove = true;
        touchDownX = event.getX();
        touchDownY = event.getY();
        adjustedTouchYValue = event.getY();
        lastTouchYValue = event.getY();
        // Under a scrolling parent, a press only grows the thumb when it lands in the widened hit
        // zone; dragging waits until a move passes the slop. For example, at density 3 with a 60
        // px thumb, the zone reaches 30 px past each side.
        if (isParentDelayingPress()) {
            Drawable thumb = getThumb();
            if (thumb != null) {
                int touchStart = (int) (thumb.getBounds().left + getThumbOffset() -
                        (TOUCH_AREA_DP * density - thumb.getIntrinsicWidth()) / 2.0f);
                int touchEnd = (int) (thumbBounds.height() + touchStart + getThumbOffset() +
                        (TOUCH_AREA_DP * density - thumb.getIntrinsicWidth()) / 2.0f);
                if (vertical) {
                    // The vertical track runs upward, so the touch is measured from the bottom of
                    // the view.
                    if (touchDownX >= 0 && touchDownX <= getWidth() && (getHeight() - touchDownY) >= touchStart && (getHeight() - touchDownY) <= touchEnd) {
                        thumbPressed = true;
                        downUpAnimator(true);
                    }
                } else {

                    if (touchDownY >= 0 && touchDownY <= getHeight() && touchDownX >= touchStart && touchDownX <= touchEnd) {
                        thumbPressed = true;
                        downUpAnimator(true);
                    }
                }
            }
            if (vertical) {
                disallowParentIntercept();
            }
        } else if (!forbidTouch) {
            startTouch(event);
        }
    }

    /**
     * 初始化触摸开始事件。
     */
    private void startTouch(MotionEvent event) {
        // Order matters: press state, growing the thumb and the start callback with the tip all
        // come before the progress jumps to the touch point, and the parent is then kept from
        // taking over the gesture.
        setPressed(true);
        if (null != getThumb()) {
            invalidate(getThumb().getBounds());
        }
        thumbPressed = true;
        downUpAnimator(true);
        beginDrag();
        updateProgressFromTouch(event);
        disallowParentIntercept();
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    protected void onActionMove(MotionEvent event) {
        float xValue = event.getX();
        float yValue = event.getY();
        float distanceMoveByX = Math.abs(xValue - touchDownX);
        float distanceMoveByY = Math.abs(yValue - touchDownY);

        // Runs first, so every branch below sees the interpolated Y.
        applyMoveInterpolator(event);

        // The first move inside the slop on both axes is ignored. After that, a move mostly across
        // the track locks the gesture to the parent, and a move along it starts dragging.
        if (forbidTouch && firstMove) {
            boolean xLessThanTouchSlop = Float.compare(distanceMoveByX, touchSlop) <= 0;
            boolean yLessThanTouchSlop = Float.compare(distanceMoveByY, touchSlop) <= 0;
            if (xLessThanTouchSlop && yLessThanTouchSlop) {
                return;
            }
            firstMove = false;
            if (vertical) {
                directionLocked = Float.compare(distanceMoveByX, distanceMoveByY) > 0;
            } else {
                directionLocked = Float.compare(distanceMoveByX, distanceMoveByY) < 0;
            }

            if (directionLocked) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                }
            } else {
                startTouch(event);
            }
        } else if (forbidTouch && directionLocked) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
            }
        } else if (isDragging) {
            updateProgressFromTouch(event);
        } else {
            // This is the delayed-press case: dragging starts once movement along the track axis
            // passes the slop.
            if (vertical) {
                float moveY = Math.abs(yValue - touchDownY);
                if (moveY > touchSlop) {
                    startTouch(event);
                }
            } else {
                float moveX = Math.abs(xValue - touchDownX);
                if (moveX > touchSlop) {
                    startTouch(event);
                }
            }
        }
    }

    protected void onActionUp(MotionEvent event) {
        applyMoveInterpolator(event);
        isTouching = false;
        // A drag takes a final progress update before endDrag; a tap sends a start without a tip,
        // jumps with the bubble held back, then ends.
        if (isDragging) {
            updateProgressFromTouch(event);
            endDrag();
            setPressed(false);
        } else if (forbidTouch) {
            endDrag();
            return;
        } else {
            beginDragNoTip();
            suppressAnim = true;
            updateProgressFromTouch(event);
            suppressAnim = false;
            endDrag();
        }
        invalidate();
    }

    protected void onActionCancel() {
        isTouching = false;
        if (isDragging) {
            endDrag();
            setPressed(false);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling while pressed closes the tip, shrinks the thumb and ends the drag before the
        // view becomes disabled.
        if (!enabled && thumbPressed) {
            dismissBubble();
            thumbPressed = false;
            downUpAnimator(false);
            onActionCancel();
        }
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event == null) {
            HnLogger.warning(TAG, "onTouchEvent: motionEvent is null");
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel clear the press and start the shrink animation before their
                // handlers run; while the view is enabled, every non-null event is consumed.
                thumbPressed = false;
                downUpAnimator(false);
                onActionUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                thumbPressed = false;
                downUpAnimator(false);
                onActionCancel();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 关闭提示气泡。
     */
    public void dismissBubble() {
        if (!showTipText) {
            return;
        }
        if (useBubble) {
            bubblePop.setIsShowAnim(true);
            bubblePop.dismiss();
        } else {
            tipPopup.dismiss();
        }
    }

    public void setNeedVibrate(boolean isNeed) {
        this.needVibrate = isNeed;
    }

    public void setEnableForbidTouch(boolean enable) {
        this.forbidTouch = enable;
    }

    /**
     * 设置触摸移动插值器。
     */
    public void setMoveInterpolator(HwSeekBar$MoveInterpolator interpolator) {
        this.moveInterpolator = interpolator;
    }

    public void setOnSeekBarChangeListener(HwSeekBar$OnSeekBarChangeListener changeListener) {
        seekBarChangeListener = changeListener;
    }

    public void setShadowOffsetX(float offsetX) {
        shadowOffsetX = offsetX;
        invalidate();
    }

    public void setShadowOffsetY(float offsetY) {
        // Negative offsets and elevations are refused with an error log and leave the old value in
        // place.
        if (offsetY < 0) {
            HnLogger.error(TAG, "offsetY must >= 0");
            return;
        }
        shadowOffsetY = offsetY;
        invalidate();
    }

    public void setShadowElevation(float elevation) {
        if (elevation < 0) {
            HnLogger.error(TAG, "elevation must >= 0");
            return;
        }
        shadowElevation = elevation;
        invalidate();
    }

    public void setTouchShadowColor(int color) {
        touchShadowColor = color;
        invalidate();
    }

    public void setNormalShadowColor(int color) {
        normalShadowColor = color;
        invalidate();
    }

    public void setThumbShadowShow(boolean show) {
        // Does not invalidate; the change shows on the next draw.
        thumbShadowShow = show;
    }

    public void setShowTipText(boolean show) {
        showTipText = show;
        // The tip view is built only once through this path; setTip rebuilds it on its own.
        if (showTipText && !tipCreated) {
            initTipView();
        }
    }

    public void setTipText(String tip) {
        // Custom text works only with a visible bubble tip; in any other case the custom flag is
        // cleared and the value text comes back.
        if (!useBubble || !showTipText || tip == null) {
            tipTextCustom = false;
            return;
        }
        tipTextView.setText(tip);
        tipTextCustom = true;
        if (bubblePop.isShowing()) {
            updateBubblePosition();
        }

    }

    public void setTip(boolean enabled, int step, boolean bubbleFlag) {
        // A step count of zero is ignored; any other value turns on snapping with stepSize = (max
        // - min) / step, e.g. 0 to 10 with 5 steps gives 2.
        if (step == 0) {
            return;
        }
        useBubble = bubbleFlag;
        tipEnabled = true;
        tipWideMode = enabled;
        stepCount = step;
        stepSize = (float) (getMax() - getMin()) / stepCount;
        currentScaleLine = scaleLineDrawable;
        initTipView();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        stepTextPaint = new Paint();
        stepTextPaint.setAntiAlias(true);
        stepTextPaint.setColor(stepTextColor);
        stepTextPaint.setTextSize(stepTextSize);
        stepTextPaint.setTypeface(Typeface.create("HwChinese-medium", Typeface.NORMAL));

        if (tipWideMode) {
            // getLayoutParams() is used directly, so in wide mode the view must already have
            // layout params.
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (vertical) {
                layoutParams.width = dpToPx(TIP_WIDTH_DP);
            } else {
                layoutParams.height = dpToPx(TIP_HEIGHT_DP);
            }
        }
        // Setting the current progress again snaps it to the new steps and refreshes the tip.
        setProgress(getProgress());
        invalidate();
    }

    public void setSingleTick(int singleTick) {
        // Values at or outside min and max are ignored; the view is not invalidated.
        if (singleTick <= getMin() || singleTick >= getMax()) {
            return;
        }
        stepCount = MIN_STEP_COUNT;
        this.singleTick = singleTick;
        currentScaleLine = scaleLineDrawable;
    }

    public void setCenterModeEnable(boolean enabled) {
        centerMode = enabled;
        stepCount = MIN_STEP_COUNT;
        currentScaleLine = scaleLineDrawable;
        // For example, a range of 0 to 100 moves the thumb to 50.
        setProgress((getMax() + getMin()) / 2);
    }

    public void setExtendProgressEnabled(boolean enabled) {
        extendProgressEnabled = enabled;
    }

    public void setMinVibratorType(String vibratorType) {
        minVibratorType = vibratorType;
    }

    public void setMaxVibratorType(String vibratorType) {
        maxVibratorType = vibratorType;
    }

    public void setVibrateType(int vibrateType) {
        this.vibrateType = vibrateType;
    }

    public void setSeekBarSupportMaxVoiceMode() {
        maxVoiceMode = true;
    }

    public void setVertical(boolean vert) {
        vertical = vert;
        // Vertical mode forces LTR, so isRtl is false there.
        if (vert) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * 通过插值器调整触摸事件的纵坐标。
     */
    private void applyMoveInterpolator(MotionEvent event) {
        if (moveInterpolator == null) {
            HnLogger.debug(TAG, "MoveInterpolator is null");
            return;
        }

        // The interpolator maps the raw Y change since the last event, using the current adjusted
        // Y, to an adjusted change. The event is then rewritten so later handling uses the
        // adjusted Y.
        float dy = event.getY() - lastTouchYValue;
        float dt = moveInterpolator.getInterpolation(dy, adjustedTouchYValue);
        adjustedTouchYValue += dt;
        lastTouchYValue = event.getY();
        event.setLocation(event.getX(), adjustedTouchYValue);
    }

    private void setProgressIfSized(int value) {
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int seekBarWidth = width - paddingLeft - paddingRight;
        // Vertical mode uses the left and right paddings along the height, because the canvas is
        // rotated.
        int seekBarHeight = height - paddingLeft - paddingRight;
        if (vertical) {
            if (seekBarHeight <= 0) {
                setProgress(getMin());
                return;
            }
        } else if (seekBarWidth <= 0) {
            setProgress(getMin());
            return;
        }
        updateProgress(value, true);
    }

    /**
     * Snaps progress to the nearest step from the minimum when ticks are on, e.g. range 0 to 100
     * with 4 steps gives stepSize 25, so 37 becomes 0 + round(25 * round(1.48)) = 25. Vibration and listener decisions
     * below use the snapped value, not the raw one.
     */
    private synchronized void updateProgress(int progress, boolean isFromUser) {
        if (tipEnabled && stepSize != 0) {
            progress = getMin() + Math.round(stepSize * Math.round((progress - getMin()) / stepSize));
        }

        // Center mode vibrates when user input reaches or passes (max - min) / 2.
        if (centerMode && isCrossingTick(progress, (getMax() - getMin()) / 2) && isFromUser && needVibrate) {
            HwVibrateUtil.vibratorEx(this, vibrateType, 0);
            vibratedMin = false;
            vibratedMax = false;
        }

        boolean isProgressChanged = lastProgress != progress;
        if ((tipEnabled || isCrossingTick(progress, singleTick))
                && isHapticFeedbackEnabled() && isProgressChanged && needVibrate) {

            // At an edge, user input vibrates once per latch. Changes that are not from the user
            // never vibrate. Each inner step change from the user vibrates and clears both
            // latches.
            if (progress == getMin() || progress == getMax() || !isFromUser) {
                if (progress == getMin() && !vibratedMin && isFromUser) {
                    vibrateForEdge(true);
                } else if (progress == getMax() && !vibratedMax && isFromUser) {
                    vibrateForEdge(false);
                }
            } else {

                HwVibrateUtil.vibratorEx(this, vibrateType, 0);
                vibratedMin = false;
                vibratedMax = false;
            }
        }

        super.setProgress(progress);

        // Read back after super.setProgress, so the stored value and the listener see the clamped
        // progress.
        lastProgress = getProgress();

        if (isProgressChanged) {
            HwSeekBar$OnSeekBarChangeListener listener = seekBarChangeListener;
            if (listener != null) {
                listener.onProgressChanged(this, lastProgress, isFromUser);
            }
        }

        previousProgress = lastProgress;

        if (showTipText) {
            if (!tipTextCustom) {
                tipTextView.setText(String.valueOf(previousProgress));
            }
            if (useBubble && bubblePop.isShowing()) {
                updateBubblePosition();
            } else if (!useBubble && tipPopup.isShowing()) {
                showTipPopup();
            }
        }

        if (vertical) {
            // In vertical mode the thumb is placed by hand along the height after every change.
            setThumbPos(getHeight() - getPaddingLeft() - getPaddingRight());
        }
    }

    private void updateProgressFromTouch(MotionEvent event) {
        final float newX = event.getX();
        float newY = event.getY();

        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Vertical tracks run from bottom = height - paddingLeft up to paddingRight. For example,
        // height 340 with paddings of 20 gives a length of 300, and y = 190 gives a scale of (340
        // - 190 - 20) / 300, about 0.433.
        int len = width - paddingLeft - paddingRight;
        int bottom = height - paddingLeft;
        int distance = bottom - paddingRight;

        float scale;
        float newProgress = 0;
        if (vertical) {
            if (newY < paddingRight) {
                scale = 1.0f;
                len = distance;
            } else if (newY > bottom) {
                scale = 0.0f;
                len = distance;
            } else {
                scale = (float) (height - newY - paddingLeft) / distance;
                newProgress = zeroFraction;
                len = distance;
            }
        } else if (isRtl()) {
            if (width - paddingRight < newX) {
                scale = 0.0f;
            } else if (newX < paddingLeft) {
                scale = 1.0f;
            } else {
                scale = (float) (len - newX + paddingLeft) / len;
                newProgress = zeroFraction;
            }
        } else {
            if (newX < paddingLeft) {
                scale = 0.0f;
            } else if (newX > width - paddingRight) {
                scale = 1.0f;
            } else {
                // For example, width 340 with paddings of 20 and x = 170 gives (170 - 20) / 300 =
                // 0.5.
                scale = (float) (newX - paddingLeft) / len;
                newProgress = zeroFraction;
            }
        }

        if (len <= 0) {
            setProgress(getMin());
            return;
        }

        final int range = getMax() - getMin();

        // A non-zero minimum is the base; otherwise the base is zeroFraction inside the track or 0
        // when clamped. For example, min 0, range 100 and scale 0.433 round to 43.
        updateProgress(Math.round(((getMin() != 0) ? getMin() : newProgress) + range * scale), true);
        if (isHapticFeedbackEnabled()) {
            // Clamped touches vibrate once at each edge. Without ticks, a touch in the middle
            // clears the latches so the next edge vibrates again.
            if (Float.compare(scale, 0.0f) == 0 && !vibratedMin) {
                vibrateForEdge(true);
            } else if (Float.compare(scale, 1.0f) == 0 && !vibratedMax) {
                vibrateForEdge(false);
            } else if (!tipEnabled && Float.compare(scale, 0.0f) != 0 && Float.compare(scale, 1.0f) != 0) {
                vibratedMin = false;
                vibratedMax = false;
            }
        }

        // Lifting the finger clears both latches, so the next gesture can vibrate at an edge
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            vibratedMin = false;
            vibratedMax = false;
        }
    }

    /**
     * Adds a rounded-end rectangle to the clip path, with radius equal to the track height. Mode 0
     * rounds the start corners; any other mode rounds the end corners. The path is reset on each
     * call, so it holds only the current shape.
     */
    private void clipRoundedSide(Canvas canvas, RectF rect, int mode) {
        clipPath.reset();
        float radius = progressBounds.height();
        float width = rect.right - rect.left;
        float length = vertical ? getHeight() : getWidth();
        // Mode 0 stretches the rectangle from the left padding to its right side plus its width.
        // Other modes stretch it from its left side minus its width to the length minus the right
        // padding. A track 4 px high therefore gets corners of radius 4.
        if (mode == 0) {
            rect.left = getPaddingLeft();
            rect.right = rect.right + width;
            float[] radii = new float[] { radius, radius, 0, 0, 0, 0, radius, radius };
            clipPath.addRoundRect(rect, radii, Path.Direction.CCW);
        } else {
            rect.left = rect.left - width;
            rect.right = length - getPaddingRight();
            float[] radii = new float[] { 0, 0, radius, radius, radius, radius, 0, 0 };
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
    }

    /**
     * 增量为0时返回默认值，RTL布局下取反。
     */
    private int adjustDeltaForRtl(int delta, int fallback) {
        // For example, a delta of 3 becomes -3 under RTL, and a delta of 0 gives the fallback,
        // which is not negated.
        if (delta == 0) {
            return fallback;
        }
        if (isRtl()) {
            return -delta;
        }
        return delta;
    }

}
