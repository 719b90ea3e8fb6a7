/*
 * PopupWindow that hosts a bubble and can ask the system to blur behind it. The public dismiss
 * only notifies the listener; dismissPopup is what actually closes the window. preInvokePopup
 * takes the decor view and window attributes and tags the window through reflective calls on
 * platform extension classes. It applies a blur style taken from setBlurGrade or, if none was set,
 * from the current night mode.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

/**
 * Bubble window
 */
public class HnBubbleWindow extends PopupWindow {
    private static final String TAG = "HnBubbleWindow";
    private static final String WINDOW_MANAGER_EX = "com.hihonor.android.view.WindowManagerEx";
    private static final String LAYOUT_PARAMS_EX = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";
    private static final String GET_BLUR_FEATURE_ENABLED = "getBlurFeatureEnabled";
    private static final String ADD_HW_FLAGS = "addHwFlags";
    private static final String SET_BLUR_STYLE = "setBlurStyle";

    /**
     * Single bit 25 (0x2000000), passed to addHwFlags in preInvokePopup.
     */
    private static final int BLUR_FLAG = 1 << 25;
    private Context context;

    /**
     * -1 means no grade. setBlurGrade stores 0..9, and initBlurGrade fills this in only while it
     * is still -1.
     */
    private int blurGrade = -1;

    private HnBubbleWindow$OnBubbleDismissListener dismissListener;

    /**
     * The context comes from the bubble view and is used for resources, the theme check and night
     * mode.
     */
    HnBubbleWindow(View bubbleView, int width, int height, boolean focusable) {
        super(bubbleView, width, height, focusable);
        context = bubbleView.getContext();
    }

    private void initBlurGrade() {
        Object blurStyle;
        if (context == null) {
            HnLogger.error(TAG, "getBlurGrade: Can't get current context");
            return;
        }
        // The grade is cached, so a later switch between night and day does not change an already
        // resolved style.
        if (blurGrade != -1) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Keeps only the night bits, e.g. uiMode 0x21 & 0x30 = 0x20, which is UI_MODE_NIGHT_YES,
        // so the dark style is used.
        int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            blurStyle = HwReflectUtil.getObject(null, "STYLE_CARD_THICK_DARK", LAYOUT_PARAMS_EX);
        } else {
            blurStyle = HwReflectUtil.getObject(null, "STYLE_CARD_THICK_LIGHT", LAYOUT_PARAMS_EX);
        }
        // If the lookup gives no Integer, the grade stays -1 and preInvokePopup skips setting a
        // style.
        if (blurStyle instanceof Integer) {
            blurGrade = (Integer) blurStyle;
        }
    }

    /**
     * Dismiss PopupWindow
     */
    void dismissPopup() {
        // This is the only path here that really closes the popup, because dismiss is overridden.
        super.dismiss();
    }

    /**
     * Dismiss Bubble callback
     */
    @Override
    public void dismiss() {
        // Dismiss requests made by PopupWindow itself, such as on an outside touch, only reach the
        // listener, and the window stays open.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * preInvokePopup
     *
     * @param decorView  decorView
     * @param llattrs    llattrs
     */
    protected void preInvokePopup(FrameLayout decorView, WindowManager.LayoutParams llattrs) {
        if (decorView == null || llattrs == null) {
            HnLogger.error(TAG, "preInvokePopup: decorView or layoutParams is empty");
            return;
        }
        // Packages inside a theme get no blur at all.
        if (HnBlurSwitch.isPackageInTheme(context.getResources(), context.getPackageName())) {
            HnLogger.error(TAG, "doBlurEffect: Package in theme");
            return;
        }
        Object result = HwReflectUtil.callMethod(null, GET_BLUR_FEATURE_ENABLED, null, null, WINDOW_MANAGER_EX);
        // Blur needs API 34 or higher and a reflective result that is Boolean true; null or any
        // other result stops here.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) || !(result instanceof Boolean) || !(boolean) result) {
            HnLogger.error(TAG, "preInvokePopup:Get PopupWindow's window blur ability fail");
            return;
        }
        // Builds the extension params object from llattrs; a null result stops before any flag is
        // added.
        Object layoutParamsEx = HwReflectUtil
                .getConstructedInstance(LAYOUT_PARAMS_EX, new Class[]{WindowManager.LayoutParams.class}, new Object[]{llattrs});
        if (layoutParamsEx == null) {
            HnLogger.error(TAG, "preInvokePopup: Get layoutParamsEx fail");
            return;
        }
        HwReflectUtil.callMethod(layoutParamsEx, ADD_HW_FLAGS, new Class[]{int.class}, new Object[]{BLUR_FLAG}, LAYOUT_PARAMS_EX);
        // The flag is added even when no grade resolves; only the style call depends on it.
        initBlurGrade();
        if (blurGrade != -1) {
            HwReflectUtil.callMethod(layoutParamsEx, SET_BLUR_STYLE, new Class[]{int.class}, new Object[]{blurGrade}, LAYOUT_PARAMS_EX);
        }
    }

    /**
     * Set Blur Grade
     *
     * @param blurGrade blurGrade
     */
    protected void setBlurGrade(int blurGrade) {
        // Values outside 0..9, e.g. 10 or -3, reset the grade to -1, so the night or light style
        // is chosen next time.
        if (blurGrade < 0 || blurGrade > 9) {
            this.blurGrade = -1;
        } else {
            this.blurGrade = blurGrade;
        }
    }

    /**
     * Set Bubble dismiss listener，see {@link HnBubbleWindow$OnBubbleDismissListener}
     *
     * @param listener listener
     */
    public void setOnBubbleDismissListener(HnBubbleWindow$OnBubbleDismissListener listener) {
        this.dismissListener = listener;
    }

}
