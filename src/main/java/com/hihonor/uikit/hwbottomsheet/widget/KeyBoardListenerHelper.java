/*
 * On Android 11 (API 30) and later, detects the soft keyboard appearing and disappearing by
 * installing a window-insets listener on the activity's decor view. On each inset dispatch the
 * keyboard height is the IME bottom inset minus the navigation bar bottom inset, and a positive
 * result counts as shown. The helper holds the activity weakly, and the nested listener holds the
 * helper weakly. Callbacks are read from the helper at dispatch time, so they may be set after
 * construction. Until a change listener is set, insets pass through with no notification.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.lang.ref.WeakReference;

/**
 * Description: android 11 及以上监听软键盘显示与收起
 *
 */
public class KeyBoardListenerHelper {

    private static final String TAG = "KeyBoardListenerHelper";

    /**
     * 初始状态
     */
    private static final int STATE_UNKNOWN = 0;

    /**
     * SHOWN
     */
    private static final int STATE_SHOWN = 1;

    /**
     * HIDDEN
     */
    private static final int STATE_HIDDEN = 2;

    /**
     * Assigned only when every constructor guard passes; otherwise it stays null and
     * setApplyWindowInsetsListener does nothing.
     */
    private View decorView;

    /**
     * Stays null if the constructor returned early, in which case isActivityValid reports false
     * and no callback is ever made.
     */
    private WeakReference<Activity> activityRef = null;

    private OnKeyBoardChangeListener keyBoardChangeListener;

    private View.OnApplyWindowInsetsListener applyWindowInsetsListener;

    private BottomInsetCallback bottomInsetCallback;

    /**
     * 初始化软键盘监听
     *
     * @param activity 主页activity
     */
    public KeyBoardListenerHelper(Activity activity) {
        // Defaults: the soft input mode is forced to ADJUST_RESIZE, listening is enabled and only
        // show/hide transitions are reported.
        this(activity, false, true);
    }

    /**
     * 初始化软键盘监听
     *
     * @param activity 主页activity
     * @param notifySafe 是否每次都通知软键盘变化
     */
    public KeyBoardListenerHelper(Activity activity, boolean notifySafe) {
        this(activity, false, true, notifySafe);
    }

    /**
     * 初始化软键盘监听
     *
     * @param activity 主页activity
     * @param adjustSize 为false时将软键盘模式设为ADJUST_RESIZE
     * @param useOuter 为false时不监听软键盘
     */
    public KeyBoardListenerHelper(Activity activity, boolean adjustSize, boolean useOuter) {

        this(activity, adjustSize, useOuter, false);
    }

    /**
     * 初始化软键盘监听
     *
     * @param activity 主页activity
     * @param adjustSize 为false时将软键盘模式设为ADJUST_RESIZE
     * @param useOuter 为false时不监听软键盘
     * @param notifySafe 是否每次都通知软键盘变化
     */
    public KeyBoardListenerHelper(Activity activity, boolean adjustSize, boolean useOuter,
        boolean notifySafe) {
        // WindowInsets.Type and getInsets need API 30, so on older releases every field is left
        // unset and the helper is inert.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        if (!useOuter) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Held weakly so that this helper, reachable from the decor view's listener, does not keep
        // a finished activity alive.
        activityRef = new WeakReference<>(activity);
        try {
            if (!adjustSize) {
                // When adjustSize is false, the window's existing soft input mode is replaced
                // rather than merged.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            Activity locActivity = activityRef.get();
            if (locActivity == null || locActivity.getWindow() == null) {
                return;
            }
            decorView = locActivity.getWindow().getDecorView();
            if (decorView != null) {
                // A view keeps one insets listener, so this replaces any listener already on the
                // decor view.
                decorView.setOnApplyWindowInsetsListener(new KeyBoardInsetsListener(notifySafe, this));
            } else {
                HnLogger.error(TAG, "decorView is null when set keyboard listener!");
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, which can leave the helper with activityRef set
            // but no listener installed.
            HnLogger.error(TAG, "KeyBoardListenerHelper error:" + e.getMessage());
        }
    }

    /**
     * 判断Activity是否有效
     *
     * @return 是否有效
     */
    public boolean isActivityValid() {
        if (activityRef != null) {
            Activity locActivity = activityRef.get();
            if (locActivity == null) {
                return false;
            }
            // A finishing activity counts as invalid, so inset dispatch stops notifying as soon as
            // finish() has been called.
            return !locActivity.isFinishing();
        }
        return false;
    }

    /**
     * window insets callback
     *
     * @return applyWindowInsetsListener
     */
    public View.OnApplyWindowInsetsListener getApplyWindowInsetsListener() {
        if (applyWindowInsetsListener != null) {
            return applyWindowInsetsListener;
        }
        return null;
    }

    /**
     * set window insets callback
     *
     * @param insetsListener window inset callback
     */
    public void setApplyWindowInsetsListener(View.OnApplyWindowInsetsListener insetsListener) {
        if (decorView != null) {
            // Because the decor view keeps a single listener, this displaces the
            // KeyBoardInsetsListener and keyboard callbacks stop; passing null clears it.
            decorView.setOnApplyWindowInsetsListener(insetsListener);
        }
    }

    void setBottomInsetCallback(BottomInsetCallback bottomInsetCallback) {
        this.bottomInsetCallback = bottomInsetCallback;
    }

    /**
     * 设置软键盘监听事件
     *
     * @param listener 监听事件
     */
    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        HnLogger.info(TAG, "setOnKeyBoardChangeListener");
        // Read afresh on each inset dispatch, so replacing it takes effect from the next insets
        // change.
        this.keyBoardChangeListener = listener;
    }

    final OnKeyBoardChangeListener getOnKeyBoardChangeListener() {
        if (keyBoardChangeListener != null) {
            return keyBoardChangeListener;
        }
        return null;
    }

    final BottomInsetCallback getBottomInsetCallback() {
        if (bottomInsetCallback != null) {
            return bottomInsetCallback;
        }
        return null;
    }

    /**
     * Applies the same height calculation as KeyBoardInsetsListener but keeps no state, so each
     * call notifies even if visibility has not changed.
     */
    void handleWindowInsets(View view, WindowInsets insets) {
        if (!isActivityValid() || keyBoardChangeListener == null) {
            return;
        }

        // 通过比较navigation bar和ime两者的insets差值来获知，键盘的显示及高度。
        Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
        if (navInsets == null || imeInsets == null) {
            return;
        }
        final int bottomInset = navInsets.bottom;
        // Example: a navigation bar inset of 120 and an IME inset of 900 give 780, reported as
        // shown; with the keyboard hidden the IME inset is 0, giving -120, reported as hidden with
        // a negative height.
        int keyboardHeight = imeInsets.bottom - bottomInset;
        if (bottomInsetCallback != null) {
            // The bottom inset is reported before the keyboard change, so a callback can update
            // layout first.
            bottomInsetCallback.onBottomInsetChanged(bottomInset);
        }
        keyBoardChangeListener.onKeyBoardChange(keyboardHeight > 0, keyboardHeight);
    }

    /**
     * Description: 监听软键盘显示高度的接口
     */
    public interface OnKeyBoardChangeListener {

        /**
         * 软键盘状态改变时的回调
         *
         * @param show 软键盘是否展开
         * @param height 软键盘展开时的高度
         */
        void onKeyBoardChange(boolean show, int height);
    }

    interface BottomInsetCallback {
        /**
         * On bottom inset changed callback
         *
         * @param bottomInset bottom inset
         */
        void onBottomInsetChanged(int bottomInset);
    }

    /**
     * Installed on the decor view by the helper's constructor. It holds the helper only weakly, so
     * the view's listener does not keep the helper or its activity alive; once the helper is
     * collected, insets go straight to the view's own handling.
     */
    static class KeyBoardInsetsListener implements View.OnApplyWindowInsetsListener {

        private WeakReference<KeyBoardListenerHelper> helperRef;

        /**
         * Starts as unknown so the first dispatch is always reported, whichever visibility it
         * shows.
         */
        private int state = KeyBoardListenerHelper.STATE_UNKNOWN;

        /**
         * Boxed value that is auto-unboxed in the filter check below.
         */
        private Boolean notifyAlways;

        /**
         * construct
         *
         * @param notifyAlways notifyAlways
         * @param helper KeyBoardListenerHelper object
         */
        KeyBoardInsetsListener(boolean notifyAlways, KeyBoardListenerHelper helper) {
            helperRef = new WeakReference<>(helper);
            this.notifyAlways = notifyAlways;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
            // The helper may already have been collected, since only this weak reference points to
            // it from the view.
            KeyBoardListenerHelper helper = helperRef.get();
            if (helper == null || !helper.isActivityValid()) {
                // Falling back to the view's own inset handling keeps normal layout working when
                // there is no one to notify.
                return view.onApplyWindowInsets(insets);
            }
            OnKeyBoardChangeListener listener = helper.getOnKeyBoardChangeListener();
            BottomInsetCallback callback = helper.getBottomInsetCallback();
            if (listener == null) {
                return view.onApplyWindowInsets(insets);
            }
            // 通过比较navigation bar和ime两者的insets差值来获知，键盘的显示及高度。
            Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
            if (navInsets == null || imeInsets == null) {
                return view.onApplyWindowInsets(insets);
            }
            final int bottomInset = navInsets.bottom;
            // The bottom inset is reported on every dispatch that reaches here, even when the
            // keyboard change below is filtered out.
            if (callback != null) {
                callback.onBottomInsetChanged(bottomInset);
            }
            int height = imeInsets.bottom - bottomInset;
            boolean isKeyboardShown = height > 0;
            // Without notifyAlways only visibility transitions are reported. For example, a height
            // change from 780 to 820 while the keyboard stays shown is not reported, and a
            // repeated hidden dispatch is dropped.
            if (!notifyAlways) {
                if (state != KeyBoardListenerHelper.STATE_UNKNOWN
                    && isKeyboardShown
                    && state == KeyBoardListenerHelper.STATE_SHOWN) {
                    return view.onApplyWindowInsets(insets);
                }
                if (state != KeyBoardListenerHelper.STATE_UNKNOWN
                    && !isKeyboardShown
                    && state == KeyBoardListenerHelper.STATE_HIDDEN) {
                    return view.onApplyWindowInsets(insets);
                }
            }
            // State is recorded before the listener runs, so the filter stays correct even if the
            // listener triggers another inset dispatch.
            state = (!isKeyboardShown) ? KeyBoardListenerHelper.STATE_HIDDEN : KeyBoardListenerHelper.STATE_SHOWN;
            listener.onKeyBoardChange(isKeyboardShown, height);
            // The insets are passed on to the view's own handling, so the view's default inset
            // dispatch is not altered by this listener.
            return view.onApplyWindowInsets(insets);
        }
    }
}
