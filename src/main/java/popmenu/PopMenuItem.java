/*
 * Immutable value for one menu row. PopMenu's adapter reads the title and check state to draw the
 * row, and the divider flag to add a line under it. The click handler reads the event type. All
 * four values are stored as given, without null checks.
 */
package popmenu;

import com.hihonor.calculator.poplistwindow.PopMenuEventType;

/**
 * One entry of a {@link PopMenu}: its title, whether it is the current choice, the event it
 * stands for, and whether a divider follows it.
 */
public class PopMenuItem {
    private final String mTitle;
    private final boolean mIsChecked;
    private final PopMenuEventType mEventType;
    private final boolean mHasDivider;

    public PopMenuItem(String title, boolean isChecked, PopMenuEventType eventType, boolean hasDivider) {
        mTitle = title;
        mIsChecked = isChecked;
        mEventType = eventType;
        mHasDivider = hasDivider;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public PopMenuEventType getEventType() {
        return mEventType;
    }

    public boolean hasDivider() {
        return mHasDivider;
    }
}
