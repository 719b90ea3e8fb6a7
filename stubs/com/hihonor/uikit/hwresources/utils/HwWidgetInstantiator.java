package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the UI kit's device-variant factory. Widgets name a base class; the kit picks the
 * variant for the current device type and builds it through its {@code (Context)} constructor. This
 * runs as a phone, whose variants live in {@code com.hihonor.uikit.phone.<library>}.
 */
public class HwWidgetInstantiator {
    private static final String TAG = "HwWidgetInstantiator";
    private static final String KIT_PACKAGE = "com.hihonor.uikit.";
    private static final String PHONE_PACKAGE = "com.hihonor.uikit.phone.";

    /** Device type of a phone. */
    public static final int TYPE_PHONE = 1;

    /**
     * Returns the device type to use for a widget: no other type is configured, so the caller's
     * default.
     */
    public static int getCurrentType(Context context, int widgetType, int defaultType) {
        return defaultType;
    }

    /**
     * Returns the class name of the variant of {@code baseClass} for device {@code type}: for a phone
     * the class of the same name in the library's phone package, otherwise the base class itself.
     */
    public static String getDeviceClassName(Context context, Class<?> baseClass, int type) {
        String name = baseClass.getName();
        if (type == TYPE_PHONE && name.startsWith(KIT_PACKAGE) && !name.startsWith(PHONE_PACKAGE)) {
            return PHONE_PACKAGE + name.substring(KIT_PACKAGE.length());
        }
        return name;
    }

    /**
     * Builds {@code className} through its {@code (Context)} constructor; null when the class is
     * missing, cannot be built or is not an {@code expected}.
     */
    public static Object instantiate(Context context, String className, Class<?> expected) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (expected != null && !expected.isAssignableFrom(clazz)) {
                return null;
            }
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "instantiate " + className + " failed: " + e);
            return null;
        }
    }
}
