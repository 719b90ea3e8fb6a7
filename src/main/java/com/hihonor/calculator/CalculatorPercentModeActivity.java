/*
 * A settings screen where the user picks which of two percent calculation rules the calculator
 * uses. onCreate and every configuration change both go through refreshLayout, which rereads
 * window and foldable state, sets the fullscreen flag, picks a portrait or landscape layout and
 * rebinds all views, so nothing from the previous view tree is kept. The radios start from
 * Util.isPercentValueType; a click on either row or radio checks one, clears the other and saves
 * the choice to device-protected preferences and to Util. Steps in refreshLayout must follow
 * setContentView, and the toolbar padding needs the toolbar set up first.
 */
package com.hihonor.calculator;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import app.expression.WindowUiUtils;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import android.widget.ScrollView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public class CalculatorPercentModeActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "CalculatorPercentModeActivity";
    /**
     * Only used with landscape outside multi-window, where the toolbar is padded on the left by
     * the status bar height.
     */
    private static final Boolean IS_SPECIAL_BOARD = Build.BOARD.startsWith("MXX") ||
            Build.BOARD.startsWith("MAX") || Build.BOARD.startsWith("MRX");
    private View headerView;
    private HwToolbar toolbar;
    private HwRadioButton percentRadio;
    private HwRadioButton valueRadio;
    private CalculatorLinearLayout rootLayout;
    private HnBlurBasePattern blurPattern;

    /**
     * Only tablets and fully unfolded foldables get grid-based side padding; other devices keep
     * the layout's own padding.
     */
    private void applyContentPadding() {
        View contentView = findViewById(R.id.card_content_view);
        if (!Util.isTablet() && !Util.isFoldableDeviceFull()) {
            return;
        }
        DisplayMetrics displayMetrics = WindowHelper.getPhysicalDisplayMetrics(this);
        // Without physical metrics the padding is left unchanged.
        if (displayMetrics == null) {
            return;
        }
        float width = displayMetrics.widthPixels;
        int margin = getResources().getDimensionPixelSize(R.dimen.size_24dp);
        int gutter = getResources().getDimensionPixelSize(R.dimen.size_24dp);
        // Column width of a 12-column grid (tablet landscape) or an 8-column grid
        float contentWidth = isLandscape() && Util.isTablet() ? (width - (margin * 2)) - (gutter * 11) : (width - (margin * 2)) - (gutter * 7);
        // With width 1600, margin and gutter 48, the 8-column case gives (1600 - 96 - 336) / 8 =
        // 146, and tablet landscape gives (1600 - 96 - 528) / 12 = 81.
        int columnWidth = (int) (isLandscape() && Util.isTablet() ? contentWidth / 12: contentWidth / 8);
        int paddingOffset = (int) ((columnWidth + margin) - (getResources().getDisplayMetrics().density * 4));
        // Continuing at density 2: landscape padding is 146 + 48 - 8 = 186, portrait 146 + 48 - 16
        // = 178.
        int padding = isLandscape() ? paddingOffset
                : (int) ((columnWidth + margin) - (getResources().getDisplayMetrics().density * 8));
        // Tablet portrait ignores the grid and uses four margins less 4 px, 188 for a margin of
        // 48.
        if (Util.isTablet() && !isLandscape()) {
            int sidePadding = 4 * margin - 4;
            contentView.setPadding(sidePadding, 0, sidePadding, 0);
        } else {
            contentView.setPadding(padding, 0, padding, 0);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.calcul_percent_toolbar);
        setActionBar(toolbar);
        blurPattern = findViewById(R.id.hn_blur_pattern);
        // Ties the blur pattern to the scroll view before the toolbar blur is applied.
        HnPatternHelper.bindNormalView((ScrollView) findViewById(R.id.hn_blur_content_view), blurPattern);
        WindowUiUtils.applyToolbarBlur(blurPattern, toolbar);
        Drawable background = toolbar.getBackground();
        // Only a solid color background can be copied to the status bar, navigation bar and window
        // background; otherwise they are left as they were and a log line is written.
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
            getWindow().getDecorView().setBackgroundColor(color);
        } else {
            AppLog.info(TAG, "mHwToolbar.getBackground == null");
        }
        ActionBar actionBar = getActionBar();
        // Without an action bar the start icon, up arrow and title are skipped.
        if (actionBar != null) {
            ActionBarEx.setStartIcon(actionBar, toolbar, false, null, this);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.cal_percent_mode));
        }
    }

    private void bindViews() {
        headerView = findViewById(R.id.header);
        rootLayout = findViewById(R.id.percent_root);
        rootLayout.setOnSizeChangeListener(new PercentLayoutSizeListener(this));
        View percentRadioView = findViewById(R.id.percent_radio_view);
        View valueRadioView = findViewById(R.id.value_radio_view);
        percentRadio = findViewById(R.id.percent_radio);
        // True means the value rule; only the checked radio is focusable.
        boolean isPercentType = Util.isPercentValueType();
        percentRadio.setChecked(!isPercentType);
        percentRadio.setFocusable(!isPercentType);
        valueRadio = findViewById(R.id.value_radio);
        valueRadio.setChecked(isPercentType);
        valueRadio.setFocusable(isPercentType);
        // Both the row and the radio route to onClick, which treats them the same.
        percentRadioView.setOnClickListener(this);
        percentRadio.setOnClickListener(this);
        valueRadioView.setOnClickListener(this);
        valueRadio.setOnClickListener(this);
        // Same condition that chose the landscape layout, whose rule, summary and result texts are
        // handed to a global layout listener on the percent summary.
        if (!Util.isFoldableDeviceFull() && isLandscape()) {
            HwTextView percentTitle = findViewById(R.id.percent_title);
            HwTextView valueTitle = findViewById(R.id.value_title);
            HwTextView percentSummary = findViewById(R.id.percent_summary);
            HwTextView valueSummary = findViewById(R.id.value_summary);
            HwTextView valueRule = findViewById(R.id.value_rule);
            HwTextView percentRule = findViewById(R.id.percent_rule);
            HwTextView percentShowText = findViewById(R.id.percent_show_text);
            HwTextView valueShowText = findViewById(R.id.value_show_text);
            percentSummary.getViewTreeObserver().addOnGlobalLayoutListener(new PercentRuleLayoutListener(this,
                    percentSummary, percentShowText, valueShowText, percentTitle, valueTitle, percentRule, valueRule, valueSummary));
        }
    }

    private void initWindowState() {
        // Must run first in refreshLayout, since the later steps read the multi-window and
        // foldable state it sets.
        WindowHelper.setMultiWindowFlag(isInMultiWindowMode());
        Util.initFoldableDeviceFull();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void applyToolbarPadding() {
        if (IS_SPECIAL_BOARD && isLandscape() && !isInMultiWindowMode()) {
            toolbar.setPadding(WindowHelper.getStatusBarHeight(getApplicationContext()), 0, 0, 0);
        }
    }

    public static boolean isRangeValid(int start, int end, int length) {
        // Rejects a missing keyword, where indexOf returns -1 and start is negative, and an empty
        // one, where end equals start.
        return start >= 0 && end >= 0 && start <= length && end <= length && end > start;
    }

    /**
     * Static accessor for headerView, null until bindViews has run.
     */
    static View getHeaderView(CalculatorPercentModeActivity activity) {
        return activity.headerView;
    }

    private void highlightText(SpannableString spannableString, String keyword, CharacterStyle[] characterStyles) {
        if (spannableString == null || keyword == null || characterStyles == null) {
            return;
        }
        String text = spannableString.toString();
        // Only the first occurrence is styled.
        int start = text.indexOf(keyword);
        int end = start + keyword.length();
        if (isRangeValid(start, end, spannableString.length())) {
            for (CharacterStyle characterStyle : characterStyles) {
                // Text typed at the span edges is not styled.
                spannableString.setSpan(characterStyle, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void selectRadio(HwRadioButton primary, HwRadioButton secondary) {
        // Clears the other radio first so the pair acts as one exclusive group.
        secondary.setChecked(false);
        primary.setChecked(true);
    }

    private void savePercentType(boolean isPercentType) {
        try {
            // Device-protected storage is readable before the user unlocks the device; the stored
            // flag and Util both take true for the value rule.
            SharedPreferences sharedPreferences = createDeviceProtectedStorageContext().getSharedPreferences("device_prefs", Context.MODE_PRIVATE);
            // apply writes asynchronously; the choice is also passed to Util.
            sharedPreferences.edit().putBoolean("is_percent_value_type", isPercentType).apply();
            Util.setPercentCalculateType(isPercentType);
        } catch (IllegalStateException e) {
            AppLog.error(TAG, "IllegalStateException" + e.getMessage());
        }
    }

    private void refreshLayout() {
        initWindowState();
        // Fullscreen only for phones in landscape; the flag is cleared otherwise so rotating back
        // restores the status bar.
        if (isLandscape() && !Util.isTablet() && !Util.isFoldableDeviceFull()) {
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!Util.isFoldableDeviceFull() && isLandscape()) {
            setContentView(R.layout.activity_calculator_percent_land);
        } else {
            setContentView(R.layout.activity_calculator_percent);
        }
        WindowUiUtils.applySystemUiVisibility(this);
        // bindViews and setupToolbar need the new content view; applyToolbarPadding needs the
        // toolbar from setupToolbar.
        bindViews();
        setupToolbar();
        applyToolbarPadding();
        setupRuleTexts();
        applyContentPadding();
    }

    private void setupRuleTexts() {
        // The examples are fixed: 100+20% gives 120 under the percent rule and 100.2 under the
        // value rule.
        HwTextView show_percent = findViewById(R.id.percent_formula_text);
        show_percent.setText("100+20%");
        HwTextView result_percent = findViewById(R.id.percent_show_text);
        result_percent.setText("120");
        HwTextView formula_value = findViewById(R.id.value_formula_text);
        formula_value.setText("100+20%");
        HwTextView show_value = findViewById(R.id.value_show_text);
        show_value.setText("100.2");
        String percentTxt = getString(R.string.cal_percent_rules, "(100x20%)");
        SpannableString percentRuleSpan = new SpannableString(percentTxt);
        // Highlighting depends on the formatted rule containing this same literal unchanged.
        highlightText(percentRuleSpan, "(100x20%)", new CharacterStyle[]{new ForegroundColorSpan(getColor(R.color.magic_color_9))});
        HwTextView percent_rule = findViewById(R.id.percent_rule);
        // A plain copy without spans, used only for the content description.
        String percentRuleText = percentRuleSpan.toString();
        if (percent_rule != null) {
            // For accessibility the description spells the multiplication sign with a string
            // resource, while the visible text keeps the literal x.
            if (percentRuleText.contains("x")) {
                percentRuleText = percentRuleText.replace("x", getString(R.string.desc_op_mul));
                percent_rule.setContentDescription(percentRuleText);
            }
            percent_rule.setText(percentRuleSpan);
        }

        String valueTxt = getString(R.string.cal_value_rules, "0.2");
        SpannableString valueRuleSpan = new SpannableString(valueTxt);
        // The value rule highlights its 0.2 example in the same color.
        highlightText(valueRuleSpan, "0.2", new CharacterStyle[]{new ForegroundColorSpan(getColor(R.color.magic_color_9))});
        HwTextView value_rule = findViewById(R.id.value_rule);
        value_rule.setText(valueRuleSpan);
    }

    @Override
    public void onClick(View view) {
        // A null view is logged and ignored.
        if (view == null) {
            AppLog.error(TAG, "onClick view is null");
            return;
        }
        int id = view.getId();
        // The percent row or radio stores false, the value row or radio true.
        if (id == R.id.percent_radio_view || id == R.id.percent_radio) {
            selectRadio(percentRadio, valueRadio);
            savePercentType(false);
        } else if (id == R.id.value_radio_view || id == R.id.value_radio) {
            selectRadio(valueRadio, percentRadio);
            savePercentType(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the whole screen for the new configuration; radio state comes back from Util.
        refreshLayout();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Lets content extend into short-edge display cutouts; set before any content view is
        // attached.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(layoutParams);
        WindowHelper.applyDisplaySideMode(this);
        refreshLayout();
    }

    @Override
    protected void onDestroy() {
        AppLog.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the activity but still returns the base class's result.
        if (item.getItemId() == android.R.id.home) {
            AppLog.info(TAG, "is go back");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppLog.info(TAG, "onStart");
        super.onStart();
    }
}
