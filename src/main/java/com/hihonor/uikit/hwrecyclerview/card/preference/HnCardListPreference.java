package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * HnCardListPreference is the classes extending {@link androidx.preference.ListPreference},
 * which is used to display cards.
 */
public class HnCardListPreference extends ListPreference implements HnPreferenceCardCallBack {
    private static final String TAG = "HnCardListPreference";
    private CardEffectPreferencePolicy cardHelper;

    /**
     * Constructs a new HnCardListPreference instance.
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
    public HnCardListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The superclass gets a context wrapped with the List card theme, so its attributes
        // resolve against that theme.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Card attributes are read from the context passed in, not the wrapped one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr,
                defStyleRes);
        // -1 denotes an unset card type and reaches the policy as is.
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, -1);
        int spacing = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, 0);
        // -1 marks an unset padding, since a resolved pixel size is never negative.
        int dividerPaddingStart = a.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // All values are copied into locals first, so the array can be recycled here and must not
        // be read after.
        a.recycle();
        // cardHelper is null until this line, including during the superclass constructor.
        cardHelper = new CardEffectPreferencePolicy(this, cardType, spacing, dividerPaddingStart,
                dividerPaddingEnd);
    }

    /**
     * Constructs a new HnCardListPreference instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     * @param defStyleAttr An attribute in the current theme that contains a
     * reference to a style resource that supplies default values for
     * the view. Can be 0 to not look for defaults.
     */
    public HnCardListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructs a new HnCardListPreference instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     */
    public HnCardListPreference(Context context, AttributeSet attrs) {
        // A code-built instance with null attrs still takes defaults from
        // hnCardListPreferenceStyle.
        this(context, attrs, R.attr.hnCardListPreferenceStyle);
    }

    /**
     * Constructs a new HnCardListPreference instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     */
    public HnCardListPreference(Context context) {
        this(context, null);
    }

    /**
     * Static so it can be used in the super() argument list.
     */
    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardListPreference);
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
        // Rebinds the preference so the new card type is drawn.
        notifyChanged();
    }

    /**
     * Gets the end padding of the preference divider.
     *
     * @return the value of the end offset of the preference divider
     */
    @Override
    public final int getDividerPaddingEnd() {
        // The divider end padding is kept in the policy's radius slot, written by
        // setDividerPaddingEnd.
        return cardHelper.getRadius();
    }

    /**
     * Sets the end margin of the divider.
     *
     * @param paddingEnd End offset of the divider
     */
    public void setDividerPaddingEnd(int paddingEnd) {
        cardHelper.setRadius(paddingEnd);
        // Without notifyChanged the new end padding shows only after the next rebind.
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
}
