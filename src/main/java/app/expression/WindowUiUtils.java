/*
 * Static helpers for window appearance. One links a blur widget to a toolbar through
 * ToolbarBlurCallback. The other sets decor view system UI flags from orientation, device type and
 * night mode.
 */
package app.expression;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.calculator.Util;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public class WindowUiUtils {
    /**
     * Apply Toolbar blur effect for the blur widget.
     *
     * @param hnBlurBasePattern the blur effect Widget
     * @param toolbar          the toolbar widget
     */
    public static void applyToolbarBlur(HnBlurBasePattern hnBlurBasePattern, HwToolbar toolbar) {
        if (hnBlurBasePattern == null || toolbar == null) {
            return;
        }
        // Read now, before any blur callback makes it transparent, so the original can be restored
        // later.
        Drawable background = toolbar.getBackground();
        hnBlurBasePattern.setBlurCallBack(new ToolbarBlurCallback(toolbar, background));
    }

    /**
     * Apply window's SystemUiVisibility for the context.
     *
     * @param context input
     */
    public static void applySystemUiVisibility(Context context) {
        // Only an Activity has a window to change; other contexts return here.
        if (!(context instanceof Activity)) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        View view = ((Activity) context).getWindow().getDecorView();
        boolean orientationPort = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Keeps only the night-mode bits of uiMode.
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Portrait, tablet or a fully unfolded foldable keeps the status bar visible; every other
        // case adds FULLSCREEN to hide it. All four branches lay content out behind the status and
        // navigation bars.
        if (orientationPort || Util.isTablet() || Util.isFoldableDeviceFull()) {
            // The light status bar flag, which gives dark icons, is added only outside night mode.
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
