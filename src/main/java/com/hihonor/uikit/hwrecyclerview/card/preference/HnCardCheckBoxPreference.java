package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * HnCardCheckBoxPreference is the classes extending {@link androidx.preference.CheckBoxPreference},
 * which is used to display cards.
 */
public class HnCardCheckBoxPreference extends CheckBoxPreference implements HnPreferenceCardCallBack {
    private static final String TAG = "HnCardCheckBoxPreference";
    private CardEffectPreferencePolicy cardHelper;

    /**
     * Constructs a new HnCardCheckBoxPreference instance.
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
    public HnCardCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The superclass is built on a context wrapped with this class's default theme, so its own
        // attributes resolve against that theme.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Card attributes are read from the context passed in, not the wrapped one, using the same
        // style attribute and style resource as the superclass.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr,
                defStyleRes);
        // A card type of -1 means hnCardType was not set in XML or style. The policy object
        // receives it unchanged.
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, -1);
        // Spacer type defaults to 0 when absent.
        int spacing = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, 0);
        // A padding of -1 marks it as unset, since a resolved pixel size is never negative.
        int dividerPaddingStart = a.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // Recycle before building the policy. All four values are already copied into locals, and
        // the array must not be read after recycling.
        a.recycle();
        // cardHelper is assigned only after super() returns, so it is null while the superclass
        // constructor runs.
        cardHelper = new CardEffectPreferencePolicy(this, cardType, spacing, dividerPaddingStart,
                dividerPaddingEnd);
    }

    /**
     * Constructs a new HnCardCheckBoxPreference instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     * @param defStyleAttr An attribute in the current theme that contains a
     * reference to a style resource that supplies default values for
     * the view. Can be 0 to not look for defaults.
     */
    public HnCardCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructs a new HnCardCheckBoxPreference instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     */
    public HnCardCheckBoxPreference(Context context, AttributeSet attrs) {
        // A null AttributeSet still resolves hnCardCheckBoxPreferenceStyle from the theme, so a
        // code-built instance gets the same defaults as XML.
        this(context, attrs, R.attr.hnCardCheckBoxPreferenceStyle);
    }

    /**
     * Constructs a new HnCardCheckBoxPreference instance.
     *
     * @param context The Context this is associated with, through which it can access the
     * current theme, resources, SharedPreferences, etc.
     */
    public HnCardCheckBoxPreference(Context context) {
        this(context, null);
    }

    /**
     * Static so it can run inside the super() argument list, before any instance field exists.
     */
    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardCheckBoxPreference);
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
        // notifyChanged lets an already bound view pick up the new card type. Without it the
        // change shows only on the next rebind.
        notifyChanged();
    }

    /**
     * Gets the end padding of the preference divider.
     *
     * @return the value of the end offset of the preference divider
     */
    @Override
    public final int getDividerPaddingEnd() {
        // The divider end padding is kept in the policy's radius slot. The setter below writes the
        // same slot.
        return cardHelper.getRadius();
    }

    /**
     * Sets the end margin of the divider.
     *
     * @param paddingEnd End offset of the divider
     */
    public void setDividerPaddingEnd(int paddingEnd) {
        // Writes the slot that getDividerPaddingEnd reads back.
        cardHelper.setRadius(paddingEnd);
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
