package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Stand-in for the UI kit's widget theme helper. A widget constructor hands it its context, the
 * default-style attribute it reads and the widget's own theme; when the context's theme does not
 * define that attribute, the context is wrapped with the widget theme so that the widget's defaults
 * resolve.
 */
public class HwWidgetCompat {
    /**
     * Returns {@code context}, or a theme wrapper applying {@code themeResId} when the context's
     * theme lacks {@code defStyleAttr} and the theme exists in the loaded resources.
     */
    public static Context wrapContext(Context context, int defStyleAttr, int themeResId) {
        if (context == null || themeResId == 0) {
            return context;
        }
        TypedValue value = new TypedValue();
        if (defStyleAttr != 0 && context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
            return context;
        }
        try {
            context.getResources().getResourceName(themeResId);
        } catch (RuntimeException e) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }
}
