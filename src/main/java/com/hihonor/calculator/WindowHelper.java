/*
 * Static helpers for window and display facts. They read system bar heights from framework
 * dimension resources, the physical display size, the screen's interactive state, fold and
 * split-screen state from vendor APIs, and set a display side mode window attribute. Display safe
 * insets are cached in a static field filled at class load and refreshed by initDisplay. A
 * multi-window flag is kept as static state that callers set and read. The split-screen lookup
 * depends on a system property read once at class load, and returns 0 whenever that property is
 * off.
 */
package com.hihonor.calculator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.BaseBundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.view.ExtDisplaySizeUtilEx;
import com.hihonor.android.view.WindowManagerEx;

public class WindowHelper {
    /**
     * Filled when the class loads and replaced on each initDisplay call.
     */
    private static Rect displaySafeInsets;
    /**
     * Process-wide value written by setMultiWindowFlag and returned by getMultiWindowFlag; it is
     * false until first set.
     */
    private static boolean multiWindowFlag;
    /**
     * Read once at class load; it is false when the property is absent.
     */
    public static final boolean multiWindowOptimization =
            SystemPropertiesEx.getBoolean("msc.config.multiwindow_optimization", false);

    static {
        displaySafeInsets = ExtDisplaySizeUtilEx.getDisplaySafeInsets();
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            AppLog.error("ScreenUtil", "getNavigationBarHeight context == null");
            return 0;
        }
        // getIdentifier returns 0 for a missing resource, so a missing dimen gives 0 rather than
        // an exception; getStatusBarHeight works the same way.
        int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Returns null for a null context or a missing DisplayManager. It returns a DisplayMetrics
     * with zero sizes when display 0, the default display, is unavailable.
     */
    public static DisplayMetrics getPhysicalDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        if (displayManager == null) {
            return null;
        }
        Display display = displayManager.getDisplay(0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (display != null) {
            // Physical width goes into heightPixels and physical height into widthPixels. For
            // example, a 1080 by 2400 mode yields widthPixels 2400 and heightPixels 1080.
            displayMetrics.heightPixels = display.getMode().getPhysicalWidth();
            displayMetrics.widthPixels = display.getMode().getPhysicalHeight();
        }
        return displayMetrics;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            AppLog.error("ScreenUtil", "getStatusBarHeight context == null");
            return 0;
        }
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Re-reads the display's safe insets, which change when the device folds or the display is
     * switched.
     */
    public static void initDisplay(Context context) {
        displaySafeInsets = ExtDisplaySizeUtilEx.getDisplaySafeInsets();
    }

    /**
     * Fold state of the device: 3 when a foldable shows its full, unfolded display, otherwise 0.
     */
    public static int getFoldState(Context context) {
        return HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == 1 ? 3 : 0;
    }

    public static boolean getMultiWindowFlag() {
        return multiWindowFlag;
    }

    public static boolean isScreenOn(Context context) {
        if (context == null) {
            AppLog.error("ScreenUtil", "isScreenOn context == null");
            return false;
        }
        // "power" is the PowerManager service name; a null context or a missing service gives
        // false.
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager != null) {
            return powerManager.isInteractive();
        }
        return false;
    }

    public static void applyDisplaySideMode(Activity activity) {
        if (activity == null) {
            return;
        }
        // Changes to the attributes object reach the window only once setAttributes is called
        // below.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        new WindowManagerEx.LayoutParamsEx(attributes).setDisplaySideMode(1);
        activity.getWindow().setAttributes(attributes);
    }

    public static void setMultiWindowFlag(boolean flag) {
        multiWindowFlag = flag;
    }

    /**
     * Maps the activity's window mode to a code from 0 to 5. Mode 100 gives 1 or 2 for a
     * left/right split and 3 or 4 otherwise, the lower value when the split position is 0. Mode
     * 101 gives 2 when the primary position is 1, else 4. Modes 102 and 105 give 5. Any other
     * mode, a null activity or the property being off gives 0. Example: mode 100 with
     * isLeftRightSplit true and position 1 returns 2.
     */
    public static int getSplitScreenState(Activity activity) {
        boolean matched = false;
        if (!multiWindowOptimization || activity == null) {
            return 0;
        }
        int activityWindowMode = ActivityManagerEx.getActivityWindowMode(activity);
        if (activityWindowMode != 105) {
            switch (activityWindowMode) {
                case 100:
                    BaseBundle splitScreenInfo = ActivityManagerEx.getSplitScreenInfo();
                    // Without split-screen info, matched stays false and the split is treated as
                    // not left/right.
                    if (splitScreenInfo != null) {
                        matched = splitScreenInfo.getBoolean("isLeftRightSplit", false);
                    }
                    int splitScreenPosition = ActivityManagerEx.getSplitScreenPosition(activity.getTaskId());
                    if (matched) {
                        return splitScreenPosition == 0 ? 1 : 2;
                    }
                    return splitScreenPosition == 0 ? 3 : 4;
                case 101:
                    BaseBundle splitStacksPos = ActivityManagerEx.getSplitStacksPos(activity, 0);
                    // A missing bundle leaves matched false, so the result falls back to 4.
                    if (splitStacksPos != null) {
                        matched = splitStacksPos.getInt("primaryPosition") == 1;
                    }
                    if (matched) {
                        return 2;
                    }
                    return 4;
                case 102:
                    break;
                default:
                    return 0;
            }
        }
        return 5;
    }
}
