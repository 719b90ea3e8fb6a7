/*
 * Draws a rounded bubble with an arrow as a FrameLayout that holds inflated text, image and button
 * children, and places it beside an anchor view or point inside the screen's safe area.
 * updateBubbleLayout refreshes the fold-screen deco region by reflection. updateAndMeasureBubble
 * reads the display, rotation and anchor, rotates the safe insets, picks the arrow direction and
 * measures against the free space. updateBubbleShowParams then balances the buttons, fits the
 * arrow offset, builds bubblePath and stores the position offsets. These steps share parentSize,
 * adjustedInsets, the anchor centre and arrowDirection, so each relies on the earlier ones; onDraw
 * paints the path and shadow.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.hnanimscene.BraroVio;
import com.hihonor.hnanimscene.ParameterInvalidException;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwcolumnsystem.widget.HwDisplaySizeUtil;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import brarovio.BraroVioParameters;

/**
 * Besides the setters declared by HnBubbleStyle, the interface also supplies the shadow tables
 * BLUR_CONFIG and SOLID_CONFIG and the LAYOUTS array that inflateBubbleLayout indexes.
 */
public class HnBubbleFrameLayout extends FrameLayout implements HnBubbleStyle {
    private static final String LOG_TAG = "HnBubbleFrameLayout";

    /**
     * Class and method names resolved through HwReflectUtil. When a lookup yields nothing, the
     * fold-screen deco logic reads as inactive, because getDisplayMode and getDecoMode then return
     * -1 or the inward-fold flag stays false.
     */
    private static final String WINDOW_LAYOUT_PARAMS_EX_CLASS = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";
    private static final String FOLD_SCREEN_MANAGER_CLASS = "com.hihonor.android.fsm.HwFoldScreenManagerEx";
    private static final String DISPLAY_DECO_REGION_CLASS = "com.hihonor.android.view.DisplayDecoRegionEx";
    private static final String DISPLAY_DECO_REGION_METHOD = "getDisplayDecoRegion";
    private static final String DECO_REGION_METHOD = "getDecoRegion";
    private static final String DECO_SAFE_INSET_METHOD = "getDecoSafeInset";
    private static final String VERTICAL_INWARD_FOLD_METHOD = "isVerticalInwardFoldDevice";
    private static final String DISPLAY_MODE_METHOD = "getDisplayMode";
    private static final String DECO_MODE_METHOD = "getDisplayDecoMode";

    private static final int MAX_DISPLAY_SIZE_LIMIT = 3840;
    private static final int MIN_DISPLAY_SIZE_LIMIT = 240;
    private static final int DEFAULT_LINE_LIMIT = 0x0f;
    private static final int LAYOUT_STYLE_NONE = 0x0;
    /**
     * mLayoutId packs three fields: bits 0xf00 hold one of these layout styles, bits 0xf0 a colour
     * type, and bits 0xf the index into HnBubbleStyle.LAYOUTS.
     */
    private static final int LAYOUT_STYLE_TEXT = 0x100;
    private static final int LAYOUT_STYLE_IMAGE = 0x200;
    private static final int LAYOUT_STYLE_WIDE = 0x300;
    private static final int COLOR_TYPE_DEFAULT = 0x0;
    private static final int COLOR_TYPE_DARK = 0x10;
    private static final int COLOR_TYPE_TRANSLUCENT = 0x20;
    private static final int SHADOW_BASE_TYPE_BLUR = 0;
    private static final int SHADOW_BASE_TYPE_SOLID = 1;
    private static final float SCALE_FACTOR_0_75 = 0.75f;
    private static final float ZERO_OFFSET_FLOAT = 0.0f;
    private static final float COLUMN_ASPECT_RATIO_LIMIT = 1.33f;
    private static final int COLUMN_COUNT_FOLD = 8;
    private static final int ROTATION_0 = 0;
    private static final int ROTATION_90 = 1;
    private static final int ROTATION_180 = 2;
    private static final int ROTATION_270 = 3;
    private static final int DISPLAY_MODE_FOLD = 2;
    private static final int UNUSED_MODE_4 = 4;
    private static final int ALPHA_OPAQUE = 0xff;
    /**
     * Upper alpha cap in setBubbleAlpha for the translucent colour type, 229 out of 255, against
     * 255 for the other colour types.
     */
    private static final int ALPHA_TRANSLUCENT = 0xe5;
    /**
     * Shifting an ARGB int by 24 bits moves between the whole colour and its alpha byte, both when
     * reading shadowAlpha and when building a scaled shadow colour.
     */
    private static final int ALPHA_SHIFT_BITS = 0x18;
    private static final int DEFAULT_FLAG = 1;
    private static final int NO_VALUE = -1;
    private static final float HALF_FRACTION = 0.5f;
    private static final int ZERO_INT = 0;
    private static final int ONE_INT = 1;
    private static final int TWO_INT = 2;
    private static final int DEFAULT_SCALE_ONE = 1;
    private static final float SMALL_FRACTION = 0.05f;
    private static final int ZERO_FLAG = 0;
    private static final int ONE_FLAG = 1;
    /**
     * Parents at least this many dp wide choose TOP or BOTTOM in updateArrowDirectionAuto from the
     * anchor's height alone; isWideScreen converts it to pixels with dpToPx.
     */
    private static final int WIDE_SCREEN_DP_THRESHOLD = 480;
    private static final int DEFAULT_MAX_COUNT = 0xf;
    private static final int DEFAULT_COUNT_ONE = 1;
    private static final int TWO_COUNT = 2;

    private static final String KEY_INSTANCE_STATE = "instanceState";
    private static final String KEY_ARROW_POSITION = "arrow_position";

    /**
     * Stiffness and damping of the show spring; SpringInterpolator derives the show duration from
     * them, and initAnimators stores that duration in mAnimShowDuration.
     */
    private static final float SPRING_STIFFNESS = 600.0f;
    private static final float SPRING_DAMPING = 36.0f;

    // The radius of the rounded corners
    private int bubbleRadius;

    // Space kept between the arrow and the rounded corners when the arrow is offset
    private int arrowOffsetLimit;

    // Distances from the screen edge that decide between a skewed edge arrow and a side arrow
    private int skewArrowThreshold;
    /**
     * With AUTO, an anchor centre between inset plus horizontalArrowThreshold and inset plus
     * skewArrowThreshold from a side gets the skewed edge arrow, and one closer to that side than
     * horizontalArrowThreshold gets a LEFT or RIGHT arrow instead.
     */
    private int horizontalArrowThreshold;

    // The width of top and bottom arrows
    private int verticalArrowWidth;

    // The width of left and right arrows
    private int horizontalArrowWidth;

    // The height of the arrow
    private int defaultArrowHeight;

    // The spacing between the screen and the bubble (including the arrow)
    private int bubbleEdgeSpace;

    // The minimum width in the vertical direction
    private int minWidthVertical;

    // The minimum width in the horizontal direction
    private int minWidthHorizontal;

    // The minimum height in two directions
    private int minHeight;

    // Button layout type index
    private int layoutStyle;

    // Threshold height loaded from resources
    private int thresholdHeight;

    // Extension of the cancel button's touch area
    private int hotRectPlus;

    // The color of the click effect
    private int clickEffectColor;

    // Color type of the layout
    private int layoutType;

    // Index into the bubble layouts
    private int layoutIndex;

    // The point space between the arrow and the view
    private int arrowPointSpace;

    // Arrow direction settings
    private ArrowDirection arrowDirectionSetting;

    // ArrowOffset relative ratio user settings
    private float arrowOffsetRatio;

    // Bubble color
    private int bubbleColor;

    // Maximum width user settings
    private int maxWidth = NO_VALUE;

    // Default width user settings
    private int defaultWidth = NO_VALUE;

    // Define bezier related Offset
    private int verticalControlX1;
    private int verticalControlY1;
    private int verticalControlX2;
    private int verticalControlY2;
    private int verticalBezierControlX3;
    private int verticalBezierControlY3;
    private int verticalBezierTargetX1;
    private int verticalBezierTargetY1;
    private int verticalBezierTargetX2;
    private int verticalBezierTargetY2;
    private int verticalBezierTargetX3;
    private int verticalBezierTargetY3;
    private int verticalBezierTargetX4;
    private int verticalBezierTargetY4;
    private int verticalBezierTargetX5;
    private int verticalBezierTargetY5;
    /**
     * Offsets for LEFT and RIGHT arrows: x values are subtracted from contentLeft or added to
     * contentRight, and y values are added to the reference position along the side.
     */
    private int horizontalBezierControlX1;
    private int horizontalBezierControlY1;
    private int horizontalBezierControlX2;
    private int horizontalBezierControlY2;
    private int horizontalBezierControlX3;
    private int horizontalBezierControlY3;
    private int horizontalBezierTargetX1;
    private int horizontalBezierTargetY1;
    private int horizontalBezierTargetX2;
    private int horizontalBezierTargetY2;
    private int horizontalBezierTargetX3;
    private int horizontalBezierTargetY3;
    private int horizontalBezierTargetX4;
    private int horizontalBezierTargetY4;
    private int horizontalBezierTargetX5;
    private int horizontalBezierTargetY5;

    // Bubble arrow skew arrow data
    private int skewVerticalControlX1;
    /**
     * Used only by the edge arrow builders, measured from contentLeft plus bubbleRadius at the
     * start edge, or subtracted from contentRight minus bubbleRadius at the end edge.
     */
    private int skewVerticalControlY1;
    private int skewVerticalControlX2;
    private int skewVerticalControlY2;
    private int skewVerticalControlX3;
    private int skewVerticalControlY3;
    private int skewVerticalTargetX1;
    private int skewVerticalTargetY1;
    private int skewVerticalTargetX2;
    private int skewVerticalTargetY2;
    private int skewVerticalTargetX3;
    private int skewVerticalTargetY3;
    private int skewVerticalTargetX4;
    private int skewVerticalTargetY4;
    private int skewVerticalTargetX5;
    private int skewVerticalTargetY5;

    // Is the arrow centered?
    private boolean arrowInCenter;

    // Current arrow width
    private int currentArrowWidth;

    // Whether the arrow points up or down
    private boolean isTopBottomArrow;

    // Whether the arrow is drawn skewed at the bubble's edge, and whether at the start edge
    private boolean isArrowAligned;
    /**
     * Both flags are set by the direction logic in updateAndMeasureBubble and cleared by
     * resetArrowState after positioning, so they describe only the pass in progress.
     */
    private boolean isArrowAtStart;

    // The position of the anchor point (in the upper left corner coordinate system of the window)
    private boolean isAnchorLocationSet;
    /**
     * Used in place of the anchor view's bounds while isAnchorLocationSet is true; setAnchorView
     * clears that flag but leaves these values as they were.
     */
    private int anchorLocationX = NO_VALUE;
    private int anchorLocationY = NO_VALUE;

    // [default: -1] available width
    private int availableWidth = NO_VALUE;

    // [default: -1] available height
    private int availableHeight = NO_VALUE;

    // Bubble offset
    private int bubbleOffsetX = 0;
    private int bubbleOffsetY = 0;

    // Is calculating the interface due to configuration changes？
    private boolean configChangeRebuild = false;

    /**
     * Read from the hnColumnEnabled attribute, true by default; when set, onMeasure passes the
     * incoming sizes through clampWidth and clampHeight before measuring the children.
     */
    private boolean columnEnabled;

    // Whether the layout is right-to-left
    private boolean isRtlLayout;

    // Record the cutout mode of the activity
    private int cutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;

    /**
     * When false, or when a parent size was given, computeAdjustedInsets zeroes every inset so the
     * bubble may reach the parent's edges minus bubbleEdgeSpace.
     */
    private boolean applySafeInsets = true;

    // Safe area of the display
    private Rect displaySafeInsets;

    /**
     * Display safe insets in the order left, top, right, bottom, read once at construction;
     * updateSafeInsetsFromWindow may later replace the top and bottom entries.
     */
    private int[] rawSafeInsets;
    /**
     * rawSafeInsets rotated to the current screen rotation in the same index order, or the
     * explicit safeInsets; the space, offset and position calculations read this array.
     */
    private int[] adjustedInsets;

    // The size of the parent container in portrait or landscape mode
    private int[] parentSize;

    /**
     * Set in updateAnchorLocation from setWhetherPortrait if that was called, otherwise from
     * isPortrait.
     */
    private boolean isPortraitScreen;

    /**
     * Rectangle from setSafeInsets; once hasExplicitSafeInsets is set it replaces the rotated
     * display insets in computeAdjustedInsets, whatever the rotation or cutout mode.
     */
    private Rect safeInsets;

    private boolean hasExplicitSafeInsets = false;

    // Whether the activity is embedded; portrait is then derived from the display size
    private boolean isActivityEmbedded;

    // Center of the anchor in window coordinates
    private int anchorCenterX;
    private int anchorCenterY;

    //Screen width,Screen height and screen rotation angle
    private int displayWidth;
    private int displayHeight;
    private int screenRotation;

    // Arrow offset requested by the user
    private int requestedArrowOffset;

    // Arrow offset currently applied
    private int arrowOffset;

    // Shift of the bubble needed to keep it on screen
    private int arrowOffsetHorizontal;
    /**
     * Distances the bubble body is moved along x or y to stay on screen; the position methods add
     * them to the bubble's coordinates.
     */
    private int arrowOffsetVertical;

    // Bounds of the bubble body without the arrow
    private int contentLeft;
    private int contentTop;
    private int contentRight;
    private int contentBottom;

    // Column system values
    private int columnCount;
    private int singleColumnWidth;
    private int gutter;
    private float aspectRatio;
    /**
     * True after configureColumn received positive sizes; refreshColumnSystem and
     * onConfigurationChanged then give configWidth, configHeight and configDensity to the column
     * system instead of letting it read the context.
     */
    private boolean columnConfigured;
    private int configWidth;
    private int configHeight;
    /**
     * Starts at the display density in initFromAttributes and also scales the shadow table values
     * in setShadowParams.
     */
    private float configDensity;

    /**
     * Mode of the transparent colour filter that blendColors applies when the bubble is pressed
     * without blur.
     */
    private PorterDuff.Mode colorBlendMode = PorterDuff.Mode.SRC_OVER;

    /**
     * Replaced by a new path from HnCurvatureRoundUtils on each rebuild; onDraw, getBubblePath and
     * the outline provider read the current one.
     */
    Path bubblePath;
    private Paint bubblePaint;
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path arrowPath;
    private Path shadowClipPath;
    private HnBlurSwitch blurSwitch;
    private HwTextView titleView;
    private HwTextView messageView;
    private HwImageView bubbleImageView;
    private LinearLayout buttonContainer;
    private LinearLayout textButtonContainer;
    private HwButton firstButton;
    private HwButton secondButton;
    private HwImageView cancelButtonView;
    private View buttonCompensateView;
    private View centerCompensateView;
    private int shadowColor;
    private int shadowAlpha;
    private int defaultShadowColor;
    private int shadowBaseType;
    private int shadowLevel;
    private boolean blurStatus;
    /**
     * -1 means no grade chosen; setViewBlurEnable then picks one from the night mode.
     */
    private int blurGrade = -1;
    private boolean blurMaskCustomized = false;
    /**
     * Multiplied into the paint alpha by setBubbleAlpha only while blur is on.
     */
    private float backgroundAlpha = 0.0f;

    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;

    private Object layoutParamsEx;
    /**
     * The reflected deco region, safe inset and deco mode are read only through instanceof checks,
     * so a missing or unexpected result gives an empty Rect, a size of 0 or -1.
     */
    private Object decoRegionObject;
    private Object displayDecoRegionObject;
    private Object foldScreenManager;
    private WindowManager.LayoutParams windowLayoutParams;
    private Object decoSafeInsetObject;
    /**
     * Read once in initFoldScreenReflection; while false, isFoldDecoActive is false and every deco
     * branch is skipped.
     */
    private boolean isVerticalInwardFoldDevice = false;
    private Object decoModeObject;

    /**
     * -1 means not set; setMinWidth and setMinHeight fill these and onMeasure applies them.
     */
    private int minWidthOverride = NO_VALUE;
    private int minHeightOverride = NO_VALUE;
    /**
     * Parent size from setParentWidthAndHeight; when either is not -1 it replaces the display
     * size, zeroes the insets and makes the layout methods call setX and setY themselves.
     */
    private int parentWidth = NO_VALUE;
    private int parentHeight = NO_VALUE;
    /**
     * Sticky flags: isBubbleTopBlocked and isBubbleBottomBlocked set them, and
     * adjustArrowOffsetToScreen keeps subtracting the deco height until its anchor checks clear
     * them, so they carry over between layout passes.
     */
    private boolean needAvoidTopDeco = false;
    private boolean needAvoidBottomDeco = false;

    private Context context;
    private HwColumnSystem hwColumnSystem;

    // Record the density of devices
    private float displayDensity;

    // animation
    private BraroVioParameters braroVio;
    private SpringInterpolator bubbleInterpolator;
    private ValueAnimator showScaleAnimator;
    private ValueAnimator showAlphaAnimator;
    private ValueAnimator dismissScaleAnimator;
    private ValueAnimator dismissAlphaAnimator;
    private float fromAlpha;
    private float toAlpha;
    private float fromScale;
    private float toScale;
    /**
     * longDuration from the animation scene, copied to mAnimDuration for the dismiss animators.
     */
    private int longDuration;
    private Interpolator scaleExitInterpolator;
    private Interpolator alphaExitInterpolator;

    /**
     * Packed style, colour type and layout index, split in inflateBubbleLayout; -1 means no layout
     * is inflated.
     */
    protected int mLayoutId = NO_VALUE;

    /**
     * Measured size copied at the start of updateBubbleShowParams; arrow offsets, paths, pivots
     * and positions use this copy, not the live measured size.
     */
    protected int mWidth;
    protected int mHeight;

    protected boolean mIsShowAnim = true;
    // Whether RTL needs to be supported
    protected boolean mIsSupportRtl;

    protected RectF mAnchorRectF;
    protected RectF mAnchorRectOnScreen = new RectF();

    protected boolean mIsShadowEnabled;
    protected int mShadowOffsetX;
    protected int mShadowOffsetY;
    protected int mShadowElevation;
    /**
     * mBubblePopOffsetX is the left-to-right x of the bubble; mBubbleOffsetX is the same edge
     * mirrored against the parent width when the layout is RTL and equals it otherwise, and
     * mBubbleOffsetY is the top y.
     */
    protected int mBubblePopOffsetX;
    protected int mBubbleOffsetX;
    protected int mBubbleOffsetY;
    protected int mAnimShowDuration;
    protected View mAnchorView;
    protected FrameLayout mDecorView;
    protected int mAnimDuration;

    // Whether the user has set RTL
    protected boolean mWhetherUserSetRtl;

    // Is RTL user set RTL
    protected boolean mIsRtlLayoutFromUser;

    // Whether the user has set it to portrait mode
    protected boolean mWhetherUserSetPortrait;

    // Is portrait user settings
    protected boolean mIsPortraitFromUser;

    /**
     * Bubble Compat Full Constructor.
     *
     * @param context Current activity
     */
    public HnBubbleFrameLayout(Context context) {
        this(context, null);
    }

    private static Context wrapWithBubbleTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnBubble);
    }

    /**
     * Bubble Compat Attribute Construction.
     *
     * @param context Current activity
     * @param attrs attr set
     */
    public HnBubbleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * Bubble Compat Attribute Construction.
     *
     * @param context Current activity
     * @param attrs attr set
     * @param  defStyleAttr themeAttr
     */
    public HnBubbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme wrapper is applied only to the context given to super; the context field keeps
        // the caller's context, which inflateBubbleLayout, the reflection setup and the animation
        // scene use.
        super(wrapWithBubbleTheme(context, defStyleAttr), attrs, defStyleAttr);
        this.context = context;
        displayDensity = this.getResources().getDisplayMetrics().density;
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arrowPath = new Path();
        bubblePath = new Path();
        shadowClipPath = new Path();

        hwColumnSystem = new HwColumnSystem(context);
        hwColumnSystem.setColumnType(16);
        // columnConfigured starts false, so the column system reads its own configuration from the
        // context until configureColumn supplies sizes.
        columnConfigured = false;
        hwColumnSystem.updateConfigation(context);

        setWillNotDraw(false);

        // Load all resource files
        initFromAttributes(context, attrs, defStyleAttr);

        // The paint colour has to follow initFromAttributes, which loads bubbleColor together with
        // the shadow values used next.
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(bubbleColor);

        shadowPaint.setColor(Color.TRANSPARENT);
        // The first shadow layer uses defaultShadowColor; shadowColor loaded from the attributes
        // takes effect when a shadow setter runs or when show is called with animation off.
        shadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, defaultShadowColor);

        // initAnimators reads the animation scene through the context field set above, and
        // initFoldScreenReflection reads the Activity window from it.
        initSafeInsets();
        initAnimators();
        initFoldScreenReflection();
    }

    /**
     * Construct a layout for the plugin.
     * Judge the type of the current device and instantiate the matching
     * template class.
     *
     * @param context The context of this bubble.
     * @return The instantiated bubble layout, or null
     */
    public static HnBubbleFrameLayout instantiate(Context context) {
        int currentType = HwWidgetInstantiator.getCurrentType(context, 1, 1);
        String currentDeviceClass = HwWidgetInstantiator.
            getDeviceClassName(context, HnBubbleFrameLayout.class,
            currentType);
        Object classObject = HwWidgetInstantiator.instantiate(context,
            currentDeviceClass, HnBubbleFrameLayout.class);
        // null when the instantiator returns anything that is not an HnBubbleFrameLayout.
        if (classObject instanceof HnBubbleFrameLayout) {
            return (HnBubbleFrameLayout) classObject;
        }
        return null;
    }

    // Initialize animations and listeners
    private void initAnimators() {
        // getParameters has to run first: the from and to values, exit interpolators and
        // mAnimDuration it loads are fixed into the animators built here. If it fails, those
        // fields keep their defaults of zero and null.
        getParameters();
        bubbleInterpolator = new SpringInterpolator(SPRING_STIFFNESS, SPRING_DAMPING);
        mAnimShowDuration = (int) bubbleInterpolator.getDuration();
        showScaleAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        showScaleAnimator.setDuration(mAnimShowDuration);
        showScaleAnimator.setInterpolator(bubbleInterpolator);
        showScaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        showAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        showAlphaAnimator.setDuration(mAnimShowDuration);
        showAlphaAnimator.setInterpolator(bubbleInterpolator);
        showAlphaAnimator.addUpdateListener(new AlphaUpdateListener(this));

        // Dismiss animators play the show ranges backwards, from toScale to fromScale and from
        // toAlpha to fromAlpha, over mAnimDuration rather than the spring's duration.
        dismissScaleAnimator = ValueAnimator.ofFloat(toScale, fromScale);
        dismissScaleAnimator.setDuration(mAnimDuration);
        dismissScaleAnimator.setInterpolator(scaleExitInterpolator);
        dismissScaleAnimator.addUpdateListener(new ScaleAnimationUpdater(this));
        dismissAlphaAnimator = ValueAnimator.ofFloat(toAlpha, fromAlpha);
        dismissAlphaAnimator.setDuration(mAnimDuration);
        dismissAlphaAnimator.setInterpolator(alphaExitInterpolator);
        dismissAlphaAnimator.addUpdateListener(new AlphaAnimationUpdater(this));
    }

    private void initFoldScreenReflection() {
        // windowLayoutParams stays null when the context is not an Activity and is handed as it is
        // to the reflected constructor.
        if (context instanceof Activity) {
            windowLayoutParams = ((Activity) context).getWindow().getAttributes();
        }
        layoutParamsEx = HwReflectUtil.getConstructedInstance(
            WINDOW_LAYOUT_PARAMS_EX_CLASS, new Class[]{WindowManager.LayoutParams.class},
            new Object[]{windowLayoutParams});
        foldScreenManager = HwReflectUtil.getConstructedInstance(FOLD_SCREEN_MANAGER_CLASS, null, null);
        // isVerticalInwardFoldDevice becomes true only when the reflected call returns Boolean
        // true; any non-Boolean result logs an error and leaves it false.
        if (foldScreenManager != null) {
            Object resultObject = HwReflectUtil.callMethod(foldScreenManager, VERTICAL_INWARD_FOLD_METHOD,
                null, null, FOLD_SCREEN_MANAGER_CLASS);
            if (resultObject instanceof Boolean) {
                isVerticalInwardFoldDevice = (boolean) resultObject;
            } else {
                isVerticalInwardFoldDevice = false;
                HnLogger.error(LOG_TAG, " No reflection successful.");
            }
        }
    }

    private void initSafeInsets() {
        // Indices 0 to 3 hold left, top, right and bottom; computeAdjustedInsets rotates this
        // order to the current screen rotation.
        displaySafeInsets = HwDisplaySizeUtil.getDisplaySafeInsets();
        rawSafeInsets = new int[4];
        adjustedInsets = new int[4];
        parentSize = new int[2];
        rawSafeInsets[0] = displaySafeInsets.left;
        rawSafeInsets[1] = displaySafeInsets.top;
        rawSafeInsets[2] = displaySafeInsets.right;
        rawSafeInsets[3] = displaySafeInsets.bottom;
    }

    private boolean resolveRtlLayout() {
        // The decor view's direction is preferred when mDecorView is set; otherwise this view's
        // own resolved direction is used.
        if (mDecorView != null) {
            return mDecorView.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        }
        if (mDecorView == null) {
            return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    /**
     * True on an active fold deco when rotation 0 puts the anchor centre within the deco height of
     * the display bottom, or rotation 270 puts the bubble in the deco area;
     * adjustArrowOffsetToScreen then subtracts the deco width from the left space.
     */
    private boolean isLeftArrowNearDecoBottom() {
        if (isFoldDecoActive() && anchorCenterY > (displayHeight - getDecoHeight()) && screenRotation == ROTATION_0) {
            return true;
        }
        return isFoldDecoActive() && screenRotation == ROTATION_270 && isBubbleInDecoArea();
    }

    /**
     * Counterpart for rotations 90 and 180; here adjustArrowOffsetToScreen takes the deco width
     * from the right space.
     */
    private boolean isRightArrowNearDecoBottom() {
        if (isFoldDecoActive() && screenRotation == ROTATION_90 && anchorCenterY > (displayHeight - getDecoHeight())) {
            return true;
        }
        return isFoldDecoActive() && screenRotation == ROTATION_180 && isBubbleInDecoArea();
    }

    /**
     * Needs all three: the device reported vertical inward folding, the reflected display mode
     * equals DISPLAY_MODE_FOLD, and the deco mode is 1. Each call repeats the reflected
     * getDisplayMode lookup, and most deco checks call it again.
     */
    private boolean isFoldDecoActive() {
        return isInwardFoldDevice()
            && getDisplayMode() == DISPLAY_MODE_FOLD && getDecoMode() == ONE_INT;
    }

    /**
     * Top and bottom arrows use the vertical arrow width and set isTopBottomArrow, which later
     * picks the minimum width, the offset axis and the position method; the padding moves the
     * children off the arrow side.
     */
    private void setArrowDirectionInternal(ArrowDirection direction) {
        arrowDirection = direction;
        if ((direction == ArrowDirection.BOTTOM) || (direction == ArrowDirection.TOP)) {
            isTopBottomArrow = true;
            currentArrowWidth = verticalArrowWidth;
        } else {
            isTopBottomArrow = false;
            currentArrowWidth = horizontalArrowWidth;
        }
        setArrowPadding(defaultArrowHeight);
    }

    /**
     * Rebuilds the path at once from the current content bounds and mWidth and mHeight, which may
     * still be zero before the first layout pass; updateArrowLayout rebuilds it again with real
     * sizes.
     */
    private void setArrowOffsetInternal(int offset) {
        this.arrowOffset = offset;
        rebuildPathWithArrowAtReference();
        invalidate();
    }

    /**
     * Padding equals the arrow height on the arrow's side only, the same band updateContentRect
     * leaves outside the bubble body, so the children are laid out inside the body.
     */
    private void setArrowPadding(int padding) {
        switch (arrowDirection) {
            case LEFT:
                setPadding(padding, ZERO_INT, ZERO_INT, ZERO_INT);
                break;
            case TOP:
                setPadding(ZERO_INT, padding, ZERO_INT, ZERO_INT);
                break;
            case RIGHT:
                setPadding(ZERO_INT, ZERO_INT, padding, ZERO_INT);
                break;
            case BOTTOM:
                setPadding(ZERO_INT, ZERO_INT, ZERO_INT, padding);
                break;
            default:
                setPadding(ZERO_INT, ZERO_INT, ZERO_INT, ZERO_INT);
        }
    }

    /**
     * Returns at once without a blur switch; otherwise each inflated text, image and cancel view
     * gets the same contrast setting.
     */
    private void setColorContrastEnhance(boolean isColorContrastEnhance) {
        if (blurSwitch == null) {
            return;
        }

        if (titleView != null) {
            blurSwitch.setColorContrastEnhance(titleView, isColorContrastEnhance);
        }

        if (messageView != null) {
            blurSwitch.setColorContrastEnhance(messageView, isColorContrastEnhance);
        }

        if (cancelButtonView != null) {
            blurSwitch.setColorContrastEnhance(cancelButtonView, isColorContrastEnhance);
        }
        if (bubbleImageView != null) {
            blurSwitch.setColorContrastEnhance(bubbleImageView, isColorContrastEnhance);
        }
    }

    /**
     * Reads row level of BLUR_CONFIG, or of SOLID_CONFIG when the base type is SOLID: column 0 is
     * the y offset and column 1 the elevation, both scaled by configDensity and truncated, column
     * 2 a colour resource. A table value of 4 at density 3 gives 12 pixels. shadowAlpha keeps the
     * colour's top byte for setBubbleAlpha.
     */
    private void setShadowParams(int level) {
        if (shadowBaseType != SHADOW_BASE_TYPE_SOLID) {
            mShadowOffsetY = (int) (HnBubbleStyle.BLUR_CONFIG[level][ZERO_INT] * configDensity);
            mShadowElevation = (int) (HnBubbleStyle.BLUR_CONFIG[level][ONE_INT] * configDensity);
            shadowColor = getResources().getColor(HnBubbleStyle.BLUR_CONFIG[level][TWO_INT]);
        } else {
            mShadowOffsetY = (int) (HnBubbleStyle.SOLID_CONFIG[level][ZERO_INT] * configDensity);
            mShadowElevation = (int) (HnBubbleStyle.SOLID_CONFIG[level][ONE_INT] * configDensity);
            shadowColor = getResources().getColor(HnBubbleStyle.SOLID_CONFIG[level][TWO_INT]);
        }
        shadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, shadowColor);
        shadowAlpha = shadowColor >> ALPHA_SHIFT_BITS;
    }

    /**
     * Only with an active fold deco. In rotations 0 and 90 the anchor centre lying within the deco
     * height of the display bottom is enough; in rotations 180 and 270 the bubble's side of the
     * anchor is compared with the deco height from the top. For BOTTOM, the space above the anchor
     * less point space, edge space and minHeight is tested.
     */
    private boolean isBubbleInDecoArea() {
        if (isFoldDecoActive()) {
            if (anchorCenterY > (displayHeight - getDecoHeight())
                && (screenRotation == ROTATION_0 || screenRotation == ROTATION_90)) {
                return true;
            } else if (arrowDirection == ArrowDirection.BOTTOM
                && (mAnchorRectF.top - arrowPointSpace - bubbleEdgeSpace - minHeight) < getDecoHeight()
                && (screenRotation == ROTATION_270 || screenRotation == ROTATION_180)) {
                return true;
            } else if (arrowDirection == ArrowDirection.TOP && mAnchorRectF.bottom < getDecoHeight()
                && (screenRotation == ROTATION_270 || screenRotation == ROTATION_180)) {
                return true;
            } else if (arrowDirection == ArrowDirection.RIGHT
                && (screenRotation == ROTATION_270 || screenRotation == ROTATION_180)) {
                // For a RIGHT arrow, a measured bubble taller than the deco, or an anchor whose
                // top minus edge space falls within the deco height, counts as overlapping.
                if (getMeasuredHeight() > getDecoHeight()) {
                    return true;
                } else if ((mAnchorRectF.top - bubbleEdgeSpace) < getDecoHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isInwardFoldDevice() {
        return isVerticalInwardFoldDevice;
    }

    /**
     * Only flags a skewed edge arrow for a fixed TOP or BOTTOM direction; the direction is kept.
     * With a parent 1080 wide, zero insets, skewArrowThreshold 120 and horizontalArrowThreshold
     * 40, an anchor at x 90 lies in 40..120 and aligns at the start, x 1000 lies in 960..1040 and
     * aligns at the end, and x 20 changes nothing.
     */
    private void updateArrowAlignmentTopBottom() {
        int leftSupportX = adjustedInsets[0] + skewArrowThreshold;
        int rightSupportX = parentSize[0] - skewArrowThreshold - adjustedInsets[2];
        int leftSupportXSkew = adjustedInsets[0] + horizontalArrowThreshold;
        int rightSupportXSkew = parentSize[0] - horizontalArrowThreshold - adjustedInsets[2];
        if (anchorCenterX >= leftSupportXSkew && anchorCenterX <= leftSupportX) {
            isArrowAligned = true;
            isArrowAtStart = true;
        } else if (anchorCenterX >= rightSupportX && anchorCenterX <= rightSupportXSkew) {
            isArrowAligned = true;
            isArrowAtStart = false;
        }
    }

    // Pick the arrow direction from the anchor position and the free space around it
    private void updateArrowDirectionAuto() {
        int leftSupportX = skewArrowThreshold + adjustedInsets[0];
        int leftSupportXSkew = adjustedInsets[0] + horizontalArrowThreshold;
        int rightSupportX = parentSize[0] - skewArrowThreshold - adjustedInsets[2];
        int rightSupportXSkew = parentSize[0] - horizontalArrowThreshold - adjustedInsets[2];
        // An anchor in the start band, or in the same band shifted by the deco width, keeps a
        // vertical arrow drawn skewed at the start edge. The method then carries on, so TOP or
        // BOTTOM is still chosen below.
        if ((anchorCenterX >= leftSupportXSkew && anchorCenterX <= leftSupportX)
            || isAnchorInLeftDecoSpan(leftSupportX, leftSupportXSkew)) {
            isArrowAligned = true;
            isArrowAtStart = true;
        } else if ((anchorCenterX >= rightSupportX && anchorCenterX <= rightSupportXSkew)
            || isAnchorInBottomDecoSpan(rightSupportX, rightSupportXSkew)) {
            isArrowAligned = true;
            isArrowAtStart = false;
        } else if (anchorCenterX < leftSupportXSkew || isLeftEdgeInDeco(leftSupportXSkew)) {
            setArrowDirectionInternal(ArrowDirection.LEFT);
            return;
        } else if (anchorCenterX > rightSupportXSkew || isRightEdgeInDeco(rightSupportXSkew)) {
            setArrowDirectionInternal(ArrowDirection.RIGHT);
            return;
        }

        // This is compared with the parent width. At 480dp or more, anchors in the top third get
        // a TOP arrow, and the space test below is skipped.
        if (isWideScreen(parentSize[0])) {
            if (anchorCenterY < parentSize[1] / 3) {
                setArrowDirectionInternal(ArrowDirection.TOP);
            } else {
                setArrowDirectionInternal(ArrowDirection.BOTTOM);
            }
            return;
        }
        // A TOP or BOTTOM direction from an earlier pass is kept as the starting guess; a side
        // arrow restarts from BOTTOM.
        if (isTopBottomArrow) {
            setArrowDirectionInternal(arrowDirection);
        } else {
            setArrowDirectionInternal(ArrowDirection.BOTTOM);
        }
        // Free space above and below the anchor. With an active deco and the bubble outside the
        // deco area, the deco height comes off the top in rotations 180 and 270 and off the bottom
        // in rotations 0 and 90.
        float topSpace = mAnchorRectF.top - adjustedInsets[1] - bubbleEdgeSpace;
        float bottomSpace = parentSize[1] - mAnchorRectF.bottom - bubbleEdgeSpace;
        if (!isBubbleInDecoArea() && isFoldDecoActive()) {
            if (screenRotation == ROTATION_270 || screenRotation == ROTATION_180) {
                topSpace = mAnchorRectF.top - getDecoHeight() - bubbleEdgeSpace;
            } else if (screenRotation == ROTATION_0 || screenRotation == ROTATION_90) {
                bottomSpace = parentSize[1] - mAnchorRectF.bottom - getDecoHeight() - bubbleEdgeSpace;
            }
        }
        // The side with more room wins and ties go to BOTTOM: top space 300 and bottom space 800
        // give TOP. When the space on the guessed side's far end is not positive, the guess stays.
        if (topSpace > 0.0f && arrowDirection == ArrowDirection.BOTTOM) {
            if (topSpace < bottomSpace) {
                setArrowDirectionInternal(ArrowDirection.TOP);
            } else {
                setArrowDirectionInternal(ArrowDirection.BOTTOM);
            }
            return;
        }
        if (bottomSpace > 0.0f && arrowDirection == ArrowDirection.TOP) {
            if (topSpace < bottomSpace) {
                setArrowDirectionInternal(ArrowDirection.TOP);
            } else {
                setArrowDirectionInternal(ArrowDirection.BOTTOM);
            }
        }
    }

    /**
     * Runs as the posted task of requestUpdateLayout and repeats the offset and path work. setX
     * and setY are applied only with an explicit parent size; otherwise the offsets are only
     * stored in the offset fields.
     */
    private void applyPopOffsets() {
        updateBubbleShowParams(false);
        if ((parentWidth != NO_VALUE) || (parentHeight != NO_VALUE)) {
            setX(mBubblePopOffsetX);
            setY(mBubbleOffsetY);
        }
    }

    private void measureBubbleSize() {
        // availableWidth is reset to -1 first so TOP and BOTTOM arrows get no width cap from the
        // anchor. The default height is the parent height less the top and bottom insets and two
        // edge spaces, e.g. 2340 - 100 - 50 - 2 * 24 = 2142.
        int arrowMinWidth = isTopBottomArrow ? minWidthVertical : minWidthHorizontal;
        availableWidth = NO_VALUE;
        availableHeight = parentSize[1] - adjustedInsets[1] - adjustedInsets[3] - bubbleEdgeSpace * 2;

        // A LEFT arrow sits right of the anchor, so the free width runs from the anchor's screen
        // right edge plus point space to the right safe edge; RIGHT mirrors this from the anchor's
        // left edge. The fold-deco cases also subtract the deco width.
        if (arrowDirection == ArrowDirection.LEFT) {
            int leftAnchorPoint = isAnchorLocationSet ? anchorLocationX : (int) mAnchorRectOnScreen.right;
            availableWidth = parentSize[0] - leftAnchorPoint - arrowPointSpace - adjustedInsets[2] - bubbleEdgeSpace;
            if ((isFoldDecoActive() && screenRotation == ROTATION_90 && anchorCenterY > (displayHeight - getDecoHeight()))) {
                availableWidth = parentSize[0] - leftAnchorPoint - arrowPointSpace - adjustedInsets[2]
                    - bubbleEdgeSpace - getDecoWidth();
            }
        } else if (arrowDirection == ArrowDirection.RIGHT) {
            int rightAnchorPoint = isAnchorLocationSet ? anchorLocationX : (int) mAnchorRectOnScreen.left;
            availableWidth = rightAnchorPoint - arrowPointSpace - adjustedInsets[0] - bubbleEdgeSpace;
            if (isFoldDecoActive()
                && ((screenRotation == ROTATION_0 && anchorCenterY > (displayHeight - getDecoHeight()))
                || (screenRotation == ROTATION_270 && isBubbleInDecoArea()))) {
                availableWidth = rightAnchorPoint - arrowPointSpace - adjustedInsets[0]
                    - bubbleEdgeSpace - getDecoWidth();
            }
        }

        // TOP arrows put the bubble below the anchor and BOTTOM arrows above it, so the height cap
        // is the space on that side; an anchor point from setAnchorLocation replaces the screen
        // edge.
        if (arrowDirection == ArrowDirection.TOP) {
            int bottomAnchorPoint = isAnchorLocationSet ? anchorLocationY : (int) mAnchorRectOnScreen.bottom;
            availableHeight = parentSize[1] - bottomAnchorPoint - arrowPointSpace
                - adjustedInsets[3] - bubbleEdgeSpace;
            if (isFoldDecoActive() && (screenRotation == ROTATION_0 || screenRotation == ROTATION_90)) {
                availableHeight = parentSize[1] - bottomAnchorPoint - arrowPointSpace
                    - adjustedInsets[3] - bubbleEdgeSpace - getDecoHeight();
            }
        } else if (arrowDirection == ArrowDirection.BOTTOM) {
            int topAnchorPoint = isAnchorLocationSet ? anchorLocationY : (int) mAnchorRectOnScreen.top;
            availableHeight = topAnchorPoint - arrowPointSpace - adjustedInsets[1] - bubbleEdgeSpace;
            if (isFoldDecoActive() && (screenRotation == ROTATION_270 || screenRotation == ROTATION_180)) {
                if (!isBubbleInDecoArea()) {
                    availableHeight = topAnchorPoint - arrowPointSpace - adjustedInsets[1]
                        - bubbleEdgeSpace - getDecoHeight();
                }
            }
        }

        // clampWidth and clampHeight read availableWidth and availableHeight, so both must be set
        // above before this point.
        final int widthMax = clampWidth(parentSize[0]);
        final int heightMax = clampHeight(parentSize[1]);
        int widthMeasureSpec;
        // A default width is used exactly only when it lies strictly between the minimum width and
        // the clamped maximum; otherwise the maximum becomes an AT_MOST cap.
        if (defaultWidth > arrowMinWidth && defaultWidth < widthMax) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMax, MeasureSpec.AT_MOST);
        }

        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMax, MeasureSpec.AT_MOST);
        measure(widthMeasureSpec, heightMeasureSpec);

        // A second pass when the content is as tall as the free space or taller: the height is
        // then forced to exactly availableHeight, and the children are laid out again in that
        // height.
        if (availableHeight > ZERO_INT && getMeasuredHeight() >= availableHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A positive availableHeight caps the height and the result is never below minHeight: with
     * availableHeight 500 and 2000 passed in the result is 500, with availableHeight -1 it stays
     * 2000.
     */
    private int clampHeight(int height) {
        int limit = availableHeight;
        return Math.max(limit > 0 && height > limit ? limit : height, minHeight);
    }

    /**
     * Applies in order the column system's suggested width when non-negative and not wider, the
     * user maximum when positive, and a positive availableWidth: width 1080, suggestion 800,
     * maxWidth 600 and availableWidth 700 give 600. The call also reconfigures the column system
     * through getColumnSuggestWidth.
     */
    private int clampWidth(int width) {
        int suggestWidth = getColumnSuggestWidth();
        if (suggestWidth >= 0 && suggestWidth <= width) {
            width = suggestWidth;
        }
        if (maxWidth > 0 && width > maxWidth) {
            width = maxWidth;
        }
        return availableWidth > 0 && width > availableWidth ? availableWidth : width;
    }

    /**
     * Runs at the end of updateBubbleShowParams, after the positions have been stored, so the next
     * pass starts unaligned and unshifted.
     */
    private void resetArrowState() {
        isArrowAligned = false;
        isArrowAtStart = false;
        arrowOffsetHorizontal = ZERO_INT;
        arrowOffsetVertical = ZERO_INT;
    }

    /**
     * A LEFT arrow puts the bubble right of the anchor: x is the anchor's right edge or point,
     * plus the horizontal shift, point space and user x offset. For RTL the distance is taken from
     * the right: parent 1080, anchor right 200, width 400 and point space 8 give 208, mirrored
     * 472. The pivot sits on the left edge at the arrow, so scaling grows from it.
     */
    private void positionBubbleForLeftArrow() {
        final int anchorLeft = isAnchorLocationSet ? anchorLocationX : (int) mAnchorRectF.right;
        mBubblePopOffsetX = anchorLeft + arrowOffsetHorizontal + arrowPointSpace + bubbleOffsetX;
        if (isRtlLayout) {
            mBubbleOffsetX = parentSize[0] - anchorLeft - mWidth - arrowOffsetHorizontal
                    - arrowPointSpace + bubbleOffsetX;
        } else {
            mBubbleOffsetX = mBubblePopOffsetX;
        }
        mBubbleOffsetY = anchorCenterY - mHeight / TWO_COUNT + arrowOffsetVertical + bubbleOffsetY;
        setPivotX(ZERO_INT);
        setPivotY(mHeight / TWO_COUNT + arrowOffset);
    }

    /**
     * Mirror of the LEFT case: the bubble's right edge lands point space before the anchor's left
     * edge, and the pivot is on the right edge at the arrow.
     */
    private void positionBubbleForRightArrow() {
        final int anchorRight = isAnchorLocationSet ? anchorLocationX : (int) mAnchorRectF.left;
        mBubblePopOffsetX = anchorRight - mWidth + arrowOffsetHorizontal - arrowPointSpace + bubbleOffsetX;
        if (isRtlLayout) {
            mBubbleOffsetX = parentSize[0] - anchorRight - arrowOffsetHorizontal
                    + arrowPointSpace + bubbleOffsetX;
        } else {
            mBubbleOffsetX = mBubblePopOffsetX;
        }
        mBubbleOffsetY = anchorCenterY - mHeight / TWO_COUNT + arrowOffsetVertical + bubbleOffsetY;
        setPivotX(mWidth);
        setPivotY(mHeight / TWO_COUNT + arrowOffset);
    }

    /**
     * TOP arrows put the bubble below the anchor, centred on anchorCenterX, which already holds
     * the anchor point when one is set; the pivot is on the top edge at the arrow.
     */
    private void positionBubbleForTopArrow() {
        final int anchorBottom = anchorCenterX;
        mBubblePopOffsetX = anchorBottom - mWidth / TWO_COUNT + arrowOffsetHorizontal + bubbleOffsetX;
        if (isRtlLayout) {
            mBubbleOffsetX = parentSize[0] - anchorBottom - mWidth / TWO_COUNT
                    - arrowOffsetHorizontal + bubbleOffsetX;
        } else {
            mBubbleOffsetX = mBubblePopOffsetX;
        }
        final int anchorY = isAnchorLocationSet ? anchorLocationY : (int) mAnchorRectF.bottom;
        mBubbleOffsetY = anchorY + arrowOffsetVertical + arrowPointSpace + bubbleOffsetY;

        setPivotX(mWidth / TWO_COUNT + arrowOffset);
        setPivotY(ZERO_INT);
    }

    /**
     * updateContentRect runs first because the path builders and getReferencePosition read the
     * content bounds; an edge-aligned arrow skips the offset handling entirely.
     */
    private void updateArrowLayout() {
        updateContentRect();
        if (isArrowAligned) {
            positionBubbleForSideArrow();
            rebuildPathWithArrowAtEdge();
            return;
        }
        final int offsetMax = getArrowAvailableOffset();
        // A non-zero ratio recomputes the requested offset at the current size, e.g. ratio 0.5
        // with 156 pixels available gives 78.
        if (Float.compare(arrowOffsetRatio, ZERO_OFFSET_FLOAT) != ZERO_INT) {
            requestedArrowOffset = (int) (arrowOffsetRatio * offsetMax);
        }

        // An offset beyond the available range, including the Integer.MAX_VALUE default when no
        // offset attribute was given, leaves adjustArrowOffsetToScreen to fit the bubble on
        // screen.
        if (Math.abs(requestedArrowOffset) > offsetMax) {
            adjustArrowOffsetToScreen();
        } else {
            // RTL top and bottom arrows mirror the offset when RTL support is on.
            int adjustedOffset = isRtlLayout && mIsSupportRtl && isTopBottomArrow
                ? -requestedArrowOffset : requestedArrowOffset;
            // A non-zero offset is drawn as requested, and the bubble is then shifted so it stays
            // inside the safe edges.
            if (adjustedOffset != 0) {
                setArrowOffsetInternal(adjustedOffset);
                computeArrowCenterOffset();
            } else {
                // With no offset the shift is computed first and the path is drawn with the arrow
                // moved back by that shift, keeping the tip over the anchor; arrowOffset then
                // returns to 0 for the pivots. getReferencePosition centres the arrow instead when
                // the shift exceeds the available range.
                computeArrowCenterOffset();
                setArrowOffsetInternal(adjustedOffset - (isTopBottomArrow ? arrowOffsetHorizontal : arrowOffsetVertical));
                arrowOffset = adjustedOffset;
            }
        }

        // The position methods read arrowOffset and the shifts set above, so they have to run
        // after them.
        switch (arrowDirection) {
            case LEFT:
                positionBubbleForLeftArrow();
                break;
            case TOP:
                positionBubbleForTopArrow();
                break;
            case RIGHT:
                positionBubbleForRightArrow();
                break;
            case BOTTOM:
                positionBubbleForBottomArrow();
                break;
            default:
                break;
        }
    }

    /**
     * How far the arrow may move from the centre before reaching a rounded corner plus
     * arrowOffsetLimit: width 400, arrow width 40, radius 16 and limit 8 give (400 - 40) / 2 - 16
     * - 8 = 156. A small bubble can make it negative.
     */
    private int getArrowAvailableOffset() {
        if (isTopBottomArrow) {
            return (mWidth - verticalArrowWidth) / TWO_INT - bubbleRadius - arrowOffsetLimit;
        }
        return (mHeight - horizontalArrowWidth) / TWO_INT - bubbleRadius - arrowOffsetLimit;
    }

    /**
     * Start of the arrow along the edge in view coordinates: half the length, less half the arrow
     * width, plus the content start, plus arrowOffset when non-zero and within range. Width 400,
     * arrow width 40, offset 20 and contentLeft 0 give 200 - 20 + 20 = 200.
     */
    private int getReferencePosition() {
        int offsetMax = getArrowAvailableOffset();
        if (Math.abs(arrowOffset) <= offsetMax && arrowOffset != 0) {
            if (isTopBottomArrow) {
                return mWidth / TWO_INT - currentArrowWidth / TWO_INT + arrowOffset + contentLeft;
            }
            return mHeight / TWO_INT - currentArrowWidth / TWO_INT + arrowOffset + contentTop;
        }
        return (isTopBottomArrow ? mWidth : mHeight) / TWO_INT - currentArrowWidth / TWO_INT
            + (isTopBottomArrow ? contentLeft : contentTop);
    }

    /**
     * Both sizes come from getDecoRegion, which returns an empty Rect, and so a size of 0, when no
     * region was obtained.
     */
    private int getDecoHeight() {
        return getDecoRegion().bottom - getDecoRegion().top;
    }

    private int getDecoWidth() {
        return getDecoRegion().right - getDecoRegion().left;
    }

    /**
     * -1 for anything that is not an Integer, which keeps isFoldDecoActive false.
     */
    private int getDecoMode() {
        if (decoModeObject instanceof Integer) {
            return (Integer) decoModeObject;
        }
        HnLogger.error(LOG_TAG, "DecoMode is illegal.");
        return NO_VALUE;
    }

    private Rect getDecoRegion() {
        if (decoRegionObject instanceof Rect) {
            return (Rect) decoRegionObject;
        }
        HnLogger.error(LOG_TAG, "DecoMode is illegal.");
        return new Rect();
    }

    /**
     * -1 when the manager is missing or the reflected call does not return an Integer.
     */
    private int getDisplayMode() {
        if (foldScreenManager == null) {
            HnLogger.error(LOG_TAG, "mHwFoldScreenManagerEx is null.");
            return NO_VALUE;
        }
        Object resultObject = HwReflectUtil.callMethod(foldScreenManager, DISPLAY_MODE_METHOD,
            null, null, FOLD_SCREEN_MANAGER_CLASS);
        if (resultObject instanceof Integer) {
            return (Integer) resultObject;
        }
        HnLogger.error(LOG_TAG, "DisplayMode can not instanceof Integer.");
        return NO_VALUE;
    }

    /**
     * Balances two visible buttons when either truncates its text. The first width is recorded,
     * the first button hidden and the container measured at an exact width so the second is
     * measured alone; then the first is shown again and widths capped. If both truncate or both
     * need half, each gets half; otherwise the narrower keeps its width. Container 600, first 200,
     * second 500: second capped at 400.
     */
    private void adjustButtonWidths() {
        if (firstButton == null || secondButton == null) {
            return;
        }
        if (firstButton.getVisibility() != View.GONE && secondButton.getVisibility() != View.GONE) {
            boolean isFirstButtonEllipsized = isTextEllipsized(firstButton);
            boolean isSecondButtonEllipsized = isTextEllipsized(secondButton);
            if (isFirstButtonEllipsized || isSecondButtonEllipsized) {
                int firstButtonWidth = firstButton.getMeasuredWidth();
                firstButton.setVisibility(View.GONE);
                int maxWidth;
                int totalMargin;
                // The container width and the margin taken from it depend on the layout style and,
                // for the remaining styles, on whether the cancel button is showing.
                if (layoutStyle == LAYOUT_STYLE_IMAGE) {
                    maxWidth = textButtonContainer.getMeasuredWidth();
                    totalMargin = getResources().getDimensionPixelSize(
                        R.dimen.hnbubble_button_total_margin_horizontal);
                } else if (layoutStyle == LAYOUT_STYLE_TEXT) {
                    maxWidth = mWidth;
                    totalMargin = getResources().getDimensionPixelSize(
                        R.dimen.hnbubble_button_total_margin);
                } else {
                    if (cancelButtonView != null && cancelButtonView.getVisibility() == View.VISIBLE) {
                        maxWidth = mWidth;
                        totalMargin = getResources().getDimensionPixelSize(
                            R.dimen.hnbubble_button_total_margin_vertical2);
                    } else {
                        maxWidth = mWidth;
                        totalMargin = getResources().getDimensionPixelSize(
                            R.dimen.hnbubble_button_total_margin_vertical);
                    }
                }
                buttonContainer.measure(MeasureSpec.makeMeasureSpec(
                    maxWidth - totalMargin, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(buttonContainer.getMeasuredHeight(),
                        MeasureSpec.EXACTLY));
                // The second button is checked again after being measured alone, and that result
                // feeds the half-and-half decision.
                isSecondButtonEllipsized = isTextEllipsized(secondButton);
                int secondButtonWidth = secondButton.getMeasuredWidth();
                firstButton.setVisibility(View.VISIBLE);
                int containerWidth = buttonContainer.getMeasuredWidth();
                int halfContainerWidth = containerWidth / TWO_COUNT;
                boolean shouldShareSpace = (isFirstButtonEllipsized && isSecondButtonEllipsized)
                    || (firstButtonWidth >= halfContainerWidth && secondButtonWidth >= halfContainerWidth);
                if (shouldShareSpace) {
                    secondButton.setMaxWidth(halfContainerWidth);
                    firstButton.setMaxWidth(halfContainerWidth);
                } else {
                    if (firstButtonWidth < secondButtonWidth) {
                        secondButton.setMaxWidth(containerWidth - firstButtonWidth);
                    } else {
                        firstButton.setMaxWidth(containerWidth - secondButtonWidth);
                    }
                }
            }
        }
    }

    /**
     * Explicit safe insets win unchanged. Otherwise, with applySafeInsets on and no parent size,
     * the display insets are rotated so each entry names the current side: in rotation 90 index i
     * takes raw index (i + 1) % 4, so raw {0, 100, 0, 50} becomes {100, 0, 50, 0}.
     */
    private void computeAdjustedInsets() {
        if (hasExplicitSafeInsets && safeInsets != null) {
            adjustedInsets[0] = safeInsets.left;
            adjustedInsets[1] = safeInsets.top;
            adjustedInsets[2] = safeInsets.right;
            adjustedInsets[3] = safeInsets.bottom;
            return;
        }
        if (applySafeInsets && parentWidth == NO_VALUE && parentHeight == NO_VALUE) {
            // Reorder inset offsets according to screen rotation
            switch (screenRotation) {
                case ROTATION_0:
                    for (int inIndex = 0; inIndex < 4; inIndex++) {
                        adjustedInsets[inIndex] = rawSafeInsets[inIndex];
                    }
                    // After rotating, the cutout mode may clear the entry that came from the raw
                    // top: NEVER clears it in rotations 0 and 180, and any mode but ALWAYS or
                    // SHORT_EDGES clears it in rotations 90 and 270.
                    if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                        adjustedInsets[1] = ZERO_INT;
                    }
                    break;

                case ROTATION_90:
                    for (int inIndex = 0; inIndex < 4; inIndex++) {
                        adjustedInsets[inIndex] = rawSafeInsets[(inIndex + 1) % 4];
                    }
                    if (cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                        && cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                        adjustedInsets[ZERO_INT] = ZERO_INT;
                    }
                    break;

                case ROTATION_180:
                    for (int inIndex = 0; inIndex < 4; inIndex++) {
                        adjustedInsets[inIndex] = rawSafeInsets[(inIndex + 2) % 4];
                    }
                    if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                        adjustedInsets[3] = ZERO_INT;
                    }
                    break;

                case ROTATION_270:
                    for (int inIndex = 0; inIndex < 4; inIndex++) {
                        adjustedInsets[inIndex] = rawSafeInsets[(inIndex + 3) % 4];
                    }
                    if (cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                        && cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                        adjustedInsets[TWO_INT] = ZERO_INT;
                    }
                    break;

                default:
                    break;
            }
        } else {
            // Without safe-area handling, or with an explicit parent size, every inset is zero.
            for (int inIndex = 0; inIndex < 4; inIndex++) {
                adjustedInsets[inIndex] = ZERO_INT;
            }
        }
    }

    /**
     * An explicit parent size is copied as given; if only one of the two was set, the other
     * becomes -1.
     */
    private void computeParentSize() {
        if ((parentWidth != NO_VALUE) || (parentHeight != NO_VALUE)) {
            parentSize[0] = parentWidth;
            parentSize[1] = parentHeight;
        } else {
            // A configuration-change rebuild takes the display size as reported, without ordering
            // it by orientation.
            if (configChangeRebuild) {
                // On configuration-change rebuilds the display size is used as is
                parentSize[0] = displayWidth;
                parentSize[1] = displayHeight;
            } else {
                // Otherwise the display size is ordered by orientation, e.g. 2340 by 1080 read in
                // portrait gives 1080 wide and 2340 high.
                if (isPortraitScreen) {
                    // Portrait orientation, the width is smaller than the height
                    parentSize[0] = Math.min(displayWidth, displayHeight);
                    parentSize[1] = Math.max(displayWidth, displayHeight);
                } else {
                    parentSize[0] = Math.max(displayWidth, displayHeight);
                    parentSize[1] = Math.min(displayWidth, displayHeight);
                }
            }

            // Subtract the top safe inset depending on the cutout mode
            int currentCutoutMode = cutoutMode;
            // The top safe inset comes off the height in portrait under NEVER, and off the width
            // in landscape under NEVER or DEFAULT; a portrait 2340 high with a 100 top inset under
            // NEVER leaves 2240.
            if (currentCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                if (isPortraitScreen) {
                    parentSize[1] = parentSize[1] - adjustedInsets[1];
                } else {
                    if (!isInwardFoldDevice() || getDisplayMode() != DISPLAY_MODE_FOLD) {
                        // On a folded inward-fold device the landscape width keeps its full value.
                        parentSize[0] = parentSize[0] - adjustedInsets[1];
                    }
                }
            } else if (currentCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                if (!isPortraitScreen) {
                    if (!isInwardFoldDevice() || getDisplayMode() != DISPLAY_MODE_FOLD) {
                        parentSize[0] = parentSize[0] - adjustedInsets[1];
                    }
                }
            }
        }
    }

    /**
     * Window insets come from WindowMetrics on API 30 and above, else from this view's root
     * insets. The reflected region object supplies the deco Rect and deco safe inset; if none is
     * returned the method stops and the earlier values stay.
     */
    private void updateDecoRegion() {
        WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        WindowInsets windowInsets = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsets = wm.getCurrentWindowMetrics().getWindowInsets();
        } else {
            windowInsets = getRootWindowInsets();
        }
        displayDecoRegionObject = HwReflectUtil.callMethod(layoutParamsEx, DISPLAY_DECO_REGION_METHOD,
                new Class[]{WindowInsets.class}, new Object[]{windowInsets},
            WINDOW_LAYOUT_PARAMS_EX_CLASS);
        if (displayDecoRegionObject == null) {
            return;
        }
        decoRegionObject = HwReflectUtil.callMethod(displayDecoRegionObject, DECO_REGION_METHOD,
            null, null, DISPLAY_DECO_REGION_CLASS);
        decoSafeInsetObject = HwReflectUtil.callMethod(displayDecoRegionObject, DECO_SAFE_INSET_METHOD,
            null, null, DISPLAY_DECO_REGION_CLASS);
        // The deco mode comes from a static reflected method, hence the null receiver, given the
        // anchor view.
        decoModeObject = HwReflectUtil.callMethod(null, DECO_MODE_METHOD,
            new Class[]{View.class}, new Object[]{mAnchorView}, WINDOW_LAYOUT_PARAMS_EX_CLASS);
        // An active deco also refreshes the raw top and bottom insets from the window insets.
        if (isFoldDecoActive() && windowInsets != null) {
            updateSafeInsetsFromWindow(windowInsets);
        }
    }

    private void updateAnchorLocation() {
        // Get the size of the current resolution and the rotation angle of the device
        displayWidth = getDisplayWidth(context);
        // Display size and rotation are read first because isPortrait and computeParentSize depend
        // on them; getDisplayHeight also reloads cutoutMode from an Activity window, replacing a
        // value given to setCutoutMode.
        displayHeight = getDisplayHeight(context);
        screenRotation = getScreenRotate(context);

        // Get the bounds of the anchor in window coordinates
        mAnchorRectF = getViewWindowLocation(mAnchorView);

        // Get the bounds of the anchor in screen coordinates
        mAnchorRectOnScreen = getViewScreenLocation(mAnchorView);
        // User settings from setIsRtlLayout and setWhetherPortrait take precedence over the
        // detected values.
        isRtlLayout = mWhetherUserSetRtl ? mIsRtlLayoutFromUser : resolveRtlLayout();
        isPortraitScreen = mWhetherUserSetPortrait ? mIsPortraitFromUser : isPortrait();
        // The sum is cast to int before halving: left 100 and right 301 give 200.
        anchorCenterX = isAnchorLocationSet ? anchorLocationX : (int) (mAnchorRectF.right
            + mAnchorRectF.left) / TWO_COUNT;
        anchorCenterY = isAnchorLocationSet ? anchorLocationY : (int) (mAnchorRectF.bottom
            + mAnchorRectF.top) / TWO_COUNT;
        // Parent size comes last because it depends on isPortraitScreen and the display size read
        // above.
        computeParentSize();
    }

    /**
     * Skewed-arrow offsets, read once at construction like the regular ones.
     */
    private void loadSkewBezierOffsets(Resources resources) {
        skewVerticalControlX1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_x1);
        skewVerticalControlY1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_y1);
        skewVerticalControlX2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_x2);
        skewVerticalControlY2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_y2);
        skewVerticalControlX3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_x3);
        skewVerticalControlY3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_y3);
        skewVerticalTargetX1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x1);
        skewVerticalTargetY1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y1);
        skewVerticalTargetX2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x2);
        skewVerticalTargetY2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y2);
        skewVerticalTargetX3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x3);
        skewVerticalTargetY3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y3);
        skewVerticalTargetX4 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x4);
        skewVerticalTargetY4 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y4);
        skewVerticalTargetX5 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x5);
        skewVerticalTargetY5 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y5);
    }

    /**
     * Finds how far to move the bubble so one placed with the current arrowOffset stays inside the
     * safe edges. For a top or bottom arrow the shift starts at -arrowOffset and adds whatever
     * crosses an edge: anchor x 100, width 400, offset 0, zero insets and edge space 16 give a
     * left margin of -116, so the bubble moves 116 right and its left edge lands at 16.
     */
    private void computeArrowCenterOffset() {
        if (isTopBottomArrow) {
            int leftOffset = mWidth / TWO_COUNT + arrowOffset;
            final int leftMargin = anchorCenterX - leftOffset - adjustedInsets[0] - bubbleEdgeSpace;
            final int rightMargin = parentSize[0] - anchorCenterX - (mWidth - leftOffset) - adjustedInsets[2] - bubbleEdgeSpace;
            arrowOffsetHorizontal = -arrowOffset;
            if (leftMargin < 0) {
                arrowOffsetHorizontal += -leftMargin;
            } else if (rightMargin < 0) {
                arrowOffsetHorizontal += rightMargin;
            }
        } else {
            // The same along y for side arrows; an overflow is added to -arrowOffset in the same
            // way.
            int topOffset = mHeight / TWO_COUNT + arrowOffset;
            final int topMargin = anchorCenterY - topOffset - adjustedInsets[1] - bubbleEdgeSpace;
            final int bottomMargin = parentSize[1] - anchorCenterY - (mHeight - topOffset) - adjustedInsets[3] - bubbleEdgeSpace;
            if (topMargin < 0) {
                arrowOffsetVertical = -topMargin - arrowOffset;
            } else if (bottomMargin < 0) {
                arrowOffsetVertical = bottomMargin - arrowOffset;
            } else {
                arrowOffsetVertical = -arrowOffset;
            }
        }
    }

    /**
     * Traces three curves joined by two lines, starting at the reference position on the top edge
     * and ending back on it; x offsets are added along the edge and y offsets subtracted, so the
     * tip points up into the padding.
     */
    private void buildTopArrowPath(int referencePosition) {
        arrowPath.moveTo(referencePosition, contentTop);
        arrowPath.quadTo(referencePosition + verticalControlX1,
            contentTop,
            referencePosition + verticalBezierTargetX1,
            contentTop - verticalBezierTargetY1);
        arrowPath.lineTo(referencePosition + verticalBezierTargetX2,
            contentTop - verticalBezierTargetY2);
        arrowPath.quadTo(referencePosition + verticalControlX2,
            contentTop - verticalControlY2,
            referencePosition + verticalBezierTargetX3,
            contentTop - verticalBezierTargetY3);
        arrowPath.lineTo(referencePosition + verticalBezierTargetX4,
            contentTop - verticalBezierTargetY4);
        arrowPath.quadTo(referencePosition + verticalBezierControlX3,
            contentTop,
            referencePosition + verticalBezierTargetX5,
            contentTop);
    }

    /**
     * Side-arrow counterpart: y offsets run down the left edge from the reference position and x
     * offsets are subtracted, so the tip points left.
     */
    private void buildLeftArrowPath(int referencePosition) {
        arrowPath.moveTo(contentLeft, referencePosition);
        arrowPath.quadTo(contentLeft,
            referencePosition + horizontalBezierControlY1,
            contentLeft - horizontalBezierTargetX1,
            referencePosition + horizontalBezierTargetY1);
        arrowPath.lineTo(contentLeft - horizontalBezierTargetX2,
            referencePosition + horizontalBezierTargetY2);
        arrowPath.quadTo(contentLeft - horizontalBezierControlX2,
            referencePosition + horizontalBezierControlY2,
            contentLeft - horizontalBezierTargetX3,
            referencePosition + horizontalBezierTargetY3);
        arrowPath.lineTo(contentLeft - horizontalBezierTargetX4,
            referencePosition + horizontalBezierTargetY4);
        arrowPath.quadTo(contentLeft - horizontalBezierControlX3,
            referencePosition + horizontalBezierControlY3,
            contentLeft,
            referencePosition + horizontalBezierTargetY5);
    }

    /**
     * Same shape as the left arrow with the x offsets added, so the tip points right.
     */
    private void buildRightArrowPath(int referencePosition) {
        arrowPath.moveTo(contentRight, referencePosition);
        arrowPath.quadTo(contentRight,
            referencePosition + horizontalBezierControlY1,
            contentRight + horizontalBezierTargetX1,
            referencePosition + horizontalBezierTargetY1);
        arrowPath.lineTo(contentRight + horizontalBezierTargetX2,
            referencePosition + horizontalBezierTargetY2);
        arrowPath.quadTo(contentRight + horizontalBezierControlX2,
            referencePosition + horizontalBezierControlY2,
            contentRight + horizontalBezierTargetX3,
            referencePosition + horizontalBezierTargetY3);
        arrowPath.lineTo(contentRight + horizontalBezierTargetX4,
            referencePosition + horizontalBezierTargetY4);
        arrowPath.quadTo(contentRight + horizontalBezierControlX3,
            referencePosition + horizontalBezierControlY3,
            contentRight,
            referencePosition + horizontalBezierTargetY5);
    }

    /**
     * Same shape as the top arrow with the y offsets added, so the tip points down into the bottom
     * padding.
     */
    private void buildBottomArrowPath(int referencePosition) {
        // Start from the left endpoint of the arrow
        arrowPath.moveTo(referencePosition, contentBottom);
        arrowPath.quadTo(referencePosition + verticalControlX1,
            contentBottom,
            referencePosition + verticalBezierTargetX1,
            contentBottom + verticalBezierTargetY1);
        arrowPath.lineTo(referencePosition + verticalBezierTargetX2,
            contentBottom + verticalBezierTargetY2);
        arrowPath.quadTo(referencePosition + verticalControlX2,
            contentBottom + verticalControlY2,
            referencePosition + verticalBezierTargetX3,
            contentBottom + verticalBezierTargetY3);
        arrowPath.lineTo(referencePosition + verticalBezierTargetX4,
            contentBottom + verticalBezierTargetY4);
        arrowPath.quadTo(referencePosition + verticalBezierControlX3,
            contentBottom,
            referencePosition + verticalBezierTargetX5,
            contentBottom);
    }

    /**
     * The skewed arrow begins where the corner curve ends, bubbleRadius in from the left edge, or
     * from the right edge with the x offsets subtracted so the shape is mirrored.
     */
    private void buildBottomEdgeArrowPath() {
        if (isArrowAtStart) {
            int startX = contentLeft + bubbleRadius;
            arrowPath.moveTo(startX, contentBottom);
            arrowPath.quadTo(startX + skewVerticalControlX1, contentBottom,
                startX + skewVerticalTargetX1, contentBottom + skewVerticalTargetY1);
            arrowPath.lineTo(startX + skewVerticalTargetX2, contentBottom + skewVerticalTargetY2);
            arrowPath.quadTo(startX + skewVerticalControlX2, contentBottom + skewVerticalControlY2,
                startX + skewVerticalTargetX3, contentBottom + skewVerticalTargetY3);
            arrowPath.lineTo(startX + skewVerticalTargetX4, contentBottom + skewVerticalTargetY4);
            arrowPath.quadTo(startX + skewVerticalControlX3, contentBottom,
                startX + skewVerticalTargetX5, contentBottom);
        } else {
            int endX = contentRight - bubbleRadius;
            arrowPath.moveTo(endX, contentBottom);
            arrowPath.quadTo(endX - skewVerticalControlX1, contentBottom,
                endX - skewVerticalTargetX1, contentBottom + skewVerticalTargetY1);
            arrowPath.lineTo(endX - skewVerticalTargetX2, contentBottom + skewVerticalTargetY2);
            arrowPath.quadTo(endX - skewVerticalControlX2, contentBottom + skewVerticalControlY2,
                endX - skewVerticalTargetX3, contentBottom + skewVerticalTargetY3);
            arrowPath.lineTo(endX - skewVerticalTargetX4, contentBottom + skewVerticalTargetY4);
            arrowPath.quadTo(endX - skewVerticalControlX3, contentBottom,
                endX - skewVerticalTargetX5, contentBottom);
        }
    }

    /**
     * Top-edge counterpart, with the y offsets subtracted so the tip points up.
     */
    private void buildTopEdgeArrowPath() {
        if (isArrowAtStart) {
            int startX = contentLeft + bubbleRadius;
            arrowPath.moveTo(startX, contentTop);
            arrowPath.quadTo(startX + skewVerticalControlX1, contentTop,
                startX + skewVerticalTargetX1, contentTop - skewVerticalTargetY1);
            arrowPath.lineTo(startX + skewVerticalTargetX2, contentTop - skewVerticalTargetY2);
            arrowPath.quadTo(startX + skewVerticalControlX2, contentTop - skewVerticalControlY2,
                startX + skewVerticalTargetX3, contentTop - skewVerticalTargetY3);
            arrowPath.lineTo(startX + skewVerticalTargetX4, contentTop - skewVerticalTargetY4);
            arrowPath.quadTo(startX + skewVerticalControlX3, contentTop,
                startX + skewVerticalTargetX5, contentTop);
        } else {
            int endX = contentRight - bubbleRadius;
            arrowPath.moveTo(endX, contentTop);
            arrowPath.quadTo(endX - skewVerticalControlX1, contentTop,
                endX - skewVerticalTargetX1, contentTop - skewVerticalTargetY1);
            arrowPath.lineTo(endX - skewVerticalTargetX2, contentTop - skewVerticalTargetY2);
            arrowPath.quadTo(endX - skewVerticalControlX2, contentTop - skewVerticalControlY2,
                endX - skewVerticalTargetX3, contentTop - skewVerticalTargetY3);
            arrowPath.lineTo(endX - skewVerticalTargetX4, contentTop - skewVerticalTargetY4);
            arrowPath.quadTo(endX - skewVerticalControlX3, contentTop,
                endX - skewVerticalTargetX5, contentTop);
        }
    }

    /**
     * Resetting the paint colour here drops any pressed colour set by setIsPressed. The arrow is
     * closed and appended to a rounded rectangle of the content bounds from HnCurvatureRoundUtils,
     * using this view's round type.
     */
    private void rebuildPathWithArrowAtReference() {
        bubblePaint.setColor(bubbleColor);
        arrowPath.reset();
        int position = getReferencePosition();

        switch (arrowDirection) {
            case LEFT:
                buildLeftArrowPath(position);
                break;
            case TOP:
                buildTopArrowPath(position);
                break;
            case RIGHT:
                buildRightArrowPath(position);
                break;
            case BOTTOM:
                buildBottomArrowPath(position);
                break;
            default:
                break;
        }

        arrowPath.close();

        RectF rectF = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        bubblePath = HnCurvatureRoundUtils.getRoundPathWithType(
                context, null, HnCurvatureRoundUtils.getWidgetsRoundType(this), rectF, bubbleRadius);
        bubblePath.addPath(arrowPath);
    }

    /**
     * Rebuild the top or bottom arrow skewed at the left or right edge.
     */
    private void rebuildPathWithArrowAtEdge() {
        // Any direction other than TOP gets the bottom shape; the direction logic only pairs
        // alignment with TOP or BOTTOM.
        bubblePaint.setColor(bubbleColor);
        arrowPath.reset();

        if (arrowDirection == ArrowDirection.TOP) {
            buildTopEdgeArrowPath();
        } else {
            buildBottomEdgeArrowPath();
        }
        arrowPath.close();

        RectF rectF = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        bubblePath = HnCurvatureRoundUtils.getRoundPathWithType(
                context, null, HnCurvatureRoundUtils.getWidgetsRoundType(this), rectF, bubbleRadius);
        bubblePath.addPath(arrowPath);
    }

    /**
     * The body is the view minus an arrow-height band on the arrow's side: width 400, height 200
     * and arrow height 20 with a BOTTOM arrow give 0, 0, 400, 180.
     */
    private void updateContentRect() {
        contentLeft = arrowDirection == ArrowDirection.LEFT ? defaultArrowHeight : ZERO_INT;
        contentTop = arrowDirection == ArrowDirection.TOP ? defaultArrowHeight : ZERO_INT;
        contentRight = mWidth - (arrowDirection == ArrowDirection.RIGHT ? defaultArrowHeight : ZERO_INT);
        contentBottom = mHeight - (arrowDirection == ArrowDirection.BOTTOM ? defaultArrowHeight : ZERO_INT);
    }

    /**
     * Positive width, height and density switch the column system to these values and request
     * layout on the descendants; invalid values after a valid call switch back to the context's
     * values, and invalid values otherwise change nothing.
     */
    public void configureColumn(int width, int height, float density) {
        if (isColumnConfigValid(width, height, density)) {
            columnConfigured = true;
            configWidth = width;
            configHeight = height;
            configDensity = density;
            refreshColumnSystem(getContext());
            requestLayoutRecursively(this);
        } else if (columnConfigured) {
            columnConfigured = false;
            refreshColumnSystem(getContext());
            requestLayoutRecursively(this);
        }
    }

    /**
     * A running enter animation is ended first so the exit starts from its final values. With
     * animation off, end() jumps the dismiss animators to their end values; a dismiss already
     * running is not restarted.
     */
    public void dismiss() {
        interruptEnterAnim();
        if (mIsShowAnim && !isDismissAnimRunning()) {
            dismissScaleAnimator.setDuration(mAnimDuration);
            dismissAlphaAnimator.setDuration(mAnimDuration);
            dismissScaleAnimator.start();
            dismissAlphaAnimator.start();
        } else if (!mIsShowAnim) {
            dismissScaleAnimator.end();
            dismissAlphaAnimator.end();
        }
    }

    @Override
    public View getAnchorView() {
        return mAnchorView;
    }

    @Override
    public int getAnimDuration() {
        return mAnimDuration;
    }

    /**
     * end() moves a running animator to its final value and stops it, so the enter state is
     * complete before anything else starts.
     */
    public void interruptEnterAnim() {
        if (showAlphaAnimator != null && showAlphaAnimator.isRunning()) {
            showAlphaAnimator.end();
        }
        if (showScaleAnimator != null && showScaleAnimator.isRunning()) {
            showScaleAnimator.end();
        }
    }

    public void interruptExitAnim() {
        if (dismissAlphaAnimator != null && dismissAlphaAnimator.isRunning()) {
            dismissAlphaAnimator.end();
        }
        if (dismissScaleAnimator != null && dismissScaleAnimator.isRunning()) {
            dismissScaleAnimator.end();
        }
    }

    public boolean isShowAnim() {
        return mIsShowAnim;
    }

    /**
     * Get the current arrow direction.
     *
     * @return Return the arrow direction enumeration.
     */
    @Override
    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    @Override
    public int getArrowOffset() {
        return arrowOffset;
    }

    public int getArrowPointSpace() {
        return arrowPointSpace;
    }

    protected boolean getBlurStatus() {
        return blurStatus;
    }

    protected HnBlurSwitch getBlurSwitch() {
        return blurSwitch;
    }

    @Override
    public int getBubbleColor() {
        return bubbleColor;
    }

    public HwImageView getBubbleImageView() {
        return bubbleImageView;
    }

    public HwTextView getBubbleMessageView() {
        return messageView;
    }

    @Override
    public int getBubbleOffsetX() {
        return bubbleOffsetX;
    }

    @Override
    public int getBubbleOffsetY() {
        return bubbleOffsetY;
    }

    public Path getBubblePath() {
        return bubblePath;
    }

    @Override
    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public HwTextView getBubbleTitleView() {
        return titleView;
    }

    public HwImageView getCancelButtonView() {
        return cancelButtonView;
    }

    /**
     * Get the suggested bubble width from the column system.
     *
     * @return Return the suggested width.
     */
    @Override
    public int getColumnSuggestWidth() {
        // Recomputed on every call from parentSize. With 8 total columns, a parent wider than 1.33
        // times its height and the wide style, the width is three columns and two gutters, e.g. 3
        // * 100 + 2 * 24 = 348. Otherwise the column system is reconfigured with the parent size,
        // less the deco width when the bubble overlaps the deco, and its suggested width returned.
        aspectRatio = (float) parentSize[0] / (float) parentSize[1];
        columnCount = hwColumnSystem.getTotalColumnCount();
        gutter = hwColumnSystem.getGutter();
        singleColumnWidth = (int) hwColumnSystem.getSingleColumnWidth();
        if (columnCount == COLUMN_COUNT_FOLD && aspectRatio > COLUMN_ASPECT_RATIO_LIMIT
            && layoutStyle == LAYOUT_STYLE_WIDE) {
            return singleColumnWidth * 3 + gutter * TWO_INT;
        }
        if (isBubbleInDecoArea()) {
            hwColumnSystem.updateConfigation(this.getContext(), parentSize[0] - getDecoWidth(),
                parentSize[1], displayDensity);
        } else {
            hwColumnSystem.updateConfigation(this.getContext(), parentSize[0],
                parentSize[1], displayDensity);
        }
        return hwColumnSystem.getSuggestWidth();
    }

    /**
     * Get the cutout mode of the activity window.
     *
     * @return The cutout mode
     */
    public int getCutoutMode() {
        return cutoutMode;
    }

    /**
     * Besides the height, reads the Activity window's cutout mode into cutoutMode. On API 30 and
     * above the height is the current window's bounds, otherwise the display metrics; a null
     * context gives 0.
     */
    protected int getDisplayHeight(Context context) {
        if (context == null) {
            return ZERO_INT;
        }
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (context instanceof Activity) {
            cutoutMode = ((Activity) context).getWindow().getAttributes().layoutInDisplayCutoutMode;
        }
        if (currentApiVersion >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                Rect rect = windowMetrics.getBounds();
                return rect.height();
            }
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Width counterpart of getDisplayHeight, without the cutout-mode side effect.
     */
    protected int getDisplayWidth(Context context) {
        if (context == null) {
            return ZERO_INT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                Rect rect = windowMetrics.getBounds();
                return rect.width();
            }
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    public HwButton getFirstButton() {
        return firstButton;
    }

    public String getHonorWidgetName() {
        return HnBubbleFrameLayout.class.getName();
    }

    @Override
    public int getMinHeight() {
        return minHeight;
    }

    /**
     * Get the minimum width of bubbles.
     *
     * @return Minimum width of bubbles
     */
    @Override
    public int getMinWidth() {
        return isTopBottomArrow ? minWidthVertical : minWidthHorizontal;
    }

    /**
     * Returns the default display's rotation, which the ROTATION constants 0 to 3 are compared
     * against; 0 without a context or window manager.
     */
    public int getScreenRotate(Context context) {
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                return windowManager.getDefaultDisplay().getRotation();
            }
            return ZERO_INT;
        } else {
            return ZERO_INT;
        }
    }

    public HwButton getSecondButton() {
        return secondButton;
    }

    @Override
    public int getShadowElevation() {
        return this.mShadowElevation;
    }

    @Override
    public int getShadowOffsetX() {
        return this.mShadowOffsetX;
    }

    @Override
    public int getShadowOffsetY() {
        return this.mShadowOffsetY;
    }

    /**
     * Screen coordinates, used by measureBubbleSize, while the window version feeds the positions
     * and the anchor centre; a missing anchor logs an error and yields an empty rectangle at the
     * origin.
     */
    protected RectF getViewScreenLocation(View view) {
        if (view == null) {
            HnLogger.error(LOG_TAG, "you need set an anchor view");
            return new RectF();
        }
        int[] viewLocation = new int[TWO_COUNT];
        view.getLocationOnScreen(viewLocation);
        return new RectF(viewLocation[0], viewLocation[1],
            viewLocation[0] + view.getWidth(), viewLocation[1] + view.getHeight());
    }

    protected RectF getViewWindowLocation(View view) {
        if (view == null) {
            HnLogger.error(LOG_TAG, "you need set an anchor view");
            return new RectF();
        }
        int[] viewLocation = new int[TWO_COUNT];
        view.getLocationInWindow(viewLocation);
        return new RectF(viewLocation[0], viewLocation[1],
            viewLocation[0] + view.getWidth(), viewLocation[1] + view.getHeight());
    }

    /**
     * The id is split with masks, e.g. 0x213 gives style 0x200 (image), colour type 0x10 (dark)
     * and layout index 3. Views are looked up after inflation and stay null when the chosen layout
     * lacks them, which most setters check.
     */
    protected void inflateBubbleLayout() {
        if (mLayoutId == NO_VALUE) {
            return;
        }
        layoutStyle = mLayoutId & 0xf00;
        layoutType = mLayoutId & 0xf0;
        layoutIndex = mLayoutId & 0x0f;
        View.inflate(context, HnBubbleStyle.LAYOUTS[layoutIndex], this);

        // The colour type picks the bubble colour; other values keep the current colour.
        switch (layoutType) {
            case COLOR_TYPE_DEFAULT:
                setBubbleColor(getResources().getColor(R.color.magic_color_tooltips_bg));
                break;
            case COLOR_TYPE_DARK:
                setBubbleColor(getResources().getColor(R.color.magic_color_tooltips_bg_dark));
                break;
            case COLOR_TYPE_TRANSLUCENT:
                setBubbleColor(getResources().getColor(R.color.magic_color_tooltips_bg_translucent));
                break;
            default:
                // do nothing
                break;
        }

        messageView = (HwTextView) findViewById(R.id.hnbubble_message);
        titleView = (HwTextView) findViewById(R.id.hnbubble_title);
        bubbleImageView = (HwImageView) findViewById(R.id.hnbubble_image);
        firstButton = (HwButton) findViewById(R.id.hnbubble_first_button);
        secondButton = (HwButton) findViewById(R.id.hnbubble_second_button);
        buttonContainer = (LinearLayout) findViewById(R.id.hnbubble_button_container);
        textButtonContainer = (LinearLayout) findViewById(R.id.hnbubble_text_button_container);
        cancelButtonView = (HwImageView) findViewById(R.id.hnbubble_cancel_button);
        centerCompensateView = findViewById(R.id.hnbubble_center_compensate_view);
        buttonCompensateView = findViewById(R.id.hnbubble_button_compensate_view);
    }

    /**
     * Whether the bubble can be shown for the current anchor.
     *
     * @return True if an anchor location is set or the anchor view is visible and attached
     */
    public boolean isCanShowBubble() {
        if (isAnchorLocationSet) {
            return true;
        }
        if (mAnchorView == null || mAnchorView.getVisibility() != View.VISIBLE || !mAnchorView.isAttachedToWindow()) {
            HnLogger.error(LOG_TAG, "anchor view is null or view is gone,do not show bubble");
            return false;
        }
        return true;
    }

    protected boolean isDismissAnimRunning() {
        return dismissAlphaAnimator.isRunning() || dismissScaleAnimator.isRunning();
    }

    /**
     * Judge whether the current screen display mode is vertical.
     *
     * @return  Return True for portrait mode, False for landscape mode
     */
    public boolean isPortrait() {
        // An embedded activity compares display width with height; otherwise rotations 0 and 180
        // count as portrait.
        return isActivityEmbedded ? displayWidth <= displayHeight :
            (screenRotation == ROTATION_0 || screenRotation == ROTATION_180);
    }

    protected boolean isShowAnimRunning() {
        return showAlphaAnimator.isRunning() || showScaleAnimator.isRunning();
    }

    /**
     * Whether shadow effect is needed.
     *
     * @return  True: Shadow; False: No shadow
     */
    @Override
    public boolean isShowShadow() {
        return mIsShadowEnabled;
    }

    /**
     * Reapplies the column configuration after a configuration change, the same way
     * refreshColumnSystem does.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (columnConfigured) {
            hwColumnSystem.setColumnType(16);
            hwColumnSystem.updateConfigation(context, configWidth, configHeight, configDensity);
        } else {
            hwColumnSystem.setColumnType(16);
            hwColumnSystem.updateConfigation(context);
        }
    }

    /**
     * A new OutlineProvider is set on each draw. Children are drawn after onDraw, so the shadow
     * and fill lie beneath them. With blur on, the bubble area is clipped out, so the shadow
     * paint, itself transparent, leaves only its shadow layer outside the bubble.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        setOutlineProvider(new OutlineProvider(this));
        super.onDraw(canvas);

        if (mIsShadowEnabled && shadowClipPath != null && blurStatus) {
            canvas.save();
            canvas.clipOutPath(bubblePath);
            canvas.drawPath(bubblePath, shadowPaint);
            canvas.restore();
        } else if (mIsShadowEnabled) {
            canvas.drawPath(bubblePath, shadowPaint);
        }

        bubblePaint.setStrokeWidth(0.1f);
        bubblePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(bubblePath, bubblePaint);
    }

    /**
     * Turns off clipping on the parent so drawing that extends past this view's bounds or the
     * parent's padding is not cut off.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) parent;
            parentViewGroup.setClipChildren(false);
            parentViewGroup.setClipToPadding(false);
        }
    }

    /**
     * With columns enabled the incoming sizes are clamped but their modes kept. The measured size
     * is then raised to the minimum width for the arrow axis and to minHeight; a minHeight
     * override replaces the field for good.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (columnEnabled) {
            refreshColumnSystem(context);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int clampedWidth = clampWidth(width);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(clampedWidth, widthMode);

            int height = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int clampedHeight = clampHeight(height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(clampedHeight, heightMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int minWidth = isTopBottomArrow ? minWidthVertical : minWidthHorizontal;
        if (minWidthOverride != NO_VALUE) {
            minWidth = minWidthOverride;
        }
        if (minHeightOverride != NO_VALUE) {
            minHeight = minHeightOverride;
        }
        if (measuredWidth >= minWidth && measuredHeight >= minHeight) {
            // The measured size already meets the minimum size
            return;
        } else {
            int validWidth = measuredWidth >= minWidth ? measuredWidth : minWidth;
            int validHeight = measuredHeight >= minHeight ? measuredHeight : minHeight;
            setMeasuredDimension(validWidth, validHeight);
            if (isTopBottomArrow && (validWidth < minWidth)) {
                setArrowOffsetInternal(0);
            } else if (!isTopBottomArrow && (validHeight < minHeight)) {
                setArrowOffsetInternal(0);
            }
        }
    }

    /**
     * Expects the Bundle from onSaveInstanceState; any other state goes to super unchanged. The
     * arrow offset is restored first, and a BadParcelableException is logged and skips the rest.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        Bundle bundle = (Bundle) state;
        try {
            if (bundle.containsKey(KEY_ARROW_POSITION)) {
                arrowOffset = bundle.getInt(KEY_ARROW_POSITION, -1);
            }
            Parcelable savedState = bundle.getParcelable(KEY_INSTANCE_STATE);
            if (savedState != null) {
                super.onRestoreInstanceState(savedState);
            }
        } catch (BadParcelableException exception) {
            HnLogger.error(LOG_TAG, "Parcelable, onRestoreInstanceState error");
        }
    }

    /**
     * Wraps the super state and arrowOffset in a Bundle; the bundle is returned even if packing
     * fails part way.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        try {
            bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
            bundle.putInt(KEY_ARROW_POSITION, arrowOffset);
        } catch (BadParcelableException exception) {
            HnLogger.error(LOG_TAG, "Parcelable, onSaveInstanceState error");
        }

        return bundle;
    }

    /**
     * Re-measure the bubble and apply its position in a posted task.
     */
    public void requestUpdateLayout() {
        // Measurement runs now; the positioning work runs later as a message on this view's queue.
        updateAndMeasureBubble();
        post(() -> applyPopOffsets());
    }

    /**
     * Same as requestUpdateLayout but positions within the current call.
     */
    public void requestUpdateWithoutPost() {
        updateAndMeasureBubble();
        updateBubbleShowParams(false);
        if (parentWidth != NO_VALUE || parentHeight != NO_VALUE) {
            setX(mBubblePopOffsetX);
            setY(mBubbleOffsetY);
        }
    }

    public void setActivityIsEmbedded(boolean isEmbedded) {
        this.isActivityEmbedded = isEmbedded;
    }

    /**
     * Whether to offset to avoid cutout related areas.
     *
     * @param isNeedOffset  True: Needs offset; False: No offset
     */
    public void setApplySafeInsets(boolean isNeedOffset) {
        this.applySafeInsets = isNeedOffset;
    }

    /**
     * false leaves the current offset as it is.
     */
    public void setArrowInCenter(boolean isArrowInCenter) {
        if (isArrowInCenter) {
            setArrowOffset(ZERO_INT);
        }
    }

    public HnBubbleFrameLayout setArrowPointSpace(int pointSpace) {
        this.arrowPointSpace = pointSpace;
        return this;
    }

    protected void setBackgroundAlpha(float alpha) {
        this.backgroundAlpha = alpha;
    }

    /**
     * Set blur grade.
     *
     * @param blurGrade The grade of blur
     */
    public void setBlurGrade(int blurGrade) {
        // Grades outside 100 to 107 reset to -1, so setViewBlurEnable later picks a default. An
        // accepted grade creates a new blur switch, marks the mask as customised so the default
        // mask colour is not applied, and reapplies the current blur status.
        if (blurGrade < 100 || blurGrade > 107) {
            this.blurGrade = NO_VALUE;
            return;
        }

        this.blurGrade = blurGrade;
        this.blurSwitch = new HnBlurSwitch(getContext(), this, this.blurGrade);
        this.blurMaskCustomized = true;
        setViewBlurEnable(getBlurStatus());
    }

    protected void setBlurStatus(boolean isBlurStatus) {
        this.blurStatus = isBlurStatus;
    }

    /**
     * Scales the type's alpha cap by the animation alpha and, with blur on, by backgroundAlpha,
     * then caps it again: alpha 0.5 on an opaque type without blur gives (int) (255 * 0.5) = 127.
     * The shadow colour becomes shadowAlpha scaled the same way with zero RGB, and every child
     * gets the alpha directly.
     */
    protected void setBubbleAlpha(float alpha) {
        int tempAlpha = layoutType == COLOR_TYPE_TRANSLUCENT ? ALPHA_TRANSLUCENT : ALPHA_OPAQUE;
        // Reassign value
        tempAlpha = (int)(tempAlpha * alpha * (getBlurStatus() ? backgroundAlpha : DEFAULT_SCALE_ONE));
        tempAlpha = tempAlpha < (layoutType == COLOR_TYPE_TRANSLUCENT ? ALPHA_TRANSLUCENT : ALPHA_OPAQUE)
            ? tempAlpha : (layoutType == COLOR_TYPE_TRANSLUCENT ? ALPHA_TRANSLUCENT : ALPHA_OPAQUE);
        bubblePaint.setAlpha(tempAlpha);
        shadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY,
                (int) (shadowAlpha * alpha) << ALPHA_SHIFT_BITS);
        for (int i = ZERO_INT; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            child.setAlpha(alpha);
        }
    }

    public HnBubbleFrameLayout setBubbleEdgeSpace(int bubbleEdgeSpace) {
        this.bubbleEdgeSpace = bubbleEdgeSpace;
        return this;
    }

    /**
     * Shows the cancel button and posts a TouchAreaExpander to its parent with hotRectPlus on all
     * four sides; nothing changes when the layout has no cancel button.
     */
    public HnBubbleFrameLayout setCancelButton(OnClickListener listener) {
        if (cancelButtonView == null) {
            return this;
        }
        cancelButtonView.setVisibility(View.VISIBLE);
        cancelButtonView.setOnClickListener(listener);
        postPositionToParent(cancelButtonView, hotRectPlus, hotRectPlus, hotRectPlus, hotRectPlus);
        return this;
    }

    public void setClickEffectColor(int clickEffectColor) {
        this.clickEffectColor = clickEffectColor;
    }

    public void setColorBlendMode(PorterDuff.Mode mode) {
        this.colorBlendMode = mode;
    }

    /**
     * Whether to calculate the interface due to configuration changes.
     *
     * @param whetherRebuild whether the layout is rebuilt after a configuration change
     */
    public void setConfigChangeWhetherRebuild(boolean whetherRebuild) {
        this.configChangeRebuild = whetherRebuild;
    }

    /**
     * Set the cutout mode of the activity window.
     *
     * @param cutoutMode The cutout mode.
     */
    public void setCutoutMode(int cutoutMode) {
        this.cutoutMode = cutoutMode;
    }

    /**
     * Empty text or a null listener hides the button and clears its listener; valid input also
     * shows the button container. hideEmptyButtons then hides any button still without text.
     */
    public HnBubbleFrameLayout setFirstButton(CharSequence text, OnClickListener listener) {
        if (firstButton == null) {
            return this;
        }
        if (TextUtils.isEmpty(text) || (listener == null)) {
            firstButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(null);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setText(text);
            firstButton.setOnClickListener(listener);
        }
        hideEmptyButtons();
        return this;
    }

    public void setHorizontalArrowThreshold(int horizontalArrowThreshold) {
        this.horizontalArrowThreshold = horizontalArrowThreshold;
    }

    public HnBubbleFrameLayout setImage(Drawable image) {
        if (bubbleImageView != null) {
            bubbleImageView.setVisibility(View.VISIBLE);
            bubbleImageView.setImageDrawable(image);
        }

        return this;
    }

    /**
     * Without blur, the fill becomes the bubble colour blended with the click colour. With blur,
     * the fill is the click colour at alpha 12 while pressed, and on release only the alpha drops
     * to 0.
     */
    public void setIsPressed(boolean isPress) {
        if (!blurStatus) {
            if (isPress) {
                int targetColor = blendColors(bubbleColor, clickEffectColor, colorBlendMode);
                bubblePaint.setColor(targetColor);
            } else {
                bubblePaint.setColor(bubbleColor);
            }
        } else {
            if (isPress) {
                bubblePaint.setColor(clickEffectColor);
                bubblePaint.setAlpha(12);
            } else {
                // Transparent fill
                bubblePaint.setAlpha(0);
            }
        }
        invalidate();
    }

    /**
     * Once called, updateAnchorLocation uses this value instead of the detected layout direction.
     */
    public HnBubbleFrameLayout setIsRtlLayout(boolean isRtlLayout) {
        this.mWhetherUserSetRtl = true;
        this.mIsRtlLayoutFromUser = isRtlLayout;
        return this;
    }

    public HnBubbleFrameLayout setMessage(CharSequence text) {
        if (messageView == null) {
            return this;
        }
        if (TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        }
        return this;
    }

    public void setMinHeight(int minHeight) {
        this.minHeightOverride = minHeight;
    }

    /**
     * Set the minimum width of the bubble.
     *
     * @param minWidth Minimum width of bubble
     */
    public void setMinWidth(int minWidth) {
        this.minWidthOverride = minWidth;
    }

    public void setParentWidthAndHeight(int width, int height) {
        this.parentWidth = width;
        this.parentHeight = height;
    }

    /**
     * Set the safe area bounds for the screen.
     *
     * @param safeInsets Rect type parameters.
     */
    public void setSafeInsets(Rect safeInsets) {
        hasExplicitSafeInsets = true;
        this.safeInsets = safeInsets;
    }

    public HnBubbleFrameLayout setSecondButton(CharSequence text, OnClickListener listener) {
        if (secondButton == null) {
            return this;
        }
        if (TextUtils.isEmpty(text) || (listener == null)) {
            secondButton.setVisibility(View.GONE);
            secondButton.setOnClickListener(null);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(text);
            secondButton.setOnClickListener(listener);
        }
        hideEmptyButtons();
        return this;
    }

    public void setSkewArrowThreshold(int skewArrowThreshold) {
        this.skewArrowThreshold = skewArrowThreshold;
    }

    /**
     * A visible title also switches the message to the secondary text colour for the layout's
     * colour type.
     */
    public HnBubbleFrameLayout setTitle(CharSequence text) {
        if (titleView == null) {
            return this;
        }
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
            if (layoutType == COLOR_TYPE_DARK) {
                this.setMessageColor(getResources().getColor(R.color.magic_color_text_secondary_dark));
            } else {
                this.setMessageColor(getResources().getColor(R.color.magic_color_text_secondary));
            }
        }
        return this;
    }

    /**
     * Blur switch.
     *
     * @param isEnableBlur whether blur is enabled
     */
    public void setViewBlurEnable(boolean isEnableBlur) {
        // Returns without change when the device lacks blur or the reflected method is missing.
        // Without a chosen grade, night mode picks 105 and day mode 101. Enabling blur adjusts the
        // switch's clip settings and, unless setBlurGrade customised it, applies the default
        // tooltip colour as blur mask.
        if (!HnBlurSwitch.isDeviceBlurAbilityOn(getContext())) {
            return;
        }

        if (!HwReflectUtil.confirmMethodExsit("setAlpha", new Class[]{Float.TYPE},
            "com.hihonor.android.graphics.BlurOutlineEx")) {
            return;
        }
        setBlurStatus(isEnableBlur);
        int nightModeFlags = getContext().getResources().getConfiguration().uiMode;
        int mode = nightModeFlags & Configuration.UI_MODE_NIGHT_MASK;
        if (blurGrade == NO_VALUE) {
            if (mode == Configuration.UI_MODE_NIGHT_YES) {
                blurGrade = 105;
            } else {
                blurGrade = 101;
            }
        }

        if (blurSwitch == null) {
            blurSwitch = new HnBlurSwitch(getContext(), this, blurGrade);
        }
        if (isEnableBlur) {
            blurSwitch.setNeedClipToOutLine(false);
            blurSwitch.setBlurOnlyClip(true);
            if (!blurMaskCustomized) {
                blurSwitch.setCustomizeBlurMaskColor(context.getResources().getColor(R.color.magic_color_tooltips_bg));
            }
        }

        blurSwitch.setViewBlurEnable(isEnableBlur);
        setColorContrastEnhance(isEnableBlur);
    }

    /**
     * Is the current orientation vertical mode.
     *
     * @param isPortrait Is portrait mode
     */
    public void setWhetherPortrait(boolean isPortrait) {
        this.mWhetherUserSetPortrait = true;
        this.mIsPortraitFromUser = isPortrait;
    }

    /**
     * Ends any running dismiss first so the show starts from the dismiss end values. With
     * animation off it jumps the show animators to their end and restores the full shadow colour
     * that setBubbleAlpha may have scaled.
     */
    public void show() {
        interruptExitAnim();
        if (mIsShowAnim && !isShowAnimRunning()) {
            showScaleAnimator.setDuration(mAnimShowDuration);
            showAlphaAnimator.setDuration(mAnimShowDuration);
            showScaleAnimator.start();
            showAlphaAnimator.start();
        } else if (!mIsShowAnim) {
            showScaleAnimator.end();
            showAlphaAnimator.end();
            shadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, shadowColor);
        }
    }

    /**
     * Calculate bubble width and height, arrow offset.
     */
    protected void updateAndMeasureBubble() {
        // Anchor and parent size come first, then insets, then the direction, which measurement
        // reads. With a fixed direction, TOP and BOTTOM only check for edge alignment and START or
        // END become LEFT or RIGHT; LEFT and RIGHT were applied by setArrowDirection. The image
        // compensation step may measure again.
        updateAnchorLocation();
        computeAdjustedInsets();
        if (arrowDirectionSetting == ArrowDirection.AUTO) {
            updateArrowDirectionAuto();
        } else {
            if (isTopBottomArrow) {
                updateArrowAlignmentTopBottom();
            } else {
                resolveStartEndArrowDirection();
            }
        }
        measureBubbleSize();
        updateButtonCompensateLayout();
    }

    /**
     * Refresh the deco region, then measure and position the bubble.
     *
     * @param isAnim whether the show animation is started
     */
    protected void updateBubbleLayout(boolean isAnim) {
        // updateDecoRegion runs first so the deco checks during measurement see the current
        // region, mode and insets.
        updateDecoRegion();
        updateAndMeasureBubble();
        updateBubbleShowParams(isAnim);
    }

    /**
     * mWidth and mHeight are taken from the last measurement before any step that reads them.
     * Without animation the show animators are ended so the bubble appears at its final scale and
     * alpha.
     */
    protected void updateBubbleShowParams(boolean animated) {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        adjustButtonWidths();
        updateArrowLayout();
        resetArrowState();

        if (animated && mIsShowAnim) {
            showScaleAnimator.start();
            showAlphaAnimator.start();
        } else {
            showScaleAnimator.end();
            showAlphaAnimator.end();
        }
    }

    @Override
    public HnBubbleFrameLayout setAnchorLocation(int x, int y) {
        // A fixed point overrides the anchor view's bounds until setAnchorView is called.
        isAnchorLocationSet = true;
        anchorLocationX = x;
        anchorLocationY = y;
        return this;
    }

    @Override
    public HnBubbleFrameLayout setAnchorView(View anchorView) {
        this.mAnchorView = anchorView;
        isAnchorLocationSet = false;
        return this;
    }

    @Override
    public HnBubbleFrameLayout setArrowDirection(ArrowDirection direction) {
        // null is ignored. AUTO is resolved on each layout pass; any other value is applied now,
        // with START and END falling to the zero-padding default until
        // resolveStartEndArrowDirection maps them.
        if (direction == null) {
            return this;
        }
        arrowDirectionSetting = direction;
        if (direction != ArrowDirection.AUTO) {
            setArrowDirectionInternal(direction);
        }
        return this;
    }

    @Override
    public HnBubbleFrameLayout setArrowOffset(int offset) {
        // The raw value is kept for updateArrowLayout; the applied value is mirrored for RTL top
        // and bottom arrows, using the direction and RTL state from the last pass.
        this.requestedArrowOffset = offset;
        setArrowOffsetInternal(isRtlLayout && mIsSupportRtl && isTopBottomArrow ? -offset : offset);
        return this;
    }

    @Override
    public HnBubbleFrameLayout setArrowOffsetRatio(float ratio) {
        // The ratio is remembered and the requested pixel offset cleared, so updateArrowLayout
        // recomputes the offset from the ratio at the measured size.
        this.arrowOffsetRatio = ratio;
        requestedArrowOffset = 0;
        int offset = (int) (getArrowAvailableOffset() * ratio);
        setArrowOffsetInternal(isRtlLayout && mIsSupportRtl && isTopBottomArrow ? -offset : offset);
        return this;
    }

    @Override
    public HnBubbleFrameLayout setBubbleColor(int color) {
        this.bubbleColor = color;
        bubblePaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setBubbleOffsetX(int offsetX) {
        bubbleOffsetX = offsetX;
        return this;
    }

    @Override
    public HnBubbleFrameLayout setBubbleOffsetY(int offsetY) {
        bubbleOffsetY = offsetY;
        return this;
    }

    @Override
    public HnBubbleFrameLayout setDefaultWidth(int width) {
        defaultWidth = width;
        return this;
    }

    @Override
    public HnBubbleFrameLayout setIsShowAnim(boolean isShowAnim) {
        this.mIsShowAnim = isShowAnim;
        return this;
    }

    @Override
    public HnBubbleFrameLayout setMaxWidth(int width) {
        maxWidth = width;
        return this;
    }

    @Override
    public HnBubbleFrameLayout setMessageColor(int color) {
        if (messageView != null) {
            messageView.setTextColor(color);
        }
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowBaseType(int baseType) {
        // Base types 0 to 2 are accepted; only SOLID picks the solid table, so 2 uses the blur
        // table.
        if (baseType < 0 || baseType > 2) {
            throw new IllegalArgumentException("BaseType not valid");
        }
        this.shadowBaseType = baseType;
        setShadowParams(shadowLevel);
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowColor(int color) {
        this.shadowColor = color;
        shadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, color);
        shadowAlpha = this.shadowColor >> ALPHA_SHIFT_BITS;
        invalidate();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowElevation(int elevation) {
        // Clamped to at least 1 pixel.
        mShadowElevation = Math.max(elevation, 1);
        shadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, shadowColor);
        invalidate();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowLevel(int level) {
        // The level indexes both shadow tables but is checked against the length of BLUR_CONFIG
        // only.
        if (level < 0 || level >= HnBubbleStyle.BLUR_CONFIG.length) {
            throw new IllegalArgumentException("Level not valid");
        }
        this.shadowLevel = level;
        setShadowParams(level);
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowOffsetX(int offsetX) {
        this.mShadowOffsetX = offsetX;
        shadowPaint.setShadowLayer(mShadowElevation, offsetX, mShadowOffsetY, shadowColor);
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShadowOffsetY(int offsetY) {
        this.mShadowOffsetY = offsetY;
        shadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, offsetY, shadowColor);
        return this;
    }

    @Override
    public HnBubbleFrameLayout setShowShadow(boolean isShadowEnabled) {
        this.mIsShadowEnabled = isShadowEnabled;
        invalidate();
        return this;
    }

    @Override
    public HnBubbleFrameLayout setSupportRTL(boolean isSupportRtl) {
        this.mIsSupportRtl = isSupportRtl;
        return this;
    }

    /**
     * Skips views whose parent is not a View; the expander runs on the parent's message queue.
     */
    private void postPositionToParent(final View view, final int top, final int right, final int bottom, final int left) {
        if (!(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new TouchAreaExpander(this, view, top, right, bottom, left, parent));
    }

    /**
     * BOTTOM arrows put the bubble above the anchor: anchor top 500, height 200 and point space 8
     * give y 292. The pivot sits on the bottom edge at the arrow.
     */
    private void positionBubbleForBottomArrow() {
        final int anchorBottom = anchorCenterX;
        mBubblePopOffsetX = anchorBottom - mWidth / TWO_COUNT + arrowOffsetHorizontal + bubbleOffsetX;
        if (isRtlLayout) {
            mBubbleOffsetX = parentSize[0] - anchorBottom - mWidth / TWO_COUNT
                    - arrowOffsetHorizontal + bubbleOffsetX;
        } else {
            mBubbleOffsetX = mBubblePopOffsetX;
        }
        final int anchorY = isAnchorLocationSet ? anchorLocationY : (int) mAnchorRectF.top;
        mBubbleOffsetY = anchorY - mHeight + arrowOffsetVertical - arrowPointSpace + bubbleOffsetY;

        setPivotX(mWidth / TWO_COUNT + arrowOffset);
        setPivotY(mHeight);
    }

    /**
     * START maps to LEFT and END to RIGHT, swapped when the layout is RTL and RTL support is on;
     * other settings are left alone.
     */
    private void resolveStartEndArrowDirection() {
        if (isRtlLayout && mIsSupportRtl) {
            if (arrowDirectionSetting == ArrowDirection.START) {
                setArrowDirectionInternal(ArrowDirection.RIGHT);
            } else if (arrowDirectionSetting == ArrowDirection.END) {
                setArrowDirectionInternal(ArrowDirection.LEFT);
            }
        } else {
            if (arrowDirectionSetting == ArrowDirection.START) {
                setArrowDirectionInternal(ArrowDirection.LEFT);
            } else if (arrowDirectionSetting == ArrowDirection.END) {
                setArrowDirectionInternal(ArrowDirection.RIGHT);
            }
        }
    }

    /**
     * Hides a button still without text, such as one never set, after the other button was set.
     */
    private void hideEmptyButtons() {
        if (firstButton != null && TextUtils.isEmpty(firstButton.getText())) {
            firstButton.setVisibility(View.GONE);
        }
        if (secondButton != null && TextUtils.isEmpty(secondButton.getText())) {
            secondButton.setVisibility(View.GONE);
        }
    }

    public HnBubbleFrameLayout setImage(int image) {
        if (bubbleImageView != null) {
            bubbleImageView.setVisibility(View.VISIBLE);
            bubbleImageView.setImageDrawable(getResources().getDrawable(image));
        }
        return this;
    }

    /**
     * Regular arrow offsets, read once at construction.
     */
    private void loadBezierOffsets(Resources resources) {
        verticalControlX1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_control_offset_x1);
        verticalControlY1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_control_offset_y1);
        verticalControlX2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_control_offset_x2);
        verticalControlY2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_control_offset_y2);
        verticalBezierControlX3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_control_offset_x3);
        verticalBezierControlY3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_control_offset_y3);
        verticalBezierTargetX1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_x1);
        verticalBezierTargetY1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_y1);
        verticalBezierTargetX2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_x2);
        verticalBezierTargetY2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_y2);
        verticalBezierTargetX3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_x3);
        verticalBezierTargetY3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_y3);
        verticalBezierTargetX4 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_x4);
        verticalBezierTargetY4 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_y4);
        verticalBezierTargetX5 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_x5);
        verticalBezierTargetY5 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_vertical_bezier_target_offset_y5);
        horizontalBezierControlX1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_control_offset_x1);
        horizontalBezierControlY1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_control_offset_y1);
        horizontalBezierControlX2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_control_offset_x2);
        horizontalBezierControlY2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_control_offset_y2);
        horizontalBezierControlX3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_control_offset_x3);
        horizontalBezierControlY3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_control_offset_y3);
        horizontalBezierTargetX1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_x1);
        horizontalBezierTargetY1 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_y1);
        horizontalBezierTargetX2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_x2);
        horizontalBezierTargetY2 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_y2);
        horizontalBezierTargetX3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_x3);
        horizontalBezierTargetY3 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_y3);
        horizontalBezierTargetX4 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_x4);
        horizontalBezierTargetY4 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_y4);
        horizontalBezierTargetX5 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_x5);
        horizontalBezierTargetY5 = resources.getDimensionPixelSize(
            R.dimen.hnbubble_horizontal_bezier_target_offset_y5);
    }

    /**
     * Only for the image layout with a visible image. If the title, message and button column is
     * shorter than the image, spacers split the difference: image 300, title 60, message 100,
     * button 80 and margin 10 give a column of 240, a centre spacer of (300 - 240 + 20) / 2 = 40
     * and a button spacer of 20. The bubble is measured again afterwards.
     */
    private void updateButtonCompensateLayout() {
        if (layoutStyle != LAYOUT_STYLE_IMAGE) {
            return;
        }
        if (bubbleImageView == null || bubbleImageView.getVisibility() != View.VISIBLE) {
            return;
        }
        int imageHeight = bubbleImageView.getMeasuredHeight();
        int titleHeight = 0;
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleHeight = titleView.getMeasuredHeight()
                + getResources().getDimensionPixelSize(R.dimen.hnbubble_text_vertical_margin);
        }
        int messageHeight = 0;
        if (messageView != null && messageView.getVisibility() == View.VISIBLE) {
            messageHeight = messageView.getMeasuredHeight();
        }
        int buttonHeight = 0;
        int verticalMargin = 0;
        if (firstButton != null && firstButton.getVisibility() == View.VISIBLE) {
            verticalMargin = getResources().getDimensionPixelSize(R.dimen.hnbubble_button_container_vertical_margin);
            buttonHeight = firstButton.getMeasuredHeight() - verticalMargin * 2;
        }
        int textButtonHeight = titleHeight + messageHeight + buttonHeight + verticalMargin * 2;
        // Without both spacer views, or when the column is at least as tall as the image, any
        // spacers present are hidden.
        if (textButtonHeight >= imageHeight || centerCompensateView == null || buttonCompensateView == null) {
            if (centerCompensateView != null && buttonCompensateView != null) {
                centerCompensateView.setVisibility(View.GONE);
                buttonCompensateView.setVisibility(View.GONE);
            }
        } else {
            int compensateHeight = (imageHeight - textButtonHeight + verticalMargin * TWO_INT) / TWO_INT;
            LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) centerCompensateView.getLayoutParams();
            centerParams.height = compensateHeight;
            centerCompensateView.setVisibility(View.VISIBLE);
            centerCompensateView.setLayoutParams(centerParams);
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) buttonCompensateView.getLayoutParams();
            containerParams.height = compensateHeight - verticalMargin * TWO_INT > 0 ? compensateHeight - verticalMargin * TWO_INT : 0;
            buttonCompensateView.setVisibility(View.VISIBLE);
            buttonCompensateView.setLayoutParams(containerParams);
        }
        measureBubbleSize();
    }

    /**
     * Rounds to the nearest pixel, e.g. 480 dp at density 2.75 gives 1320; dpToPxOffset truncates
     * instead.
     */
    protected int dpToPx(int dp, float density) {
        return (int) (dp * density + HALF_FRACTION);
    }

    protected int dpToPxOffset(int dp, float density) {
        return (int) (dp * density);
    }

    /**
     * True on an active deco when the anchor's x less the deco width falls before the start limit
     * and the anchor lies within the deco at the bottom in rotation 0 or at the top in rotation
     * 270; updateArrowDirectionAuto then uses a LEFT arrow.
     */
    private boolean isLeftEdgeInDeco(int leftLimit) {
        if (isFoldDecoActive() && screenRotation == ROTATION_0
                && anchorCenterY > (displayHeight - getDecoHeight()) && (anchorCenterX - getDecoWidth() < leftLimit)) {
            return true;
        }
        return isFoldDecoActive() && screenRotation == ROTATION_270
                && (anchorCenterY < getDecoHeight()) && (anchorCenterX - getDecoWidth() <= leftLimit);
    }

    private void updateColumnWithDefaults(Context context) {
        hwColumnSystem.setColumnType(16);
        hwColumnSystem.updateConfigation(context);
    }

    /**
     * The threshold is compared with a parent width in pixels.
     */
    private boolean isWideScreen(int referenceWidth) {
        // The wide-screen test is given the parent width by its caller.
        return referenceWidth >= dpToPx(WIDE_SCREEN_DP_THRESHOLD, context.getResources().getDisplayMetrics().density);
    }

    /**
     * Right-side counterpart for rotations 90 and 180, leading to a RIGHT arrow.
     */
    private boolean isRightEdgeInDeco(int rightLimit) {
        if (isFoldDecoActive() && screenRotation == ROTATION_90
                && anchorCenterY > (displayHeight - getDecoHeight()) && (anchorCenterX >= (rightLimit - getDecoWidth()))) {
            return true;
        }
        return isFoldDecoActive() && screenRotation == ROTATION_180
                && (anchorCenterY < getDecoHeight()) && (anchorCenterX >= (rightLimit - getDecoWidth()));
    }

    /**
     * Places a skewed-arrow bubble so the arrow start, bubbleRadius in from the edge, meets the
     * anchor centre without crossing the safe edge: anchor x 60, radius 16, edge space 16 and zero
     * inset give max(44, 16) = 44. The end case mirrors this from the right, and the x pivot sits
     * at the arrow.
     */
    private void positionBubbleForSideArrow() {
        if (isArrowAtStart) {
            final int leftMax = Math.max(anchorCenterX - bubbleRadius, bubbleEdgeSpace + adjustedInsets[0]);
            mBubblePopOffsetX = leftMax;
            if (isRtlLayout) {
                mBubbleOffsetX = parentSize[0] - mBubblePopOffsetX - mWidth;
            } else {
                mBubbleOffsetX = mBubblePopOffsetX;
            }
            setPivotX(bubbleRadius);
        } else {
            final int rightMax = Math.max(parentSize[0] - anchorCenterX - bubbleRadius,
                    bubbleEdgeSpace + adjustedInsets[2]);
            mBubblePopOffsetX = parentSize[0] - rightMax - mWidth;
            if (isRtlLayout) {
                mBubbleOffsetX = rightMax;
            } else {
                mBubbleOffsetX = mBubblePopOffsetX;
            }
            setPivotX(mWidth - bubbleRadius);
        }

        // TOP places the bubble below the anchor and anything else above it, using anchorLocationY
        // whenever it is not -1.
        if (arrowDirection == ArrowDirection.TOP) {
            mBubbleOffsetY = (anchorLocationY == NO_VALUE ? (int) mAnchorRectF.bottom : anchorLocationY)
                    + arrowPointSpace;
            setPivotY(ZERO_INT);
        } else {
            mBubbleOffsetY = (anchorLocationY == NO_VALUE ? (int) mAnchorRectF.top : anchorLocationY)
                    - mHeight - arrowPointSpace;
            setPivotY(mHeight);
        }
    }

    /**
     * Uses the view's current top from the last layout. When the bubble and anchor lie below the
     * deco in rotation 270 or 180 and the anchor is outside the band between the two limits, it
     * sets needAvoidTopDeco, which stays set after this call.
     */
    private boolean isBubbleTopBlocked(int leftLimit, int rightLimit) {
        if (isFoldDecoActive() && getTop() >= getDecoHeight() && screenRotation == ROTATION_270
                && (mAnchorRectF.top - arrowPointSpace) >= getDecoHeight()) {
            if (anchorCenterX < leftLimit || anchorCenterX > rightLimit) {
                needAvoidTopDeco = true;
                return true;
            }
        }
        if (isFoldDecoActive() && getTop() >= getDecoHeight() && screenRotation == ROTATION_180
                && anchorCenterY >= getDecoHeight()) {
            if (anchorCenterX < leftLimit || anchorCenterX > rightLimit) {
                needAvoidTopDeco = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The start band of updateArrowDirectionAuto tested on the anchor x less the deco width; as
     * passed by the caller, leftLimit is the upper bound and rightLimit the lower one.
     */
    private boolean isAnchorInLeftDecoSpan(int leftLimit, int rightLimit) {
        if (isFoldDecoActive() && screenRotation == ROTATION_0
                && anchorCenterY > (displayHeight - getDecoHeight()) && (anchorCenterX - getDecoWidth() >= rightLimit)
                && (anchorCenterX - getDecoWidth() <= leftLimit)) {
            return true;
        }
        return isFoldDecoActive() && screenRotation == ROTATION_270
                && isBubbleInDecoArea() && (anchorCenterX - getDecoWidth() >= rightLimit)
                && (anchorCenterX - getDecoWidth() <= leftLimit);
    }

    /**
     * Maps 0 to left, 1 to bottom, 2 to right and 3 to top of the deco safe inset; -1 when none
     * was read and 0 for any other index.
     */
    private int getDecoSafeInsetValue(int safeInsetIndex) {
        if (decoSafeInsetObject instanceof Rect) {
            switch (safeInsetIndex) {
                case ZERO_INT:
                    return ((Rect) decoSafeInsetObject).left;
                case ONE_INT:
                    return ((Rect) decoSafeInsetObject).bottom;
                case TWO_INT:
                    return ((Rect) decoSafeInsetObject).right;
                case 3:
                    return ((Rect) decoSafeInsetObject).top;
                default:
                    return 0;
            }
        }
        HnLogger.error(LOG_TAG, "DecoSafeInset is illegal.");
        return NO_VALUE;
    }

    /**
     * Attributes first, then fixed dimensions. requestedArrowOffset defaults to Integer.MAX_VALUE,
     * which updateArrowLayout treats as no offset and fits automatically. Shadow defaults come
     * from row 2 of BLUR_CONFIG, truncated to pixels.
     */
    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
            R.styleable.HnBubble, defStyleAttr, R.style.Widget_Magic_HnBubble);
        final Resources res = getResources();

        defaultShadowColor = res.getColor(R.color.shadow_paint_start_color);
        configDensity = res.getDisplayMetrics().density;
        arrowDirectionSetting = ArrowDirection.getDirection(styledAttrs.getInt(
            R.styleable.HnBubble_hnArrowDirection, ArrowDirection.AUTO.value));
        requestedArrowOffset = styledAttrs.getDimensionPixelOffset(R.styleable.HnBubble_hnArrowOffset, Integer.MAX_VALUE);
        arrowOffsetRatio = styledAttrs.getFloat(R.styleable.HnBubble_hnArrowOffsetRatio, ZERO_OFFSET_FLOAT);
        bubbleColor = styledAttrs.getColor(R.styleable.HnBubble_hnBubbleColor, res.getColor(R.color.magic_color_tooltips_bg));
        maxWidth = styledAttrs.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleMaxWidth, NO_VALUE);
        defaultWidth = styledAttrs.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleDefaultWidth, NO_VALUE);
        arrowInCenter = styledAttrs.getBoolean(R.styleable.HnBubble_hnArrowInCenter, false);
        arrowPointSpace = styledAttrs.getDimensionPixelSize(R.styleable.HnBubble_hnArrowPointSpace,
            res.getDimensionPixelSize(R.dimen.hnbubble_arrow_point_space));

        // Runs before the dimensions below are loaded, so the path built here uses zero sizes and
        // is rebuilt on the first layout pass.
        if (arrowInCenter) {
            setArrowOffset(ZERO_INT);
        }

        columnEnabled = styledAttrs.getBoolean(R.styleable.HnBubble_hnColumnEnabled, true);

        // Input SupportRtl or not depends on user settings
        mIsSupportRtl = styledAttrs.getBoolean(R.styleable.HnBubble_hnSupportRTL, true);
        mIsShadowEnabled = styledAttrs.getBoolean(R.styleable.HnBubble_hnShadowEnabled, true);
        shadowLevel = styledAttrs.getInt(R.styleable.HnBubble_hnShadowLevel, TWO_INT);
        shadowBaseType = styledAttrs.getInt(R.styleable.HnBubble_hnShadowBaseType, SHADOW_BASE_TYPE_BLUR);
        mShadowElevation = styledAttrs.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowElevation,
            dpToPxOffset(HnBubbleStyle.BLUR_CONFIG[TWO_COUNT][ONE_INT], configDensity));
        mShadowOffsetX = styledAttrs.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowOffsetX,
            ZERO_INT);
        mShadowOffsetY = styledAttrs.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowOffsetY,
            dpToPxOffset(HnBubbleStyle.BLUR_CONFIG[TWO_COUNT][ZERO_INT], configDensity));
        shadowColor = styledAttrs.getColor(R.styleable.HnBubble_hnShadowColor,
            res.getColor(HnBubbleStyle.BLUR_CONFIG[TWO_COUNT][TWO_COUNT]));
        // shadowAlpha keeps the colour's top byte for setBubbleAlpha.
        shadowAlpha = shadowColor >> ALPHA_SHIFT_BITS;

        styledAttrs.recycle();

        // Load all resource files
        bubbleRadius = res.getDimensionPixelOffset(R.dimen.hnbubble_bubble_radius);
        arrowOffsetLimit = res.getDimensionPixelSize(
                R.dimen.hnbubble_arrow_offset_limit_value);
        skewArrowThreshold = res.getDimensionPixelSize(
                R.dimen.hnbubble_bubble_offset_limit_value);
        horizontalArrowThreshold = res.getDimensionPixelSize(
                R.dimen.hnbubble_skew_bubble_offset_limit_value);
        verticalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_arrow_width);
        horizontalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_arrow_width);
        defaultArrowHeight = res.getDimensionPixelSize(R.dimen.hnbubble_default_arrow_height);
        bubbleEdgeSpace = res.getDimensionPixelSize(R.dimen.hnbubble_bubble_edge_space);
        minWidthVertical = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_min_width);
        minWidthHorizontal = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_min_width);
        minHeight = res.getDimensionPixelSize(R.dimen.hnbubble_min_height);
        thresholdHeight = res.getDimensionPixelSize(R.dimen.hnbubble_threshold_height);
        hotRectPlus = res.getDimensionPixelSize(R.dimen.hnbubble_hot_rect_plus);
        clickEffectColor = res.getColor(R.color.magic_clickeffic_default_color);

        loadBezierOffsets(res);
        loadSkewBezierOffsets(res);
    }

    private void updateColumnWithParams(Context context) {
        hwColumnSystem.setColumnType(16);
        hwColumnSystem.updateConfigation(context, configWidth, configHeight, configDensity);
    }

    /**
     * Bottom counterpart for rotations 0 and 90, using the view's current bottom and setting
     * needAvoidBottomDeco.
     */
    private boolean isBubbleBottomBlocked(int leftLimit, int rightLimit) {
        if (isFoldDecoActive() && getBottom() >= (displayHeight - getDecoHeight())
                && screenRotation == ROTATION_0 && anchorCenterY <= (displayHeight - getDecoHeight())) {
            if (anchorCenterX < leftLimit || anchorCenterX > rightLimit) {
                needAvoidBottomDeco = true;
                return true;
            }
        }
        if (isFoldDecoActive() && getBottom() >= (displayHeight - getDecoHeight())
                && screenRotation == ROTATION_90 && anchorCenterY <= (displayHeight - getDecoHeight())) {
            if (anchorCenterX < leftLimit || anchorCenterX > rightLimit) {
                needAvoidBottomDeco = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Requests layout and a redraw on every leaf view, and an empty group requests itself; groups
     * with children do not call requestLayout themselves, but a child's request travels up through
     * the view tree.
     */
    private void requestLayoutRecursively(ViewGroup parentLayout) {
        int childCount = parentLayout.getChildCount();
        if (childCount == 0) {
            parentLayout.requestLayout();
            parentLayout.invalidate();
            return;
        }
        for (int index = ZERO_INT; index < childCount; index++) {
            View view = parentLayout.getChildAt(index);
            if (view instanceof ViewGroup) {
                requestLayoutRecursively((ViewGroup) view);
            } else if (view != null) {
                view.requestLayout();
                view.invalidate();
            }
        }
    }

    /**
     * Centres the bubble on the anchor, shifts it back on screen and moves the arrow the other
     * way. For a top or bottom arrow a left overflow of -50 with 156 available sets arrowOffset
     * -50 and moves the bubble 50 right, keeping the tip on the anchor; -200 caps the arrow at
     * -156 while the bubble still moves 200. No overflow centres both.
     */
    private void adjustArrowOffsetToScreen() {
        final int offsetMax = getArrowAvailableOffset();
        if (isTopBottomArrow) {
            int leftOffset = anchorCenterX - mWidth / TWO_COUNT - adjustedInsets[0] - bubbleEdgeSpace;
            int rightOffset = parentSize[0] - anchorCenterX - mWidth / TWO_COUNT - adjustedInsets[2] - bubbleEdgeSpace;
            // Near the fold deco the deco width is first removed from the space on that side.
            if (isLeftArrowNearDecoBottom()) {
                leftOffset = anchorCenterX - (getDecoRegion().right
                        - getDecoRegion().left) - mWidth / TWO_COUNT
                        - adjustedInsets[0] - bubbleEdgeSpace;
            } else if (isRightArrowNearDecoBottom()) {
                rightOffset = parentSize[0] - anchorCenterX - mWidth / TWO_COUNT - adjustedInsets[2]
                        - bubbleEdgeSpace - (getDecoRegion().right
                        - getDecoRegion().left);
            }
            if (leftOffset < 0) {
                if (leftOffset + offsetMax >= 0) {
                    setArrowOffsetInternal(leftOffset);
                } else {
                    setArrowOffsetInternal(-offsetMax);
                }
                arrowOffsetHorizontal = -leftOffset;
            } else if (rightOffset < 0) {
                if (rightOffset + offsetMax >= 0) {
                    setArrowOffsetInternal(-rightOffset);
                } else {
                    setArrowOffsetInternal(offsetMax);
                }
                arrowOffsetHorizontal = rightOffset;
            } else {
                setArrowOffsetInternal(0);
                arrowOffsetHorizontal = 0;
            }
        } else {
            int topOffset = anchorCenterY - mHeight / TWO_COUNT - adjustedInsets[1] - bubbleEdgeSpace;
            int bottomOffset = parentSize[1] - anchorCenterY - mHeight / TWO_COUNT - adjustedInsets[3]
                - bubbleEdgeSpace;
            // For side arrows the deco height comes off the bottom or top space while the matching
            // flag holds; the flag clears when the anchor reaches into the deco and its x is at or
            // past the start limit, or at or before the end limit.
            if (isBubbleBottomBlocked(adjustedInsets[0] + horizontalArrowThreshold,
                parentSize[0] - horizontalArrowThreshold - adjustedInsets[2]) || needAvoidBottomDeco) {
                bottomOffset = parentSize[1] - anchorCenterY - mHeight / TWO_COUNT - adjustedInsets[3]
                    - bubbleEdgeSpace - getDecoHeight();
                if (anchorCenterY > (displayHeight - getDecoHeight())
                        && anchorCenterX >= (horizontalArrowThreshold + adjustedInsets[0])) {
                    needAvoidBottomDeco = false;
                }
                if (anchorCenterY > (displayHeight - getDecoHeight())
                        && anchorCenterX <= (parentSize[0] - horizontalArrowThreshold - adjustedInsets[2])) {
                    needAvoidBottomDeco = false;
                }
            }
            if (isBubbleTopBlocked(adjustedInsets[0] + horizontalArrowThreshold,
                    parentSize[0] - horizontalArrowThreshold - adjustedInsets[2]) || needAvoidTopDeco) {
                topOffset = anchorCenterY - mHeight / TWO_COUNT - adjustedInsets[1] - bubbleEdgeSpace
                    - getDecoHeight();
                if ((mAnchorRectF.top - arrowPointSpace) < getDecoHeight()
                        && anchorCenterX >= (horizontalArrowThreshold + adjustedInsets[0])) {
                    needAvoidTopDeco = false;
                }
                if ((mAnchorRectF.top - arrowPointSpace) < getDecoHeight()
                        && anchorCenterX <= (parentSize[0] - horizontalArrowThreshold - adjustedInsets[2])) {
                    needAvoidTopDeco = false;
                }
            }
            // Same fit along y: the arrow moves by the overflow up to offsetMax, and the bubble
            // moves by the full overflow.
            if (topOffset < 0) {
                if (topOffset + offsetMax >= 0) {
                    setArrowOffsetInternal(topOffset);
                } else {
                    setArrowOffsetInternal(-offsetMax);
                }
                arrowOffsetVertical = -topOffset;
            } else if (bottomOffset < 0) {
                if (bottomOffset + offsetMax >= 0) {
                    setArrowOffsetInternal(-bottomOffset);
                } else {
                    setArrowOffsetInternal(offsetMax);
                }
                arrowOffsetVertical = bottomOffset;
            } else {
                setArrowOffsetInternal(0);
                arrowOffsetVertical = 0;
            }
        }
    }

    private void refreshColumnSystem(Context context) {
        if (columnConfigured) {
            updateColumnWithParams(context);
        } else {
            updateColumnWithDefaults(context);
        }
    }

    /**
     * API 30 and above only, and only the top and bottom raw insets change: the top takes the
     * largest of the system-window and status-bar tops, plus the cutout top in rotations 0 and
     * 180, and the bottom takes the navigation-bar inset.
     */
    private void updateSafeInsetsFromWindow(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets statusBarsInsets = windowInsets.getInsets(WindowInsets.Type.statusBars());
            Insets systemBarsInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            Insets source = windowInsets.getInsets(WindowInsets.Type.displayCutout());
            Insets systemWindowInsets = windowInsets.getSystemWindowInsets();
            int rotation = ZERO_INT;
            if (context != null) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    rotation = windowManager.getDefaultDisplay().getRotation();
                }
            }
            if (rotation == ROTATION_0 || rotation == ROTATION_180) {
                rawSafeInsets[1] = Math.max(systemWindowInsets.top, Math.max(statusBarsInsets.top, source.top));
                rawSafeInsets[3] = systemBarsInsets.bottom;
            } else if (rotation == ROTATION_90) {
                rawSafeInsets[1] = Math.max(systemWindowInsets.top, statusBarsInsets.top);
                rawSafeInsets[3] = systemBarsInsets.bottom;
            } else if (rotation == ROTATION_270) {
                rawSafeInsets[1] = Math.max(systemWindowInsets.top, statusBarsInsets.top);
                rawSafeInsets[3] = systemBarsInsets.bottom;
            }
        }
    }

    /**
     * Checks only the last line for an ellipsis; a view not yet laid out has no layout and counts
     * as not truncated.
     */
    private boolean isTextEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = layout.getLineCount();
        return lineCount > ZERO_INT && layout.getEllipsisCount(lineCount - 1) > ZERO_INT;
    }

    /**
     * Paints color1, then color2 over it, onto a 1 by 1 bitmap, then redraws the bitmap onto
     * itself through a transparent colour filter in the given mode and returns the pixel. Under
     * the default SRC_OVER the filter leaves the pixel as it is, so half-transparent white over
     * opaque black gives a mid grey.
     */
    private int blendColors(int color1, int color2, PorterDuff.Mode colorBlendMode) {
        Paint paint1 = new Paint();
        Paint paint2 = new Paint();
        paint1.setColor(color1);
        paint1.setStyle(Paint.Style.FILL);
        paint2.setColor(color2);
        paint2.setStyle(Paint.Style.FILL);
        Bitmap bitmap = Bitmap.createBitmap(DEFAULT_COUNT_ONE, DEFAULT_COUNT_ONE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(ZERO_OFFSET_FLOAT, ZERO_OFFSET_FLOAT, DEFAULT_COUNT_ONE, DEFAULT_COUNT_ONE, paint1);
        canvas.drawRect(ZERO_OFFSET_FLOAT, ZERO_OFFSET_FLOAT, DEFAULT_COUNT_ONE, DEFAULT_COUNT_ONE, paint2);
        paint1.setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, colorBlendMode));
        canvas.drawBitmap(bitmap, ZERO_OFFSET_FLOAT, ZERO_OFFSET_FLOAT, paint1);
        return bitmap.getPixel(ZERO_INT, ZERO_INT);
    }

    /**
     * The end band of updateArrowDirectionAuto with both limits moved in by the deco width, for
     * rotations 90 and 180.
     */
    private boolean isAnchorInBottomDecoSpan(int leftLimit, int rightLimit) {
        if (isFoldDecoActive() && screenRotation == ROTATION_90
                && anchorCenterY > (displayHeight - getDecoHeight()) && (anchorCenterX >= leftLimit - getDecoWidth())
                && ((anchorCenterX) <= rightLimit - getDecoWidth())) {
            return true;
        }
        return isFoldDecoActive() && screenRotation == ROTATION_180
                && isBubbleInDecoArea() && (anchorCenterX >= leftLimit - getDecoWidth())
                && ((anchorCenterX) <= rightLimit - getDecoWidth());
    }

    private boolean isColumnConfigValid(int screenWidth, int screenHeight, float scale) {
        return screenWidth > ZERO_INT && screenHeight > ZERO_INT && scale > 0f;
    }

    // Load animation parameters from the bubble animation scene
    private void getParameters() {
        try {
            braroVio = new BraroVioParameters(context, "anim_bubble_show_and_dismiss");
            BraroVio.TypeValue floatType = BraroVio.TypeValue.TYPE_FLOAT;
            fromAlpha = (Float) braroVio.getParameter("bubble", "bubbleAnim", "fromAlpha", floatType);
            toAlpha = (Float) braroVio.getParameter("bubble", "bubbleAnim", "toAlpha", floatType);
            fromScale = (Float) braroVio.getParameter("bubble", "bubbleAnim", "fromScale", floatType);
            toScale = (Float) braroVio.getParameter("bubble", "bubbleAnim", "toScale", floatType);
            longDuration = (Integer) braroVio.getParameter("bubble", "bubbleAnim", "longDuration",
                BraroVio.TypeValue.TYPE_INT);
            BraroVio.TypeValue interpolatorType = BraroVio.TypeValue.TYPE_INTERPOLATOR;
            scaleExitInterpolator = (Interpolator) braroVio.getParameter("bubble", "bubbleAnim",
                "scaleExitInterpolator", interpolatorType);
            alphaExitInterpolator = (Interpolator) braroVio.getParameter("bubble", "bubbleAnim",
                "alphaExitInterpolator", interpolatorType);
            mAnimDuration = longDuration;
        } catch (ParameterInvalidException exception) {
            HnLogger.error(LOG_TAG, exception.getMessage());
        }
    }

    public void setBlurPaintPercentage(float percentage) {
    }

    public void setBluredPressPaintPercentage(float percentage) {
    }
}
