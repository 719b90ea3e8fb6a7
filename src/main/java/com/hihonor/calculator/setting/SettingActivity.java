/*
 * Builds the settings screen in onCreate. The percent row starts another activity by class name,
 * and the voice row mirrors a stored toggle. The update row asks the market checker; both the
 * checker's callback and the first pass through onCreate refresh the red dot from its static
 * new-version flag.
 */
package com.hihonor.calculator.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;
import com.hihonor.calculator.Util;

import marketupdate.MarketUpdateChecker;

/**
 * The calculator's settings: the percent rule, voice announcements (offered in Chinese only, the
 * only language announcements are spoken in) and the update check with the app version.
 */
public class SettingActivity extends Activity {
    private static final String TAG = "SettingActivity";
    /**
     * Must name an activity declared in this package; startActivity throws
     * ActivityNotFoundException when it is not.
     */
    private static final String PERCENT_MODE_ACTIVITY =
            "com.hihonor.calculator.CalculatorPercentModeActivity";

    private View mUpdateDot;
    private MarketUpdateChecker mUpdateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The percent-rule screen is started by name: it is built on UI-kit pieces this screen
        // does not otherwise need.
        findViewById(R.id.setting_percent).setOnClickListener(v -> startActivity(
                new Intent().setClassName(this, PERCENT_MODE_ACTIVITY)));
        setupVoiceAnnouncements();
        TextView version = findViewById(R.id.setting_version);
        version.setText(Util.getAppVersionName(this, getPackageName()));
        mUpdateDot = findViewById(R.id.setting_update_dot);
        // mUpdateDot is looked up before the checker is built and before the refresh below, since
        // refreshUpdateDot dereferences it.
        mUpdateChecker = new MarketUpdateChecker(this, this::refreshUpdateDot);
        findViewById(R.id.setting_update).setOnClickListener(v -> checkUpdate());
        refreshUpdateDot();
    }

    private void setupVoiceAnnouncements() {
        View voiceRow = findViewById(R.id.setting_voice);
        // On other languages the row is hidden and the switch gets no listener, so the stored
        // toggle is left as it was.
        if (!Util.languageIsZh(this)) {
            voiceRow.setVisibility(View.GONE);
            return;
        }
        Switch voiceSwitch = findViewById(R.id.setting_voice_switch);
        // The stored state is applied before the listener is attached, so restoring it neither
        // logs nor writes it back.
        voiceSwitch.setChecked(Util.getVoiceAnnouncementsToggleFromSharedPreference(this));
        voiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppLog.info(TAG, "voice announcements " + isChecked);
            // Both are updated: the preference keeps the choice for later launches, and the second
            // call hands the same value to Util directly.
            Util.saveVoiceAnnouncementsToggleToSharedPreference(this, isChecked);
            Util.setVoiceAnnouncementsToggleOn(isChecked);
        });
    }

    private void checkUpdate() {
        AppLog.info(TAG, "check for updates");
        mUpdateChecker.checkUpdateFromAppMarket(false);
    }

    /**
     * Shows the red dot while the app market knows of a newer version.
     */
    private void refreshUpdateDot() {
        mUpdateDot.setVisibility(MarketUpdateChecker.hasNewVersion() ? View.VISIBLE : View.GONE);
    }
}
