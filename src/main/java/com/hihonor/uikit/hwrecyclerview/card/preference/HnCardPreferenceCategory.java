package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * HnCardPreferenceCategory is the classes extending {@link androidx.preference.PreferenceCategory},
 * which is used to display cards.
 */
public class HnCardPreferenceCategory extends PreferenceCategory implements HnPreferenceCardCallBack {
    private static final String TAG = "HnCardPreferenceCategory";
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so construction
     * needs a thread that has a looper.
     */
    public Handler mHandler = new Handler();
    /**
     * Created per instance and kept in a field so removeCallbacks can find the exact runnable that
     * was posted.
     */
    public Runnable mSyncRunnable = new SyncRunnable(this);
    /**
     * Refreshed by updateVisiblePreferences after hierarchy changes. These stay null until the
     * first posted sync runs.
     */
    public Preference mFirstVisiblePreference;
    public Preference mLastVisiblePreference;
    /**
     * The previous first and last values are kept so a change in the visible edges can be
     * compared.
     */
    public Preference mOldFirstVisiblePreference;
    public Preference mOldLastVisiblePreference;
    private CardEffectPreferencePolicy cardHelper;

    /**
     * Constructs a new HnCardPreferenceCategory instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     * @param defStyleAttr An attribute in the current theme that contains a
     * reference to a style resource that supplies default values for
     * the view. Can be 0 to not look for defaults.
     * @param defStyleRes A resource identifier of a style resource that
     * supplies default values for the view, used only if
     * defStyleAttr is 0 or can not be found in the theme. Can be 0
     * to not look for defaults.
     */
    public HnCardPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The superclass gets a context wrapped with the category card theme, so its attributes
        // resolve against that theme.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Card attributes are read from the context passed in, not the wrapped one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr,
                defStyleRes);
        // Unlike the item classes, the category defaults its card type to 1, not -1.
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, 1);
        int spacing = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, 0);
        // -1 marks an unset padding, since a resolved pixel size is never negative.
        int dividerPaddingStart = a.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // All values are copied into locals before recycling.
        a.recycle();
        // cardHelper is null until this line, and the visible-preference lookup below depends on
        // it.
        cardHelper = new CardEffectPreferencePolicy(this, cardType, spacing, dividerPaddingStart,
                dividerPaddingEnd);
    }

    /**
     * Constructs a new HnCardPreferenceCategory instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     * @param defStyleAttr An attribute in the current theme that contains a
     * reference to a style resource that supplies default values for
     * the view. Can be 0 to not look for defaults.
     */
    public HnCardPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructs a new HnCardPreferenceCategory instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     */
    public HnCardPreferenceCategory(Context context, AttributeSet attrs) {
        // Defaults come from hnCardPreferenceCategoryStyle when attrs is null.
        this(context, attrs, R.attr.hnCardPreferenceCategoryStyle);
    }

    /**
     * Constructs a new HnCardPreferenceCategory instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     */
    public HnCardPreferenceCategory(Context context) {
        this(context, null);
    }

    /**
     * Static so it can run inside the super() argument list.
     */
    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardPreferenceCategory);
    }

    /**
     * Defers the visible-edge refresh to a later message so the new hierarchy is complete when it
     * runs.
     */
    @Override
    protected void notifyHierarchyChanged() {
        // Dropping any pending run first collapses a burst of hierarchy changes into a single
        // refresh.
        mHandler.removeCallbacks(mSyncRunnable);
        mHandler.post(mSyncRunnable);
        super.notifyHierarchyChanged();
    }

    /**
     * Get the type of the preference.
     *
     * @return the type of the preference.
     */
    @Override
    public final int getCardType() {
        return cardHelper.getCardType();
    }

    /**
     * Sets the card style for the preference.
     *
     * @param cardType Card type
     */
    public void setCardType(int cardType) {
        cardHelper.setCardType(cardType);
        // Rebinds the category so the new card type is drawn.
        notifyChanged();
    }

    /**
     * Gets the end padding of the preference divider.
     *
     * @return the value of the end offset of the preference divider
     */
    @Override
    public final int getDividerPaddingEnd() {
        // The divider end padding is kept in the policy's radius slot.
        return cardHelper.getRadius();
    }

    /**
     * Sets the end margin of the divider.
     *
     * @param paddingEnd End offset of the divider
     */
    public void setDividerPaddingEnd(int paddingEnd) {
        cardHelper.setRadius(paddingEnd);
        // Without this call the new end padding shows only after the next rebind.
        notifyChanged();
    }

    /**
     * Gets the start padding of the preference divider.
     *
     * @return the value of the start offset of the preference divider
     */
    @Override
    public final int getDividerPaddingStart() {
        // The divider start padding is kept in the policy's margin slot.
        return cardHelper.getMargin();
    }

    /**
     * Set the width of an inset divider.
     *
     * @param paddingStart Start offset of the divider
     */
    public void setDividerPaddingStart(int paddingStart) {
        cardHelper.setMargin(paddingStart);
        notifyChanged();
    }

    /**
     * Returns the group spacer type configured for this preference.
     */
    @Override
    public int getGroupType() {
        return cardHelper.getSpacing();
    }

    /**
     * Runs on the handler's thread from SyncRunnable. It shifts the current edges to the old
     * fields before recomputing.
     */
    final void updateVisiblePreferences() {
        mOldFirstVisiblePreference = mFirstVisiblePreference;
        mOldLastVisiblePreference = mLastVisiblePreference;
        // Either result may be null if the policy finds no visible child.
        mFirstVisiblePreference = cardHelper.findFirstVisiblePreference(this);
        mLastVisiblePreference = cardHelper.findLastVisiblePreference(this);
    }
}
