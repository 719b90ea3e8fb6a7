package com.hihonor.android.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the vendor ActivityManagerEx (window mode and split-screen queries). Answers as a plain
 * phone: every activity runs in the normal full-screen window mode (0) and no split screen exists.
 */
public class ActivityManagerEx {
    /** Window mode of a normal, full-screen activity. */
    public static final int WINDOW_MODE_NORMAL = 0;

    /**
     * Returns the vendor window mode of the activity; a plain phone has only the normal mode.
     */
    public static int getActivityWindowMode(Activity activity) {
        return WINDOW_MODE_NORMAL;
    }

    /**
     * Returns the split-screen description; without a split screen it holds no keys, so
     * "isLeftRightSplit" reads as false.
     */
    public static Bundle getSplitScreenInfo() {
        return new Bundle();
    }

    /**
     * Returns the split-screen position of the task; -1 as no task is in a split screen.
     */
    public static int getSplitScreenPosition(int taskId) {
        return -1;
    }

    /**
     * Returns the split stack positions; without a split screen it holds no keys.
     */
    public static Bundle getSplitStacksPos(Activity activity, int displayId) {
        return new Bundle();
    }
}
