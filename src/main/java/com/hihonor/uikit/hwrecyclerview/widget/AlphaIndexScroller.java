package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwalphaindexerlistview.widget.HwAlphaIndexResourceManager;
import com.hihonor.uikit.hwcommon.utils.HwVibrateUtil;
import com.hihonor.uikit.hwrecyclerview.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Item decoration that draws an alphabet index bar over the RecyclerView, maps touches on the bar
 * to sections and scrolls the list, and reports selections to an OnIndexedListener.
 */
public class AlphaIndexScroller extends RecyclerView.ItemDecoration {
    /**
     * The num two.
     */
    private static final int MODE_TWO = 2;

    /**
     * The num three.
     */
    private static final int MODE_THREE = 3;

    /**
     * Most colors setScrollerTextColor takes.
     */
    private static final int MAX_TEXT_COLOR_COUNT = 4;

    /**
     * The star item.
     */
    private static final String STAR_ITEM = "\u2606";

    /**
     * The bullet item, standing for several letters.
     */
    private static final String BULLET_ITEM = "\u2022";

    /**
     * Character removed from an item before it is drawn.
     */
    private static final String STRIPPED_CHAR = "\u5283";

    /**
     * The char full width A.
     */
    private static final int FULLWIDTH_A = 0xff21;

    /**
     * Upper bound of the full width range check.
     */
    private static final int FULLWIDTH_RANGE_END = 65538;

    /**
     * The num fifteen.
     */
    private static final int UNUSED_FIFTEEN = 15;

    /**
     * The string space.
     */
    private static final String SPACE_ITEM = " ";

    private static final String HASH_ITEM = "#";

    /**
     * The letter A.
     */
    private static final String LETTER_A = "A";

    private static final String STAR_SYMBOL = "\u2606";

    /**
     * The num ten.
     */
    private static final int NUM_TEN = 10;

    /**
     * No selected position.
     */
    private static final int NO_POSITION = -1;

    /**
     * Letter size values returned by computeLetterSize().
     */
    private static final int SIZE_LARGE = 28;

    private static final int SIZE_MEDIUM = 18;

    private static final int SIZE_SMALL_MEDIUM = 14;

    private static final int SIZE_SMALL = 10;

    private static final int SIZE_MIN = 6;

    /**
     * Index of the selected text color in setScrollerTextColor's array.
     */
    private static final int SELECTED_TEXT_COLOR_INDEX = 2;

    /**
     * Index of the sliding background color in setScrollerTextColor's array.
     */
    private static final int SLIDING_BG_COLOR_INDEX = 3;

    private static final String HASH_TAG = "#";

    private static final String LOG_TAG = "AlphaIndexScroller";

    /**
     * Overlay dismissal delay.
     */
    private static final int DISMISS_DELAY_MS = 3000;

    /**
     * Widget state: reset.
     */
    private static final int STATE_RESET = 0;

    /**
     * Widget state: active.
     */
    private static final int STATE_ACTIVE = 1;

    /**
     * Overlay fade-in delay.
     */
    private static final int FADE_DELAY_MS = 200;

    /**
     * Animation timeout.
     */
    private static final long ANIMATION_TIMEOUT_MS = 1000L;

    /**
     * Invalid index.
     */
    private static final int INVALID_INDEX = -1;

    /**
     * Epsilon.
     */
    private static final float EPSILON = 1e-6f;

    /**
     * The num two.
     */
    private static final int NUM_TWO = 2;

    /**
     * The num minus one.
     */
    private static final int UNUSED_MINUS_ONE = -1;

    /**
     * The num eight.
     */
    private static final int UNUSED_EIGHT = 8;

    /**
     * The num thousand.
     */
    private static final int VELOCITY_UNITS = 1000;

    /**
     * The num zero.
     */
    private static final int NUM_ZERO = 0;

    /**
     * The num one.
     */
    private static final int NUM_ONE = 1;

    /**
     * Vertical shift of the text baseline.
     */
    private int pixelShift;

    /**
     * Touch slop used to detect a move.
     */
    private int touchSlop;

    /**
     * paint
     */
    private Paint paint;

    /**
     * Default status 0.
     */
    private int state;

    /**
     * The last letter that triggered haptic vibration
     */
    private String lastVibratedLetter;

    /**
     * Width of the letter indexing bar
     */
    private int indexerWidth;

    /**
     * When the alphabet index is not full screen, the height is the maximum.
     */
    private int maxHeight;

    /**
     * The height of the alphabet index.
     */
    private int indexerHeight;

    /**
     * Size of the background drawn behind the selected item.
     */
    private int selectedBgSize;

    private int inactiveTextColor;

    private Context context;

    private RecyclerView recyclerView;

    private SectionIndexer sectionIndexer;

    private List<Object> sections;

    private List<String> currentIndex;

    private ArrayList<String> displayIndex;

    private List<String> letterIndex;

    private ArrayList<String> fullAlphabet;

    private Typeface mediumTypeface;

    private Typeface regularTypeface;

    private Collator collator;

    private Collator strictCollator;

    private int animationStep = 0;

    private HeaderRecyclerView.HeaderRecyclerAdapter adapter;

    private int activeTextColor;

    private int selectedTextColor;

    private int invalidTextColor;

    private int slidingBackgroundColor;

    private Handler overlayHandler;

    OnIndexedListener listener;

    /**
     * Section position for each item of the index bar.
     */
    private int[] sectionPositions;

    private final RecyclerView.OnScrollListener scrollListener;

    private LinearLayoutManager layoutManager;

    private String currentLetter;

    /**
     * Current position on the current scroll bar.
     */
    private int currentPosition = 0;

    private int viewHeight;

    private int viewWidth;

    private float touchDownY = -1;

    private int centerX;

    private boolean isRtl;

    private long animationStartTime;

    /**
     * Whether the letter list is shown instead of the display index.
     */
    private boolean usingBulletIndex;

    /**
     * The parameter to determine the direction of animation display in index.
     */
    private boolean reverseOrder;

    /**
     * The flag of if the index is empty.
     * The flag is false when the index is full,
     * the flag is true when the index is empty.
     */
    private boolean indexerEmpty;

    private boolean vibrateEnabled = true;

    /**
     * The animation is done.
     */
    private boolean animationDone;

    /**
     * Enables switching between the display index and the letter list.
     */
    private boolean active = false;

    /**
     * Top gap of the index bar.
     */
    private int topGap = 0;

    /**
     * Overlay top margin used when the bar is aligned to the top.
     */
    private int overlayTopMargin = 0;

    /**
     * The Overlay end to margin.
     */
    private int overlayEndMargin = 0;

    /**
     * The indexer bottom gap.
     */
    private int bottomGap;

    /**
     * The indexer top, bottom minimum interval.
     */
    private int minBottomGap = 0;

    /**
     * Whether to use the default top interval.
     */
    private boolean useDefaultGap = true;

    /**
     * Given the size of the index, whether the index is aligned to the top.
     * The value is false while the index bar of Alphabet bars widget is aligned to the center,
     * The value is true while the index bar of Alphabet bars widget is aligned to the top.
     */
    private boolean topAlign = false;

    private int halfWidth = 0;

    private boolean includeStar;

    private float touchDownX = -1;

    private float textSize = 0;

    private float itemGap;

    private int selectedBgRadius;

    private int touchAction = -1;

    private MotionEvent lastEvent = null;

    /**
     * Vibrates when sliding onto another letter.
     *
     * @param view view to vibrate
     * @param event touch event used to find the direction
     */
    public static void vibrate(View view, MotionEvent event) {
        // A null view is ignored, so vibration never fails on a detached scroller.
        if (view == null) {
            return;
        }
        String sysVibrateNum = HwVibrateUtil.getVibratorNum();
        // Direction-dependent haptic codes are used only when the device reports a vibrator number
        // other than empty or "unsupport" and an event is available; otherwise a single neutral
        // code is used.
        if (!TextUtils.isEmpty(sysVibrateNum) && !"unsupport".equals(sysVibrateNum) && event != null) {
            VelocityTracker velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
            velocityTracker.computeCurrentVelocity(VELOCITY_UNITS, VELOCITY_UNITS);
            // Velocity is in pixels per second (units of 1000 ms) capped at 1000; a zero or
            // negative Y velocity counts as moving up.
            int vY = (int) velocityTracker.getYVelocity();
            // up
            if (vY <= 0) {
                HwVibrateUtil.vibratorEx(view, 107, NUM_ZERO);
            } else {
                HwVibrateUtil.vibratorEx(view, 207, NUM_ZERO);
            }
            // The tracker comes from a shared pool and must be recycled after every obtain.
            velocityTracker.recycle();
        } else {
            HwVibrateUtil.vibratorEx(view, 7, NUM_ZERO);
        }
    }

    public AlphaIndexScroller(Context context, RecyclerView recyclerView) {
        // The handler and scroll listener are created before attaching, because
        // attachToRecyclerView registers scrollListener.
        this.overlayHandler = new OverlayHandler(this);
        this.scrollListener = new ScrollListener(this);
        this.collator = Collator.getInstance();
        // A second collator is kept so strictCollator can be set to PRIMARY strength without
        // changing the ordering collator.
        this.strictCollator = Collator.getInstance();
        attachToRecyclerView(recyclerView);
        initFromContext(context);
    }

    private List<Object> getSectionList() {
        Object[] sections = null;
        if (sectionIndexer != null) {
            sections = sectionIndexer.getSections();
        }
        // With no indexer or null sections, a single space section stands in so callers never see
        // a null list.
        Object[] arrays = sections == null ? new String[] {SPACE_ITEM} : sections;
        // arrays may not be mutable
        return Arrays.asList(arrays);
    }

    private int computeLetterSize() {
        if (recyclerView == null) {
            return 0;
        }
        // Half of the space left over after maxHeight is used as the centering gap; e.g. height
        // 1200 and maxHeight 800 give 200 above and below.
        float indexerMaxHeight = recyclerView.getHeight() - maxHeight;
        int indexerHeight = (int) indexerMaxHeight / 2;

        if (!this.topAlign) {
            topGap = Math.max(indexerHeight, minBottomGap);
            bottomGap = topGap;
            // In blur mode the top padding is split, half moving the bar down and half taken off
            // the bottom gap, then both gaps are clamped so they are never smaller than the
            // padding.
            if (isBlurPatternEnabled()) {
                int paddingTop = recyclerView.getPaddingTop();
                int halfPaddingTop = paddingTop / 2;
                topGap = topGap + halfPaddingTop;
                bottomGap -= halfPaddingTop;
                HnLogger.debug(LOG_TAG,
                    "mTopGap=" + topGap + " mRecyclerView.getPaddingTop()=" + paddingTop);
                if (topGap < paddingTop) {
                    topGap = paddingTop;
                }
                int paddingBottom = recyclerView.getPaddingBottom();
                HnLogger.debug(LOG_TAG,
                    "mBottomGap=" + bottomGap + " mRecyclerView.getPaddingBottom()=" + paddingBottom);
                if (bottomGap < paddingBottom) {
                    bottomGap = paddingBottom;
                }
            }
        } else {
            topGap = Math.max(overlayTopMargin, minBottomGap);
        }
        int itemsHeight = recyclerView.getMeasuredHeight() - topGap - bottomGap;

        // Outside blur mode padding is subtracted here because the gaps above did not account for
        // it.
        if (!isBlurPatternEnabled()) {
            itemsHeight -= (recyclerView.getPaddingBottom() + recyclerView.getPaddingTop());
        }
        itemsHeight = Math.min(itemsHeight, maxHeight);
        this.indexerHeight = itemsHeight;

        // Use 28 items when textSize is 0.
        int item = textSize != 0.0f ? (int) (itemsHeight / textSize) : 28;
        if (item > SIZE_LARGE) {
            item = SIZE_LARGE;
        } else if (item > 12) {
            item = SIZE_MEDIUM;
        } else if (item > NUM_TEN) {
            item = SIZE_SMALL_MEDIUM;
        } else if (item > 8) {
            item = SIZE_SMALL;
        } else {
            item = SIZE_MIN;
        }
        return item;
    }

    private void initColorsAndTypefaces() {
        if (context == null) {
            return;
        }
        // Init colors and font from the theme.
        activeTextColor = (activeTextColor == 0)
            ? context.getResources().getColor(R.color.alpha_scroller_active_text)
            : activeTextColor;
        inactiveTextColor = (inactiveTextColor == 0)
            ? context.getResources().getColor(R.color.alpha_scroller_inactive_text)
            : inactiveTextColor;
        selectedTextColor = (selectedTextColor == 0)
            ? context.getResources().getColor(R.color.alpha_scroller_selected_text)
            : selectedTextColor;
        slidingBackgroundColor = (slidingBackgroundColor == 0)
            ? context.getResources().getColor(R.color.alpha_scroller_sliding_text_background)
            : slidingBackgroundColor;
        invalidTextColor = context.getResources().getColor(R.color.alpha_scroller_invalid_text);

        mediumTypeface = Typeface.create(
            context.getString(R.string.magic_text_font_family_medium), Typeface.NORMAL);
        regularTypeface = Typeface.create(
            context.getString(R.string.magic_text_font_family_regular), Typeface.NORMAL);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (context != null) {
            Typeface typeface = Typeface.create(
                context.getResources().getString(R.string.magic_text_font_family_regular),
                Typeface.NORMAL);
            paint.setTypeface(typeface);
        }
    }

    private boolean isNonAlphaSelection() {
        // when no sections or current not a alpha position then still need show *.
        String section = null;
        // Without a current letter or any sections this is never treated as a non-letter
        // selection.
        if ((currentLetter != null) && (sections != null) && (sections.size() > 0)) {
            section = currentLetter;
        } else {
            return false;
        }

        // For a star or "#" selection, the first section after index 0 that is not "#" decides
        // whether the selection sorts before "A".
        if (STAR_ITEM.equals(section) || HASH_ITEM.equals(section)) {
            if (sections.size() == 1) {
                return false;
            }
            for (int ix = 0; ix < sections.size() - 1; ++ix) {
                Object item = sections.get(ix + 1);
                if (item instanceof String) {
                    section = (String) item;
                }
                if (!HASH_ITEM.equals(section)) {
                    break;
                }
            }
        }

        return isBeforeLetterA(section);
    }

    private boolean isTouchDownOrMove() {
        return (touchAction == MotionEvent.ACTION_DOWN)
            || (touchAction == MotionEvent.ACTION_MOVE);
    }

    private boolean isAllItemsVisible() {
        if ((layoutManager == null) || (adapter == null)) {
            return true;
        }
        // All items count as visible only when position 0 is shown and the last visible position
        // reaches the final adapter item.
        if ((layoutManager.findFirstVisibleItemPosition() == 0)
            && (layoutManager.findLastVisibleItemPosition() >= (adapter.getItemCount() - 1))) {
            return true;
        }
        return false;
    }

    private boolean isTouchInsideScroller() {
        return isTouchInside(touchDownX, 0);
    }

    private boolean isTouchMovingInside() {
        if (!isTouchDownOrMove()) {
            return false;
        }
        // Only x of the down event is tested; the y of the last event is passed but isTouchInside
        // ignores it.
        return lastEvent != null && isTouchInside(touchDownX, lastEvent.getY());
    }

    private boolean isBlurPatternEnabled() {
        if (recyclerView instanceof HwAlphaIndexerRecyclerView) {
            return ((HwAlphaIndexerRecyclerView) (recyclerView)).isUseForBlurPattern();
        }
        return false;
    }

    final void invalidateView() {
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    private void updateIndexMode() {
        if (!active) {
            return;
        }
        // The index mode switches only when it disagrees with the selection; each switch
        // repopulates positions and starts the animation.
        if (isNonAlphaSelection() && !usingBulletIndex) {
            setUseBulletIndex(false);
        } else if (!isNonAlphaSelection() && usingBulletIndex) {
            setUseBulletIndex(true);
        }
    }

    private void refreshBulletFlag() {
        if (active) {
            // Reference comparison: the flag is true only when currentIndex is the displayIndex
            // list object itself.
            usingBulletIndex = currentIndex == displayIndex;
        }
    }

    /**
     * Builds the display index and adds "#" to it.
     *
     * @param isOnlyChinese not used
     * @param isEnable      true to add "#" at the end, false to add it at the start
     */
    public void buildIndexer(boolean isOnlyChinese, boolean isEnable) {
        HwAlphaIndexResourceManager instance = HwAlphaIndexResourceManager.getInstance();
        List<String> portraitIndexerList = instance.getPortraitDisplayAlphaIndex();
        String[] portraitItems = portraitIndexerList.toArray(new String[0]);
        List<String> landscapeIndexerList = instance.getLandscapeDisplayAlphaIndex();
        String[] landscapeItems = landscapeIndexerList.toArray(new String[0]);

        String[] indexerList = portraitItems;
        final int fontSize = computeLetterSize();
        // Size 28 keeps the portrait list, 18 uses the landscape list, and smaller sizes collapse
        // items into bullets.
        if (fontSize != SIZE_LARGE) {
            indexerList = fontSize == SIZE_MEDIUM ? landscapeItems : replaceMultiWordWithBullet(
                HwAlphaIndexResourceManager.populateBulletAlphaIndex(fontSize, Arrays.asList(indexerList)))
                    .toArray(new String[0]);
        }
        // Add "#" to the indexerList.
        String[] items = new String[indexerList.length + 1];
        if (isEnable) {
            items[items.length - 1] = HASH_TAG;
            System.arraycopy(indexerList, 0, items, 0, indexerList.length);
        } else {
            items[0] = HASH_TAG;
            System.arraycopy(indexerList, 0, items, 1, indexerList.length);
        }

        this.displayIndex = new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Cancel the scheduled tag removal and immediately hide the tag floating window
     */
    public void cancelDismissOverlay() {
        // Removes the HIDE_OVERLAY message that postDismissOverlay sends.
        if (overlayHandler.hasMessages(OverlayHandler.HIDE_OVERLAY)) {
            overlayHandler.removeMessages(OverlayHandler.HIDE_OVERLAY);
        }
        if (listener != null) {
            listener.onCancelFadeOverlayView();
            this.invalidateView();
        }
    }

    protected int getOverlayTopMargin() {
        final int fontSize = computeLetterSize();
        // The extra header margin is added only at the full size of 28 items.
        int extraTopMargin = (fontSize == SIZE_LARGE)
                ? context.getResources().getDimensionPixelOffset(R.dimen.alpha_overlay_header_margin_top)
                : 0;
        return topGap + extraTopMargin;
    }

    public void initDynamicProp(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        loadGapDimensions(resources);
        loadTextSize(resources);
        loadIndexerLists(resources);
    }

    public void initOnDrawProp(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        }

        if (parent.getAdapter() instanceof HeaderRecyclerView.HeaderRecyclerAdapter) {
            adapter = (HeaderRecyclerView.HeaderRecyclerAdapter) parent.getAdapter();
        }
        if (adapter == null) {
            HnLogger.info(LOG_TAG, "initProperties: mAdapter is null");
            return;
        }
        if (adapter.getWrappedAdapter() instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter.getWrappedAdapter();
        }
        // update sections contents and current letter caused of adapter is changed.
        sections = getSectionList();
        // Takes the first index item, so currentIndex must not be empty here.
        currentLetter = currentIndex != null ? currentIndex.get(0) : "";
        updateSelectionFromScroll();
    }

    public void initSectionPosition() {
        sectionPositions = null;
    }

    protected boolean isAlphaScrollerReduce() {
        return computeLetterSize() != SIZE_LARGE;
    }

    /**
     * Included in the index list.
     *
     * @param section section
     * @return true is include.
     */
    public boolean isIncludeIndexer(String section) {
        if (sections == null) {
            return false;
        }

        for (Object item : sections) {
            if (item instanceof String) {
                // PRIMARY strength makes case and accent variants of a letter count as the same
                // section.
                if (strictCollator.equals((String) item, section)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isKnownAlpha(String item) {
        if (currentIndex == null) {
            return false;
        }
        List<String> listIndex = new ArrayList<>();
        // A bullet expands into the space-separated letters of the fullAlphabet entry at the same
        // position, so both lists must line up index by index.
        for (int i = 0, size = currentIndex.size(); i < size; ++i) {
            // Whether the specific characters exist.
            if (currentIndex.get(i).equals(BULLET_ITEM) && fullAlphabet != null) {
                String[] fullAlphabetArray = fullAlphabet.get(i).split(" ");
                listIndex.addAll(Arrays.asList(fullAlphabetArray));
            } else {
                listIndex.add(currentIndex.get(i));
            }
        }
        return listIndex.contains(item);
    }

    public boolean isNeedAnimation() {
        return animationStartTime != 0;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // Sizes are read once on the first draw with a non-zero size; they are not refreshed later
        // when the view is resized.
        if (viewWidth == 0 || viewHeight == 0) {
            initOnDrawProp(parent);
            // Initialize the width & height of the screen when it's at the first of the drawn.
            setViewSize(parent.getWidth(), parent.getHeight(), viewWidth, viewHeight);
        }

        if (isNeedAnimation()) {
            drawWithAnimation(canvas);
        } else {
            drawIndexer(canvas);
        }
    }

    /**
     * Consume the indexed touch feedback.
     *
     * @param event The motion event being dispatched down the view hierarchy.
     * @return true if intercept, false otherwise
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down x is recorded only when it lands on the bar; later events are routed by that
        // stored x, so a drag that leaves the bar is still handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN
            && isTouchInside(event.getX(), event.getY())) {
            setTouchDownX(event.getX());
        }
        if (isTouchInsideScroller()) {
            handleTouchEvent(event);
            return true;
        }
        return false;
    }

    protected void populateIndexerArray(List<Object> list) {
        // Set the sections of this alpha bar
        sections = list;

        // Handle empty alpha bar
        if (list == null || list.size() <= 0) {
            // An empty list marks the bar empty and leaves sectionPositions untouched.
            indexerEmpty = true;
            return;
        } else {
            indexerEmpty = false;
        }
        if (currentIndex == null) {
            return;
        }

        int sectionIndex = 0;
        // adapter might put a placeholder item "@" on the top, if so, skip it to look for the actual item

        int currentPosition = !"@".equals(list.get(0)) ? 0 : 1;

        sectionPositions = new int[currentIndex.size()];

        // Walks the bar and the sections together; each bar item gets the section position it maps
        // to.
        while (currentIndex.size() > sectionIndex) {
            if (list.size() <= currentPosition) {
                // Once the sections run out, the remaining bar items map to the position just past
                // the last section.
                sectionPositions[sectionIndex] = currentPosition - 1;
            } else if (isItemInSection(currentIndex.get(sectionIndex),
                list.get(currentPosition).toString(), sectionIndex)) {
                sectionPositions[sectionIndex] = currentPosition;  // sectionIndex
                // A bullet item takes up every following section that sorts before the next bar
                // letter.
                currentPosition += countItemsInSection(sectionIndex, currentPosition, list);
            } else if (isUnknownItem(list.get(currentPosition).toString())) {
                // if the item does not exist in the full alphabet, skip it
                // skip " " and "@" out of range which would appear abnormally.
                currentPosition++;
                // The unknown section is skipped while the bar item is tried again against the
                // next section.
                sectionIndex--; // make up for "sectionIndex++"
            } else {
                sectionPositions[sectionIndex] = currentPosition;
            }

            sectionIndex++;
        }
    }

    public void postDismissOverlay() {
        // Set the time to be hidden later.
        overlayHandler.sendEmptyMessageDelayed(OverlayHandler.HIDE_OVERLAY, DISMISS_DELAY_MS);
    }

    public void refreshDismissOverlay() {
        cancelDismissOverlay();
        postDismissOverlay();
    }

    /**
     * Sets whether the star item is kept in the index.
     *
     * @param includeStar true to keep the star item
     */
    public void setIncludeStar(boolean includeStar) {
        this.includeStar = includeStar;
    }

    /**
     * setOnIndexedListener
     *
     * @param l the listener
     */
    public void setOnIndexedListener(OnIndexedListener l) {
        this.listener = l;
    }

    protected void setOverlayEndMargin(int marginRight) {
        overlayEndMargin = marginRight;
    }

    protected void setOverlayTopMargin(int topMargin) {
        // Get height of overlay.
        overlayTopMargin = topAlign ? topMargin : topGap;
    }

    /**
     * Update letter color.
     *
     * @param colors Scroll Text Color, private, increase the color parameter check,
     *               and pass in more than index 4 returns.
     */
    public void setScrollerTextColor(int[] colors) {
        // Arrays longer than four are ignored; arrays shorter than four throw, since indices 0 to
        // 3 are read.
        if (colors.length > MAX_TEXT_COLOR_COUNT) {
            return;
        }
        activeTextColor = colors[1];
        inactiveTextColor = colors[0];
        selectedTextColor = colors[SELECTED_TEXT_COLOR_INDEX];
        slidingBackgroundColor = colors[SLIDING_BG_COLOR_INDEX];
    }

    protected void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets whether the index bar is aligned to the top.
     *
     * @param align true to align to the top
     */
    protected void setTopAlign(boolean align) {
        this.topAlign = align;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    /**
     * Sets whether to use the default distance from the top.
     *
     * @param useDefaultGap the flag.
     */
    public void useDefaultGap(boolean useDefaultGap) {
        this.useDefaultGap = useDefaultGap;
    }

    final void updateSelectionFromScroll() {
        if ((layoutManager == null) || (adapter == null)) {
            return;
        }
        // Header rows are subtracted so the position is in wrapped-adapter terms, and clamped at
        // 0.
        final int index = Math.max(NUM_ZERO, layoutManager.findFirstVisibleItemPosition() - adapter
            .getHeadersCount());
        updateSelectionForPosition(index);
    }

    private void initContextState(Context context) {
        if (context == null) {
            return;
        }

        this.context = context;
        // RTL is taken from the default locale at construction, which puts the bar at the left
        // edge.
        this.isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
            == View.LAYOUT_DIRECTION_RTL;
        // Touch slop used to detect a move.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        Resources resources = context.getResources();
        // Get predefined width and height for the alphabet bar
        indexerWidth = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_width);
        maxHeight = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_max_height);
        // Text baseline shift.
        pixelShift = resources.getDimensionPixelSize(R.dimen.alphaScroller_pixel_shift);
        initPaint();
        initColorsAndTypefaces();
    }

    private int findSelectedIndex() {
        if (currentIndex == null) {
            return NO_POSITION;
        }
        for (int i = 0, size = currentIndex.size(); i < size; ++i) {
            if (isItemInSection(currentIndex.get(i), currentLetter, i)
                && isIncludeIndexer(currentLetter, currentPosition)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    private void scrollToLetter(int index) {
        if ((sectionIndexer == null) || (currentIndex == null) || (sections == null)
            || (recyclerView == null)) {
            return;
        }

        // If the sectionPositions is empty, then try to populate again.
        if ((sectionPositions == null) || (sectionPositions.length <= 0)) {
            // sectionPositions is built lazily; if it is still null after this, the next line
            // throws.
            populateIndexerArray(sections);
        }
        int position = sectionIndexer.getPositionForSection(sectionPositions[index]);
        // A -1 result is turned into an offset from the end of the wrapped adapter.
        if (position == -1) {
            if (adapter != null) {
                position = position + adapter.getWrappedAdapter().getItemCount();
            }
        }
        if (adapter != null) {
            position = position + adapter.getHeadersCount();
        }
        // Alphabet scrolls to the top, except for "#".
        if (index == 0) {
            position = 0;
        }
        // The item matching the first section scrolls to the top.
        if (currentIndex.get(index).equals(sections.get(0))) {
            position = 0;
        }
        if (layoutManager != null) {
            if (isBlurPatternEnabled()) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                // The negative top padding offset aligns the item with the padded content edge;
                // blur mode uses 0 instead.
                layoutManager.scrollToPositionWithOffset(position, -recyclerView.getPaddingTop());
            }
        }
        if (listener != null) {
            listener.onIndexScrolled(position, 0);
        }
        updateIndexMode();
    }

    /**
     * Check to see if this is a section in which item exists in the alpha bar
     * Included in the index list.
     *
     * @param section section
     * @param i  The index position of the current bar.
     * @return true is include.
     */
    public boolean isIncludeIndexer(String section, int i) {
        if ((section == null) || (sections == null)) {
            return false;
        }
        // A bullet stands for several letters, so look up its section header.
        if (section.equals(BULLET_ITEM)) {
            return getSectionHeader(i) != null;
        }
        return isIncludeIndexer(section);
    }

    /**
     * Replaces every item made of several words with a bullet.
     *
     * @param substitutes the items
     * @return the items with bullets
     */
    private List<String> replaceMultiWordWithBullet(List<String> substitutes) {
        List<String> respList = new ArrayList<>();
        for (String item : substitutes) {
            if (item.split(" ").length > 1) {
                respList.add(BULLET_ITEM);
            } else {
                respList.add(item);
            }
        }
        return respList;
    }

    /**
     * Scrolls the recyclerview to show the header or view in the given touch position.
     */
    private void scrollToTouchedItem(MotionEvent event) {
        if ((sectionIndexer == null) || (currentIndex == null)) {
            return;
        }
        final int index = currentPosition;
        if (isIndexOutOfRange(index)) {
            return;
        }

        if (!isIncludeIndexer(currentIndex.get(index), index)) {
            return;
        }

        if ((sections != null) && (sections.size() > 0)) {
            scrollToLetter(index);
        }

        updateSelectedLetter(index);

        // With at most one section no scroll happens, so a redraw is forced here.
        if ((sections != null) && (sections.size() <= 1)) {
            invalidateView();
        }

        if (isIncludeIndexer(currentLetter, currentPosition)) {
            notifyIndexed(event, currentLetter, true, isAllItemsVisible());
        }
    }

    private void attachToRecyclerView(RecyclerView reView) {
        // Re-attaching to the same view is a no-op, so the decoration and listener are never added
        // twice.
        if (recyclerView == reView) {
            HnLogger.info(LOG_TAG, "attachToRecyclerView: return");
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(this);
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = reView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private void loadGapDimensions(Resources resources) {
        // Get predefined page gaps for the alphabet bar
        minBottomGap = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_bottom_gap);
        bottomGap = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_bottom_gap);
        topGap = useDefaultGap ? resources
            .getDimensionPixelSize(R.dimen.alphaScroller_listview_default_top_gap) : resources
            .getDimensionPixelSize(R.dimen.alphaScroller_listview_top_gap_other);

        selectedBgSize = resources.getDimensionPixelSize(R.dimen.alphaScroller_selected_bg_size);
        selectedBgRadius = resources.getDimensionPixelSize(R.dimen.magic_corner_radius_xsmal);
    }

    private void updateSelectedLetter(int index) {
        if ((currentIndex != null) && !isIndexOutOfRange(index)) {
            String letter = currentIndex.get(index);
            if (letter != null) {
                // A bullet resolves to the section header that follows the previous bar letter.
                currentLetter = BULLET_ITEM.equals(letter) ? getSectionHeader(index) : letter;
            }
        }
    }

    private void initFromContext(Context context) {
        if (context == null) {
            HnLogger.info(LOG_TAG, "init: context is null");
            return;
        }

        initContextState(context);
        initDynamicProp(context);
        setState(STATE_RESET);
        // Primary strength: only base letters are compared.
        strictCollator.setStrength(Collator.PRIMARY);
    }

    private boolean isBeforeLetterA(String section) {
        // Sections that collate before "A" (digits, symbols) count as non-letter selections.
        return collator.compare(section, LETTER_A) < NUM_ZERO;
    }

    private boolean isIndexOutOfRange(int index) {
        // With a null currentIndex every index counts as in range.
        return (currentIndex != null) && ((index < NUM_ZERO) || (index >= currentIndex.size()));
    }

    private void drawSelectedItem(Canvas canvas, int selectedIndex, Paint paint) {
        if (selectedIndex == NO_POSITION) {
            return;
        }

        paint.setColor(selectedTextColor);
        paint.setTypeface(mediumTypeface);

        // The star item is drawn as a drawable.
        if ((currentIndex != null) && STAR_SYMBOL.equals(currentIndex.get(selectedIndex))) {
            drawStarItem(canvas, selectedIndex, true);
        } else {
            // The sliding background is drawn while a finger moves on the bar or while the
            // listener reports the overlay shown.
            if (isTouchMovingInside() && (context != null)
                || (listener != null && listener.isOverlayViewShow())) {
                paint.setColor(slidingBackgroundColor);
                drawSelectedBackground(canvas, selectedIndex, paint);
                paint.setColor(selectedTextColor);
                paint.setTypeface(mediumTypeface);
            }
            drawTextItem(canvas, paint, selectedIndex);
        }
    }

    private void loadTextSize(Resources resources) {
        textSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_body3);
    }

    private void loadIndexerLists(Resources resources) {
        if (resources == null) {
            return;
        }
        // The landscape flag passed here is not used by buildIndexer.
        this.buildIndexer(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
            false);
        this.currentIndex = displayIndex;

        this.fullAlphabet = toFilteredList(resources
            .getStringArray(R.array.full_alphabetic_indexer));

        if (active && (letterIndex != null)) {
            // The sliding list is built from the item after "#", so displayIndex must have an item
            // after "#".
            buildSlidingList(displayIndex.indexOf(HASH_ITEM));
            displayIndex.add(letterIndex.get(letterIndex.size() - 1));
            // If the middle items agree, fullAlphabet is replaced by displayIndex itself, so later
            // adds affect both lists.
            if ((fullAlphabet != null) && fullAlphabet.get(fullAlphabet.size() / 2)
                .equals(letterIndex.get(letterIndex.size() / 2 + 1))) {
                fullAlphabet = displayIndex;
            } else if (fullAlphabet != null) {
                fullAlphabet.add(letterIndex.get(letterIndex.size() - 1));
            }
        }
    }

    /**
     * Sets the section header for the given scrolled position for the fast scroller's indicator.
     *
     * @param position The current scroll position.
     */
    void updateSelectionForPosition(int position) {
        // Set a preview text for the fast scroller indicator
        if ((sectionIndexer == null) || (sections == null)) {
            return;
        }
        final int index = sectionIndexer.getSectionForPosition(position);
        // Section indices outside the known sections are logged and ignored, leaving the current
        // letter unchanged.
        if ((index < NUM_ZERO) || (index >= sections.size())) {
            HnLogger.info(LOG_TAG, "Invalid index: " + index + " get from position: " + position);
            return;
        }

        currentLetter = sections.get(index) instanceof String ? (String) sections.get(index)
            : null;
        updateIndexMode();
    }

    private void drawWithAnimation(Canvas canvas) {
        if (canvas == null) {
            HnLogger.info(LOG_TAG, "drawTextWithAnimation canvas is null");
            return;
        }
        if ((currentIndex == null) || (context == null)) {
            return;
        }
        final int currentSize = currentIndex.size();

        if (!animationDone) {
            // Each animation frame schedules the next redraw 5 ms later until the last step is
            // reached.
            invalidateDelayed(5L);
        }

        updateMetrics(false);
        if (paint == null) {
            initPaint();
            if (paint == null) {
                return;
            }
        }

        paint.setColor(context.getResources().getColor(R.color.alpha_scroller_inactive_text));
        paint.setTextSize(textSize);

        // Every frame reveals one more item; after currentSize steps the selection is drawn and
        // the animation state resets.
        if (animationStep <= currentSize) {
            drawItems(canvas, paint);
        }

        refreshBulletFlag();

        if (animationStep >= currentSize) {
            // Draws the selected letter.
            final int selectedItem = findSelectedIndex();
            if (selectedItem != NO_POSITION) {
                paint.setColor(selectedTextColor);
                paint.setTypeface(mediumTypeface);
                drawItemAt(canvas, paint, selectedItem, true);
            }
            animationDone = false;
            animationStartTime = 0;
            animationStep = 0;
        } else {
            animationStep++;
            animationDone = animationStep == currentSize;
        }
    }

    private ArrayList<String> toFilteredList(String[] array) {
        ArrayList<String> filteredList = new ArrayList<String>();
        if (array == null) {
            return filteredList;
        }
        for (String item : array) {
            if ((item != null) && !"null".equals(item)) {
                filteredList.add(item);
            }
        }

        if (!includeStar) {
            // Only the first star is removed when stars are excluded.
            filteredList.remove(STAR_ITEM);
        }
        return filteredList;
    }

    private void buildSlidingList(int index) {
        String[] items = new String[]{HASH_ITEM, displayIndex.get(index + 1), LETTER_A, "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        // Arrays.asList returns a fixed-size list, so the add below throws whenever includeStar is
        // true.
        letterIndex = Arrays.asList(items);
        if (includeStar && (letterIndex != null)) {
            letterIndex.add(0, STAR_ITEM);
        }
    }

    private void updateMetrics(boolean isInitialState) {
        if ((recyclerView == null) || (context == null)) {
            return;
        }
        final int viewWidth = recyclerView.getWidth();
        final int viewHeight = recyclerView.getHeight() - bottomGap - topGap;
        final int indexerHeight = Math.min(viewHeight, this.indexerHeight);

        // Inital Indexer layout.
        if ((textSize == 0) || isInitialState || ((itemGap == 0) && (currentIndex != null))) {
            // Row height is the bar height divided by the item count; e.g. 560 px over 28 items is
            // 20 px, leaving a 20 minus textSize gap.
            float height = (float) indexerHeight / (float) currentIndex.size();
            textSize = context.getResources().getDimensionPixelSize(R.dimen.magic_text_size_body3);
            itemGap = height - textSize;

            // A zero gap falls back to one eighth of the text size so the rows do not touch.
            itemGap = itemGap == 0 ? textSize / 8 : itemGap;
        }

        // Horizontal center of the index bar.
        final int viewLeft = viewWidth - indexerWidth;
        halfWidth = indexerWidth / NUM_TWO;
        // In RTL the bar sits at the left edge, so the end margin moves the center right;
        // otherwise it moves the center left.
        if (isRtl) {
            centerX = halfWidth + overlayEndMargin;
        } else {
            centerX = viewLeft + halfWidth - overlayEndMargin;
        }
    }

    private String getSectionHeader(int index) {
        if ((currentIndex == null) || (sections == null) || (index < NUM_ZERO)
            || (index >= currentIndex.size())) {
            return null;
        }

        Object header;

        if (index == 0) {
            header = sections.size() > 0 ? sections.get(0) : null;
        } else {
            int previousIndex = index - 1;
            header = null;
            // The section after the previous bar letter's section is taken as the header for a
            // bullet.
            if (previousIndex <= currentIndex.size() - NUM_ONE) {
                final String previousHeaderLetter = currentIndex.get(previousIndex);
                int positionInSections = sections.indexOf(previousHeaderLetter);

                if (positionInSections != -1) {
                    if (positionInSections + NUM_ONE <= sections.size() - NUM_ONE) {
                        positionInSections++;
                        header = sections.get(positionInSections);
                    }
                }
            }
        }
        return header instanceof String ? (String) header : null;
    }

    private void setViewSize(int width, int height, int oldWidth, int oldHeight) {
        this.viewWidth = width;
        this.viewHeight = height;
        initDynamicProp(context);
    }

    private void drawIndexer(Canvas canvas) {
        if (canvas == null) {
            HnLogger.info(LOG_TAG, "draw canvas is null");
            return;
        }
        updateMetrics(false);
        if (paint == null) {
            initPaint();
            if (paint == null) {
                return;
            }
        }

        Paint paintBackup = paint;
        paintBackup.setTextSize(textSize);
        paintBackup.setTypeface(regularTypeface);
        // Update text color.
        paintBackup.setColor(state == STATE_ACTIVE ? activeTextColor : inactiveTextColor);

        if (currentIndex != null) {
            for (int i = 0, size = currentIndex.size(); i < size; ++i) {
                // While the bar is touched, letters with no section are drawn in the invalid
                // color; the star keeps its drawable.
                if ((state == STATE_ACTIVE) && !STAR_SYMBOL.equals(currentIndex.get(i))) {
                    paintBackup.setColor(
                        isIncludeIndexer(currentIndex.get(i), i) ? activeTextColor : invalidTextColor);
                }
                drawItemAt(canvas, paintBackup, i, false);
            }
        }

        refreshBulletFlag();

        drawSelectedItem(canvas, findSelectedIndex(), paintBackup);
    }

    private void handleTouchEvent(MotionEvent event) {
        // An empty index ignores all touches and keeps the bar in its reset state.
        if (indexerEmpty) {
            setState(AlphaIndexScroller.STATE_RESET);
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                cancelDismissOverlay();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                cancelDismissOverlay();
                break;
            }
            case MotionEvent.ACTION_UP: {
                postDismissOverlay();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                postDismissOverlay();
                break;
            }
            default:
                break;
        }
        lastEvent = event;
        touchAction = event.getAction();
        // Calculate which item are we touching now
        currentPosition = getIndexForY(event.getY());
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                // User has touched the bar, so record the touch's X-position.
                touchDownX = event.getX();
                touchDownY = event.getY();
                setState(STATE_ACTIVE);
                if (handleLastItemScroll()) {
                    break;
                }
                scrollToTouchedItem(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves smaller than the touch slop since the down event are ignored, so a tap
                // does not rescroll.
                if (Math.abs(event.getY() - touchDownY) < touchSlop) {
                    break;
                }
                if (handleLastItemScroll()) {
                    break;
                }
                scrollToTouchedItem(event);
                break;
            default:
                handleTouchUp(event);
                break;
        }
    }

    private void drawItems(Canvas canvas, Paint paint) {
        if (currentIndex == null) {
            return;
        }
        int indexLen = currentIndex.size() - 1;
        if (reverseOrder) {
            for (int i = 0; i < animationStep; ++i) {
                drawItemAt(canvas, paint, i, false);
            }
        } else {
            // Unreversed animation reveals items from the bottom up; reversed reveals them from
            // the top down.
            for (int i = indexLen; i >= indexLen - (animationStep - 1); --i) {
                drawItemAt(canvas, paint, i, false);
            }
        }
    }

    private boolean handleLastItemScroll() {
        if ((layoutManager == null) || (adapter == null) || (currentIndex == null)) {
            HnLogger.info(LOG_TAG, "evaluate: mLayoutManager or mAdapter or mAlphabetUsed is null");
            return false;
        }
        // The last item is out of the sections, so scroll to the last item of the adapter.
        boolean isFind = isIncludeIndexer(currentIndex.get(currentPosition), currentPosition);
        // A bar item past the last section in bullet mode scrolls to the last adapter item
        // instead.
        if (currentPosition == currentIndex.size() - 1) {
            if (!usingBulletIndex || isFind) {
                return false;
            }
            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
            return true;
        }
        return false;
    }

    private void setUseBulletIndex(boolean use) {
        currentIndex = use ? letterIndex : displayIndex;

        reverseOrder = !use;
        populateIndexerArray(sections);
        updateMetrics(true);
        animationStartTime = System.currentTimeMillis();
    }

    private void drawItemAt(Canvas canvas, Paint paint, int position, boolean isTrueIndex) {
        if ((currentIndex != null) && STAR_SYMBOL.equals(currentIndex.get(position))) {
            drawStarItem(canvas, position, isTrueIndex);
        } else {
            drawTextItem(canvas, paint, position);
        }
    }

    private void drawStarItem(Canvas canvas, int position, boolean isTrueIndex) {
        if (context == null) {
            return;
        }
        // Row i occupies topGap plus i rows of height textSize plus itemGap.
        float top = topGap + position * (textSize + itemGap);
        Rect starRect = new Rect((int) (centerX - textSize / 2), (int) (top + itemGap),
            (int) (centerX + textSize / 2), (int) (top + itemGap + textSize));
        Drawable drawable = context.getResources().getDrawable(
            isTrueIndex ? R.drawable.ic_star_highlight : R.drawable.ic_star_normal, null);
        drawable.setBounds(starRect);
        drawable.draw(canvas);
    }

    void setTouchDownX(float touchDownX) {
        this.touchDownX = touchDownX;
    }

    private void drawTextItem(Canvas canvas, Paint paint, int position) {
        if (currentIndex == null) {
            return;
        }
        float gap = (textSize + itemGap);
        float baseline = topGap + (position + 1) * gap;
        // STRIPPED_CHAR is removed before drawing, so it never appears on the bar.
        final String title = currentIndex.get(position).replace(STRIPPED_CHAR, "");
        // pixelShift raises the text above the bottom of the row.
        canvas.drawText(title, centerX, baseline - pixelShift, paint);
    }

    /**
     * Draws the background rectangle behind the text of the selected item
     *
     * @param canvas canvas
     * @param index  index of bar
     * @param paint  paint
     */
    private void drawSelectedBackground(Canvas canvas, int index, Paint paint) {
        float baseline = topGap + (index + 1) * (textSize + itemGap);
        // Draw the rectangle centered on centerX
        RectF rectRound = new RectF(centerX - (float) selectedBgSize / NUM_TWO,
            baseline - textSize - (selectedBgSize - textSize) / NUM_TWO,
            centerX + textSize / NUM_TWO + (selectedBgSize - textSize) / NUM_TWO,
            baseline + (selectedBgSize - textSize) / NUM_TWO);
        canvas.drawRoundRect(rectRound, selectedBgRadius, selectedBgRadius, paint);
    }

    /**
     * Returns the number of items in a section for the current position
     *
     * @param sectionIndex sectionIndex
     * @param listIndex    indexPosition
     * @param listSection  sections
     * @return number
     */
    private int countItemsInSection(int sectionIndex, int listIndex, List<Object> listSection) {
        int sectionLen = 1;
        if (fullAlphabet != null && currentIndex != null
            && BULLET_ITEM.equals(currentIndex.get(sectionIndex)) && listIndex <= listSection.size() - 1) {
            // Counts the sections that follow while they sort before the next bar letter in
            // fullAlphabet order.
            while (listIndex + sectionLen < listSection.size() && sectionIndex >= 0) {
                int nextSectionIndex = sectionIndex + 1;
                if (nextSectionIndex >= currentIndex.size()
                    || fullAlphabet.indexOf(currentIndex.get(nextSectionIndex))
                        <= fullAlphabet.indexOf(listSection.get(listIndex + sectionLen).toString())) {
                    break;
                }
                sectionLen++;
            }
        }
        return sectionLen;
    }

    private int getIndexForY(float y) {
        if (currentIndex == null) {
            return 0;
        }
        final int indexLen = currentIndex.size();

        if (y - topGap < 0) {
            return 0;
        }
        // Y is mapped onto the drawn rows and clamped; e.g. with top gap 100 and rows of 20 px,
        // y 390 gives index 14.
        final int ret = (int) ((y - topGap) / (textSize + itemGap));

        if (ret < 0) {
            return 0;
        }
        return Math.min(ret, indexLen - 1);
    }

    private void handleTouchUp(MotionEvent event) {
        touchDownX = -1;
        touchDownY = -1;
        setState(STATE_RESET);
        invalidateView();
        notifyIndexed(event, currentLetter, false, true);
    }

    private void notifyIndexed(MotionEvent event, String letter, boolean isMove,
                               boolean isAllItemsVisible) {
        if ((listener != null) && !TextUtils.isEmpty(letter)) {
            listener.onIndexed(letter, isMove, isAllItemsVisible);
            vibrateOnChange(event, letter);
        }
    }

    private void vibrateOnChange(MotionEvent event, String letter) {
        if ((letter != null) && !STAR_SYMBOL.equals(letter) && vibrateEnabled) {
            if (!letter.equals(lastVibratedLetter)) {
                vibrate(recyclerView, event);
                lastVibratedLetter = letter;
            }
        }
    }

    private void invalidateDelayed(long delay) {
        if (recyclerView != null) {
            recyclerView.postInvalidateDelayed(delay);
        }
    }

    /**
     * Returns If the touch is inside the bounds of the scrollbar.
     * @param currentX currentX
     * @param currentY currentY, not used
     * @return true if touch is inside
     */
    boolean isTouchInside(float currentX, float currentY) {
        if (isRtl) {
            // In RTL the bar covers x strictly between 0 and indexerWidth.
            return !(currentX > 0) || !(currentX < indexerWidth) ? false : true ;
        } else {
            return (currentX > viewWidth - indexerWidth);
        }
    }

    private boolean isSameLetter(String first, String second) {
        if ((first == null) || (second == null)) {
            HnLogger.info(LOG_TAG, "equalsChar a==null : " + (first == null) + ", b==null : " + (second == null));
            return false;
        }
        if (first.length() != second.length()) {
            return false;
        }
        if (strictCollator.equals(first, second)) {
            return true;
        }
        char firstChar = first.charAt(0);
        char secondChar = second.charAt(0);
        // Full-width letters in the second string are mapped to ASCII before the first characters
        // are compared.
        if ((secondChar >= FULLWIDTH_A) && (secondChar <= FULLWIDTH_RANGE_END)) {
            secondChar = (char) (secondChar - FULLWIDTH_A + 'A');
            return firstChar == secondChar;
        }
        return false;
    }

    /**
     * Look from the bar and view the section
     *
     * @param indexLetter The alphanumeric letter of the current bar in the list
     * @param listFocus      The alphanumeric letters in the current section are distinguished specifically for the case where the alphanumeric group for each item has several characters.
     * @param index      position of indexLetter in the bar
     * @return true if item is in section
     */
    private boolean isItemInSection(String indexLetter, String listFocus, int index) {
        if (fullAlphabet != null && currentIndex != null && BULLET_ITEM.equals(indexLetter)
            && index >= 0 && index < currentIndex.size()) {
            // Because the check is index - 1 > 0, a bullet at index 1 has no lower bound from the
            // item at index 0.
            int lastIndex = index - 1 > 0 ? fullAlphabet.indexOf(currentIndex.get(index - 1)) : -1;
            int nextIndex = index + 1 < currentIndex.size() ? fullAlphabet.indexOf(currentIndex.get(index + 1)) : Integer.MAX_VALUE;
            int secIndex = fullAlphabet.indexOf(listFocus);
            return secIndex != -1 && secIndex > lastIndex && secIndex < nextIndex;
        } else {
            return isSameLetter(indexLetter, listFocus);
        }
    }

    /**
     * Whether the item is a placeholder or not in the current index.
     *
     * @param item section item
     * @return true if is unknown item
     */
    private boolean isUnknownItem(String item) {
        // Space, "@" and anything not on the bar or under a bullet count as unknown.
        return (" ".equals(item) || "@".equals(item)) || !isKnownAlpha(item);
    }

    /**
     * interface OnIndexedListener defines some callbacks for users of Alphabet bars widget
     *
     */
    public interface OnIndexedListener {
        /**
         * onIndexed callback.
         *
         * @param letter the letter of the selected index
         * @param isMoving isMoving
         * @param allItemsVisible is all items visible
         */
        void onIndexed(String letter, boolean isMoving, boolean allItemsVisible);

        /**
         * onIndexScrolled callback.
         *
         * @param position the selected position
         * @param topGap top margin
         */
        void onIndexScrolled(int position, int topGap);

        /**
         * after remove overlay, prepare some var.
         */
        void onCancelFadeOverlayView();

        /**
         * fade out the overlay view of scroller.
         */
        void onFadeOverlayView();

        /**
         * show overlay view of scroller.
         *
         * @return isOverlayViewShow
         */
        boolean isOverlayViewShow();
    }

}
