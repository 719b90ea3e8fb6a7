package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;
import androidx.core.content.ContextCompat;

/**
 * RecyclerView with pinned headers and an alphabetical index scroller drawn as an item decoration;
 * most setters are forwarded to the scroller and are ignored while fast scroll is disabled.
 */
public class HwAlphaIndexerRecyclerView extends PinnedHeaderRecyclerView {
    public static final String DIGIT_LABEL = "#";

    private static final String TAG = "HwAlphaIndexerRecyclerView";

    private static final int OVERLAY_SECTION_TEXT_COLOR_INDEX = 0;
    private static final int OVERLAY_SECTION_BG_COLOR_INDEX = 1;
    private static final int OVERLAY_BODY_BG_COLOR_INDEX = 2;
    private static final int ALIGN_STATE_3 = 3;
    private static final int ALIGN_STATE_4 = 4;
    private static final int INACTIVE_TEXT_COLOR_INDEX = 0;
    private static final int ACTIVE_TEXT_COLOR_INDEX = 1;
    private static final int SELECTED_TEXT_COLOR_INDEX = 2;
    private static final int SLIDING_BG_COLOR_INDEX = 3;

    private int alphaScrollerInactiveTextColor;
    private int alphaScrollerActiveTextColor;
    private int alphaScrollerSelectedTextColor;
    private int scrollerSlidingTextBgColor;
    private int[] scrollerTextColors = new int[4];

    private int overlaySectionTextColor;
    private int overlaySectionBgColor;
    private int overlayBodyBgColor;
    private int overlayTopGradientRes;
    private int overlayBottomGradientRes;
    private int[] overlayColor = new int[3];

    private AlphaIndexScroller.OnIndexedListener onIndexedListener;

    private boolean fastScrollEnabled = true;

    private boolean fixedSectionHeight = false;

    private boolean includeStar = false;
    /**
     * Default show # gapMark(default).
     */
    private boolean alphaGapMark = true;

    private final Context context;

    private AlphaIndexScroller alphaScroller;

    public HwAlphaIndexerRecyclerView(Context context) {
        this(context, null);
    }

    public HwAlphaIndexerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRecyclerViewStyle);
    }

    /**
     * HwAlphaIndexerRecyclerView constructor
     *
     * @param context  an Context object
     * @param attrs    a AttributeSet object
     * @param defStyle an int value
     */
    public HwAlphaIndexerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attributes must be read before the scroller is built, because a newly created scroller
        // copies scrollerTextColors at creation.
        initStyledAttributes(context, attrs, defStyle);
        setupAlphaScroller(fastScrollEnabled);
    }

    /**
     * Cancel the disappeared animation.
     */
    public void cancelDismissOverlay() {
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.cancelDismissOverlay();
        }
    }

    /**
     * Lets the indexer consume touch events before the list handles them.
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the indexer consumes the event, the parent is told not to intercept so a drag along
        // the index is not taken over by an enclosing scroll container, and the list itself never
        // sees the event.
        if (alphaScroller != null && alphaScroller.onInterceptTouchEvent(ev)) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public AlphaIndexScroller getAlphaScroller() {
        return alphaScroller;
    }

    @Override
    public String getHonorWidgetName() {
        return HwAlphaIndexerRecyclerView.class.getName();
    }

    /**
     * Get overlayBottomGradientRes.
     *
     * @return overlayBottomGradientRes
     */
    public int getOverlayBottomGradientRes() {
        return overlayBottomGradientRes;
    }

    /**
     * Get overlayColor.
     *
     * @return overlayColor
     */
    public int[] getOverlayColor() {
        // Returns the internal array itself, so changes made by the caller alter the colors held
        // here.
        return overlayColor;
    }

    /**
     * Get overlayTopGradientRes.
     *
     * @return overlayTopGradientRes
     */
    public int getOverlayTopGradientRes() {
        return overlayTopGradientRes;
    }

    /**
     * Get overlay top margin.
     *
     * @return overlay top margin
     */
    public int getOverlayTopMargin() {
        // Returns 0 when fast scroll is disabled and no scroller exists.
        return alphaScroller == null ? 0 : alphaScroller.getOverlayTopMargin();
    }

    /**
     * The function is used to determine whether the current indicator
     * is in the contracted state.
     *
     * @return True if it's in reduce state, or false in normal state.
     */
    protected boolean isAlphaScrollerReduce() {
        return alphaScroller != null && alphaScroller.isAlphaScrollerReduce();
    }

    /**
     * Whether the section height is fixed.
     *
     * @return section position is fixed on scrolling
     */
    public boolean isFixedSectionHeight() {
        return fixedSectionHeight;
    }

    /**
     * Determine whether a coordinate point is intercepted by the indexing module.
     *
     * @param x x-axis coordinate of the point.
     * @param y y-axis coordinate of the point.
     * @return true if the indicator is on the point
     */
    public boolean isPointInsideAlphaScroller(float x, float y) {
        return alphaScroller != null && alphaScroller.isTouchInside(x, y);
    }

    /**
     * Update the indexer selection for the given position.
     *
     * @param position position of the index
     */
    void selectSection(int position) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.updateSelectionForPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Set overLayIndexer fade out.
     */
    public void postDismissOverlay() {
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.postDismissOverlay();
        }
    }

    /**
     * Refresh the disappeared animation.
     */
    public void refreshDismissOverlay() {
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.refreshDismissOverlay();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // An adapter that also implements OnIndexedListener is wired to the indexer before the
        // list takes it, so callers need no separate listener call.
        if (adapter instanceof AlphaIndexScroller.OnIndexedListener) {
            setOverLayIndexerListener((AlphaIndexScroller.OnIndexedListener) adapter);
        }
        super.setAdapter(adapter);
    }

    /**
     * Set is show alpha gapMark.
     *
     * @param isShowGapMark alpha gap is show mark when no alpha textShow.
     */
    public void setAlphaGapMark(boolean isShowGapMark) {
        alphaGapMark = isShowGapMark;
    }

    /**
     * Is indexerView enabled.
     *
     * @param fastScrollEnabled enabled indexerView
     */
    public void setFastScrollEnabled(boolean fastScrollEnabled) {
        // The flag is stored before setup so the fastScrollEnabled checks in other methods agree
        // with whether a scroller exists.
        this.fastScrollEnabled = fastScrollEnabled;
        setupAlphaScroller(fastScrollEnabled);
    }

    /**
     * Set section position is fixed on scrolling.
     */
    public void setFixedSectionHeight(boolean fixedSectionHeight) {
        this.fixedSectionHeight = fixedSectionHeight;
    }

    /**
     * Set whether the scroller includes a star entry, default is false.
     *
     * @param includeStar includeStar
     */
    public void setIncludeStar(boolean includeStar) {
        this.includeStar = includeStar;
    }

    /**
     * Set setOverLayIndexerListener.
     *
     * @param listener Change character listener
     */
    public void setOverLayIndexerListener(AlphaIndexScroller.OnIndexedListener listener) {
        if (alphaScroller != null) {
            alphaScroller.setOnIndexedListener(listener);
            // The listener is stored only while a scroller exists; one set while fast scroll is
            // disabled is lost and not restored when it is enabled again.
            onIndexedListener = listener;
        }
    }

    /**
     * Set overlay end margin.
     *
     * @param endMargin Overlay end margin to set
     */
    public void setOverlayEndMargin(int endMargin) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setOverlayEndMargin(endMargin);
    }

    public void setOverlayTopMargin(int topMargin) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setOverlayTopMargin(topMargin);
    }

    /**
     * Set alphaScroller selectedTextColor.
     *
     * @param selectedTextColor alphaScroller selectedTextColor
     */
    public void setSelectedTextColor(int selectedTextColor) {
        if (alphaScroller != null) {
            alphaScroller.setSelectedTextColor(selectedTextColor);
        }
    }

    /**
     * Set indexer top align.
     *
     * @param isTopAlign is top align
     */
    public void setTopAlign(boolean isTopAlign) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setTopAlign(isTopAlign);
    }

    /**
     * Enable or disable vibration on the scroller.
     *
     * @param enable set haptic feedback.
     */
    public void setVibrateEnabled(boolean enable) {
        if (alphaScroller != null) {
            alphaScroller.setVibrateEnabled(enable);
        }
    }

    /**
     * Recalculate the section positions and drawing properties of the indexer,
     * for example after a Header was added to or removed from the RV.
     */
    public void updateAlphaScroller() {
        // Does nothing while fast scroll is disabled; section positions are recomputed before the
        // draw properties, which are initialised from this view.
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.initSectionPosition();
            alphaScroller.initOnDrawProp(this);
        }
    }

    private void initStyledAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.HwAlphaIndexerRecyclerView, defStyle, 0);
        // Each color falls back to a library color resource when the attribute is absent from both
        // the layout and the default style.
        overlaySectionTextColor = ta.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionTextColor,
                ContextCompat.getColor(getContext(), R.color.magic_text_primary_inverse));
        overlaySectionBgColor = ta.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionBgColor,
                ContextCompat.getColor(getContext(), R.color.alpha_overlay_section_bg_default));
        overlayBodyBgColor = ta.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBgColor,
                ContextCompat.getColor(getContext(), R.color.alpha_overlay_body_bg_default));
        overlayTopGradientRes = ta.getResourceId(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyTopGradient,
                R.drawable.family_body_gradient_top_default);
        overlayBottomGradientRes = ta.getResourceId(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBottomGradient,
                R.drawable.family_body_gradient_bottom_default);
        // overlayColor is filled in the order section text, section background, body background;
        // index 3 of the array is left unset at 0.
        overlayColor[OVERLAY_SECTION_TEXT_COLOR_INDEX] = overlaySectionTextColor;
        overlayColor[OVERLAY_SECTION_BG_COLOR_INDEX] = overlaySectionBgColor;
        overlayColor[OVERLAY_BODY_BG_COLOR_INDEX] = overlayBodyBgColor;

        alphaScrollerInactiveTextColor = ta.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerInactiveTextColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_inactive_text));
        alphaScrollerActiveTextColor = ta.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerActiveTextColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_active_text));
        alphaScrollerSelectedTextColor = ta.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerSelectedTextColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_selected_text));
        scrollerSlidingTextBgColor = ta.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnScrollerSlidingTextBgColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_sliding_text_background));
        // The TypedArray is recycled once all values are read; reading from it after this call is
        // not allowed.
        ta.recycle();
        // scrollerTextColors is passed to the scroller by index in the order inactive, active,
        // selected, sliding background, so this order must match what the scroller reads.
        scrollerTextColors[INACTIVE_TEXT_COLOR_INDEX] = alphaScrollerInactiveTextColor;
        scrollerTextColors[ACTIVE_TEXT_COLOR_INDEX] = alphaScrollerActiveTextColor;
        scrollerTextColors[SELECTED_TEXT_COLOR_INDEX] = alphaScrollerSelectedTextColor;
        scrollerTextColors[SLIDING_BG_COLOR_INDEX] = scrollerSlidingTextBgColor;
    }

    private void setupAlphaScroller(boolean hasFastScroller) {
        if (!hasFastScroller) {
            // Disabling detaches the scroller as an item decoration and drops it, so every null
            // check on alphaScroller in this class then turns the related call into a no-op.
            removeItemDecoration(alphaScroller);
            alphaScroller = null;
            return;
        }

        if (alphaScroller == null) {
            alphaScroller = new AlphaIndexScroller(getContext(), this);
            alphaScroller.setScrollerTextColor(scrollerTextColors);
        } else {
            alphaScroller.setIncludeStar(includeStar);
            alphaScroller.useDefaultGap(alphaGapMark);
            alphaScroller.initDynamicProp(getContext());
        }
        // Re-attaches the listener kept in onIndexedListener, so a scroller recreated after
        // disabling and re-enabling keeps the adapter's listener; during construction the field is
        // still null.
        alphaScroller.setOnIndexedListener(onIndexedListener);
    }
}
