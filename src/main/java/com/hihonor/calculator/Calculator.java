/*
 * Runs the calculator screen as one activity. It picks a layout for the device and window mode,
 * binds the formula, result and unit-conversion views, and passes key input to an Evaluator that
 * owns the expression and computes results. Clicks, pasted text and typed characters all end in
 * appendId and redisplayAfterFormulaChange, which re-render the formula and start a new
 * evaluation; onEvaluate and onError bring the outcome back and move the CalculatorState machine.
 * Every UI rebuild creates a new Evaluator, so the state is first written by saveState and read
 * back through onStartSetup and restoreStatus. Helper classes reach private members through the
 * static access methods at the end.
 */
package com.hihonor.calculator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LayoutDirection;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.calculator.calculatorhistory.HistoryBottomSheetManager;
import com.hihonor.calculator.poplistwindow.PopMenuEventType;
import com.hihonor.calculator.setting.SettingActivity;
import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import convert.ConvertBottomSheetManager;
import convert.ConvertDatabase;
import convert.ConvertUtil;
import convert.MeasurementInfo;

import app.expression.ExpressionDatabase;
import app.expression.WindowUiUtils;

import loader.AsyncLoader;

import popmenu.PopMenu;
import popmenu.PopMenuItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides UI for the calculator.
 */
public class Calculator extends Activity implements TextSizeAdjuster, View.OnLongClickListener,
        ClipDataFilter, OnSizeChangeListener, View.OnTouchListener {
    private static final String TAG = "Calculator";
    /**
     * True when Build.BOARD starts with any of three fixed prefixes. bindViews then pads the mode
     * and memory labels by the status-bar height when the display rotation is 1 and the window
     * mode is not 102.
     */
    private static final Boolean IS_SPECIAL_BOARD = Build.BOARD.startsWith("MXX")
            || Build.BOARD.startsWith("MAX") || Build.BOARD.startsWith("MRX");
    /**
     * True when the notch-size system property holds any non-empty value. It gates the cutout
     * handling in applyCutoutIfNeeded and onMultiWindowModeChanged.
     */
    private static final boolean HAS_NOTCH =
            !SystemPropertiesEx.get("msc.config.notch_size", "").equals("");
    /**
     * Preference key for the last seen version code. onStartSetup compares it with the installed
     * package to choose between wiping and restoring the saved state.
     */
    private static final String KEY_VERSION = "version_code";
    // Animates the text color of the result view.
    private static final Property<TextView, Integer> TEXT_COLOR_PROPERTY =
            new TextColorProperty(Integer.class, "textColor");
    /**
     * Window mode from the last check. isWaitLoadLayout compares it with the current mode before
     * overwriting it, so it must still hold the old value when a configuration change arrives.
     */
    private int mWindowMode;
    /**
     * Current screen state. Change it through setState, which also resets the result view when
     * entering INPUT or RESULT. saveState persists its ordinal.
     */
    private CalculatorState mState;
    private Evaluator mEvaluator;
    private CalculatorResult mResultText;
    private CalculatorText mFormulaText;
    private View mDeleteButton;
    private CalculatorLinearLayout mDisplayLayout;
    private TextView mModeView;
    private TextView mMemoryDisplay;
    private HwToolbar mHwToolbar;
    private Animator mResultAnimator;
    private HapticFeedbackHelper mHapticHelper;
    private ExpressionDatabase mExpressionDB;
    private View mLastClickedView;
    private View mHeadPaddingView;
    private View mFootPaddingView;
    private HwButton mModeToggle;
    private HwButton mInvToggle;
    private View[] mInvVisibleViews;
    private View[] mInvHiddenViews;
    private CalculatorLinearLayout mConversionDisplay;
    private ConvertTextView mConversionFormulaText;
    private ConvertTextView mConversionResultText;
    private View mEqualsView;
    private ConvertDatabase mConvertDB;
    private ConvertTextManager mConvertTextViewManager;
    /**
     * Cursor position carried between the calculator formula and the conversion fields by
     * syncCursorPos. The value -1 means nothing recorded yet; it is clamped to 0 when applied to
     * the formula.
     */
    private int mCalculatorCursorPos = -1;
    /**
     * Set when opening the conversion database throws. showMenuAfterUnlock then retries
     * initConvertData instead of showing the menu.
     */
    private boolean mIsDbError;
    private boolean mIsNetworkGranted;
    private AlertDialog mRequestDialog;
    /**
     * Set when a rate refresh was asked for while offline. Other classes read it through
     * accessIsNeedRequestNetwork.
     */
    private boolean mIsNeedRequestNetwork;
    private TextToSpeech mTts;
    private boolean mAnnouncementOff;
    private PopMenu mPopMenu;
    private SharedPreferences mSharedPrefs;
    private boolean mIsMenuCreated;
    private boolean mIsInsetsApplied;
    private AccessibilityManager mAccessibilityManai;
    /**
     * Basic keypad when true, scientific when false. It is stored under "calculator_type" and read
     * back in bindViews.
     */
    private boolean mIsBasicMode = true;
    /**
     * Conversion mode flag. postConvertMode writes it and mirrors it into ConvertUtil; bindViews
     * reloads it from ConvertUtil on every rebuild.
     */
    private boolean mIsConvertMode = false;
    protected HistoryBottomSheetManager mHistoryBottomSheetManager;
    private ConvertBottomSheetManager mConvertBottomSheetManager;
    // phone calculator layout
    private View mPhoneSciencePort;
    private View mPhoneBasePort;
    private View mPhoneScienceLand;
    private View mPhoneBaseNumericLand;
    private HwTextView mUnitUpView;
    private HwTextView mAbbreviationUpView;
    private HwTextView mUnitDownView;
    private HwTextView mAbbreviationDownView;
    private View mConvertUpView;
    private View mConvertDownView;
    private AccessibilityManager.TouchExplorationStateChangeListener
            mTouchExplorationStateChangeListener = new TouchExplorationListener(this);
    private boolean mWifiReceiverRegistered = false;
    private BroadcastReceiver mWifiStateReceiver = new WifiStateReceiver(this);
    /**
     * When false, the next non-first or animated call of animateResult jumps straight to the final
     * layout. setCalculatorStateAnimated sets it, and the jump path of animateResult restores it
     * to true.
     */
    private boolean mNeedAnimation = true;
    /**
     * Spring parameters for the key press animation in onTouch. SpringInterpolator derives both
     * the easing curve and the animation duration from them.
     */
    private float mStiffness = 410f;
    private float mDamping = 38f;
    private float mMass = 1.0f;
    private float mInitialVelocity = 0.0f;
    private float mThreshold = 0.001f;
    private float mPivotRatio = 0.5f;
    /**
     * Key scale at rest (mScaleTo) and while pressed (ratio). A pressed key shrinks to 90% around
     * its center, since both pivots are 0.5 of the view's own size.
     */
    private float mScaleTo = 1.0f;
    private float ratio = 0.9f;
    /**
     * Set by onConfigurationChanged when a change lands within 200 ms of an equals press. The jump
     * path of animateResult then leaves the state as it is for that one result and clears the
     * flag.
     */
    private boolean mIsAfterEquals = false;
    /**
     * Time of the last equals press that started an evaluation, in milliseconds since the epoch.
     * Only onConfigurationChanged reads it.
     */
    private long mLastPressTime;
    private final View.OnKeyListener mFormulaOnKeyListener = new CalculatorKeyListener(this);
    /**
     * Trailing input that addChars could not map to a key or a function name. It is drawn in red
     * after the expression and prepended to the next addChars input. Both null and "" mean none.
     */
    private String mUnprocessedChars = null;
    private ForegroundColorSpan mUnprocessedSpan = new ForegroundColorSpan(Color.RED);
    /**
     * Non-empty while a conversion result from an up/down unit input is pending.
     * redisplayAfterFormulaChange hands it to onConvertEvaluate instead of evaluating, and key
     * paths such as onButtonClick reset it to "".
     */
    private String mUpDownInputResult = "";
    /**
     * Insets handler that applyCutoutMode installs on the root view outside multi-window mode.
     */
    private View.OnApplyWindowInsetsListener mInsetsListener = new CalculatorInsetsListener(this);

    /**
     * Keeps only the ASCII digits and parentheses of text, in their order. For example
     * "()()12+34()()" becomes "()()1234()()". onError uses the filtered form to read a code typed
     * between parentheses; null input gives null.
     */
    private String filterFormulaChars(String text) {
        if (text == null) {
            return null;
        }
        int len = text.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (isFormulaChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Digits 0-9 and both parentheses pass; every other character, including operators and locale
     * digits, is dropped.
     */
    private boolean isFormulaChar(char c) {
        return (c >= '0') && (c <= '9') || (c == ')') || (c == '(');
    }

    /**
     * Resolves a theme attribute to a dimension and converts it to whole pixels for the current
     * display metrics. Callers pass raw attribute ids, which are resolved against the current
     * theme.
     */
    private int getThemeAttrPixelSize(int attrId) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attrId, typedValue, true);
        return TypedValue.complexToDimensionPixelSize(typedValue.data,
                getResources().getDisplayMetrics());
    }

    /**
     * Does nothing when the expression is empty. Otherwise it cancels a running equals evaluation
     * with its output hidden, announces the clear, drops unprocessed characters, and clears the
     * result, the active conversion field and the evaluator. It then re-renders the empty formula
     * in INPUT state.
     */
    private void clearCalculation() {
        if (mEvaluator != null && !mEvaluator.getExpr().isEmpty()) {
            cancelEvaluation(true);
            announceCleared();
            mUnprocessedChars = null;
            mResultText.clear();
            if (mConvertTextViewManager != null) {
                mConvertTextViewManager.clearActiveText();
            }
            mEvaluator.clearAll();
            setState(CalculatorState.INPUT);
            redisplayFormula();
        }
    }

    /**
     * Shows text in the exchange-rate strip below the conversion display. Empty text, or a layout
     * without the strip, leaves everything untouched. The strip is visible only while
     * isConvertEnabled holds, the retry icon replaces the progress spinner, and the network
     * receiver is registered so connectivity changes can reach it.
     */
    private void showExchangeRateTips(String exchangeRateTips) {
        View exchangeRateTipsLayout =
                findViewById(R.id.convert_exchange_rate_layout);
        if (exchangeRateTipsLayout == null || TextUtils
                .isEmpty(exchangeRateTips)) {
            return;
        }
        // The strip's visibility and the convert padding are switched together;
        // updateConvertPadding hides the spare padding view whenever the strip shows.
        exchangeRateTipsLayout.setVisibility(isConvertEnabled() ? View.VISIBLE : View.GONE);
        updateConvertPadding(isConvertEnabled());
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView exchangeRateTipsView = exchangeRateTipsLayout.findViewById(
                R.id.convert_exchange_rate_tips);
        if (exchangeRateTipsView != null) {
            exchangeRateTipsView.setText(exchangeRateTips);
        }
        HwImageView icon = exchangeRateTipsLayout.findViewById(
                R.id.convert_exchange_rate_icon);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            // Tapping the icon retries the download, or opens the connectivity panel when offline.
            icon.setOnClickListener(v -> onRequestExchangeRate());
        }
        HwProgressBar progressBar = exchangeRateTipsLayout.findViewById(
                R.id.convert_exchange_rate_progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        registerWifiReceiver();
    }

    /**
     * Retry handler for the strip's icon. When online it downloads rates. When offline it marks a
     * pending request, shows the no-network tip and opens the system internet connectivity panel.
     */
    private void onRequestExchangeRate() {
        if (Util.isInternetConnected(this)) {
            requestNetworkExchangeRates();
        } else {
            AppLog.info(TAG, "showRequestExchangeRateTips:: network is outline.");
            mIsNeedRequestNetwork = true;
            showExchangeRateTips(getString(R.string.convert_exchange_rate_request_network_none));
            openNetworkSettings();
        }
    }

    /**
     * Puts the strip into its loading look: spinner visible, retry icon gone. Its visibility
     * follows isConvertEnabled exactly as in showExchangeRateTips.
     */
    private void showExchangeRateLoading() {
        View exchangeRateTipsLayout = findViewById(R.id.convert_exchange_rate_layout);
        if (exchangeRateTipsLayout == null) {
            return;
        }
        exchangeRateTipsLayout.setVisibility(isConvertEnabled() ? View.VISIBLE : View.GONE);
        updateConvertPadding(isConvertEnabled());
        HwImageView icon = exchangeRateTipsLayout.findViewById(R.id.convert_exchange_rate_icon);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
        HwProgressBar progressBar = exchangeRateTipsLayout.findViewById(
                R.id.convert_exchange_rate_progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onResume. It returns whether the device is online and shows either the
     * no-network tip or the time of the last update.
     */
    private boolean refreshExchangeRateTime() {
        boolean isInternetConnected = Util.isInternetConnected(this);
        AppLog.info(TAG,
                "showExchangeRateTimeByInternet::isInternetConnected:" + isInternetConnected);
        if (!isInternetConnected) {
            showExchangeRateTips(
                    getString(R.string.convert_exchange_rate_request_network_none));
            return false;
        } else {
            showExchangeRateDate();
            return true;
        }
    }

    /**
     * Reformats the stored update time from the "yyyy-MM-dd'T'HH:mm:ss.SSS" pattern into
     * "yyyy-MM-dd HH:mm:ss", dropping the T separator and the milliseconds. A missing or
     * unparsable value yields "", which then shows as an empty slot in the date tip.
     */
    private String getLastRequestTime() {
        String exchangeRateTime = ConvertUtil.getExchangeRateUpdateTime(this);
        if (TextUtils.isEmpty(exchangeRateTime)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(exchangeRateTime);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (ParseException e) {
            AppLog.error(TAG, "getLastRequestTime:ParseException: " + exchangeRateTime);
            return "";
        }
    }

    /**
     * Fills the date tip template with getLastRequestTime and shows it in the strip.
     */
    private void showExchangeRateDate() {
        showExchangeRateTips(String.format(getString(R.string.convert_exchange_rate_request_date),
                getLastRequestTime()));
    }

    /**
     * Runs onExchangeRateResult through runOnUiThread, so the view updates happen on the UI thread
     * whichever thread reports the result.
     */
    private void postExchangeRateResult(boolean isSuccess) {
        runOnUiThread(() -> onExchangeRateResult(isSuccess));
    }

    /**
     * Starts a rate download only when online and the conversion database is open. It shows the
     * spinner first, and ExchangeRateCallback receives this activity to report back. With no
     * database nothing visible changes.
     */
    private void requestNetworkExchangeRates() {
        if (!Util.isInternetConnected(this)) {
            AppLog.info(TAG, "requestNetworkExchangeRates:: network is outline.");
            showExchangeRateTips(
                    getString(
                            R.string.convert_exchange_rate_request_network_none));
            return;
        }
        if (mConvertDB != null) {
            AppLog.info(TAG, "requestNetworkExchangeRates::get network exchange rates.");
            showExchangeRateLoading();
            mConvertDB.getNetworkExchangeRates(new ExchangeRateCallback(this));
        }
    }

    /**
     * Shows the network permission dialog.
     */
    private void showNetworkPermissionDialog() {
        // Keeps to one dialog at a time: a new one is built only when none exists or the previous
        // one is no longer showing.
        if (mRequestDialog == null || !mRequestDialog.isShowing()) {
            mRequestDialog = Util.showRequestNetworkDialog(this,
                    (dialog, which) -> {
                        mIsNetworkGranted = true;
                        ConvertUtil.setAgreeNetwork(this, true);
                        switchConvertMode();
                        requestNetworkExchangeRates();
                    },
                    (dialog, which) -> {
                        if (isConvertEnabled()) {
                            ConvertUtil.setCurrentMeasurementId(this, 1);
                        }
                        switchConvertMode();
                    });
        }
    }

    /**
     * Starts the platform's internet connectivity panel action in a new task.
     */
    private void openNetworkSettings() {
        Intent intent = new Intent("android.settings.panel.action.INTERNET_CONNECTIVITY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns the view's layout params only when they are LinearLayout params, else null. Callers
     * use this to skip views placed in other kinds of parents.
     */
    private LinearLayout.LayoutParams getLinearLayoutParams(View view) {
        if (view == null) {
            AppLog.warn(TAG, "getLinearLayoutParams: view is null");
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = null;
        if (params instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) params;
        }
        return layoutParams;
    }

    /**
     * Re-spaces the conversion display on phones; tablets are left alone. It applies when the
     * device is not foldable, or when exactly one of the flip-device and outer-screen checks
     * holds. Portrait multi-window gets tight spacing: no bottom margins and a 6dp top margin on
     * the result block. Every other case gets the regular margins and a top margin on the rate
     * strip.
     */
    private void adjustConversionMargins() {
        if (Util.isTablet()) {
            return;
        }
        if (!Util.isFoldableDevice() || Util.isOutScreenDisplay() && !Util.isHonorFlipDevice()
                || !Util.isOutScreenDisplay() && Util.isHonorFlipDevice()) {
            View formulaLayout = (RelativeLayout) findViewById(R.id.conversion_formula_layout);
            LinearLayout.LayoutParams formulaParams = getLinearLayoutParams(formulaLayout);
            View divider = findViewById(R.id.conversion_divider);
            LinearLayout.LayoutParams dividerParams = getLinearLayoutParams(divider);
            View resultLayout = (RelativeLayout) findViewById(R.id.conversion_result_layout);
            LinearLayout.LayoutParams resultParams = getLinearLayoutParams(resultLayout);
            View exchangeRateLayout = (RelativeLayout) findViewById(R.id.convert_exchange_rate_layout);
            LinearLayout.LayoutParams exchangeRateParams = getLinearLayoutParams(exchangeRateLayout);
            if (isInMultiWindowMode() && !isLandscape()) {
                if (formulaLayout != null && formulaParams != null) {
                    formulaParams.bottomMargin = 0;
                    formulaLayout.setLayoutParams(formulaParams);
                }
                if (divider != null && dividerParams != null) {
                    dividerParams.bottomMargin = 0;
                    divider.setLayoutParams(dividerParams);
                }
                if (resultLayout != null && resultParams != null) {
                    resultParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_6dp);
                    resultLayout.setLayoutParams(resultParams);
                }
                if (exchangeRateLayout != null && exchangeRateParams != null) {
                    exchangeRateParams.topMargin = 0;
                    exchangeRateLayout.setLayoutParams(exchangeRateParams);
                }
            } else {
                if (formulaLayout != null && formulaParams != null) {
                    formulaParams.bottomMargin = getResources()
                            .getDimensionPixelOffset(R.dimen.dimen_11dp);
                    formulaLayout.setLayoutParams(formulaParams);
                }
                if (divider != null && dividerParams != null) {
                    dividerParams.bottomMargin = getResources()
                            .getDimensionPixelOffset(R.dimen.dimen_19dp);
                    divider.setLayoutParams(dividerParams);
                }
                if (resultLayout != null && resultParams != null) {
                    resultParams.topMargin = 0;
                    resultLayout.setLayoutParams(resultParams);
                }
                if (exchangeRateLayout != null && exchangeRateParams != null) {
                    exchangeRateParams.topMargin = getResources()
                            .getDimensionPixelOffset(R.dimen.magic_dimens_element_horizontal_large);
                    exchangeRateLayout.setLayoutParams(exchangeRateParams);
                }
            }
        }
    }

    /**
     * isShowTips says whether the rate strip is shown. The strip and the convert padding view are
     * exclusive, and the conversion display gets a bottom padding from a theme attribute only
     * while the strip is hidden. Padding-view heights are then set per device: untouched on the
     * flip outer screen and in landscape, otherwise the fold, tablet or phone numeric height.
     */
    private void updateConvertPadding(boolean isShowTips) {
        View convertPaddingView = findViewById(R.id.padding_view_middle_convert);
        if (convertPaddingView != null) {
            convertPaddingView.setVisibility(isShowTips ? View.GONE : View.VISIBLE);
        }
        View middlePaddingView = findViewById(R.id.padding_view_middle);
        View conversionDisplay = findViewById(R.id.display_conversion);
        if (conversionDisplay != null) {
            conversionDisplay.setPadding(conversionDisplay.getPaddingLeft(), conversionDisplay.getPaddingTop(),
                    conversionDisplay.getPaddingRight(), !isShowTips ? getThemeAttrPixelSize(33620314) : 0);
        }
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            AppLog.info(TAG, "resetLayoutForTips::isHonorFlipDevice and isOutScreenDisplay return.");
            return;
        }
        // Full foldables get their fixed height in both orientations, so this check comes before
        // the landscape return.
        if (Util.isFoldableDeviceFull()) {
            setViewHeight(convertPaddingView, getResources().getDimensionPixelOffset(R.dimen.ril_numeric));
            setViewHeight(middlePaddingView, getResources().getDimensionPixelOffset(R.dimen.ril_numeric));
            return;
        }
        if (isLandscape()) {
            AppLog.info(TAG, "resetLayoutForTips::isLandScreen return.");
            return;
        }
        if (Util.isTablet()) {
            setViewHeight(convertPaddingView, getResources().getDimensionPixelOffset(R.dimen.pad_numeric_port));
            setViewHeight(middlePaddingView, getResources().getDimensionPixelOffset(R.dimen.pad_numeric_port));
        } else {
            setViewHeight(convertPaddingView, getResources().getDimensionPixelOffset(R.dimen.phone_numeric_port));
            setViewHeight(middlePaddingView, getResources().getDimensionPixelOffset(R.dimen.phone_numeric_port));
        }
    }

    /**
     * Writes the height into the view's existing layout params without calling setLayoutParams, so
     * the new height applies at the view's next layout. A null view is skipped.
     */
    private void setViewHeight(View view, int height) {
        if (view != null) {
            view.getLayoutParams().height = height;
        }
    }

    /**
     * When button click, according to the different state, take operation .
     */
    public void onButtonClick(View view) {
        // Handles every keypad button. First it ends any pending up/down conversion result and
        // closes text selection menus. It cancels background evaluation unless an equals
        // evaluation is running, vibrates, and speaks the key when voice announcement is on. Then
        // the id picks the action; unlisted ids are appended through applyToken.
        if (view == null) {
            AppLog.error(TAG, "onButtonClick view is null");
            return;
        }
        if (!mUpDownInputResult.equals("")) {
            setUpDownInputResult("");
        }
        mLastClickedView = view;
        // Called for its side effect of stopping open action modes; the return value is not needed
        // here.
        hasActiveSelection();

        // Background work is cancelled with its output hidden on every key except during EVALUATE,
        // where the equals computation must be allowed to finish.
        if (mState != CalculatorState.EVALUATE) {
            mEvaluator.cancelTasks(true);
        }
        if (null != mHapticHelper) {
            mHapticHelper.performLongPressVibration(view);
        }
        // Speaks the content description, falling back to the button's text, or to nothing for
        // other views. QUEUE_FLUSH drops earlier speech, so quick typing does not build up a
        // queue.
        if (isVoiceAnnouncementOn()) {
            CharSequence contentSpeech = view.getContentDescription();
            if (contentSpeech == null) {
                if (view instanceof TextView) {
                    contentSpeech = ((TextView) view).getText();
                } else {
                    contentSpeech = "";
                }
            }
            speak(contentSpeech, TextToSpeech.QUEUE_FLUSH);
        }
        int id = view.getId();
        // Analytics runs before the switch, so for toggle_mode it still sees the old angle mode.
        announceButtonDescription(id);
        switch (id) {
            case R.id.del:
                // While a result is shown, delete acts as clear instead of removing one character.
                if (mState == CalculatorState.RESULT) {
                    clearCalculation();
                } else {
                    // The cursor is read before deleting so announceDeleted can tell whether
                    // anything stood before it. In conversion mode the active conversion field's
                    // cursor is used instead.
                    int pos = mFormulaText.getSelectionStart();
                    if (mIsConvertMode && mConvertTextViewManager != null) {
                        pos = mConvertTextViewManager.getActiveSelectionStart();
                    }
                    deleteLastChar();
                    announceDeleted(view, pos);
                }
                break;
            case R.id.eq:
                onEquals();
                if (!mIsConvertMode) {
                    sendResultToLog();
                }
                break;
            case R.id.toggle_inv:
                // The inverse toggle keeps its state as the view's selected flag. The new value
                // decides which set of function keys is visible, and a shown result is redrawn.
                boolean selected = !mInvToggle.isSelected();
                mInvToggle.setSelected(selected);
                toggleInverseFunctions(selected);
                if (mState == CalculatorState.RESULT) {
                    mResultText.redisplay();
                }
                break;
            case R.id.toggle_mode:
                // Switching the angle mode first folds a shown result back into the expression, so
                // the following steps work on what the user sees. The mode then flips, the label
                // follows, and an expression with operations is re-evaluated, also silently for
                // the conversion fields.
                cancelEvaluation(false);
                boolean toRad = !mEvaluator.isDegreeMode();
                if (mState == CalculatorState.RESULT) {
                    mEvaluator.replaceWithDisplay();
                    redisplayFormula();
                }
                mEvaluator.setDegreeMode(toRad);
                updateModeLabel(toRad);
                setState(CalculatorState.INPUT);
                mResultText.clear();
                if (mEvaluator.getExpr().hasInterestingOps()) {
                    mEvaluator.refresh();
                    if (mIsConvertMode) {
                        mEvaluator.startEvalTaskSilently();
                    }
                }
                break;
            case R.id.memory_clear:
                mEvaluator.clearSavedResult();
                updateMemoryIndicator();
                break;
            case R.id.memory_recall:
                // Memory recall. A saved value containing "NaN" is shown as a syntax error. When
                // the formula's last character maps to a key that is not a suffix, digit or
                // constant, the value is inserted at the cursor and the expression kept, without
                // entering MEMORY. Otherwise the expression is cleared, the value inserted, and
                // the state becomes MEMORY, so the next key decides whether the value stays.
                if (!mEvaluator.isResultEmpty()) {
                    String strMemory = mEvaluator.getSavedResult();
                    if (strMemory.contains("NaN")) {
                        setState(CalculatorState.ERROR);
                        mResultText.showError(R.string.error_syntax);
                        break;
                    }
                    String formulaTextStr = mFormulaText.getText().toString();
                    int lengthInputLine = formulaTextStr.length();
                    if (lengthInputLine >= 1) {
                        char charInputLine = formulaTextStr
                                .charAt(lengthInputLine - 1);
                        int idInputLine = KeyMaps.keyForChar(charInputLine);
                        // A digVal of 10 is what this code treats as a non-digit key.
                        if (!KeyMaps.isSuffix(idInputLine)
                                && KeyMaps.digVal(idInputLine) == 10
                                && !KeyMaps.isConstantKey(idInputLine)) {
                            mEvaluator.insertAsExpr(mEvaluator.getSavedResult(),
                                    mFormulaText.getSelectionStart());
                            redisplayAfterFormulaChange();
                            break;
                        }
                        mEvaluator.clearAll();
                    }
                    mEvaluator.insertAsExpr(mEvaluator.getSavedResult(),
                            mFormulaText.getSelectionStart());
                    redisplayAfterFormulaChange();
                    setState(CalculatorState.MEMORY);
                }
                break;
            case R.id.memory_plus:
                // M+ needs something to add: an empty expression with no unprocessed characters is
                // ignored. startPreview gets true for plus and false for minus.
                if (mEvaluator.getExpr().isEmpty()
                        && (mUnprocessedChars == null || mUnprocessedChars.isEmpty())) {
                    break;
                }
                mEvaluator.startPreview(true);
                break;
            case R.id.memory_minus:
                if (mEvaluator.getExpr().isEmpty()
                        && (mUnprocessedChars == null || mUnprocessedChars.isEmpty())) {
                    break;
                }
                mEvaluator.startPreview(false);
                break;
            case R.id.op_clr:
                clearCalculation();
                break;
            default:
                // Other keys are appended only while the active text is under 1000 characters.
                // Longer input is ignored without feedback.
                CharSequence formulaString = mFormulaText.getText();
                if (mIsConvertMode && mConvertTextViewManager != null) {
                    formulaString = mConvertTextViewManager.getActiveText();
                }
                if (formulaString.length() < 1000) {
                    cancelEvaluation(false);
                    applyToken(id);
                    redisplayAfterFormulaChange();
                }
                break;
        }
    }

    /**
     * Removes one unit of input. If an equals evaluation is running, the press only cancels it.
     * Unprocessed characters are trimmed first, one at a time, so "si" becomes "s"; only when none
     * remain is the expression itself edited through deleteConstantOrOperator. If nothing is left
     * afterwards, the clear is announced.
     */
    private void deleteLastChar() {
        if (mEvaluator == null) {
            return;
        }
        if (cancelEvaluation(false)) {
            return;
        }
        setState(CalculatorState.INPUT);
        if (mUnprocessedChars != null) {
            int len = mUnprocessedChars.length();
            if (len > 0) {
                mUnprocessedChars = mUnprocessedChars.substring(0, len - 1);
            } else {
                deleteConstantOrOperator();
            }
        } else {
            deleteConstantOrOperator();
        }
        if (mEvaluator.getExpr().isEmpty() &&
                (mUnprocessedChars == null || mUnprocessedChars.isEmpty())) {
            announceCleared();
        }
        redisplayAfterFormulaChange();
    }

    /**
     * Deletes the token before the cursor in the active field: the formula, or the upper or lower
     * conversion field. The cursor is then restored at the same distance from the end of the text.
     * If getDeleteResult returns a numeric string after group separators are stripped, its
     * characters are entered again as keys at the cursor.
     */
    private void deleteConstantOrOperator() {
        if (mConvertTextViewManager == null) {
            AppLog.warn(TAG, "deleteConstantOrOperator:mConvertTextViewManager is null.");
            return;
        }
        AlignedEditText alignedEditText = mFormulaText;
        if (mIsConvertMode) {
            if (mConvertTextViewManager.isConvertOnTop()) {
                alignedEditText = mConversionFormulaText;
            } else {
                alignedEditText = mConversionResultText;
            }
        }
        if (mEvaluator == null || alignedEditText == null) {
            AppLog.warn(TAG, "deleteConstantOrOperator:mEvaluator or alignedEditText is null.");
            return;
        }
        String formula = alignedEditText.getText().toString();
        int selectionStart = alignedEditText.getSelectionStart();
        int lengthSumBeforePos = mEvaluator.getLengthSumBeforePos(selectionStart);
        // Characters to the right of the cursor. Example: in text of length 7 with the cursor at 3
        // this is 4; if re-entering makes the text 9 long, the cursor ends at 9 - 4 = 5.
        int rightPosBeforeDel = formula.length() - selectionStart;
        String resultStr = mEvaluator.getDeleteResult(selectionStart);
        AppLog.info(TAG,
                "deleteConstantOrOperator::mFormulaText:" + formula + ";selectionStart:" + selectionStart
                + ";lengthSumBeforePos:" + lengthSumBeforePos + ";rightPosBeforeDel:" + rightPosBeforeDel
                + ";resultStr:" + resultStr);
        // An empty result ends the method before the formula is re-rendered or the cursor moved.
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        redisplayFormula();
        // Places the cursor where the removed token started, so re-entered characters go there.
        mConvertTextViewManager.setSectionBeforeOperator(alignedEditText, lengthSumBeforePos, alignedEditText.length());
        String separator = String.valueOf(KeyMaps.getGroupSeparator());
        // replaceAll takes a regex, so a "." separator must be escaped; unescaped, it would match
        // and remove every character.
        String expr = resultStr.replaceAll(".".equals(separator) ? "\\." : separator, "");
        if (mEvaluator.isNumericString(expr)) {
            int length = expr.length();
            for (int i = 0; i < length; i++) {
                int id = KeyMaps.keyForChar(expr.charAt(i));
                // Each key goes in at the current cursor, and redisplayFormula runs after every
                // key so the field reflects each insertion before the next cursor read.
                mEvaluator.appendKey(id, alignedEditText.getSelectionStart(), false);
                redisplayFormula();
            }
            int finallyPos = alignedEditText.length() - rightPosBeforeDel;
            AppLog.info(TAG, "deleteConstantOrOperator::finallyPos:" + finallyPos);
            mConvertTextViewManager.setSectionBeforeOperator(alignedEditText, finallyPos, alignedEditText.length());
            redisplayAfterFormulaChange();
        }
    }

    /**
     * Counterpart of setFullScreenFlags. It removes the fullscreen and no-limits window flags and
     * clears the same four system UI bits, leaving any other visibility bits as they were.
     */
    private void clearFullScreenFlags() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setAttributes(attrs);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int fullscreenFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        clearSystemUiFlag(window.getDecorView(), fullscreenFlags);
    }

    /**
     * Clear system ui flag.
     *
     * @param decorView the decor view to clear flag
     * @param flag      the flag to clear
     */
    private void clearSystemUiFlag(View decorView, int flag) {
        if (decorView == null) {
            return;
        }
        // Clears only the bits in flag. For example, visibility 0b1110 with flag 0b0110 becomes
        // 0b1000.
        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions = uiOptions & (~flag);
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * True for any portrait window, a full foldable, a tablet, or fold state 3. Only a landscape
     * window outside these cases counts as non-standard and gets the full-screen flags.
     */
    private boolean isStandardLayout() {
        int foldState = WindowHelper.getFoldState(this);
        boolean isFullExpanded = foldState == 3;
        return !isLandscape() || Util.isFoldableDeviceFull()
                || Util.isTablet() || isFullExpanded;
    }

    /**
     * Hides the status bar with sticky immersive mode, makes the status bar translucent, and lets
     * content extend into the display cutout on the short edges. Used for non-standard layouts
     * only.
     */
    private void setFullScreenFlags() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attrs);
    }

    /**
     * Sets the state, resetting the result view when entering input or result state.
     */
    private void setState(CalculatorState state) {
        if (mState != state) {
            // Setting the current state again does nothing, so a view that is already reset is not
            // reset a second time.
            if (state == CalculatorState.INPUT || state == CalculatorState.RESULT) {
                resetResultView();
            }
            mState = state;
        }
    }

    /**
     * Resets the scale and translation of the formula and result views.
     */
    private void resetResultView() {
        // Undoes the scale and translation that animateResult applies, so the next result starts
        // from the original geometry. Focus returns to the formula only outside conversion mode,
        // where the conversion fields own the cursor.
        if (mFormulaText == null || mResultText == null) {
            return;
        }
        mResultText.setText("");
        mResultText.setScaleX(1.0f);
        mResultText.setScaleY(1.0f);
        mResultText.setTranslationX(0.0f);
        mResultText.setTranslationY(0.0f);
        mFormulaText.setTranslationY(0.0f);
        if (mIsConvertMode) {
            return;
        }
        mFormulaText.requestFocus();
    }

    /**
     * Rebuilds the screen for a new configuration, keeping the calculation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A change arriving within 200 ms of an equals press marks the coming result as arriving
        // after equals. The jump path of animateResult then leaves the state alone for that one
        // result.
        if (System.currentTimeMillis() - mLastPressTime < 200) {
            mIsAfterEquals = true;
        }
        AppLog.info(TAG, "onConfigurationChanged::mIsAfterEquals:" + mIsAfterEquals);
        // The state is saved first because applyConfigChange creates a new Evaluator. onStartSetup
        // then restores the expression from this saved copy.
        if (mState != null) {
            saveState(new Bundle(), "");
        }
        // Some window-mode transitions rebuild 100 ms later, posted on the decor view; all others
        // rebuild at once.
        if (isWaitLoadLayout()) {
            getWindow().getDecorView().postDelayed(this::onConfigChangedAll, 100);
        } else {
            applyConfigChange();
            onStartSetup();
        }
        // Open bottom sheets and the pop menu are re-laid out after the rebuild.
        handleHistorySheetOnConfigChange();
        handleConvertSheetOnConfigChange();
        onConfigChangedActionBar();
    }

    /**
     * Decides whether the rebuild must wait. That happens when the current mode is 1 and the last
     * seen mode was 100, or on the flip outer screen when the last seen mode was 1. The comparison
     * uses the old mWindowMode, which is updated only afterwards: an old 100 and a new 1 returns
     * true and stores 1.
     */
    private boolean isWaitLoadLayout() {
        boolean ret = isFreeformWindow() && mWindowMode == 100;
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()
                && mWindowMode == 1) {
            ret = true;
        }
        int windowMode = ActivityManagerEx.getActivityWindowMode(this);
        if (mWindowMode != windowMode) {
            mWindowMode = windowMode;
        }
        AppLog.info(TAG, "isWaitLoadLayout:" + ret);
        return ret;
    }

    /**
     * True when the activity window mode reported now equals 1.
     */
    private boolean isFreeformWindow() {
        int windowMode = ActivityManagerEx.getActivityWindowMode(this);
        return windowMode == 1;
    }

    /**
     * Delayed form of the rebuild, posted by onConfigurationChanged.
     */
    private void onConfigChangedAll() {
        applyConfigChange();
        onStartSetup();
    }

    /**
     * If the pop menu is open, its re-layout is posted on the toolbar's end-icon container, which
     * is looked up by the framework id "actionbar_layout_icon2". The runnable therefore runs after
     * the current UI work, once the toolbar has been laid out for the new configuration.
     */
    private void onConfigChangedActionBar() {
        if (mPopMenu != null && mPopMenu.isShowing()) {
            LinearLayout rightView = mHwToolbar
                    .findViewById(getResources()
                            .getIdentifier("actionbar_layout_icon2", "id", "androidhnext"));
            if (rightView == null) {
                AppLog.warn(TAG, "onConfigurationChanged rightView null");
                return;
            }
            rightView.post(new DelayedLayoutRunnable(this, rightView));
        }
    }

    /**
     * Lets an open history sheet adapt to the new size; the warning is also logged when the sheet
     * is simply closed.
     */
    private void handleHistorySheetOnConfigChange() {
        if (mHistoryBottomSheetManager != null && mHistoryBottomSheetManager.isBottomSheetShow()) {
            mHistoryBottomSheetManager.onLayoutChanged();
        } else {
            AppLog.warn(TAG, "handlerHistoryBottomSheetForConfigChange:mHistoryBottomSheetManager"
                    + " is null or bottom sheet is not show.");
        }
    }

    /**
     * Refreshes an open unit sheet, except on the flip outer screen, where it is left as it is.
     */
    private void handleConvertSheetOnConfigChange() {
        if (mConvertBottomSheetManager != null && mConvertBottomSheetManager.isShowing()) {
            if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
                return;
            }
            mConvertBottomSheetManager.refreshLayout();
        } else {
            AppLog.warn(TAG, "handlerConvertBottomSheetForConfigChange:mConvertBottomSheetManager"
                    + " is null or bottom sheet is not show.");
        }
    }

    /**
     * Runs from onStart and after each rebuild. With a screen reader on, the formula is hidden
     * from accessibility and the title describes the keypad. If the installed version code differs
     * from the stored one, everything is cleared and the new code stored; a first launch counts as
     * different because the stored default is -1. Otherwise the state saved under the empty key is
     * restored.
     */
    private void onStartSetup() {
        AppLog.info(TAG, "setStart");
        if (mFormulaText != null && Util.isScreenReaderOn(getApplicationContext())) {
            mFormulaText.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        updateTitleForScreenReader();
        long newVersion = getVersionCode();
        long oldVersion = getOldVersion();
        AppLog.info(TAG, "newVersion = " + newVersion + ",oldVersion = " + oldVersion);
        if (newVersion != oldVersion) {
            cancelEvaluation(true);
            announceCleared();
            mUnprocessedChars = null;
            mResultText.clear();
            mEvaluator.clearAll();
            setState(CalculatorState.INPUT);
            redisplayFormula();
            saveVersion(newVersion);
        } else {
            restoreStatus("");
        }
    }

    /**
     * With a screen reader on, the title names the scientific calculator in landscape and the
     * standard one in portrait.
     */
    private void updateTitleForScreenReader() {
        if (Util.isScreenReaderOn(getApplicationContext())) {
            if (isLandscape()) {
                setTitle(getString(R.string.sci_calculator));
            } else {
                setTitle(getString(R.string.std_calculator));
            }
        }
    }

    /**
     * commit writes synchronously; a failure is logged and the old version stays stored, so the
     * next start clears again.
     */
    private void saveVersion(long newVersion) {
        try {
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit().putLong(KEY_VERSION, newVersion).commit();
        } catch (IllegalStateException e) {
            AppLog.error(TAG, "saveNewVersion IllegalStateException " + e.getMessage());
        }
    }

    /**
     * Returns -1 both when nothing is stored and on error, so a first launch compares unequal with
     * any non-negative version code.
     */
    private long getOldVersion() {
        long oldVersion = -1;
        try {
            oldVersion = PreferenceManager.getDefaultSharedPreferences(this)
                    .getLong(KEY_VERSION, -1);
        } catch (IllegalStateException e) {
            AppLog.error(TAG, "getOldVersion IllegalStateException " + e.getMessage());
        }
        return oldVersion;
    }

    /**
     * Reads this package's long version code. It stays 0 when the package manager is missing or
     * the package is not found.
     */
    private long getVersionCode() {
        long versionCode = 0;
        PackageManager pm = getPackageManager();
        if (pm != null) {
            try {
                if (pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS) != null) {
                    versionCode = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).getLongVersionCode();
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppLog.error(TAG, "NameNotFoundException! versionCode is Default");
            }
        }
        return versionCode;
    }

    /**
     * Unregisters only after this activity registered the receiver, and always resets the flag, so
     * repeated calls do nothing. Errors from unregisterReceiver are logged, not thrown.
     */
    private void unregisterWifiReceiver() {
        if (mWifiStateReceiver == null) {
            AppLog.warn(TAG, "unregisterWifiStateReceiver:mWifiStateReceiver is null.");
            return;
        }
        if (mWifiReceiverRegistered) {
            try {
                unregisterReceiver(mWifiStateReceiver);
            } catch (Exception e) {
                AppLog.warn(TAG, "unregisterWifiStateReceiver:Exception-."
                        + e.getMessage());
            }
            mWifiReceiverRegistered = false;
        }
    }

    /**
     * The flag means repeated showExchangeRateTips calls register the receiver once. It listens
     * for Wi-Fi enable-state and network-state changes.
     */
    private void registerWifiReceiver() {
        if (mWifiStateReceiver == null) {
            AppLog.warn(TAG, "registerWifiStateReceiver:mWifiStateReceiver is null.");
            return;
        }
        if (!mWifiReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mWifiStateReceiver, intentFilter);
            mWifiReceiverRegistered = true;
        }
    }

    /**
     * Relabels a digit button from its resource name. For names containing "digit_", the last
     * character is the digit: an id named digit_7 gives "7". KeyMaps.translateResult converts it
     * before display.
     */
    private void updateDigitButtonLabel(HwButton button) {
        int id = button.getId();
        String name = getResources().getResourceName(id);
        if (name.contains("digit_")) {
            String digitLayout = String.valueOf(name.charAt(name.length() - 1));
            button.setText(KeyMaps.translateResult(digitLayout));
        }
    }

    /**
     * Relabels the decimal point through the same KeyMaps translation.
     */
    private void updateDecimalButton() {
        HwButton button = findViewById(R.id.dec_point);
        if (button != null) {
            button.setText(KeyMaps.translateResult("."));
        }
    }

    /**
     * Sets a square round-rect outline centered on the outline view, with radius 18dp. At density
     * 3 the radius is 54 px, and a 200×100 view gets the square (46,-4)-(154,104) with corner
     * radius 54, which is a circle.
     */
    private void outlineRoundRect(View view, View outline, Outline outlineRoundRect) {
        view.getDrawingRect(new Rect());
        int radius = (int) (getResources().getDisplayMetrics().density * 18.0f);
        int outlineHalfWidth = outline.getWidth() / 2;
        int outlineHalfHeight = outline.getHeight() / 2;
        outlineRoundRect.setRoundRect(
                outlineHalfWidth - radius,
                outlineHalfHeight - radius,
                outlineHalfWidth + radius,
                outlineHalfHeight + radius,
                radius);
    }

    /**
     * Shows either the calculator display or the conversion display. Leaving conversion: empty
     * conversion text blanks the calculator fields. Otherwise, in INPUT, conversion is cancelled
     * and a silent calculation refreshes the result, and the network receiver is removed. Entering
     * conversion: the date tip shows, the unit rows and the swap icon get click handlers, and the
     * unit names come from the selected measurement; the current formula is then converted, or
     * both conversion fields are cleared.
     */
    private void switchConvertLayout(boolean isConvertMode) {
        if (!isConvertMode) {
            mDisplayLayout.setVisibility(View.VISIBLE);
            mConversionDisplay.setVisibility(View.GONE);
            if (mConvertTextViewManager != null && mConvertTextViewManager.isConvertTextEmpty()) {
                mFormulaText.setText("");
                mResultText.setText("");
                return;
            }
            if (mState == CalculatorState.INPUT) {
                if (mEvaluator != null) {
                    mEvaluator.cancelConvert();
                    ParseContext context = mEvaluator.getExpr();
                    if (context != null && context.hasInterestingOps()) {
                        mEvaluator.startCalcTaskSilently();
                    }
                }
            }
            unregisterWifiReceiver();
        } else {
            showExchangeRateDate();
            mDisplayLayout.setVisibility(View.GONE);
            mConversionDisplay.setVisibility(View.VISIBLE);
            View dividerView = findViewById(R.id.conversion_top_divider);
            if (dividerView != null) {
                // The top divider shows in a full-screen portrait window, and in multi-window on
                // tablets or full-screen displays; otherwise it is hidden.
                boolean needRemoveDivider = (!isInMultiWindowMode() && !isLandscape())
                        || (isInMultiWindowMode() && (Util.isTablet() || Util.isFullScreen()));
                dividerView.setVisibility(needRemoveDivider ? View.VISIBLE : View.GONE);
            }
            mConvertUpView = findViewById(R.id.conversion_up);
            if (mConvertUpView != null) {
                mConvertUpView.setOnClickListener(new ModeEnableClickListener(this));
            }
            mConvertDownView = findViewById(R.id.conversion_down);
            if (mConvertDownView != null) {
                mConvertDownView.setOnClickListener(new ModeDisableClickListener(this));
            }
            com.hihonor.uikit.hwimageview.widget.HwImageView exchangeIcon =
                    findViewById(R.id.conversion_exchange);
            if (exchangeIcon != null) {
                exchangeIcon.setOnClickListener(new ConvertViewClickListener(this));
                View dividerLine = findViewById(R.id.conversion_divider);
                if (dividerLine != null) {
                    // Posted so the divider has been laid out and has a real top and height when
                    // the icon is centered on it.
                    dividerLine.post(() -> alignExchangeIcon(dividerLine, exchangeIcon));
                }
            }
            int currentMeasurementId = ConvertUtil.getCurrentMeasurementId(this);
            // A missing database or measurement stops here, leaving the unit labels as they were.
            if (mConvertDB == null) {
                AppLog.warn(TAG, "changeConvertView:mConvertDB is null.");
                return;
            }
            MeasurementInfo selectMeasurementValue =
                    mConvertDB.getMeasurementSelector(currentMeasurementId);
            if (selectMeasurementValue == null) {
                AppLog.warn(TAG, "changeConvertView:selectMeasurementValue is null.");
                return;
            }
            mUnitUpView = findViewById(R.id.unit_up);
            if (mUnitUpView != null) {
                mUnitUpView.setText(ConvertUtil.getUnitNameFromRes(this, selectMeasurementValue.getUnitUp()));
            }

            mAbbreviationUpView = findViewById(R.id.abbreviation_up);
            if (mAbbreviationUpView != null) {
                mAbbreviationUpView.setText(selectMeasurementValue.getUnitAbbUp());
            }
            mUnitDownView = findViewById(R.id.unit_down);
            if (mUnitDownView != null) {
                mUnitDownView.setText(ConvertUtil.getUnitNameFromRes(this, selectMeasurementValue.getUnitDown()));
            }
            mAbbreviationDownView = findViewById(R.id.abbreviation_down);
            if (mAbbreviationDownView != null) {
                mAbbreviationDownView.setText(selectMeasurementValue.getUnitAbbDown());
            }
            // A non-empty formula is pushed into conversion; an empty one clears both conversion
            // fields.
            if (mFormulaText != null && !TextUtils.isEmpty(mFormulaText.getText().toString())) {
                processConvertData();
            } else {
                if (mConvertTextViewManager == null) {
                    AppLog.warn(TAG, "changeConvertView:mConvertTextViewManager is null.");
                    return;
                }
                mConvertTextViewManager.clearAll();
            }
        }
    }

    /**
     * Feeds the current calculation into conversion. When a result is shown or animating, the
     * constant is rebuilt from the formula text, which by then holds the result. During input the
     * expression is recalculated.
     */
    private void processConvertData() {
        if (!mUpDownInputResult.equals("")) {
            setUpDownInputResult("");
        }
        if (mState == null || mEvaluator == null) {
            AppLog.warn(TAG, "processConvertData:mCurrentState or mEvaluator is null.");
            return;
        }
        if (mState == CalculatorState.RESULT || mState == CalculatorState.ANIMATE) {
            mEvaluator.buildConstantToExpr(mFormulaText.getText().toString());
        } else {
            mEvaluator.recalculate();
        }
    }

    /**
     * Runs on a background thread started by initConvertData. A successful load selects
     * measurement 15 if none was selected yet; a failure switches conversion mode off through the
     * UI thread.
     */
    private void initConvertDb() {
        if (mConvertDB == null) {
            return;
        }
        if (mConvertDB.initData(null)) {
            if (ConvertUtil.getCurrentMeasurementId(this) == -1) {
                ConvertUtil.setCurrentMeasurementId(this, 15);
            }
        } else {
            AppLog.error(TAG, "initConvertDate::mConvertDB init failed");
            postConvertMode(false);
        }
    }

    /**
     * Opens the conversion database. Any exception sets mIsDbError and switches conversion mode
     * off. When no measurement has been selected yet (-1), the table data loads on a one-shot
     * single-thread executor; it is shut down right after submission, so its thread ends once the
     * task finishes. Finally the stored network consent is read.
     */
    private void initConvertData() {
        int convertMeasurement = ConvertUtil.getCurrentMeasurementId(this);
        AppLog.info(TAG, "initConvertDate::convertMeasurement:" + convertMeasurement);
        try {
            mConvertDB = ConvertDatabase.getInstance(getApplicationContext());
            mConvertDB.openWritable();
            mIsDbError = false;
        } catch (Exception e) {
            AppLog.error(TAG, "initConvertDate::mConvertDB init failed: " + e.getMessage());
            mIsDbError = true;
            postConvertMode(false);
            return;
        }
        if (convertMeasurement == -1) {
            ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
            singleExecutor.submit(this::initConvertDb);
            singleExecutor.shutdown();
        }
        mIsNetworkGranted = ConvertUtil.isAgreeNetwork(this);
    }

    /**
     * Updates the flag and ConvertUtil's stored mode on the UI thread. Called on the UI thread,
     * runOnUiThread runs the block immediately, so switchConvertMode sees the new value on its
     * next line; from a background thread the update is queued.
     */
    private void postConvertMode(boolean isConvertMode) {
        runOnUiThread(() -> {
            mIsConvertMode = isConvertMode;
            ConvertUtil.setConversionMode(this, isConvertMode);
        });
    }

    /**
     * Replaces the evaluator, first cancelling the old one's tasks so its background work stops.
     * The new Evaluator renders into mResultText and is shared with the conversion manager, both
     * text views and KeyMaps. It must run after bindViews, which finds every view used here.
     */
    private void setupEvaluators() {
        if (mEvaluator != null) {
            mEvaluator.cancelTasks(true);
        }
        mEvaluator = new Evaluator(this, mResultText);
        mConvertTextViewManager = new ConvertTextManager(this, mConversionFormulaText,
                mConversionResultText, mEvaluator);
        mConvertTextViewManager.updateTextColors(ConvertUtil.isConvertEditUp(this), false);
        mResultText.setEvaluator(mEvaluator);
        mFormulaText.setEvaluator(mEvaluator);
        mFormulaText.setCalculator(this);

        // KeyMaps keeps a reference to this activity; onDestroy sets it back to null.
        KeyMaps.setActivity(this);

        mFormulaText.setOnKeyListener(mFormulaOnKeyListener);

        mFormulaText.setOnTextSizeChangeListener(this);
        mFormulaText.setOnPasteListener(this);
        if (Util.IS_DOCOMO) {
            mFormulaText.setPadding(0, 0, 40, 0);
        }

        // Set again here because the delete view may have been replaced by switchToCalculationType
        // after bindViews.
        mDeleteButton.setOnLongClickListener(this);

        // The formula is edited through the keypad only, never through the soft keyboard.
        mFormulaText.setShowSoftInputOnFocus(false);
    }

    /**
     * Relabels every digit button listed in R.array.buttons. The typed array is recycled once the
     * loop ends.
     */
    private void setupButtons() {
        TypedArray numbers = getResources().obtainTypedArray(R.array.buttons);
        if (numbers == null) {
            return;
        }
        int length = numbers.length();
        for (int i = 0; i < length; i++) {
            View button = findViewByIdSafe(numbers.getResourceId(i, 0));
            if (button != null && button instanceof HwButton) {
                updateDigitButtonLabel((HwButton) button);
            }
        }
        numbers.recycle();
    }

    /**
     * Plain findViewById; a missing id gives null, which callers check.
     */
    private View findViewByIdSafe(int numbers) {
        return findViewById(numbers);
    }

    /**
     * The listener receives this activity so cursor moves in the formula can update it.
     */
    private void setCursorPosListener() {
        mFormulaText.setOnTextCursorPosListener(new CursorPositionListener(this));
    }

    /**
     * Phones only. isBurmese(null) lowers the formula's maximum text size; isBurmese("Zawgyi")
     * instead aligns formula and result to the end and center vertically.
     */
    private void adjustBurmeseFont() {
        if (Util.isTablet()) {
            return;
        }
        if (Util.isBurmese(null)) {
            mFormulaText.setMaximumTextSize(
                    getResources().getDimensionPixelSize(
                            R.dimen.text_size_formula_fold_burmese_u));
        } else if (Util.isBurmese("Zawgyi")) {
            mFormulaText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mResultText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Cancels only an evaluation started by equals, that is in EVALUATE state, and reports whether
     * it did; hide is passed to cancelTasks. In other states it returns false, so callers go on
     * with their own action.
     */
    private boolean cancelEvaluation(boolean hide) {
        if (mEvaluator == null) {
            return false;
        } else if (mState == CalculatorState.EVALUATE) {
            mEvaluator.cancelTasks(hide);
            return true;
        }
        return false;
    }

    /**
     * Moves the result into the formula line. Scale factors come from measuring the result at the
     * formula's text size. Example: a result 600 px wide at its own size and 300 px at the formula
     * size gives scaleX 0.5. The height factor is the ratio of the two fonts' ascent-to-descent
     * heights.
     */
    private void animateResult(boolean firstEval) {
        if (mFormulaText == null || mResultText == null) {
            return;
        }

        TextPaint resultPaint = new TextPaint();
        resultPaint.set(mFormulaText.getPaint());
        resultPaint.setTextSize(mFormulaText.getVariableTextSize(mResultText.getText()));
        float resultWidth = Layout.getDesiredWidth(mResultText.getText(), resultPaint);
        float resultToHistoryScale =
                resultWidth / Layout.getDesiredWidth(mResultText.getText(), mResultText.getPaint());
        Paint.FontMetrics formulaFm = resultPaint.getFontMetrics();
        Paint.FontMetrics resultFm = mResultText.getPaint().getFontMetrics();
        float resultToHistoryYScale =
                (formulaFm.descent - formulaFm.ascent) / (resultFm.descent - resultFm.ascent);

        // Result text is rendered right aligned. We need to adjust for that.
        float resultPivotX = mResultText.getWidth() - mResultText.getPaddingRight();
        // Pivot at the bottom-right inside the padding, so the right-aligned text shrinks toward
        // its own end.
        mResultText.setPivotX(resultPivotX);
        mResultText.setPivotY(mResultText.getHeight() - mResultText.getPaddingBottom());
        int extraPadding = (mFormulaText.getTotalPaddingBottom() - mResultText
                .getTotalPaddingBottom());
        // Lines up the result's bottom with the formula's bottom, less the difference in bottom
        // padding. The formula moves up by its whole bottom coordinate, out of view.
        float resultTranslationY = (mFormulaText.getBottom() - mResultText.getBottom()
                - extraPadding);
        float formulaTranslationY = -mFormulaText.getBottom();

        int desiredTextColor = mFormulaText.getCurrentTextColor();

        // A first evaluation with animation enabled animates size, color and position together for
        // 300 ms in ANIMATE state. ResultAnimationListener gets the starting color and handles the
        // end; mResultAnimator keeps the set so onUserInteraction can finish it early.
        if (firstEval && mNeedAnimation) {
            final int currentTextColor = mResultText.getCurrentTextColor();
            setState(CalculatorState.ANIMATE);
            AnimatorSet animatorSet = new AnimatorSet();
            Animator textSizeAnim = ObjectAnimator.ofPropertyValuesHolder(mResultText,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, resultToHistoryScale),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, resultToHistoryYScale),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, resultTranslationY));

            Animator textColorAnim =
                    ObjectAnimator.ofArgb(mResultText, TEXT_COLOR_PROPERTY, desiredTextColor);

            Animator historyTranslationAnim =
                    ObjectAnimator.ofFloat(mFormulaText, View.TRANSLATION_Y, formulaTranslationY);

            animatorSet.playTogether(textSizeAnim, textColorAnim, historyTranslationAnim);

            animatorSet.setDuration(300);
            animatorSet.addListener(new ResultAnimationListener(this, currentTextColor));
            mResultAnimator = animatorSet;
            animatorSet.start();
        } else {
            // Jump path: the end geometry is applied at once and the formula text is replaced by
            // the result with a visible cursor. RESULT is entered unless the result follows a
            // configuration change right after equals. Both flags are reset, so only one result
            // skips the animation.
            mResultText.setScaleX(resultToHistoryScale);
            mResultText.setScaleY(resultToHistoryYScale);
            mResultText.setTranslationY(resultTranslationY);
            mFormulaText.setTranslationY(formulaTranslationY);
            mFormulaText.resetLayout();
            mFormulaText.changeTextTo(mResultText.getText());
            mFormulaText.setCursorVisible(true);
            updateCursorVisibility();
            if (!mIsAfterEquals) {
                setState(CalculatorState.RESULT);
            }
            mIsAfterEquals = false;
            mNeedAnimation = true;
        }
    }

    /**
     * In landscape an overflowing formula hides its cursor and places the selection at index 1,
     * near the start.
     */
    private void updateCursorVisibility() {
        if (isLandscape() && mFormulaText.isOverflowing()) {
            mFormulaText.setCursorVisible(false);
            final int length = mFormulaText.getText().length();
            if (length >= 1) {
                mFormulaText.setSelection(1);
            }
        }
    }

    /**
     * Reads the orientation from the current resource configuration, so it reflects the
     * configuration being applied.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Announces "cleared" through the result view; before the views are bound this does nothing.
     */
    private void announceCleared() {
        if (mResultText == null) {
            return;
        }
        mResultText.announceForAccessibility(
                getResources().getString(R.string.cleared));
    }

    /**
     * Announces a deletion only with a screen reader on, a cursor that was past the start, and an
     * expression that is still non-empty.
     */
    private void announceDeleted(View view, int lastDeletePosition) {
        if (view == null) {
            return;
        }

        if (Util.isScreenReaderOn(getApplicationContext())
                && lastDeletePosition > 0) {
            if (mEvaluator != null) {
                if (!mEvaluator.getExpr().isEmpty()) {
                    view.announceForAccessibility(
                            getResources().getString(R.string.deleted));
                }
            }
        }
    }

    /**
     * Announces the cursor position for accessibility. At the start, "cursor" comes before the
     * spoken whole text. Elsewhere, the spoken text left of the cursor, with commas removed, comes
     * before "cursor". The announcing view is then excluded from accessibility.
     */
    private void announceCursor(View delete) {
        if (mFormulaText == null || delete == null) {
            return;
        }
        StringBuilder desc = new StringBuilder();
        String text = mFormulaText.getText().toString();
        String accessibilityExpr = getString(R.string.cursor);
        if (mFormulaText.getSelectionStart() <= 0) {
            desc.append(accessibilityExpr + " ");
            desc.append(Util.
                    getAnnouncementText(text, getApplicationContext()));
        } else {
            String curTextLeft = text.substring(0, mFormulaText.getSelectionStart());
            curTextLeft = curTextLeft.replaceAll(",", "");
            desc.append(Util.
                    getAnnouncementText(curTextLeft, getApplicationContext()));
            desc.append(accessibilityExpr);
        }
        delete.announceForAccessibility(desc.toString());
        delete.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Re-renders the formula from the evaluator's expression plus the red unprocessed tail. In
     * conversion mode the same text is also inserted into the active conversion field.
     */
    void redisplayFormula() {
        if (mEvaluator == null || mFormulaText == null) {
            return;
        }
        SpannableStringBuilder formula = mEvaluator.getExpr().toSpannableStringBuilder(this);
        if (mUnprocessedChars != null) {
            formula.append(mUnprocessedChars, mUnprocessedSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AppLog.info(TAG, "redisplayFormula::formula:" + formula);
        mFormulaText.changeTextTo(formula);
        if (mIsConvertMode && mConvertTextViewManager != null) {
            mConvertTextViewManager.insertText(formula);
        }
    }

    /**
     * Shows the basic keypad for the current orientation, either cross-fading from the scientific
     * one or switching at once. If either view is missing, nothing changes.
     */
    private void switchPadLayout(boolean isNeedCrossFade) {
        if (Util.isLandScreen(this)) {
            if (mPhoneScienceLand == null || mPhoneBaseNumericLand == null) {
                return;
            }
            if (isNeedCrossFade) {
                crossFadeViews(mPhoneScienceLand, mPhoneBaseNumericLand);
            } else {
                mPhoneScienceLand.setVisibility(View.GONE);
                mPhoneBaseNumericLand.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPhoneSciencePort == null || mPhoneBasePort == null) {
                return;
            }
            if (isNeedCrossFade) {
                crossFadeViews(mPhoneSciencePort, mPhoneBasePort);
            } else {
                mPhoneSciencePort.setVisibility(View.GONE);
                mPhoneBasePort.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of switchPadLayout: shows the scientific keypad for the current orientation.
     */
    private void switchPortLayout(boolean isNeedCrossFade) {
        if (Util.isLandScreen(this)) {
            if (mPhoneBaseNumericLand == null || mPhoneScienceLand == null) {
                return;
            }
            if (isNeedCrossFade) {
                crossFadeViews(mPhoneBaseNumericLand, mPhoneScienceLand);
            } else {
                mPhoneBaseNumericLand.setVisibility(View.GONE);
                mPhoneScienceLand.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPhoneBasePort == null || mPhoneSciencePort == null) {
                return;
            }
            if (isNeedCrossFade) {
                crossFadeViews(mPhoneBasePort, mPhoneSciencePort);
            } else {
                mPhoneBasePort.setVisibility(View.GONE);
                mPhoneSciencePort.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 400 ms cross-fade on a cubic in-out curve with control points (0.33,0) and (0.67,1). The
     * incoming view is made visible before animating; hiding the outgoing view is left to
     * FadeAnimationListener.
     */
    private void crossFadeViews(View fadeOutView, View fadeInView) {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        final float eCPart1 = 0.33f;
        final float eCPart2 = 0.67f;
        Interpolator cubicInOut = PathInterpolatorCompat.create(eCPart1, 0.0f, eCPart2, 1.0f);
        fadeOut.setInterpolator(cubicInOut);
        fadeOut.setDuration(400);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(400);
        fadeIn.setInterpolator(cubicInOut);
        fadeInView.setVisibility(View.VISIBLE);
        fadeOut.setAnimationListener(new FadeAnimationListener(this, fadeOutView));
        fadeOutView.startAnimation(fadeOut);
        fadeInView.startAnimation(fadeIn);
    }

    /*
     * Registers this activity as touch listener of the keypad buttons.
     */
    private void switchToCalculationType() {
        // Both keypad grids are scanned. A delete key found in either becomes mDeleteButton, and
        // the last one found wins. The named keys below are looked up by id; any already reached
        // through a grid just gets the same listener again.
        ViewGroup padView = (GridLayout) findViewById(R.id.pad_numeric);
        if (padView != null) {
            int childCount = padView.getChildCount();
            for (int index = 0; index <= childCount - 1; index++) {
                View view = padView.getChildAt(index);
                if ((view instanceof HwImageView) || (view instanceof HwButton)) {
                    if (view.getId() == R.id.del) {
                        mDeleteButton = view;
                    }
                    view.setOnTouchListener(this);
                }
            }
        }
        ViewGroup padViewBase = (GridLayout) findViewById(R.id.pad_numeric_base);
        if (padViewBase != null) {
            int paddedViewCount = padViewBase.getChildCount();
            for (int paddedViewIndex = 0; paddedViewIndex <= paddedViewCount - 1;
                 paddedViewIndex++) {
                View view = padViewBase.getChildAt(paddedViewIndex);
                if ((view instanceof HwImageView) || (view instanceof HwButton)) {
                    if (view.getId() == R.id.del) {
                        mDeleteButton = view;
                    }
                    view.setOnTouchListener(this);
                }
            }
        }
        HwImageView operationSign = findViewById(R.id.op_pos_neg);
        if (operationSign != null) {
            operationSign.setOnTouchListener(this);
        }
        HwButton parentheses = findViewById(R.id.rparen);
        if (parentheses != null) {
            parentheses.setOnTouchListener(this);
        }
        HwButton memoryStorage = findViewById(R.id.memory_clear);
        if (memoryStorage != null) {
            memoryStorage.setOnTouchListener(this);
        }
        HwButton memoryNumber = findViewById(R.id.memory_plus);
        if (memoryNumber != null) {
            memoryNumber.setOnTouchListener(this);
        }
        HwButton memoryMinus = findViewById(R.id.memory_minus);
        if (memoryMinus != null) {
            memoryMinus.setOnTouchListener(this);
        }
        HwButton memoryRead = findViewById(R.id.memory_recall);
        if (memoryRead != null) {
            memoryRead.setOnTouchListener(this);
        }
        HwButton funFact = findViewById(R.id.op_fact);
        if (funFact != null) {
            funFact.setOnTouchListener(this);
        }
        HwButton funSquare = findViewById(R.id.op_sqr);
        if (funSquare != null) {
            funSquare.setOnTouchListener(this);
        }
        HwButton funCube = findViewById(R.id.op_cube);
        if (funCube != null) {
            funCube.setOnTouchListener(this);
        }
        HwImageView funHon = findViewById(R.id.op_pow);
        if (funHon != null) {
            funHon.setOnTouchListener(this);
        }
        HwButton constE = findViewById(R.id.fun_exp);
        if (constE != null) {
            constE.setOnTouchListener(this);
        }
        HwButton constPi = findViewById(R.id.const_pi);
        if (constPi != null) {
            constPi.setOnTouchListener(this);
        }
        HwButton eOne = findViewById(R.id.op_reciprocal);
        if (eOne != null) {
            eOne.setOnTouchListener(this);
        }
        HwImageView funSqrt = findViewById(R.id.op_sqrt);
        if (funSqrt != null) {
            funSqrt.setOnTouchListener(this);
        }
        HwImageView funGenhao = findViewById(R.id.op_genhao3);
        if (funGenhao != null) {
            funGenhao.setOnTouchListener(this);
        }
        HwImageView funXY = findViewById(R.id.op_x_root_y);
        if (funXY != null) {
            funXY.setOnTouchListener(this);
        }
        HwButton inverse = findViewById(R.id.toggle_inv);
        if (inverse != null) {
            inverse.setOnTouchListener(this);
        }
        HwButton toggleMode = findViewById(R.id.toggle_mode);
        if (toggleMode != null) {
            toggleMode.setOnTouchListener(this);
        }
        HwButton constantE = findViewById(R.id.const_e);
        if (constantE != null) {
            constantE.setOnTouchListener(this);
        }
        HwButton funLn = findViewById(R.id.fun_ln);
        if (funLn != null) {
            funLn.setOnTouchListener(this);
        }
        HwButton funLg = findViewById(R.id.fun_log);
        if (funLg != null) {
            funLg.setOnTouchListener(this);
        }
        HwButton fun10pow = findViewById(R.id.fun_10pow);
        if (fun10pow != null) {
            fun10pow.setOnTouchListener(this);
        }
        HwButton funSin = findViewById(R.id.fun_sin);
        if (funSin != null) {
            funSin.setOnTouchListener(this);
        }
        HwButton funArcsin = findViewById(R.id.fun_arcsin);
        if (funArcsin != null) {
            funArcsin.setOnTouchListener(this);
        }
        HwButton funCos = findViewById(R.id.fun_cos);
        if (funCos != null) {
            funCos.setOnTouchListener(this);
        }
        HwButton funArccos = findViewById(R.id.fun_arccos);
        if (funArccos != null) {
            funArccos.setOnTouchListener(this);
        }
        HwButton funTan = findViewById(R.id.fun_tan);
        if (funTan != null) {
            funTan.setOnTouchListener(this);
        }
        HwButton funArctan = findViewById(R.id.fun_arctan);
        if (funArctan != null) {
            funArctan.setOnTouchListener(this);
        }
        HwButton leftBracket = findViewById(R.id.lparen);
        if (leftBracket != null) {
            leftBracket.setOnTouchListener(this);
        }
    }

    public CalculatorText getFormulaText() {
        return mFormulaText;
    }

    /**
     * Animates the formula from its previous text size back to the new one, only while in INPUT.
     * The view starts scaled and shifted so the text looks unchanged, then eases to identity over
     * the medium animation time.
     */
    @Override
    public void adjustTextSize(TextView textView, float previousSize) {
        if (textView == null) {
            AppLog.error(TAG, "onTextSizeChanged textView == null");
            return;
        }
        if (mState != CalculatorState.INPUT) {
            return;
        }

        // Animate from the previous text size back to the new one around the end of the view.
        final float scale = previousSize / textView.getTextSize();
        // dx and dy keep the end edge fixed while scaling about the center. Example: previous size
        // 48 and new size 40 give scale 1.2; with width 1000 and end padding 20, dx = (500 - 20) ×
        // (1 - 1.2) = -96.
        final float dx = ((float) textView.getWidth() / 2 - textView.getPaddingEnd())
                * (1 - scale);
        final float dy = ((float) textView.getHeight() / 2 - textView.getPaddingBottom())
                * (1 - scale);
        AnimatorSet animate = new AnimatorSet();
        animate.playTogether(
                ObjectAnimator.ofFloat(textView, View.SCALE_X, scale, 1),
                ObjectAnimator.ofFloat(textView, View.SCALE_Y, scale, 1),
                ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, dx, 0),
                ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, dy, 0)
        );
        animate.setDuration(
                getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animate.setInterpolator(new AccelerateDecelerateInterpolator());
        animate.start();
    }

    /**
     * Defers CalculatorRunnable to a later turn of the UI thread by posting it on the root view,
     * whatever the sizes passed in.
     */
    @Override
    public void onSizeChanged(int foldScreenSize, int normalScreenSize,
                              int mainAssistSize, int innerBlackViewSize) {
        findViewById(R.id.activity_root).post(new CalculatorRunnable(this));
    }

    /**
     * Needs both a toolbar menu and applied insets; either caller may arrive first, and the second
     * one gets past this check. The actual work waits for the toolbar's next global layout.
     */
    private void setMenuIcon() {
        if (mHwToolbar == null || mHwToolbar.getMenu() == null || !mIsInsetsApplied) {
            AppLog.warn(TAG, "setMenuIcon mHwToolbar is null");
            return;
        }
        mHwToolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ToolbarMenuLayoutListener(this));
    }

    /**
     * Pastes the first clip item. The syntax-error text itself is refused, and group separators
     * are stripped. A numeric string with "E" is inserted whole; any other numeric string is typed
     * key by key at the cursor, with a redisplay after each key so the next cursor read is
     * current. The method returns true once the item passes the error check, whether or not
     * anything was inserted.
     */
    @Override
    public boolean accepts(ClipData clip) {
        if (clip == null) {
            AppLog.error(TAG, "onPaste clip == null");
            return false;
        }
        if (mEvaluator == null || mFormulaText == null) {
            AppLog.warn(TAG, "onPaste:mEvaluator or mFormulaText is null.");
            return false;
        }
        ClipData.Item clipItem = clip.getItemCount() == 0 ? null : clip.getItemAt(0);
        if (clipItem == null) {
            return false;
        }
        String clipString = clipItem.coerceToText(this).toString();
        if (!isNotSyntaxError(clipString)) {
            return false;
        }
        clipString = clipItem.coerceToText(this).toString();
        char decimalCharSeparator = KeyMaps.getGroupSeparator();
        String decimalStrSeparator = String.valueOf(decimalCharSeparator);
        if (".".equals(decimalStrSeparator)) {
            decimalStrSeparator = "\\.";
        }
        if (!TextUtils.isEmpty(clipString)) {
            String expr = clipString.replaceAll(decimalStrSeparator, "");
            if (mEvaluator.isNumericString(expr)) {
                if (expr.contains("E")) {
                    mEvaluator.insertExprString(expr, mFormulaText.getSelectionStart());
                } else {
                    for (int i = 0, len = expr.length(); i < len; i++) {
                        char c = expr.charAt(i);
                        int id = KeyMaps.keyForChar(c);
                        mEvaluator.appendKey(id, mFormulaText.getSelectionStart(), false);
                        redisplayFormula();
                    }
                }
                redisplayAfterFormulaChange();
            }
        }
        return true;
    }

    /**
     * False only for the exact localized syntax-error string; null counts as no error.
     */
    public boolean isNotSyntaxError(String clip) {
        if (clip != null && clip.equals(getString(R.string.error_syntax))) {
            return false;
        }
        return true;
    }

    /**
     * Flips conversion mode. postConvertMode runs at once on the UI thread, so the two following
     * calls already see the new mode.
     */
    private void switchConvertMode() {
        postConvertMode(!mIsConvertMode);
        syncCursorPos(mIsConvertMode);
        switchConvertLayout(mIsConvertMode);
    }

    /**
     * Entering conversion hands the remembered calculator cursor to the conversion manager.
     * Leaving it takes the conversion cursor and clamps it into the formula: position 12 in an
     * 8-character formula becomes 8, and -1 becomes 0.
     */
    private void syncCursorPos(boolean isConvertMode) {
        if (mConvertTextViewManager == null) {
            AppLog.warn(TAG, "changeCursorPos:mConvertTextViewManager is null.");
            return;
        }
        if (!isConvertMode) {
            mCalculatorCursorPos = mConvertTextViewManager.getCursorPosition();
            AppLog.info(TAG, "changeCursorPos::change to calculator mode,mCalculatorCursorPos:"
                    + mCalculatorCursorPos);
            if (mFormulaText != null) {
                mFormulaText.requestFocus();
                CharSequence formulaText = mFormulaText.getText();
                int textLength = formulaText != null ? formulaText.length() : 0;
                int lastPos = Math.max(0, Math.min(mCalculatorCursorPos, textLength));
                mFormulaText.setSelection(lastPos);
            }
        } else {
            AppLog.info(TAG, "changeCursorPos::change to convert mode,mCalculatorCursorPos:"
                    + mCalculatorCursorPos);
            mConvertTextViewManager.resetCursorPosition(mCalculatorCursorPos);
        }
    }

    /**
     * Only in window modes 102 and 100 or on the flip outer screen, calls the grid's own
     * setIsChildOverSize(true) through reflection. If the method is missing or fails, it is logged
     * and skipped.
     */
    private void setGridLayoutOverSize() {
        int windowMode = ActivityManagerEx.getActivityWindowMode(this);
        AppLog.info(TAG, "setGridLayout:" + windowMode);
        if (!(windowMode == 102
                || windowMode == 100
                || (Util.isHonorFlipDevice()
                && Util.isOutScreenDisplay()))) {
            return;
        }
        GridLayout gridLayout = findViewById(R.id.pad_numeric);
        if (gridLayout == null) {
            AppLog.error(TAG, "setGridLayout = gridLayout null");
            return;
        }
        try {
            Method func = gridLayout.getClass()
                    .getDeclaredMethod("setIsChildOverSize", boolean.class);
            if (func != null) {
                func.setAccessible(true);
                func.invoke(gridLayout, Boolean.TRUE);
            }
        } catch (NoSuchMethodException ex) {
            AppLog.error(TAG, "setGridLayout = no Method");
        } catch (IllegalAccessException ex) {
            AppLog.error(TAG, "setGridLayout = error IllegalAccess");
        } catch (InvocationTargetException ex) {
            AppLog.exception(TAG, "setGridLayout = error InvocationTarget", ex);
        }
    }

    /**
     * Records the window mode and opens conversion data before the layout is built, since
     * bindViews reads the conversion mode. It then builds the UI, migrates the percent preference
     * and starts AsyncLoader. The accessibility listener and TextToSpeech are set up only for
     * Chinese; for other languages mTts stays null and speak does nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info(TAG, "onCreate");
        mExpressionDB = ExpressionDatabase.getInstance(getApplicationContext());
        mSharedPrefs = Util.getSharedPreferences(this, "device_prefs",
                Context.MODE_PRIVATE);
        int windowMode = ActivityManagerEx.getActivityWindowMode(this);
        if (mWindowMode != windowMode) {
            mWindowMode = windowMode;
        }
        initConvertData();
        applyConfigChange();
        // Migrate percent calculate type settings
        migratePercentSetting();
        showSettingsDialog();
        // Voice announcements are only set up for Chinese.
        if (!Util.languageIsZh(this)) {
            return;
        }
        Util.initVoiceAnnouncementsToggle(this);
        mAccessibilityManai =
                (AccessibilityManager) getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
        if (mAccessibilityManai != null) {
            mAccessibilityManai.addTouchExplorationStateChangeListener(
                    mTouchExplorationStateChangeListener);
        }
        mTts = new TextToSpeech(this, new TtsInitListener(this));
    }

    /**
     * Moves "is_percent_value_type" from the default preferences into device-protected storage. If
     * device storage already has it, that value is applied and nothing else changes. If only the
     * default file has it, it is copied across and removed there. If neither has it, or reading
     * fails, the current Util value is written to device storage.
     */
    private void migratePercentSetting() {
        SharedPreferences devicePrefs = createDeviceProtectedStorageContext()
                .getSharedPreferences("device_prefs", Context.MODE_PRIVATE);
        try {
            if (devicePrefs.contains("is_percent_value_type")) {
                Util.setPercentCalculateType(devicePrefs.getBoolean("is_percent_value_type",
                        Util.isPercentValueType()));
                return;
            }
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (defaultPrefs.contains("is_percent_value_type")) {
                boolean isPercentValueType = defaultPrefs.getBoolean("is_percent_value_type",
                        Util.isPercentValueType());
                SharedPreferences.Editor editor = defaultPrefs.edit();
                editor.remove("is_percent_value_type");
                editor.apply();
                devicePrefs.edit().putBoolean("is_percent_value_type", isPercentValueType).apply();
                Util.setPercentCalculateType(isPercentValueType);
            } else {
                devicePrefs.edit().putBoolean("is_percent_value_type", Util.isPercentValueType()).apply();
            }
        } catch (IllegalStateException e) {
            devicePrefs.edit().putBoolean("is_percent_value_type", Util.isPercentValueType()).apply();
            AppLog.error(TAG, "init IllegalStateException " + e.getMessage());
        }
    }

    /**
     * Chooses and inflates the layout. The flip outer screen is checked first, then window mode
     * 102, where the basic keypad's buttons are padded by the corner radius. Multi-window follows
     * (landscape, foldable portrait, other portrait), then full-screen landscape and portrait,
     * each split into tablet, full foldable and phone. Only some paths report the calculator type
     * to analytics.
     */
    private void setLayoutForMode() {
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            AnalyticsReporter.reportInitCal(this, "Standard_calculator");
            setContentView(R.layout.activity_calculator_lyra_out_screen);
            return;
        } else if (ActivityManagerEx.getActivityWindowMode(this) == 102) {
            if (Util.isTablet() && isLandscape()) {
                setContentView(R.layout.activity_calculator_pad_land);
            } else {
                setContentView(R.layout.activity_calculator_pad_port);
            }
            GridLayout padGrid = findViewById(R.id.pad_numeric_base);
            if (padGrid != null && mIsBasicMode) {
                int basicSubViewsNum = padGrid.getChildCount();
                for (int index = 0; index < basicSubViewsNum; index++) {
                    View view = padGrid.getChildAt(index);
                    if ((view instanceof HwImageView) || (view instanceof HwButton)) {
                        int corner = getResources().getDimensionPixelSize(
                                R.dimen.magic_corner_radius_mark);
                        view.setPadding(corner, corner, corner, corner);
                    }
                }
            }
            return;
        } else if (isInMultiWindowMode()) {
            if (isLandscape()) {
                setContentView(R.layout.activity_calculator_pad_land);
                return;
            } else if (HwFoldScreenManagerEx.isFoldable()) {
                setContentView(R.layout.activity_calculator_pad_port_mulwin);
                return;
            } else {
                setContentView(R.layout.activity_calculator_pad_port);
                return;
            }
        } else if (isLandscape()) {
            AnalyticsReporter.reportInitCal(this, "Sentific_calculator");
            if (Util.isTablet()) {
                setContentView(R.layout.activity_calculator_pad_land);
            } else if (Util.isFoldableDeviceFull()) {
                setContentView(R.layout.activity_calculator_ril);
            } else {
                setContentView(R.layout.activity_calculator_land);
            }
        } else {
            AnalyticsReporter.reportInitCal(this, "Standard_calculator");
            if (Util.isTablet()) {
                setContentView(R.layout.activity_calculator_pad_port);
            } else if (Util.isFoldableDeviceFull()) {
                setContentView(R.layout.activity_calculator_ril_port);
            } else {
                setContentView(R.layout.activity_calculator_port);
            }
        }
    }

    /**
     * Adds top padding equal to the status bar where the layout needs room for it. This covers
     * mode 1 in portrait or on a full foldable, mode 102 except on the flip outer screen, mode 100
     * when not split left-right on flip, non-foldable or outer-screen devices, and full-screen
     * tablet landscape. Missing split info counts as not left-right.
     */
    private void setRootPadding() {
        View root = findViewById(R.id.activity_root);
        if (root == null) {
            return;
        }
        int windowMode = ActivityManagerEx.getActivityWindowMode(this);
        if ((windowMode == 1 && (!isLandscape() || Util.isFoldableDeviceFull()))
                || windowMode == 102) {
            if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
                // open flip in subscreen, skip. no titleBar
            } else {
                root.setPadding(root.getPaddingLeft(),
                        WindowHelper.getStatusBarHeight(this),
                        root.getPaddingRight(),
                        root.getPaddingBottom());
            }
        } else if (windowMode == 100) {
            BaseBundle info = ActivityManagerEx.getSplitScreenInfo();
            if ((info != null ? !info.getBoolean("isLeftRightSplit", false) : true)
                    && (Util.isHonorFlipDevice() || !Util.isFoldableDevice()
                    || Util.isOutScreenDisplay())) {
                root.setPadding(
                        root.getPaddingLeft(),
                        WindowHelper.getStatusBarHeight(this),
                        root.getPaddingRight(),
                        root.getPaddingBottom());
            }
        }
        if (Util.isTablet() && isLandscape() && !isInMultiWindowMode()) {
            root.setPadding(root.getPaddingLeft(),
                    WindowHelper.getStatusBarHeight(this),
                    root.getPaddingRight(),
                    root.getPaddingBottom());
        }
        // A secure_gesture_navigation value of 0 is read as button navigation. A full-screen
        // landscape phone then gets an end margin equal to the navigation bar height.
        boolean isButtonNavigation =
                (Settings.Secure.getInt(getContentResolver(), "secure_gesture_navigation", 0)
                        == 0);
        if (!Util.isFoldableDeviceFull() && !Util.isTablet() && isLandscape()
                && isButtonNavigation && !isInMultiWindowMode()) {
            FrameLayout.LayoutParams centerlp = (FrameLayout.LayoutParams) root.getLayoutParams();
            centerlp.setMarginEnd(WindowHelper.getNavigationBarHeight(this));
            root.setLayoutParams(centerlp);
        }
        // In multi-window mode, insets go through CalculatorInsetsListener2 on the root instead.
        if (isInMultiWindowMode()) {
            root.setOnApplyWindowInsetsListener(new CalculatorInsetsListener2(this));
        }
    }

    /**
     * Cutout handling runs only after the display and evaluator exist, and only on notched devices
     * or tablets.
     */
    private void applyCutoutIfNeeded() {
        if (mDisplayLayout != null && mEvaluator != null) {
            if (HAS_NOTCH || Util.isTablet()) {
                applyCutoutMode();
            }
        }
    }

    /**
     * Outside multi-window, lets the window extend into the cutout on the short edges and routes
     * the root's insets through mInsetsListener.
     */
    private void applyCutoutMode() {
        if (!isInMultiWindowMode()) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attrs);
            findViewById(R.id.activity_root).setOnApplyWindowInsetsListener(mInsetsListener);
        }
    }

    /**
     * With an external keyboard, FLAG_ALT_FOCUSABLE_IM keeps the soft keyboard from coming up.
     */
    private void enableExternalKeyboard() {
        if (Util.isExternalKeyboard()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * Rebuilds the UI for the current configuration, and the order matters. The theme is set
     * before setLayoutForMode inflates, device and window flags are initialized before they steer
     * the layout, and bindViews finds the views that setupEvaluators then wires to a new
     * Evaluator. The inverse keys, mode label and memory indicator are refreshed last against that
     * evaluator. The expression does not survive here; callers restore it through onStartSetup.
     */
    private void applyConfigChange() {
        AppLog.info(TAG, "setConfigChange");
        // getIdentifier returns 0 when the framework style is absent; the current theme is then
        // kept.
        int magicTheme = this.getResources().getIdentifier(
                "androidhnext:style/Theme.Magic.NoActionBar", null, null);
        if (magicTheme != 0) {
            setTheme(magicTheme);
        }
        WindowHelper.initDisplay(this);
        applyDeviceUtilsInit();
        enableExternalKeyboard();
        applyLyraDecoColors();
        WindowUiUtils.applySystemUiVisibility(this);
        setLayoutForMode();
        setRootPadding();
        mHapticHelper = new HapticFeedbackHelper(getApplicationContext());
        WindowHelper.getStatusBarHeight(this);
        setupActionBar();
        bindViews();
        setupButtons();
        updateDecimalButton();
        setupEvaluators();
        applyCutoutIfNeeded();
        if (mInvToggle != null) {
            toggleInverseFunctions(mInvToggle.isSelected());
        }
        if (mEvaluator != null) {
            updateModeLabel(mEvaluator.isDegreeMode());
        }
        updateMemoryIndicator();
        setGridLayoutOverSize();
        setCursorPosListener();
    }

    /**
     * Finds the views of the current layout and sets them up for the device mode.
     */
    private void bindViews() {
        mDisplayLayout = findViewById(R.id.display);
        mDisplayLayout.setOnSizeChangeListener(this);
        mConversionDisplay = findViewById(R.id.display_conversion);
        mFormulaText = findViewById(R.id.formula);
        mResultText = findViewById(R.id.result);
        mConversionFormulaText = findViewById(R.id.conversion_formula);
        mConversionResultText = findViewById(R.id.conversion_result);
        // Conversion mode comes from ConvertUtil but is switched off when ConvertDatabase.updating
        // is false or on the flip outer screen. Because bindViews runs on the UI thread,
        // postConvertMode takes effect before switchConvertLayout reads the flag.
        mIsConvertMode = ConvertUtil.isConvertMode(this);
        if (!ConvertDatabase.updating || (Util.isHonorFlipDevice() && Util.isOutScreenDisplay())) {
            AppLog.info(TAG, "initView::convert db is updating");
            postConvertMode(false);
        }
        switchConvertLayout(mIsConvertMode);
        mModeView = findViewById(R.id.mode);
        mMemoryDisplay = findViewById(R.id.memory_display);
        mHeadPaddingView = findViewById(R.id.padding_view_head);
        mHeadPaddingView.setVisibility(View.GONE);
        mFootPaddingView = findViewById(R.id.padding_view_foot);
        if (IS_SPECIAL_BOARD && getWindowManager().getDefaultDisplay().getRotation() == 1
                && ActivityManagerEx.getActivityWindowMode(this) != 102) {
            mModeView.setPadding(WindowHelper.getStatusBarHeight(getApplicationContext()),
                    0, 0, 0);
            mMemoryDisplay.setPadding(WindowHelper.getStatusBarHeight(getApplicationContext()),
                    0, 0, 0);
        }
        // Phones in portrait give the head padding view the status-bar height. adjustHeadPadding,
        // called next, sets its height and visibility again for the window mode.
        if (Util.isFoldableDeviceFull() || Util.isTablet() || isLandscape()) {
            if (Util.isTablet() && WindowHelper.getStatusBarHeight(this) == 0) {
                mHeadPaddingView.setVisibility(View.GONE);
            }
        } else {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) mHeadPaddingView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = WindowHelper.getStatusBarHeight(this);
            mHeadPaddingView.setLayoutParams(lp);
        }
        adjustHeadPadding();
        if (!isInMultiWindowMode() && !isLandscape()) {
            adjustFootPadding();
        }
        adjustBurmeseFont();
        mDeleteButton = findViewById(R.id.del);

        // Assumes every layout from setLayoutForMode holds pad_numeric with an eq key inside it,
        // since this lookup is not checked for null.
        mEqualsView = findViewById(R.id.pad_numeric).findViewById(R.id.eq);
        mDeleteButton.setOnLongClickListener(this);
        mInvToggle = findViewById(R.id.toggle_inv);
        mModeToggle = findViewById(R.id.toggle_mode);
        // Normal and inverse keys are paired by index: sin/arcsin, cos/arccos, tan/arctan,
        // log/10^x. toggleInverseFunctions swaps their visibility.
        mInvVisibleViews = new View[]{
                findViewById(R.id.fun_sin),
                findViewById(R.id.fun_cos),
                findViewById(R.id.fun_tan),
                findViewById(R.id.fun_log)
        };

        mInvHiddenViews = new View[]{
                findViewById(R.id.fun_arcsin),
                findViewById(R.id.fun_arccos),
                findViewById(R.id.fun_arctan),
                findViewById(R.id.fun_10pow)
        };

        View.AccessibilityDelegate ad = createAccessibilityDelegate();

        mFormulaText.setAccessibilityDelegate(ad);
        mResultText.setAccessibilityDelegate(ad);

        mPhoneSciencePort = findViewByIdSafe(R.id.phone_science_port);
        mPhoneBasePort = findViewByIdSafe(R.id.phone_base_port);

        mPhoneScienceLand = findViewByIdSafe(R.id.phone_science_land);
        mPhoneBaseNumericLand = findViewByIdSafe(R.id.phone_base_numeric_land);
        // Default keypad: scientific only on a full foldable in landscape, basic otherwise. The
        // default is stored the first time, and after that the stored choice wins.
        boolean isScience = true;
        if (!Util.isLandScreen(this) || !Util.isFoldableDeviceFull()) {
            isScience = false;
        }
        mIsBasicMode = mSharedPrefs.getBoolean("calculator_type", !isScience);
        if (!mSharedPrefs.contains("calculator_type")) {
            mSharedPrefs.edit().putBoolean("calculator_type", mIsBasicMode).apply();
        }
        // The flip outer screen keeps its single keypad, so no pad switching happens there.
        if (!(Util.isHonorFlipDevice() && Util.isOutScreenDisplay())) {
            if (mIsBasicMode) {
                switchPadLayout(false);
            } else {
                switchPortLayout(false);
            }
        }
        switchToCalculationType();
    }

    private void setupInsetsListener() {
        if (mHwToolbar == null) {
            return;
        }
        mHwToolbar.setOnApplyWindowInsetsListener(this::onApplyInsets);
    }

    /**
     * Marks insets as applied so setMenuIcon can go ahead. On a flip device in portrait
     * multi-window with fold state 3, it removes the toolbar's top padding. The insets are
     * returned untouched, so they are not consumed here.
     */
    private WindowInsets onApplyInsets(View v, WindowInsets insets) {
        AppLog.info(TAG, "resetToolBarPaddingOnLyra getPaddingTop:"
                + mHwToolbar.getPaddingTop());
        mIsInsetsApplied = true;
        setMenuIcon();
        int foldState = WindowHelper.getFoldState(this);
        boolean isFullExpanded = foldState == 3;
        if (Util.isHonorFlipDevice() && isInMultiWindowMode()
                && isFullExpanded && !isLandscape()) {
            AppLog.info(TAG, "resetToolBarPaddingOnLyra");
            mHwToolbar.setPadding(mHwToolbar.getPaddingLeft(), 0,
                    mHwToolbar.getPaddingRight(), mHwToolbar.getPaddingBottom());
        }
        return insets;
    }

    /**
     * Installs the toolbar as the action bar with no title: the start icon opens history, and the
     * end icon goes to ModeToggleClickListener. The icons are mutated so changes to them do not
     * reach other users of the same drawable. A solid toolbar color is copied to the status bar,
     * and the full-screen flags follow isStandardLayout.
     */
    private void setupActionBar() {
        mHwToolbar = findViewById(R.id.toolbar);
        setActionBar(mHwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
            Drawable historyIcon = ContextCompat.getDrawable(this,
                    R.drawable.ic_toolbar_history);
            if (historyIcon != null) {
                historyIcon = historyIcon.mutate();
                ActionBarEx.setStartIcon(actionBar, mHwToolbar, true,
                        historyIcon, this::openHistoryClick);
            }
            Drawable modeIcon = ContextCompat.getDrawable(this,
                    R.drawable.ic_toolbar_calculator);
            if (modeIcon != null) {
                modeIcon = modeIcon.mutate();
                ActionBarEx.setEndIcon(actionBar, mHwToolbar, true,
                        modeIcon, new ModeToggleClickListener(this));
            }
        }
        ActionBarEx.setStartContentDescription(mHwToolbar, getString(R.string.cal_history_record));
        ActionBarEx.setEndContentDescription(mHwToolbar, getString(R.string.cal_switch_feature));
        ActionBarEx.setDropdownBlurEnabled(mHwToolbar, true);
        Drawable drawable = mHwToolbar.getBackground();
        if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            int color = colorDrawable.getColor();
            getWindow().setBackgroundDrawableResource(R.color.magic_color_bg_cardview);
            getWindow().setStatusBarColor(color);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            AppLog.error(TAG, "mHwToolbar.getBackground == null");
        }
        if (!isStandardLayout()) {
            setFullScreenFlags();
        } else {
            clearFullScreenFlags();
        }
        setupInsetsListener();
        setStatusBarPlaceholder();
    }

    /**
     * The status-bar placeholder has zero height except on the flip outer screen, where it is the
     * sum of two theme dimension attributes.
     */
    private void setStatusBarPlaceholder() {
        View view = findViewById(R.id.statusBarPlaceHolder);
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            // Sum of two system theme dimension attributes.
            layoutParams.height = getThemeAttrPixelSize(33620185) + getThemeAttrPixelSize(33620314);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Appends the token to the expression at the cursor of the given text view.
     */
    private void setEvaluatorAppend(int id, AlignedEditText alignedEditText) {
        // A visible cursor inserts at the selection start; a hidden cursor, as after a result,
        // appends at the end. The cursor is then made visible at the end of the text. A failed
        // append is only logged.
        if (alignedEditText == null || mEvaluator == null) {
            AppLog.warn(TAG, "setEvaluatorAppend:alignedEditText or mEvaluator is null.");
            return;
        }
        if (!mEvaluator.appendKey(id,
                alignedEditText.isCursorVisible()
                        ? alignedEditText.getSelectionStart()
                        : alignedEditText.getText().length(),
                false)) {
            AppLog.info(TAG, "setEvaluatorAppend:append id to expr is fail");
        }
        if (!alignedEditText.isCursorVisible()) {
            alignedEditText.setCursorVisible(true);
            alignedEditText.setSelection(alignedEditText.getText().length());
        }
    }

    /**
     * Refreshes cached device facts (multi-window, foldable, language, window mode) before layout
     * decisions read them.
     */
    private void applyDeviceUtilsInit() {
        WindowHelper.setMultiWindowFlag(isInMultiWindowMode());
        Util.initFoldableDeviceFull();
        Util.initLanguage(this);
        Util.initWindowMode(this);
    }

    /**
     * Handles the state before one key goes in. ERROR resumes input; RESULT either continues from
     * the result or starts over. The key then goes to the formula, or in conversion mode to
     * whichever field ConvertTextManager reports as active.
     */
    private void appendId(int id) {
        if (mState == CalculatorState.ERROR) {
            setState(CalculatorState.INPUT);
        } else if (mState == CalculatorState.RESULT) {
            boolean hasSelected = mFormulaText.getSelectionStart()
                    < mFormulaText.getText().length();
            prepareInputFromResultWithCursor(id, hasSelected);
        }
        if (!mIsConvertMode) {
            setEvaluatorAppend(id, mFormulaText);
        } else {
            if (mConvertTextViewManager.isConvertOnTop()) {
                setEvaluatorAppend(id, mConversionFormulaText);
            } else {
                setEvaluatorAppend(id, mConversionResultText);
            }
        }
    }

    /**
     * Binary operators and suffix keys continue from the shown result, so "=" then "+" gives
     * "result+". Any other key clears and starts a new expression. Both paths return to INPUT.
     */
    private void prepareInputFromResultWithCursor(int id, boolean hasSelected) {
        if (KeyMaps.isBinary(id) || KeyMaps.isSuffix(id)) {
            mEvaluator.replaceWithDisplay();
        } else {
            //Clears the previous calculation if any.
            announceCleared();
            mEvaluator.clearAll();
        }
        setState(CalculatorState.INPUT);
    }

    /**
     * Adds the characters to the expression, leaving unrecognized ones as unprocessed.
     */
    private void addChars(String moreChars, boolean explicit) {
        // Unprocessed characters from last time are joined in front, so a name typed in pieces can
        // still be recognized.
        if (mEvaluator == null) {
            return;
        }
        if (mUnprocessedChars != null) {
            moreChars = mUnprocessedChars + moreChars;
        }
        int length = moreChars.length();
        // A result on screen is first continued or cleared according to the first incoming
        // character.
        if (mState == CalculatorState.RESULT && length != 0) {
            prepareInputFromResult(KeyMaps.keyForChar(moreChars.charAt(0)));
        }
        int current = 0;
        boolean lastWasDigit = false;
        while (current < length) {
            char c = moreChars.charAt(current);
            int key = KeyMaps.keyForChar(c);
            // Implicit input only: right after a digit, an exponent such as "e5" is taken whole
            // through addExponent. A digit or point at the very start, after a trailing constant,
            // gets a multiplication first: "π" then "2" gives "π×2".
            if (!explicit) {
                if (lastWasDigit) {
                    int expEnd = Evaluator.exponentEnd(moreChars, current);
                    if (current != expEnd) {
                        mEvaluator.addExponent(moreChars, current, expEnd);
                        lastWasDigit = false;
                        current = expEnd;
                        continue;
                    }
                }
                boolean isDigit = KeyMaps.digVal(key) != 10;
                if (current == 0 && (isDigit || key == R.id.dec_point)
                        && mEvaluator.getExpr().hasTrailingConstant()) {
                    appendId(R.id.op_mul);
                }
                // A point keeps the digit run going only when it follows a digit, so "3." counts
                // as digits but a lone "." does not.
                lastWasDigit = isDigit || (lastWasDigit && key == R.id.dec_point);
            }
            if (key != -1) {
                mLastClickedView = findViewById(key);
                if (explicit) {
                    applyToken(key);
                } else {
                    appendId(key);
                }
                // A surrogate pair is one key spanning two chars, so the index moves past both.
                if (Character.isSurrogate(c)) {
                    current += 2;
                } else {
                    current++;
                }
                continue;
            }
            // Not a single key: try a function name starting here. If none matches, the rest
            // becomes unprocessed and is shown in red.
            int function = KeyMaps.funForString(moreChars, current);
            if (function == -1) {
                mUnprocessedChars = moreChars.substring(current);
                redisplayAfterFormulaChange();
                return;
            }
            mLastClickedView = findViewById(function);
            if (explicit) {
                applyToken(function);
            } else {
                appendId(function);
            }
            // Square root gets its own opening parenthesis, so the function form reads "√(".
            if (function == R.id.op_sqrt) {
                appendId(R.id.lparen);
            }
            // Skips to just after the next '(' following the function name.
            current = moreChars.indexOf('(', current) + 1;
        }
        mUnprocessedChars = null;
        redisplayAfterFormulaChange();
    }

    /**
     * Called when equals is pressed.
     */
    private void onEquals() {
        // Starts the final evaluation only from INPUT with a non-empty expression, moving to
        // EVALUATE; onEvaluate or onError then report back. In ERROR it announces the syntax error
        // again. Any other state is only logged. The press time feeds the 200 ms check in
        // onConfigurationChanged.
        if (mEvaluator == null) {
            return;
        }
        if (mState == CalculatorState.INPUT && !mEvaluator.getExpr().isEmpty()) {
            AppLog.info(TAG, "onEquals in mCurrentState :" + mState);
            setState(CalculatorState.EVALUATE);
            mEvaluator.requireResult();
            mLastPressTime = System.currentTimeMillis();
        } else if (mState == CalculatorState.ERROR) {
            mFormulaText.announceForAccessibility(
                    getApplicationContext().getResources()
                            .getString(R.string.error_syntax));
        } else {
            AppLog.error(TAG, "onEquals redundant state");
        }
    }

    /**
     * Writes the expression and result text to history when the expression is non-empty, no error
     * is shown and the result field has text. A full table first drops its oldest row and deletes
     * that row's file under "history". The activity state is then saved under the new row id, so
     * restoreStatus with that id can restore it; a failed insert (-1) saves nothing.
     */
    private void sendResultToLog() {
        if (!mEvaluator.getExpr().isEmpty() && mState != CalculatorState.ERROR
                && !mResultText.getText().toString().isEmpty()) {
            SpannableStringBuilder builder = mEvaluator.getExpr().toSpannableStringBuilder(this);
            mFormulaText.formatForHistory(builder);
            String expression = builder.toString();
            String result = mResultText.getText().toString();
            AppLog.info(TAG, "sendResultToLog::expression:" + expression + ";result :" + result);
            if (mExpressionDB.isTableFull()) {
                long oldestId = mExpressionDB.dropLastRecord();
                if (oldestId != -1) {
                    Util.deleteFile(this, "history", String.valueOf(oldestId));
                }
            }
            long insertId = mExpressionDB.insertExpression(expression, result);
            if (insertId == -1) {
                AppLog.error(TAG, "sendResultToLog::ExpDB insertItem error.");
                return;
            }
            saveState(new Bundle(), String.valueOf(insertId));
        }
    }

    /**
     * Opens the history sheet unless one is already shown. On a locked device the keyguard is
     * asked to dismiss and HistoryKeyguardDismissCallback takes over. Otherwise a new sheet
     * manager is created for this opening.
     */
    private void openHistory() {
        AppLog.info(TAG, "HistoryActivity is launched.");
        if (mHistoryBottomSheetManager != null && mHistoryBottomSheetManager.isBottomSheetShow()) {
            AppLog.info(TAG, "mHistoryBottomSheetManager bottom sheet is showing.");
            return;
        }
        AnalyticsReporter.reportHistoryRecord(getApplicationContext(),
                getString(R.string.cal_history_record));
        KeyguardManager keyguardMgr = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardMgr == null) {
            AppLog.error(TAG, "keyguardManager is null.");
            return;
        }
        if (keyguardMgr.isKeyguardLocked()) {
            AppLog.info(TAG, "requestDismissKeyguard isKeyguardLocked");
            keyguardMgr.requestDismissKeyguard(this, new HistoryKeyguardDismissCallback(this, this));
        } else {
            mHistoryBottomSheetManager = new HistoryBottomSheetManager(this);
            mHistoryBottomSheetManager.showBottomSheet();
        }
    }

    private void openHistoryClick(View view) {
        openHistory();
    }

    /**
     * Starts AsyncLoader with true and returns at once; onCreate does not wait for it.
     */
    private void showSettingsDialog() {
        AsyncLoader thread = new AsyncLoader(this, null);
        thread.execute(true);
    }

    private void openSettings() {
        AppLog.info(TAG, "handleSettingActivity");
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    private View.AccessibilityDelegate createAccessibilityDelegate() {
        return new CalculatorAccessibilityDelegate(this);
    }

    /**
     * On a locked device the menu waits for the keyguard callback. After a database error, the tap
     * retries opening the database instead of showing the menu.
     */
    private void showMenuAfterUnlock(View anchorView) {
        KeyguardManager keyguardManager = (KeyguardManager)
                getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            AppLog.error(TAG, "tryScreenUnLockForShowCompleteMenu is null.");
            return;
        }
        if (keyguardManager.isKeyguardLocked()) {
            AppLog.info(TAG, "tryScreenUnLockForShowCompleteMenu isKeyguardLocked");
            keyguardManager.requestDismissKeyguard(this,
                    new MenuKeyguardDismissCallback(this, anchorView));
        } else {
            if (mIsDbError) {
                initConvertData();
            } else {
                if (anchorView == null) {
                    AppLog.error(TAG, "actionShowCompleteMenu anchorView==null.");
                    return;
                }
                showCompleteMenu(anchorView);
            }
        }
    }

    /**
     * Builds the mode menu again each time, dismissing an open one first. It has basic and
     * scientific items checked by mIsBasicMode, a conversion item checked by mIsConvertMode, and
     * settings. The choice comes back through PopMenuListener to handleCalculatorPopMenuSelected.
     */
    private void showCompleteMenu(View anchorView) {
        if (anchorView == null) {
            AppLog.warn(TAG, "showCompleteMenu:anchorView is null.");
            return;
        }
        if (mPopMenu == null) {
            mPopMenu = new PopMenu();
        } else {
            mPopMenu.dismiss();
        }
        List<PopMenuItem> popMenuItemList = new ArrayList<>();
        popMenuItemList.add(new PopMenuItem(
                getString(R.string.base_calculator), mIsBasicMode,
                PopMenuEventType.SHOW_BASIC_CALCULATOR, false));
        popMenuItemList.add(new PopMenuItem(
                getString(R.string.sci_calculator), !mIsBasicMode,
                PopMenuEventType.SHOW_SCIENTIFIC_CALCULATOR, true));
        popMenuItemList.add(new PopMenuItem(
                getString(R.string.convert_calculator), mIsConvertMode,
                PopMenuEventType.SHOW_CONVERSION, true));
        popMenuItemList.add(new PopMenuItem(
                getString(R.string.desc_setting), false,
                PopMenuEventType.SHOW_SETTING, false));
        mPopMenu.show(this, anchorView, popMenuItemList, new PopMenuListener(this));
    }

    /**
     * Handles the item selected in the calculator pop menu.
     *
     * @param eventType the selected item
     */
    private void handleCalculatorPopMenuSelected(PopMenuEventType eventType) {
        switch (eventType) {
            case SHOW_BASIC_CALCULATOR:
                AnalyticsReporter.reportChooseScientificCal(this,
                        getString(R.string.base_calculator));
                // Choosing the keypad already shown does nothing beyond the analytics report.
                if (mIsBasicMode) {
                    return;
                }
                // Touch listeners are attached again before the new keypad fades in, then the
                // choice is stored and the labels refreshed.
                switchToCalculationType();
                mIsBasicMode = true;
                mSharedPrefs.edit().putBoolean("calculator_type", mIsBasicMode).apply();
                updateModeLabel(mEvaluator.isDegreeMode());
                updateMemoryIndicator();
                switchPadLayout(true);
                break;
            case SHOW_SCIENTIFIC_CALCULATOR:
                AnalyticsReporter.reportChooseScientificCal(this,
                        getString(R.string.sci_calculator));
                if (!mIsBasicMode) {
                    return;
                }
                switchToCalculationType();
                mIsBasicMode = false;
                mSharedPrefs.edit().putBoolean("calculator_type", mIsBasicMode).apply();
                updateModeLabel(mEvaluator.isDegreeMode());
                updateMemoryIndicator();
                switchPortLayout(true);
                break;
            case SHOW_CONVERSION:
                // Conversion is refused while ConvertDatabase.updating is false.
                if (!ConvertDatabase.updating) {
                    AppLog.info(TAG,
                            "handleCalculatorPopMenuSelected: convert db is initializing");
                    return;
                }
                mIsNetworkGranted = ConvertUtil.isAgreeNetwork(this);
                int convertMeasurement = ConvertUtil.getCurrentMeasurementId(this);
                // Turning conversion on with measurement 15 and no stored consent shows the
                // consent dialog instead; its buttons do the switch.
                if (!mIsNetworkGranted && !mIsConvertMode
                        && convertMeasurement == 15) {
                    AppLog.info(TAG,
                            "handleCalculatorPopMenuSelected: network permission is not agree");
                    showNetworkPermissionDialog();
                    return;
                }
                switchConvertMode();
                // After turning conversion on with measurement 15, the rates are refreshed.
                if (isConvertEnabled() && mIsConvertMode) {
                    requestNetworkExchangeRates();
                }
                break;
            case SHOW_SETTING:
                openSettings();
                break;
            default:
                AppLog.info(TAG, "handleCalculatorPopMenuSelected:default case do nothing.");
                break;
        }
    }

    /**
     * Only measurement id 15 enables the rate strip and rate requests.
     */
    private boolean isConvertEnabled() {
        return ConvertUtil.getCurrentMeasurementId(this) == 15;
    }

    /**
     * Opens the unit picker once. Both a pick and a dismissal redraw the conversion display from
     * the stored selection. Without an open database nothing opens.
     */
    private void showConvertBottomSheet(boolean isUpSelected) {
        AppLog.info(TAG, "actionShowConvert::Convert list is launched.");
        if (mConvertBottomSheetManager != null && mConvertBottomSheetManager.isShowing()) {
            AppLog.info(TAG, "actionShowConvert::mConvertBottomSheetManager bottom sheet is showing.");
            return;
        }
        ConvertDatabase convertDatabase = mConvertDB;
        if (convertDatabase == null) {
            AppLog.info(TAG, "showConvertBottomSheetManager::mConvertDB is null");
            return;
        }
        mConvertBottomSheetManager = new ConvertBottomSheetManager(this, convertDatabase, isUpSelected,
                (result, position, selectMeasurementValue) -> switchConvertLayout(mIsConvertMode));
        mConvertBottomSheetManager.setOnDismissListener(() -> switchConvertLayout(mIsConvertMode));
        mConvertBottomSheetManager.show();
    }

    /**
     * Display a formula parse error.
     *
     * @param errorResourceId Resource id error string to display
     */
    void onError(final int errorResourceId) {
        // Shows an error in the result field and, in conversion mode, in the conversion fields.
        // The Zawgyi and Latin Burmese settings switch the result text to uniform auto-sizing
        // between 6 and 20.
        if (mEvaluator == null || mResultText == null || mConversionResultText == null) {
            AppLog.warn(TAG, "onError:mEvaluator or mResultText or mConvertResultText is null.");
            return;
        }
        if (Util.isBurmese("Zawgyi")
                || Util.isBurmeseLatn()) {
            if (Util.isBurmeseLatn()) {
                mResultText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                if (mIsConvertMode) {
                    mConversionResultText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            }
            mResultText.setAutoSizeTextTypeUniformWithConfiguration(6, 20,
                    getResources()
                            .getDimensionPixelSize(R.dimen.text_size_adjust_step),
                    TypedValue.COMPLEX_UNIT_DIP);
            if (mIsConvertMode) {
                mConversionResultText.setAutoSizeTextTypeUniformWithConfiguration(6, 20,
                        getResources()
                                .getDimensionPixelSize(R.dimen.text_size_adjust_step),
                        TypedValue.COMPLEX_UNIT_DIP);
            }
        }
        String errorString = getString(errorResourceId);
        // On Wi-Fi-only pads, in data-only mode or with the MMI state on, an erroneous expression
        // is also checked for a code in the form shown below.
        if (Util.isWifiOnlyVersionForPad(this)
                || Util.isDataOnlyMode(this) || Util.isCalcMmiStateOn()) {
            String cs = filterFormulaChars(mEvaluator.getExpr().toSpannableStringBuilder(this).toString());
            if (cs == null) {
                return;
            }
            // A secret code is entered as ()()xxxx()().
            int count = cs.length();
            // A code needs at least one character between the markers, because "()()" plus the
            // code plus "()()" must be longer than 8. Anything else is shown as a normal error.
            if (count <= 8 || !cs.startsWith("()()") ||
                    !cs.endsWith("()()")) {
                setState(CalculatorState.ERROR);
                mResultText.showError(errorResourceId);
                handleConvertError(errorString);
                return;
            }
            // Example: "()()1234()()" has length 12, so the code is substring(4, 8), which is
            // "1234".
            String code = cs.substring(4, count - 4);
            // On Wi-Fi-only or data-only devices, one fixed code starts an activity by action
            // string. The calculation is cleared whether or not that activity exists.
            if ((Util.isWifiOnlyVersionForPad(this) || Util.isDataOnlyMode(this))
                    && "4538654".equals(code)) {
                AppLog.debug(TAG, "wifidata only it match securecode");
                try {
                    Intent intent = new Intent("com.hihonor.intent.SETVENDOR_COUNTRY_ACTION");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppLog.error(TAG, "wifidata only start setvendor fail");
                } finally {
                    clearCalculation();
                }
                return;
            }

            // Any other code is broadcast in the CALCULATOR_CODE extra to receivers holding the
            // named permission, unless student mode is on, which shows the error instead. Two
            // fixed codes add FLAG_ACTIVITY_NEW_TASK; all others also show the error. The
            // calculation is cleared after each broadcast.
            Intent intent = new Intent("com.hihonor.android.projectmenu.CALCULATOR_CODE");
            intent.putExtra("CALCULATOR_CODE", code);
            AppLog.info(TAG, "it match securecode, send intent " + intent);
            if (Util.isStudentModeOn(this)) {
                // studentmode no support secretcode
                AppLog.info(TAG, "isStudentModeOn ");
                setState(CalculatorState.ERROR);
                mResultText.showError(errorResourceId);
                handleConvertError(errorString);
                return;
            }
            if ("2845".equals(code) || "2846579".equals(code)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                setState(CalculatorState.ERROR);
                mResultText.showError(errorResourceId);
                handleConvertError(errorString);
            }
            sendBroadcast(intent, "com.hihonor.android.permission.CALCULATOR_OUTPUT_CODE");
            clearCalculation();
        } else {
            setState(CalculatorState.ERROR);
            mResultText.showError(errorResourceId);
            handleConvertError(errorString);
        }
    }

    /**
     * In conversion mode, passes the error text and the current formula text to the conversion
     * fields.
     */
    private void handleConvertError(String formula) {
        if (!mIsConvertMode) {
            AppLog.info(TAG, "handleConvertOnError:mIsConvertMode is false.");
            return;
        }
        if (mConvertTextViewManager == null || mFormulaText == null) {
            AppLog.warn(TAG, "handleConvertOnError:mConvertTextViewManager or mFormulaText is null.");
            return;
        }
        String expression = "";
        if (mFormulaText.getText() != null) {
            expression = mFormulaText.getText().toString();
        }
        mConvertTextViewManager.setConvertOnErrorData(formula, expression);
    }

    private void applyToken(int id) {
        // Clean up unary operator if it is pending.
        if (mState == CalculatorState.INPUT && id == R.id.op_sub) {
            // In INPUT, a minus replaces trailing plus or minus operators, so "5+" then "-" gives
            // "5-".
            mEvaluator.getExpr().removeTrailingAdditiveOperators();
        }
        // After a memory recall, binary operators and non-resetting suffix keys keep the recalled
        // value; digits, functions and resetting suffix keys start a new expression.
        if (mState == CalculatorState.MEMORY) {
            if (!KeyMaps.isBinary(id)) {
                if (!KeyMaps.isSuffix(id) || KeyMaps.isResettingSuffix(id)) {
                    mEvaluator.clearAll();
                }
            }
        }
        appendId(id);
    }

    /**
     * Same rule as prepareInputFromResultWithCursor: binary or suffix keys continue from the
     * result, anything else clears. Used by addChars.
     */
    private void prepareInputFromResult(int id) {
        if (KeyMaps.isBinary(id) || KeyMaps.isSuffix(id)) {
            mEvaluator.replaceWithDisplay();
        } else {
            //Clears the previous calculation if any.
            announceCleared();
            mEvaluator.clearAll();
        }
        setState(CalculatorState.INPUT);
    }

    /**
     * Swaps the four normal function keys with their inverses and sets the toggle's spoken
     * description. It is skipped on the flip outer screen, in basic mode, or before the views are
     * bound.
     */
    private void toggleInverseFunctions(boolean showInverse) {
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            return;
        }
        if (mInvToggle == null || mInvVisibleViews == null || mIsBasicMode) {
            return;
        }
        if (showInverse) {
            mInvToggle.setContentDescription(getString(R.string.desc_inv_on));
            for (View view : mInvVisibleViews) {
                view.setVisibility(View.GONE);
            }
            for (View view : mInvHiddenViews) {
                view.setVisibility(View.VISIBLE);
            }
            AppLog.info(TAG, "onInverseToggled showInverse:" + mInvHiddenViews[0].getHeight());
        } else {
            mInvToggle.setContentDescription(getString(R.string.desc_inv_off));
            for (View view : mInvVisibleViews) {
                view.setVisibility(View.VISIBLE);
            }
            for (View view : mInvHiddenViews) {
                view.setVisibility(View.GONE);
            }
            AppLog.info(TAG, "onInverseToggled hideInverse:" + mInvVisibleViews[0].getHeight());
        }
    }

    /**
     * Adjust Head Padding according to current orientation and multi-screen mode
     */
    private void adjustHeadPadding() {
        int totalHeight = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams lp = mHeadPaddingView.getLayoutParams();
        int windowMode = ActivityManagerEx.getActivityWindowMode(this);
        // Multi-window gives 3% of the display height: a 2400 px display gets 72 px. Every other
        // mode hides the view with zero height.
        lp.height = 0;
        if (windowMode == 102) {
            mHeadPaddingView.setVisibility(View.GONE);
        } else if (isInMultiWindowMode()) {
            lp.height = (int) (totalHeight * 0.03f);
            if (mHeadPaddingView.getVisibility() != View.VISIBLE) {
                mHeadPaddingView.setVisibility(View.VISIBLE);
            }
        } else {
            mHeadPaddingView.setVisibility(View.GONE);
        }
        mHeadPaddingView.setLayoutParams(lp);
    }

    /**
     * The foot padding is a share of the display height, 2% times a factor. A 2400 px portrait
     * phone gets 2400 × 0.02 × 4 = 192 px. Tablet landscape uses 8% of the width instead, and the
     * flip outer screen keeps its current height.
     */
    private void adjustFootPadding() {
        float footSize = 0.02f;
        int totalHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = mFootPaddingView.getLayoutParams();
        int windowMode = ActivityManagerEx.getActivityWindowMode(this);
        if (windowMode == 102) {
            if (isLandscape()) {
                lp.height = (int) (totalHeight * footSize);
            } else {
                lp.height = (int) (totalHeight * footSize * 1);
            }
        } else if (isInMultiWindowMode()) {
            if (isLandscape()) {
                lp.height = (int) (totalHeight * footSize);
            } else {
                lp.height = 0;
            }
        } else {
            if (isLandscape()) {
                if (Util.isTablet()) {
                    lp.height = (int) (screenWidth * footSize * 4);
                } else if (Util.isFoldableDeviceFull()) {
                    lp.height = (int) (totalHeight * footSize * 1);
                } else {
                    lp.height = (int) (totalHeight * footSize * 2);
                }
            } else {
                if (Util.isFoldableDeviceFull()) {
                    if (Util.isBurmese(null) || Util.isBurmese("Zawgyi")) {
                        lp.height = (int) (totalHeight * footSize * 1);
                    } else {
                        lp.height = (int) (totalHeight * footSize * 2);
                    }
                } else {
                    if (Util.isHonorFlipDevice()
                            && Util.isOutScreenDisplay()) {
                        //flip outscreen
                    } else {
                        lp.height = (int) (totalHeight * footSize * 4);
                    }
                }
            }
        }
        mFootPaddingView.setLayoutParams(lp);
    }

    /**
     * Refresh the result View.
     */
    public void refreshResult() {
        // Redraws the result. When a result is already shown, it is then cleared.
        if (mResultText == null) {
            return;
        }
        mResultText.redisplay();
        if (mState == CalculatorState.RESULT) {
            mResultText.clear();
        }
    }

    /**
     * Returns to the input state and clears the result, unless the display is still initializing.
     */
    public void resetToInput() {
        // INIT is left alone because a restored evaluation is still waiting for its result.
        if (mResultText == null) {
            return;
        }
        if (mState != CalculatorState.INIT) {
            setState(CalculatorState.INPUT);
            mResultText.clear();
        }
    }

    /**
     * Shared tail of every edit. It re-renders the formula, returns to INPUT, and evaluates when
     * the expression has operations worth evaluating; otherwise it clears the result. In
     * conversion mode, a convertible value either runs a silent evaluation or, when an up/down
     * result is pending, goes straight to onConvertEvaluate with that result. Without a value the
     * active conversion field is cleared.
     */
    private void redisplayAfterFormulaChange() {
        if (mEvaluator == null) {
            AppLog.warn(TAG, "redisplayAfterFormulaChange:mEvaluator is null.");
            return;
        }
        AppLog.info(TAG, "redisplayAfterFormulaChange ");
        redisplayFormula();
        setState(CalculatorState.INPUT);
        // If there's an unevaluated formula, evaluate it.
        if (mEvaluator.getExpr().hasInterestingOps()) {
            mEvaluator.refresh();
        } else {
            AppLog.info(TAG, " clear ");
            mResultText.clear();
        }
        if (!mIsConvertMode) {
            return;
        }
        if (mEvaluator.getExpr().hasConvertValue()) {
            if (mUpDownInputResult.equals("")) {
                mEvaluator.startEvalTaskSilently();
            } else {
                String formula = mEvaluator.getExpr().toSpannableStringBuilder(this).toString();
                AppLog.info(TAG, "redisplayAfterFormulaChange:convertFormula:"
                        + formula + ";mUpDownInputResult:" + mUpDownInputResult);
                onConvertEvaluate(formula, mUpDownInputResult);
            }
        } else {
            AppLog.info(TAG, "convert clear ");
            if (mConvertTextViewManager != null) {
                mConvertTextViewManager.clearActiveText();
            }
        }
    }

    /**
     * Reports the pressed key to AnalyticsReporter with its localized description. Keys not
     * listed, digits among them, are not reported. It runs before the key is handled, so
     * toggle_mode reports rad while the evaluator is still in degree mode.
     */
    private void announceButtonDescription(int id) {
        switch (id) {
            case R.id.dec_point:
                AnalyticsReporter.reportDecPoint(this,
                        getString(R.string.dec_point));
                break;
            case R.id.eq:
                AnalyticsReporter.reportEqual(this,
                        getString(R.string.desc_eq));
                break;
            case R.id.del:
                AnalyticsReporter.reportDelete(this,
                        getString(R.string.desc_del));
                break;
            case R.id.lparen:
                AnalyticsReporter.reportLParen(this,
                        getString(R.string.desc_lparen));
                break;
            case R.id.rparen:
                AnalyticsReporter.reportRParen(this,
                        getString(R.string.desc_rparen));
                break;
            case R.id.op_fact:
                AnalyticsReporter.reportFact(this,
                        getString(R.string.desc_op_fact));
                break;
            case R.id.op_sqr:
                AnalyticsReporter.reportSquared(this,
                        getString(R.string.desc_op_sqr));
                break;
            case R.id.op_cube:
                AnalyticsReporter.reportCube(this,
                        getString(R.string.desc_op_cube));
                break;
            case R.id.op_pow:
                AnalyticsReporter.reportPow(this,
                        getString(R.string.desc_op_pow));
                break;
            case R.id.fun_exp:
                AnalyticsReporter.reportFunExp(this,
                        getString(R.string.desc_fun_exp));
                break;
            case R.id.const_pi:
                AnalyticsReporter.reportConstPi(this,
                        getString(R.string.desc_const_pi));
                break;
            case R.id.op_reciprocal:
                AnalyticsReporter.reportReciprocal(this,
                        getString(R.string.desc_op_reciprocal));
                break;
            case R.id.op_sqrt:
                AnalyticsReporter.reportSqrt(this,
                        getString(R.string.desc_op_sqrt));
                break;
            case R.id.op_genhao3:
                AnalyticsReporter.reportCubeRoot(this,
                        getString(R.string.desc_op_curt));
                break;
            case R.id.op_x_root_y:
                AnalyticsReporter.reportXRootY(this,
                        getString(R.string.desc_x_root_y));
                break;
            case R.id.toggle_inv:
                AnalyticsReporter.reportInv(this,
                        getString(R.string.desc_inv_off));
                break;
            case R.id.toggle_mode:
                if (mEvaluator.isDegreeMode()) {
                    AnalyticsReporter.reportRad(this,
                            getString(R.string.desc_switch_deg));
                } else {
                    AnalyticsReporter.reportDeg(this,
                            getString(R.string.desc_switch_deg));
                }
                break;
            case R.id.const_e:
                AnalyticsReporter.reportConstE(this,
                        getString(R.string.desc_const_e));
                break;
            case R.id.fun_ln:
                AnalyticsReporter.reportFunLn(this,
                        getString(R.string.desc_fun_ln));
                break;
            case R.id.fun_log:
                AnalyticsReporter.reportFunLog(this,
                        getString(R.string.desc_fun_log));
                break;
            case R.id.fun_10pow:
                AnalyticsReporter.reportFun10Pow(this,
                        getString(R.string.desc_fun_10pow));
                break;
            case R.id.fun_sin:
                AnalyticsReporter.reportFunSin(this,
                        getString(R.string.desc_fun_sin));
                break;
            case R.id.fun_arcsin:
                AnalyticsReporter.reportFunArcsin(this,
                        getString(R.string.desc_fun_arcsin));
                break;
            case R.id.fun_cos:
                AnalyticsReporter.reportFunCos(this,
                        getString(R.string.desc_fun_cos));
                break;
            case R.id.fun_arccos:
                AnalyticsReporter.reportFunArccos(this,
                        getString(R.string.desc_fun_arccos));
                break;
            case R.id.fun_tan:
                AnalyticsReporter.reportFunTan(this,
                        getString(R.string.desc_fun_tan));
                break;
            case R.id.fun_arctan:
                AnalyticsReporter.reportFunArctan(this,
                        getString(R.string.desc_fun_arctan));
                break;
            case R.id.op_div:
                AnalyticsReporter.reportDiv(this,
                        getString(R.string.op_div));
                break;
            case R.id.op_mul:
                AnalyticsReporter.reportMul(this,
                        getString(R.string.op_mul));
                break;
            case R.id.op_sub:
                AnalyticsReporter.reportSub(this,
                        getString(R.string.op_sub));
                break;
            case R.id.op_add:
                AnalyticsReporter.reportAdd(this,
                        getString(R.string.op_add));
                break;
            case R.id.op_pct:
                AnalyticsReporter.reportPercent(this,
                        getString(R.string.desc_op_pct));
                break;
            case R.id.op_clr:
                AnalyticsReporter.reportClear(this,
                        getString(R.string.desc_clr));
                break;
            case R.id.memory_clear:
                AnalyticsReporter.reportMemoryClear(this,
                        getString(R.string.memoryClearDesc));
                break;
            case R.id.memory_plus:
                AnalyticsReporter.reportMemoryPlus(this,
                        getString(R.string.memoryPlusDesc));
                break;
            case R.id.memory_minus:
                AnalyticsReporter.reportMemoryMinus(this,
                        getString(R.string.memoryMinusDesc));
                break;
            case R.id.memory_recall:
                AnalyticsReporter.reportMemoryRecall(this,
                        getString(R.string.memoryRecallDesc));
                break;
            default:
                break;
        }
    }

    /**
     * On the flip outer screen only, sets deco mode 2 on the window. Through reflection it also
     * sets a two-color deco background from the framework attributes magicColorDecoBg1Start and
     * End. Reflection failures are logged, and the attributes are still written back.
     */
    private void applyLyraDecoColors() {
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(layoutParams);
            layoutParamsEx.setDisplayDecoMode(2);
            int startColorAttr = getResources().getIdentifier(
                    "magicColorDecoBg1Start", "attr", "androidhnext");
            int endColorAttr = getResources().getIdentifier(
                    "magicColorDecoBg1End", "attr", "androidhnext");
            final int color_start = Util.getSystemColorId(this, startColorAttr);
            final int color_end = Util.getSystemColorId(this, endColorAttr);

            try {
                Method setDecoBackgroundColorfunc = layoutParamsEx.getClass()
                        .getDeclaredMethod("setDecoBackgroundColor",
                                int.class, int.class);
                setDecoBackgroundColorfunc.setAccessible(true);
                setDecoBackgroundColorfunc.invoke(layoutParamsEx, color_start, color_end);
            } catch (InvocationTargetException ex) {
                AppLog.exception(TAG, "setCSectionBgColorOnLyra = error InvocationTarget", ex);
            } catch (NoSuchMethodException ex) {
                AppLog.error(TAG, "setCSectionBgColorOnLyra = no Method");
            } catch (IllegalAccessException ex) {
                AppLog.error(TAG, "setCSectionBgColorOnLyra = error IllegalAccess");
            }
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Updates the angle mode label and the mode toggle button.
     *
     * @param toRad whether the evaluator is in degree mode
     */
    private void updateModeLabel(boolean toRad) {
        // The flip outer screen hides the label entirely; basic mode keeps its space as INVISIBLE.
        // In degree mode the label is empty and the toggle offers rad; in radian mode the label
        // shows rad and the toggle offers deg.
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            mModeView.setVisibility(View.GONE);
            return;
        }
        if (mIsBasicMode) {
            mModeView.setVisibility(View.INVISIBLE);
            return;
        }
        mModeView.setVisibility(View.VISIBLE);
        if (toRad) {
            mModeView.setText(null);
            mModeView.setContentDescription(getString(R.string.desc_mode_deg));
            if (null != mModeToggle) {
                mModeToggle.setText(R.string.mode_rad_1);
                mModeToggle.setContentDescription(getString(R.string.desc_switch_rad));
            }
        } else {
            mModeView.setText(R.string.mode_rad_1);
            mModeView.setContentDescription(getString(R.string.desc_mode_rad));
            if (null != mModeToggle) {
                mModeToggle.setText(R.string.mode_deg_1);
                mModeToggle.setContentDescription(getString(R.string.desc_switch_deg));
            }
        }
    }

    /**
     * Shows the memory indicator only when a value is stored in scientific mode.
     */
    public void updateMemoryIndicator() {
        // Hidden as INVISIBLE, keeping its space, in basic mode or while memory is empty. Before
        // an evaluator exists, only basic mode hides it.
        if (mMemoryDisplay == null) {
            return;
        }
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            mMemoryDisplay.setVisibility(View.GONE);
            return;
        }

        final boolean hidden = (mEvaluator != null && mEvaluator.isResultEmpty()) || mIsBasicMode;
        mMemoryDisplay.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Any touch or key ends a running result animation at once by jumping to its final frame.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (mResultAnimator != null) {
            mResultAnimator.end();
        }
    }

    /**
     * While the formula or result shows a text action mode, a new touch-down only closes that mode
     * and is consumed, so it does not reach any key. A null event is reported as handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && (mFormulaText.isActionModeShown() || mResultText.isActionModeShown())) {
            AppLog.info(TAG, "dispatchTouchEvent, actually intercept ACTION_DOWN event");
            hasActiveSelection();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stops the result field's action mode or context menu and, only if none was stopped there,
     * the formula field's. Returns true when one was stopped; callers rely on the stopping itself.
     */
    private boolean hasActiveSelection() {
        return mResultText.stopActionModeOrContextMenu() || mFormulaText.stopActionModeOrContextMenu();
    }

    /**
     * Sets the result of an up/down unit input.
     *
     * @param result the result text
     */
    public void setUpDownInputResult(String result) {
        mUpDownInputResult = result;
    }

    /**
     * animated false makes the next result jump into place; see animateResult.
     */
    public void setCalculatorStateAnimated(CalculatorState state, boolean animated) {
        AppLog.info(TAG, "setCalculatorState::isNeedAnimation:" + animated);
        mNeedAnimation = animated;
        setState(state);
    }

    public boolean isErrorState() {
        return mState != null && mState == CalculatorState.ERROR;
    }

    public boolean isResultState() {
        return mState != null && mState == CalculatorState.RESULT;
    }

    /**
     * Saves the display state and evaluator state.
     *
     * @param outState bundle to fill
     * @param mTime    key of the saved state, empty for the current state
     */
    private void saveState(Bundle outState, String mTime) {
        // mState must already be set, since its ordinal is read directly.
        outState.putInt("Calculator_display_state", mState.ordinal());
        outState.putCharSequence("Calculator_unprocessed_chars", mUnprocessedChars);
        // The evaluator writes itself with Java serialization into a byte array stored in the
        // bundle. Util.save then keeps the bundle under mTime. An IOException on these in-memory
        // streams is treated as impossible and rethrown as AssertionError.
        try (ByteArrayOutputStream bs = new ByteArrayOutputStream()) {
            try (ObjectOutput oos = new ObjectOutputStream(bs)) {
                mEvaluator.saveInstanceState(oos);
            } catch (IOException e) {
                throw new AssertionError("Impossible IO exception", e);
            }
            outState.putByteArray("Calculator_eval_state", bs.toByteArray());
            Util.save(this, outState, mTime);
        } catch (IOException e) {
            throw new AssertionError("Impossible IO exception", e);
        }
    }

    /**
     * Returns whether the unit conversion mode is on.
     */
    public boolean isConvertModeOn() {
        return mIsConvertMode;
    }

    /**
     * Reports whether the upper conversion field is the active one; false before the conversion
     * manager exists.
     */
    public boolean getIsEditUp() {
        if (mConvertTextViewManager == null) {
            AppLog.warn(TAG, "getIsEditUp:mConvertTextViewManager is null.");
            return false;
        }
        return mConvertTextViewManager.isConvertOnTop();
    }

    /**
     * Shows a conversion formula and result. If conversion input is locked, the calculator side is
     * also reset to the formula and the lock is released.
     */
    public void onConvertEvaluate(String formula, String result) {
        if (mConvertTextViewManager == null) {
            AppLog.warn(TAG, "onConvertEvaluate: mConvertTextViewManager is null.");
            return;
        }
        mConvertTextViewManager.setConvertData(formula, result);
        if (mConvertTextViewManager.isConvertInputLocked()) {
            mResultText.clear();
            mFormulaText.setText(formula);
            mConvertTextViewManager.setConvertInputLocked(false);
        }
    }

    /**
     * Shows an earlier conversion result in the active field; a null value or a missing manager is
     * only logged.
     */
    public void onConvertEvaluatePreviousResult(String previousResult) {
        if (mConvertTextViewManager != null && previousResult != null) {
            mConvertTextViewManager.setConvertText(previousResult);
            return;
        }
        AppLog.warn(TAG, "onConvertEvaluatePreviousResult: mConvertTextViewManager or previousResult is null.");
    }

    /**
     * Shows an evaluation result and announces it when voice announcement is on.
     */
    public void onEvaluate(int index, int precision, int msd, String wholeNumber) {
        mResultText.onEvaluate(index, precision, msd, wholeNumber);
        // Results arriving in INPUT, MEMORY or ERROR are live previews and stay in place.
        // Otherwise the result is moved into the formula line, animated unless the state is INIT.
        // Speech uses QUEUE_ADD so it follows the key announcement, with a leading minus sign
        // spoken as the localized word for negative.
        if (mState != CalculatorState.INPUT && mState != CalculatorState.MEMORY
                && mState != CalculatorState.ERROR) {
            animateResult(mState != CalculatorState.INIT);
            if (isVoiceAnnouncementOn()) {
                String speech = "";
                if (!mIsConvertMode) {
                    if (mResultText != null && mResultText.getText() != null) {
                        String result = mResultText.getText().toString();
                        speech = "" + (result != null && result.startsWith("\u2212")
                                ? result.replaceFirst("\u2212", getString(R.string.result_negative))
                                : result);
                    }
                }
                speak(speech, TextToSpeech.QUEUE_ADD);
            }
        }
    }

    /**
     * Restore the state, if it was saved.
     *
     * @param mTime key of the saved state, empty for the current state
     */
    public void restoreStatus(String mTime) {
        // A null key or a missing evaluator stops the restore before anything is read.
        if (mTime == null) {
            AppLog.warn(TAG, "restoreStatus::time is null.");
            return;
        }
        if (mEvaluator == null) {
            AppLog.warn(TAG, "restoreStatus::mEvaluator is null.");
            return;
        }
        Bundle savedInstanceState = Util.load(this, mTime);
        // The empty key restores the saved screen state. A history key ignores the saved state and
        // returns to input.
        if (mTime.equals("")) {
            // The stored ordinal indexes CalculatorState.values(), so the enum order must match
            // what saveState wrote.
            setState(CalculatorState.values()[
                    savedInstanceState.getInt("Calculator_display_state",
                            CalculatorState.INPUT.ordinal())]);
        } else {
            // Navigate to Input interface when restore status from history.
            setState(CalculatorState.INPUT);
        }
        CharSequence unp = savedInstanceState.getCharSequence("Calculator_unprocessed_chars");
        if (unp != null) {
            mUnprocessedChars = unp.toString();
        }

        // A missing or unreadable array leaves state null, and the evaluator then keeps what it
        // had.
        byte[] state = null;
        try {
            state = savedInstanceState.getByteArray("Calculator_eval_state");
        } catch (IndexOutOfBoundsException e1) {
            AppLog.info(TAG, "getByteArray case ArrayIndexOutOfBoundsException");
        } catch (Exception e) {
            AppLog.info(TAG, "getByteArray case Exception");
        }
        AppLog.info(TAG, "restoreStatus:: state:" + state);
        if (null != state) {
            try (ObjectInput ois = new ObjectInputStream(new ByteArrayInputStream(state))) {
                if (mTime.equals("")) {
                    mEvaluator.restoreInstanceState(ois);
                } else {
                    // For a history entry, the key is parsed as a long row id, and the expression
                    // stored under it is given to the evaluator along with the saved data.
                    if (mExpressionDB != null) {
                        String historyItem = mExpressionDB.getExpressionByTimestamp(Long.parseLong(mTime));
                        AppLog.info(TAG, "restoreStatus::expressionDb:" + historyItem);
                        mEvaluator.restoreInstanceStateWithContext(this, ois, historyItem);
                    }
                }
                // The restored state brings its own angle mode; the label follows it.
                updateModeLabel(mEvaluator.isDegreeMode());
            } catch (IOException e) {
                // Can't deserialize the state. Treat current display as junk.
                mState = CalculatorState.INPUT;
                mEvaluator.clearAll();
            }
        }
        // A restored state other than input re-runs the evaluation. The formula is reset with a
        // hidden cursor and redrawn unless a result or memory value is shown. The state is parked
        // in INIT so onEvaluate shows the result without animation. A restored input state is
        // redisplayed and re-evaluated instead.
        if (mState != CalculatorState.INPUT) {
            if (mFormulaText != null) {
                mFormulaText.resetLayout();
                mFormulaText.setCursorVisible(false);
            }
            if (mState != CalculatorState.RESULT && mState != CalculatorState.MEMORY) {
                redisplayFormula();
            }
            setState(CalculatorState.INIT);
            mEvaluator.requireResult();
        } else {
            setState(CalculatorState.INIT);
            redisplayAfterFormulaChange();
        }
        updatePadding();
    }

    /**
     * Top padding is 0 in portrait and the pad or phone dimension in landscape. Full foldables
     * take the pad dimension and drop the bottom padding. For right-to-left locales, start and end
     * are passed as absolute right and left.
     */
    private void updatePadding() {
        if (mDisplayLayout == null) {
            return;
        }
        int paddingStart = mDisplayLayout.getPaddingStart();
        int paddingEnd = mDisplayLayout.getPaddingEnd();
        int paddingTop = 0;
        int paddingBottom = mDisplayLayout.getPaddingBottom();

        boolean isLandScapePhone = isLandscape();
        if (isLandScapePhone) {
            if (Util.isTablet()) {
                paddingTop = getResources()
                        .getDimensionPixelSize(R.dimen.display_padding_top_pad);
            } else {
                paddingTop = getResources()
                        .getDimensionPixelSize(R.dimen.display_padding_top_phone);
            }
        }

        if (Util.isFoldableDeviceFull()) {
            paddingTop = getResources()
                    .getDimensionPixelSize(R.dimen.display_padding_top_pad);
            paddingBottom = 0;
        }

        boolean isLTR = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == LayoutDirection.LTR;
        if (isLTR) {
            mDisplayLayout.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            mDisplayLayout.setPadding(paddingEnd, paddingTop, paddingStart, paddingBottom);
        }
    }

    /**
     * Saves the state under the empty key, which onStartSetup restores on the next start. Then it
     * sets the fullscreen flag for non-standard layouts.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AppLog.info(TAG, "onStop");
        saveState(new Bundle(), "");
        showSystemUiFlagsPlaceholder();
    }

    /**
     * Non-standard (landscape phone) layouts get FLAG_FULLSCREEN; standard layouts are left
     * unchanged.
     */
    private void showSystemUiFlagsPlaceholder() {
        if (!isStandardLayout()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Releases what onCreate and the exchange-rate strip acquired: the KeyMaps reference, the
     * dialog, the speech engine, the accessibility listener and the network receiver.
     */
    @Override
    protected void onDestroy() {
        AppLog.info(TAG, "onDestroy");
        KeyMaps.setActivity(null);
        mRequestDialog = null;
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        if (mAccessibilityManai != null) {
            mAccessibilityManai.removeTouchExplorationStateChangeListener(
                    mTouchExplorationStateChangeListener);
        }
        unregisterWifiReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.info(TAG, "onPause");
    }

    /**
     * Restores or resets the calculation on every start. On the flip outer screen it locks
     * portrait and closes the pop menu and both bottom sheets.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppLog.info(TAG, "onStart");
        onStartSetup();
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mPopMenu != null && mPopMenu.isShowing()) {
                mPopMenu.dismiss();
            }
            if (mHistoryBottomSheetManager != null && mHistoryBottomSheetManager.isBottomSheetShow()) {
                mHistoryBottomSheetManager.dismissBottomSheetPopupWindow();
            }
            if (mConvertBottomSheetManager != null && mConvertBottomSheetManager.isShowing()) {
                mConvertBottomSheetManager.dismiss();
            }
        }
    }

    /**
     * Refreshes the rate strip each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshExchangeRateTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Nothing is done when no window exists. On notched devices the cutout mode is applied again,
     * which applyCutoutMode skips while in multi-window.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        AppLog.info(TAG, "onMultiWindowModeChanged   isInMultiWindowMode:"
                + isInMultiWindowMode);
        if (getWindow() == null) {
            return;
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (HAS_NOTCH) {
            applyCutoutMode();
        }
    }

    /**
     * Sets the flag that tells the next onPrepareOptionsMenu it follows creation, and retries the
     * menu icon setup.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu == null) {
            return false;
        }
        AppLog.info(TAG, "onCreaetOptionsMenu");
        mIsMenuCreated = true;
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.calcul_menu_item, menu);
        setMenuIcon();
        return true;
    }

    /**
     * mIsMenuCreated separates the prepare that follows onCreateOptionsMenu from later ones; only
     * later prepares apply the fullscreen flag again. Without a history sheet manager, as before
     * history was first opened, it returns false and the menu is not shown. An empty history
     * disables the edit and delete items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        AppLog.info(TAG, "onPrepareOptionsMenu");
        if (menu == null) {
            return false;
        }
        if (!mIsMenuCreated) {
            showSystemUiFlagsPlaceholder();
        }
        mIsMenuCreated = false;
        if (mHistoryBottomSheetManager == null) {
            AppLog.warn(TAG, "onPrepareOptionsMenu mHistoryBottomSheetManager is null");
            return false;
        }
        if (mHistoryBottomSheetManager.isHistoryDataEmpty()) {
            int[] ids = {
                    R.id.edit_history,
                    R.id.delete_history};
            for (int id : ids) {
                MenuItem menuItem = menu.findItem(id);
                if (menuItem != null) {
                    menuItem.setEnabled(false);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Edit and delete are sent to the history sheet; every item still reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || mHistoryBottomSheetManager == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.edit_history) {
            mHistoryBottomSheetManager.onEditHistoryItemClicked();
            AppLog.info(TAG, "the edit menu item clicked");
        } else if (id == R.id.delete_history) {
            mHistoryBottomSheetManager.onDeleteMenuClicked();
            AppLog.info(TAG, "the delete menu item clicked");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes an open history sheet first, then an open unit sheet. Only with neither open
     * does it finish the activity. The superclass runs only when no text action mode was stopped,
     * and hasActiveSelection is called twice, each call stopping whatever it finds.
     */
    @Override
    public void onBackPressed() {
        if (mHistoryBottomSheetManager != null && mHistoryBottomSheetManager.isBottomSheetShow()) {
            mHistoryBottomSheetManager.dismissBottomSheetPopupWindow();
            return;
        }
        if (mConvertBottomSheetManager != null && mConvertBottomSheetManager.isShowing()) {
            mConvertBottomSheetManager.dismiss();
            return;
        }
        finish();
        AppLog.info(TAG, "onBackPressed stopActionMode()="
                + hasActiveSelection());
        if (!hasActiveSelection()) {
            super.onBackPressed();
        }
    }

    /**
     * Press feedback. On down the key shrinks from 1.0 to 0.9 and stays shrunk (fillAfter); on up
     * it grows back from 0.9 to 1.0. The duration comes from the spring interpolator. It returns
     * false so the click and long-click handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SpringInterpolator interpolator = new SpringInterpolator(mStiffness, mDamping, mMass,
                mInitialVelocity, mThreshold);
        long duration = (long) interpolator.getDuration();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ScaleAnimation animation = new ScaleAnimation(mScaleTo, ratio, mScaleTo, ratio,
                    Animation.RELATIVE_TO_SELF, mPivotRatio, Animation.RELATIVE_TO_SELF,
                    mPivotRatio);
            animation.setFillAfter(true);
            animation.setInterpolator(interpolator);
            animation.setDuration(duration);
            v.startAnimation(animation);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ScaleAnimation animation = new ScaleAnimation(ratio, mScaleTo, ratio, mScaleTo,
                    Animation.RELATIVE_TO_SELF, mPivotRatio, Animation.RELATIVE_TO_SELF,
                    mPivotRatio);
            animation.setFillAfter(false);
            animation.setInterpolator(interpolator);
            animation.setDuration(duration);
            v.startAnimation(animation);
        }
        return false;
    }

    /**
     * A long press on delete vibrates, clears the whole calculation, reports it, and speaks the
     * clear label when voice announcement is on. Other views are not handled.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view == null || mHapticHelper == null) {
            AppLog.error(TAG, "onLongClick view is null");
            return false;
        }
        mLastClickedView = view;
        int id = view.getId();
        if (id == R.id.del) {
            mHapticHelper.performLongPressVibration(view);
            clearCalculation();
            AnalyticsReporter.reportLongDelete(this,
                    getString(R.string.desc_clr));
            if (isVoiceAnnouncementOn()) {
                speak(getString(R.string.desc_clr), TextToSpeech.QUEUE_FLUSH);
            }
            return true;
        }
        return false;
    }

    /**
     * Perform text to speech for the given string.
     *
     * @param textToBeSpoken text to be spoken
     * @param queueMode      TextToSpeech.QUEUE_ADD or TextToSpeech.QUEUE_FLUSH
     */
    private void speak(CharSequence textToBeSpoken, int queueMode) {
        // Null or empty text and a missing engine are only logged. Errors thrown by the engine are
        // logged, not passed on.
        if (textToBeSpoken == null || textToBeSpoken.length() == 0) {
            AppLog.warn(TAG, "Speech string is null or empty, speech failed");
            return;
        }

        if (mTts == null) {
            AppLog.warn(TAG, "TextToSpeech instance is null, speech failed");
            return;
        }
        try {
            mTts.speak(textToBeSpoken, queueMode, null, null);
        } catch (Exception e) {
            AppLog.error(TAG, "TextToSpeech speak failed: " + e.getMessage());
        }
    }

    /**
     * Returns whether voice announcement is enabled and not switched off.
     */
    private boolean isVoiceAnnouncementOn() {
        // Voice output requires the toggle in Util, a Chinese locale and no switch-off by the
        // touch-exploration listener.
        return Util.isVoiceAnnouncementsToggleOn() && Util.languageIsZh(this)
                && !mAnnouncementOff;
    }

    /**
     * Centers the icon vertically on the divider line. A divider with top 200 and height 2, and an
     * icon 48 high, put the icon at y = 200 + 1 - 24 = 177.
     */
    private static void alignExchangeIcon(View view, com.hihonor.uikit.hwimageview.widget.HwImageView icon) {
        icon.setY(view.getTop() + view.getHeight() / 2 - icon.getHeight() / 2);
    }

    /**
     * Success shows the update time; failure shows the network-error tip with the retry icon.
     */
    private void onExchangeRateResult(boolean success) {
        if (success) {
            showExchangeRateDate();
        } else {
            showExchangeRateTips(getString(R.string.convert_exchange_rate_request_network_error));
        }
    }

    /**
     * Static accessors for helper classes in this package that need a Calculator's private fields
     * or methods. Each one only reads, writes or calls the named member.
     */
    static TextToSpeech accessTts(Calculator calculator) {
        return calculator.mTts;
    }

    static void accessSetCursorPos(Calculator calculator, int cursorPos) {
        calculator.mCalculatorCursorPos = cursorPos;
    }

    static void accessSetResultAnimator(Calculator calculator, Animator animator) {
        calculator.mResultAnimator = animator;
    }

    static void accessSetLastClickedView(Calculator calculator, View view) {
        calculator.mLastClickedView = view;
    }

    static void accessSetAnnouncementOff(Calculator calculator, boolean announcementOff) {
        calculator.mAnnouncementOff = announcementOff;
    }

    static void accessSetInsetsApplied(Calculator calculator, boolean insetsApplied) {
        calculator.mIsInsetsApplied = insetsApplied;
    }

    static void accessShowConvertBottomSheet(Calculator calculator, boolean isUpSelected) {
        calculator.showConvertBottomSheet(isUpSelected);
    }

    static void accessAddChars(Calculator calculator, String moreChars, boolean explicit) {
        calculator.addChars(moreChars, explicit);
    }

    static void accessAnnounceCursor(Calculator calculator, View view) {
        calculator.announceCursor(view);
    }

    static boolean accessCancelEvaluation(Calculator calculator, boolean hide) {
        return calculator.cancelEvaluation(hide);
    }

    static void accessHandlePopMenuSelected(Calculator calculator, PopMenuEventType eventType) {
        calculator.handleCalculatorPopMenuSelected(eventType);
    }

    static void accessAdjustFootPadding(Calculator calculator) {
        calculator.adjustFootPadding();
    }

    static void accessAdjustHeadPadding(Calculator calculator) {
        calculator.adjustHeadPadding();
    }

    static void accessUpdateCursorVisibility(Calculator calculator) {
        calculator.updateCursorVisibility();
    }

    static void accessInitConvertData(Calculator calculator) {
        calculator.initConvertData();
    }

    static boolean accessRefreshExchangeRateTime(Calculator calculator) {
        return calculator.refreshExchangeRateTime();
    }

    static boolean accessIsLandscape(Calculator calculator) {
        return calculator.isLandscape();
    }

    static void accessDeleteLastChar(Calculator calculator) {
        calculator.deleteLastChar();
    }

    static void accessOnEquals(Calculator calculator) {
        calculator.onEquals();
    }

    static void accessProcessConvertData(Calculator calculator) {
        calculator.processConvertData();
    }

    static void accessRedisplayAfterFormulaChange(Calculator calculator) {
        calculator.redisplayAfterFormulaChange();
    }

    static void accessRequestNetworkExchangeRates(Calculator calculator) {
        calculator.requestNetworkExchangeRates();
    }

    static void accessAdjustConversionMargins(Calculator calculator) {
        calculator.adjustConversionMargins();
    }

    static void accessSetState(Calculator calculator, CalculatorState state) {
        calculator.setState(state);
    }

    static void accessOutlineRoundRect(Calculator calculator, View view, View outline, Outline outlineRoundRect) {
        calculator.outlineRoundRect(view, outline, outlineRoundRect);
    }

    static void accessShowCompleteMenu(Calculator calculator, View anchorView) {
        calculator.showCompleteMenu(anchorView);
    }

    static void accessShowExchangeRateDate(Calculator calculator) {
        calculator.showExchangeRateDate();
    }

    static void accessPostExchangeRateResult(Calculator calculator, boolean isSuccess) {
        calculator.postExchangeRateResult(isSuccess);
    }

    static boolean accessHasActiveSelection(Calculator calculator) {
        return calculator.hasActiveSelection();
    }

    static void accessShowMenuAfterUnlock(Calculator calculator, View anchorView) {
        calculator.showMenuAfterUnlock(anchorView);
    }

    /**
     * Boxed flag for the board check, read without an instance.
     */
    static Boolean accessIsSpecialBoard() {
        return IS_SPECIAL_BOARD;
    }

    static ConvertTextManager accessConvertTextManager(Calculator calculator) {
        return calculator.mConvertTextViewManager;
    }

    static CalculatorState accessState(Calculator calculator) {
        return calculator.mState;
    }

    static View accessDeleteButton(Calculator calculator) {
        return calculator.mDeleteButton;
    }

    static View accessEqualsView(Calculator calculator) {
        return calculator.mEqualsView;
    }

    static Evaluator accessEvaluator(Calculator calculator) {
        return calculator.mEvaluator;
    }

    static CalculatorText accessFormulaText(Calculator calculator) {
        return calculator.mFormulaText;
    }

    static HwToolbar accessToolbar(Calculator calculator) {
        return calculator.mHwToolbar;
    }

    static boolean accessIsDbError(Calculator calculator) {
        return calculator.mIsDbError;
    }

    static boolean accessIsNetworkGranted(Calculator calculator) {
        return calculator.mIsNetworkGranted;
    }

    static boolean accessIsNeedRequestNetwork(Calculator calculator) {
        return calculator.mIsNeedRequestNetwork;
    }

    static CalculatorResult accessResultText(Calculator calculator) {
        return calculator.mResultText;
    }

    /**
     * Screen states of the calculator. The ordinal is saved with the state, so the order is kept.
     */
    public enum CalculatorState {
        /**
         * Editing state; results shown now are live previews.
         */
        INPUT,
        /**
         * Equals was pressed and the final evaluation is running; cancelEvaluation acts only here.
         */
        EVALUATE,
        /**
         * Set by restoreStatus while the restored expression is evaluated again. onEvaluate then
         * places the result without animation, and resetToInput leaves this state alone.
         */
        INIT,
        /**
         * The result is moving into the formula line.
         */
        ANIMATE,
        /**
         * A final result is shown; delete clears, and the next key continues from it or starts
         * over.
         */
        RESULT,
        /**
         * An error is shown; the next key resumes input.
         */
        ERROR,
        /**
         * A memory value was recalled into a fresh expression; applyToken decides whether the next
         * key keeps it.
         */
        MEMORY
    }
}
