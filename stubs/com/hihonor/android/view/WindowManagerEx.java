package com.hihonor.android.view;

import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Stand-in for the vendor window manager extensions.
 */
public class WindowManagerEx {
    /**
     * Stand-in for the vendor window-attribute extension: records the side and decoration modes on the
     * wrapped window attributes. A plain phone has no curved display sides.
     */
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams mAttributes;
        private int mDisplaySideMode;
        private int mDisplayDecoMode;

        public LayoutParamsEx(WindowManager.LayoutParams attributes) {
            mAttributes = attributes;
        }

        /**
         * Sets how the window uses curved display sides (1: lay out into them).
         */
        public void setDisplaySideMode(int mode) {
            mDisplaySideMode = mode;
            if (mAttributes != null && mode == 1) {
                mAttributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        public void setDisplayDecoMode(int mode) {
            mDisplayDecoMode = mode;
        }

        public int getDisplaySideMode() {
            return mDisplaySideMode;
        }

        public int getDisplayDecoMode() {
            return mDisplayDecoMode;
        }

        /**
         * Returns the curved-side region of the display, or null when the display has none (a plain
         * phone).
         */
        public static DisplaySideRegionEx getDisplaySideRegion(WindowInsets insets) {
            return null;
        }
    }
}
