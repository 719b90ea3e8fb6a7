/*
 * Sends usage events to a platform event service that is reached only through reflection.
 * Reporting is gated by a system property read on each check and, for isNeedReportEnable, by
 * whether the app is a system application. reportHievent builds one event per component name and
 * remembers the name so later calls skip it. reportWindowTypeWidgets gathers the package and
 * activity names on the caller's thread and builds the event on a lazily created single-thread
 * executor. Both paths first call initHiEventReflection, which resolves the event constructor and
 * the put and report methods into static fields shared by all callers.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HiEvent Util
 *
 */
public class HnHieventUtil {
    private static final String TAG = "HnHieventUtil";

    private static final String HIEVENT_CLASS_KEY = "CLASS_NAME_HIEVENT";

    private static final String HIVIEW_CLASS_KEY = "CLASS_NAME_HIVIEW";

    private static final String GET_INT_METHOD = "getInt";

    private static final String PUT_STRING_METHOD = "putString";

    private static final String PUT_INT_METHOD = "putInt";

    private static final String REPORT_METHOD = "report";

    private static final String EMPTY_STRING = "";

    private static final String ACTIVITY_NAME_KEY = "activityName";

    private static final String PACKAGE_NAME_KEY = "packageName";

    private static final String WIDGET_TYPE_KEY = "widgettype";

    private static final String WIDGET_LIST_KEY = "widgetlist";

    private static final String COMPONENT_NAME_KEY = "componentName";

    private static final String COMPONENT_TYPE_KEY = "componentType";

    private static final int HIEVENT_ID = 990029999;

    private static final int COMPONENT_TYPE_NONE = 0;

    private static final int WIDGET_TYPE_NONE = 0;

    private static final int USER_TYPE_FIRST = 1;

    private static final int USER_TYPE_SECOND = 6;

    /**
     * Reflection handles shared by both report paths; isReflectionReady requires all six of them
     * to be non-null.
     */
    private static Class<?> hiViewClass;

    private static Method reportMethod;

    private static Class<?> hiEventClass;

    private static Constructor<?> hiEventConstructor;

    private static Method putStringMethod;

    private static Method putIntMethod;

    /**
     * Nothing in this class assigns it, so isReportAllowed re-reads the user-type property on
     * every call.
     */
    private static boolean REPORT_ENABLED = true;

    private static ExecutorService reportExecutor;

    /**
     * Starts false and is only ever set to true, so once one read allows reporting it stays
     * allowed while the class is loaded.
     */
    private static boolean REPORT_ALLOWED = false;

    /**
     * Shared between the caller of reportHievent and the executor thread; each report overwrites
     * it with a new event.
     */
    private static Object hiEventInstance;

    /**
     * Below Android S these class names may be replaced by strings read through HwReflectUtil from
     * a constants class, and that read is repeated on every check or init.
     */
    private static String SYSTEM_PROPERTIES_CLASS_NAME =
            "com.hihonor.android.os.SystemPropertiesEx";

    private static String HIEVENT_CLASS_NAME = "com.hihonor.android.app.HiEvent";

    private static String HIVIEW_CLASS_NAME = "com.hihonor.android.app.HiView";

    /**
     * Taken from the first context passed to isNeedReportEnable and never recomputed, even when
     * that context was null and the result was false.
     */
    private static boolean systemAppResult;

    private static boolean systemAppChecked;

    private static String cachedPackageName;

    /**
     * Component names already handled by reportHievent; a null name is stored like any other.
     */
    private static Set<String> reportedEvents = new HashSet<>();

    /**
     * Looks up a static getInt(String, int) method on the system-properties class and reads one
     * property through it; any lookup or call failure is logged and leaves REPORT_ALLOWED
     * unchanged.
     */
    private static void checkUserType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Object sysClassName =
                HwReflectUtil.getObject(null, "CLASS_NAME_SYSTEMPROPERTIESEX", "com.hihonor.uikit.hncompatibletools.utils.NameConstants");
            if (sysClassName instanceof String) {
                SYSTEM_PROPERTIES_CLASS_NAME = (String) sysClassName;
            }
        }
        try {
            Class<?> systemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASS_NAME);
            Method getIntMethod =
                    systemPropertiesClass.getMethod(GET_INT_METHOD, String.class, int.class);
            int usertype =
                    (Integer) getIntMethod.invoke(null, "ro.logsystem.usertype", 0);
            // Values 1 and 6 block reporting; a missing property reads as the default 0 and allows
            // it.
            if (!(usertype == USER_TYPE_FIRST || usertype == USER_TYPE_SECOND)) {
                REPORT_ALLOWED = true;
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Can't get class.");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Can't get method.");
        } catch (IllegalAccessException | InvocationTargetException ex) {
            Log.e(TAG, "Can't get access for SystemPropertiesEx.");
        }
    }

    /**
     * Resolves the event class, its int constructor, putString and putInt, and the static report
     * method. If all are present it returns at once. If a lookup fails, the handles found before
     * it stay set and isReflectionReady stays false, so the next call tries again.
     */
    private static void initHiEventReflection() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Object hieventClassName =
                    HwReflectUtil.getObject(null, HIEVENT_CLASS_KEY, "com.hihonor.uikit.hncompatibletools.utils.NameConstants");
            if (hieventClassName instanceof String) {
                HIEVENT_CLASS_NAME = (String) hieventClassName;
            }
            Object hiviewClassName =
                    HwReflectUtil.getObject(null, HIVIEW_CLASS_KEY, "com.hihonor.uikit.hncompatibletools.utils.NameConstants");
            if (hiviewClassName instanceof String) {
                HIVIEW_CLASS_NAME = (String) hiviewClassName;
            }
        }
        if (isReflectionReady()) {
            // Whether hiEvent and hiView had been init.
            Log.e(TAG, "initHiEvent is not need init params");
            return;
        }
        try {
            hiEventClass = Class.forName(HIEVENT_CLASS_NAME);
            hiEventConstructor = hiEventClass.getConstructor(int.class);
            putStringMethod =
                    hiEventClass.getMethod(PUT_STRING_METHOD, String.class, String.class);
            putIntMethod = hiEventClass.getMethod(PUT_INT_METHOD, String.class, int.class);
            hiViewClass = Class.forName(HIVIEW_CLASS_NAME);
            reportMethod = hiViewClass.getMethod(REPORT_METHOD, hiEventClass);

        } catch (ClassNotFoundException e) {
            Log.e(TAG, "initHiEvent can't get class for hiview : " + HIVIEW_CLASS_NAME);
        } catch (NoSuchMethodException e1) {
            Log.e(TAG, "initHiEvent can't get method for hiview : " + HIVIEW_CLASS_NAME);
        } finally {
            Log.i(TAG, "initHiEvent first report finish.");
        }
    }

    /**
     * Runs the property check before answering, so each call both refreshes and returns the flag.
     */
    private static boolean isReportAllowed() {
        if (isReportEnabled()) {
            checkUserType();
        }
        return REPORT_ALLOWED;
    }

    private static boolean isReportEnabled() {
        return REPORT_ENABLED;
    }

    // Whether hiEvent and hiView had been init.
    private static boolean isReflectionReady() {
        boolean classesFound = hiEventClass != null && hiViewClass != null
                && hiEventConstructor != null;
        boolean methodsFound =
                putStringMethod != null && putIntMethod != null && reportMethod != null;
        return classesFound && methodsFound;
    }

    /**
     * Check if need hiEvent reported.
     *
     * @param context context.
     * @return need report or not.
     */
    public static boolean isNeedReportEnable(Context context) {
        // Both gates must pass; the system-application check runs once, while the user-type check
        // runs on every call.
        if (!systemAppChecked) {
            systemAppResult = isSystemApplication(context);
            systemAppChecked = true;
        }
        return isReportAllowed() && systemAppResult;
    }

    /**
     * report Hievent data.
     *
     * @param context       context.
     * @param componentName hievent component name
     */
    public static void reportHievent(Context context, String componentName) {
        // Only the user-type gate and the per-name memory apply here; the system-application flag
        // is not consulted.
        if (!isReportAllowed()) {
            return;
        }

        if (reportedEvents.contains(componentName)) {
            return;
        }
        // If reflection did not resolve, the fields below are null, so the report is skipped.
        initHiEventReflection();
        if (!isReflectionReady()) {
            return;
        }
        try {
            // Each event carries the fixed event id, the package name, the component name and
            // component type 0, and is passed to the static report method with a null receiver.
            hiEventInstance = hiEventConstructor.newInstance(HIEVENT_ID);

            putStringMethod.invoke(hiEventInstance, PACKAGE_NAME_KEY,
                    getCachedPackageName(context));

            putStringMethod.invoke(hiEventInstance, COMPONENT_NAME_KEY, componentName);

            putIntMethod.invoke(hiEventInstance, COMPONENT_TYPE_KEY, COMPONENT_TYPE_NONE);

            reportMethod.invoke(null, hiEventInstance);
        } catch (IllegalAccessException | InvocationTargetException e1) {
            Log.e(TAG, "Can't get access for hiview : " + HIVIEW_CLASS_NAME);
        } catch (InstantiationException e2) {
            Log.e(TAG, "Can't get access for hiview : " + HIVIEW_CLASS_NAME);
        } finally {
            Log.i(TAG, "First report finish.");
            // Recorded in finally, so a name whose report threw is not tried again either.
            reportedEvents.add(componentName);
        }
    }

    /**
     * report window type widgets.
     *
     * @param context    context.
     * @param widgetName widget name.
     */
    public static void reportWindowTypeWidgets(Context context, String widgetName) {
        if (context == null || widgetName == null) {
            Log.e(TAG, "reportWindowTypeWidgets: context or widgetName is null");
            return;
        }
        // Created on first use; tasks run one at a time on its thread in submission order.
        if (reportExecutor == null) {
            reportExecutor = Executors.newSingleThreadExecutor();
        }
        // Both names are read on the caller's thread, so the submitted task captures only strings
        // and not the context.
        final String packageName = getCachedPackageName(context);
        final String activityName = getCurrentActivityName(context);
        reportExecutor.submit(() -> reportWidgetsInternal(packageName, activityName, widgetName));
    }

    /**
     * True only when the FLAG_SYSTEM bit is set in the application flags; a null context or any
     * exception gives false.
     */
    private static boolean isSystemApplication(Context context) {
        if (context == null) {
            Log.e(TAG, "isSystemApplication context is null");
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)
                    != 0;
        } catch (Exception e) {
            Log.e(TAG, "isSystemApplication failed, return false");
            return false;
        }
    }

    private static String getCurrentActivityName(Context context) {
        if (context == null) {
            Log.e(TAG, "getCurrentActivity context is null");
            return null;
        }
        // Only an Activity context yields a name; for any other context the activityName key is
        // left out of the event.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.getClass().getName();
        }

        return null;
    }

    private static void reportWidgetsInternal(String packageName, String activityName,
            String widgetList) {
        // Runs on the executor thread. The event adds component type 0, widget type 0 and the
        // widget name under the widget list key.
        initHiEventReflection();
        try {
            hiEventInstance =
                    hiEventConstructor.newInstance(new Object[] {HIEVENT_ID});
            putStringMethod.invoke(hiEventInstance, PACKAGE_NAME_KEY, packageName);
            if (activityName != null) {
                putStringMethod.invoke(hiEventInstance, ACTIVITY_NAME_KEY, activityName);
            }

            putIntMethod.invoke(hiEventInstance, COMPONENT_TYPE_KEY, COMPONENT_TYPE_NONE);
            putIntMethod.invoke(hiEventInstance, WIDGET_TYPE_KEY, WIDGET_TYPE_NONE);
            putStringMethod.invoke(hiEventInstance, WIDGET_LIST_KEY, widgetList);
            reportMethod.invoke(null, hiEventInstance);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG,
                    "reportWindowTypeWidgets can't get access for hiview : " + HIVIEW_CLASS_NAME);
        } catch (InstantiationException e1) {
            Log.e(TAG,
                    "reportWindowTypeWidgets can't get access for hiview : " + HIVIEW_CLASS_NAME);
        }
    }

    /**
     * Reads the package name again while the cache is null or empty, then keeps the first
     * non-empty value; the first such call needs a non-null context.
     */
    private static String getCachedPackageName(Context context) {
        if (cachedPackageName == null || EMPTY_STRING.equals(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

}
