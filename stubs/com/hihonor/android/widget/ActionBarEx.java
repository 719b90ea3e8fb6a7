package com.hihonor.android.widget;

import android.app.ActionBar;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toolbar;

/**
 * Stand-in for the vendor action-bar extensions, which put a start icon and an end icon on a toolbar.
 * The start icon is the toolbar's navigation button; the end icon is an image button laid out at the
 * toolbar's end. A tap on either calls the listener given with it, passing the icon's view.
 */
public class ActionBarEx {
    /** Tag of the end icon button among the toolbar's children. */
    static final String END_ICON_TAG = "ActionBarEx.endIcon";

    /**
     * Shows {@code icon} as the toolbar's navigation button calling {@code listener} on a tap, or
     * removes it when {@code visible} is false.
     */
    public static void setStartIcon(ActionBar actionBar, Toolbar toolbar, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        if (visible && icon != null) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(listener);
        } else {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
        }
    }

    /**
     * Shows {@code icon} in an image button at the toolbar's end calling {@code listener} on a tap,
     * or hides that button when {@code visible} is false.
     */
    public static void setEndIcon(ActionBar actionBar, Toolbar toolbar, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        ImageButton button = endIcon(toolbar);
        if (visible && icon != null) {
            button.setImageDrawable(icon);
            button.setOnClickListener(listener);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setOnClickListener(null);
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the content description of the start (navigation) icon.
     */
    public static void setStartContentDescription(Toolbar toolbar, CharSequence description) {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(description);
        }
    }

    /**
     * Sets the content description of the end icon.
     */
    public static void setEndContentDescription(Toolbar toolbar, CharSequence description) {
        if (toolbar != null) {
            endIcon(toolbar).setContentDescription(description);
        }
    }

    /**
     * Blurred drop-down menus are a vendor rendering effect; a plain toolbar draws its menus as usual.
     */
    public static void setDropdownBlurEnabled(Toolbar toolbar, boolean enabled) {
    }

    /**
     * Vendor "smart colour" icon tinting; a plain toolbar keeps the icons' own colours.
     */
    public static void setSmartColor(Toolbar toolbar, ColorStateList iconColor, ColorStateList titleColor) {
    }

    /**
     * Returns the toolbar's end icon button, adding a hidden one at the end the first time.
     */
    private static ImageButton endIcon(Toolbar toolbar) {
        View existing = toolbar.findViewWithTag(END_ICON_TAG);
        if (existing instanceof ImageButton) {
            return (ImageButton) existing;
        }
        ImageButton button = new ImageButton(toolbar.getContext(), null,
                android.R.attr.actionButtonStyle);
        button.setTag(END_ICON_TAG);
        button.setVisibility(View.GONE);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        toolbar.addView(button, params);
        return button;
    }
}
