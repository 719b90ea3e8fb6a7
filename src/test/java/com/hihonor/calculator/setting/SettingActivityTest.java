/*
 * Drives the settings screen through the same path a user takes. The test taps the calculator
 * toolbar's end icon, picks the last popup entry, and builds the activity from the intent the
 * calculator started. Sub-screens are started the same way from the settings activity. mController
 * and mCalculator hold the running calculator. Tests that check persistence destroy it, clear
 * Util's in-memory flag, and start a new one, so the value that comes back must have been read
 * from storage. AsyncTask work runs inline and the looper is idled after every action, so a single
 * call finishes each step.
 */
package com.hihonor.calculator.setting;

import static com.hihonor.calculator.CalculatorDriver.idle;
import static com.hihonor.calculator.CalculatorDriver.press;
import static com.hihonor.calculator.CalculatorDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import app.update3.UpdateSDKImpl;
import com.hihonor.appmarket.UpdateInfoProvider;
import com.hihonor.calculator.Calculator;
import com.hihonor.calculator.CalculatorPercentModeActivity;
import com.hihonor.calculator.R;
import com.hihonor.calculator.Util;
import convert.ConvertUtil;
import java.time.Duration;
import marketupdate.MarketUpdateChecker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings jobs, reached as the user does: the calculator's mode menu, its Settings item,
 * then the entries of the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {
    /**
     * The controller is kept so a test can take the calculator through pause, stop and destroy
     * before startCalculator replaces it.
     */
    private ActivityController<Calculator> mController;
    private Calculator mCalculator;

    @Before
    public void setUp() {
        // Evaluation runs on the calling thread, so a click is complete once the looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A new process starts with the percent rule (no China area).
        Util.setPercentCalculateType(false);
        startCalculator();
    }

    private void startCalculator() {
        // setup takes the activity through create, start and resume before idle runs pending
        // posts.
        mController = Robolectric.buildActivity(Calculator.class).setup();
        mCalculator = mController.get();
        idle();
    }


    /** Mode menu (toolbar end icon) -> Settings; returns the screen the calculator started. */
    private SettingActivity openSettings() {
        mCalculator.findViewById(R.id.toolbar).findViewWithTag("ActionBarEx.endIcon").performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // Settings is the last item of the mode menu, at index count − 1.
        int settings = list.getAdapter().getCount() - 1;
        // performItemClick needs the row view, so the adapter is asked to create one for that
        // position.
        list.performItemClick(list.getAdapter().getView(settings, null, list), settings, settings);
        idle();
        // Robolectric only records the started intent. start builds the activity from it.
        return start(SettingActivity.class, shadowOf(mCalculator).getNextStartedActivity());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // This fails fast if the click opened a different screen than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private String calculate(String... keys) {
        press(mCalculator, keys);
        // With "eq" as the last key, the formula view holds the result, and that result is what is
        // returned.
        return text(mCalculator, R.id.formula);
    }

    @Test
    public void settingsMenuItemOpensSettings() {
        SettingActivity settings = openSettings();
        assertTrue(settings.findViewById(R.id.setting_percent).isShown());
        // The version row shows the string the build supplies.
        assertEquals("16.0.2.303", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
    }

    @Test
    public void percentRuleChosenOnItsScreenIsWhatTheCalculatorComputes() {
        String[] sum = {"digit_1", "digit_0", "digit_0", "op_add", "digit_2", "digit_0", "op_pct", "eq"};
        assertEquals("120", calculate(sum));
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_percent).performClick();
        CalculatorPercentModeActivity percent = start(CalculatorPercentModeActivity.class,
                shadowOf(settings).getNextStartedActivity());
        // Before a choice is made, the preview shows what 100+20% would give under the value rule.
        assertEquals("100.2", ((TextView) percent.findViewById(R.id.value_show_text)).getText().toString());

        // Tapping the row, not the radio button itself, is what checks the value option and clears
        // the percent option.
        percent.findViewById(R.id.value_radio_view).performClick();
        assertTrue(((Checkable) percent.findViewById(R.id.value_radio)).isChecked());
        assertFalse(((Checkable) percent.findViewById(R.id.percent_radio)).isChecked());
        percent.finish();
        // The running calculator picks up the new rule with no restart: 100+20% now gives 100.2.
        assertEquals("100.2", calculate(sum));
        // A new process reads the choice back from the stored setting.
        mController.pause().stop().destroy();
        // Clearing the in-memory rule before restarting shows that the new calculator reads the
        // choice back from storage.
        Util.setPercentCalculateType(false);
        startCalculator();
        assertEquals("100.2", calculate(sum));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void voiceSwitchTurnsAnnouncementsOnAcrossRestart() {
        Switch voice = openSettings().findViewById(R.id.setting_voice_switch);
        assertTrue(voice.isShown());
        voice.performClick();
        assertTrue(Util.isVoiceAnnouncementsToggleOn());
        mController.pause().stop().destroy();
        // The in-memory flag is cleared before restart, so the true value read after
        // startCalculator must come from the stored setting.
        Util.setVoiceAnnouncementsToggleOn(false);
        startCalculator();
        assertTrue(Util.isVoiceAnnouncementsToggleOn());

        voice = openSettings().findViewById(R.id.setting_voice_switch);
        // The reopened screen shows the stored state, and a second tap turns announcements off.
        assertTrue(voice.isChecked());
        voice.performClick();
        assertFalse(Util.isVoiceAnnouncementsToggleOn());
    }

    @Test
    public void updateEntryRunsManualCheck() throws Exception {
        // Network consent given, Wi-Fi up, the app market installed with nothing newer to offer.
        ConvertUtil.setAgreeNetwork(mCalculator, true);
        Util.setAgreeGlobalNetwork(mCalculator, true);
        ConnectivityManager cm = mCalculator.getSystemService(ConnectivityManager.class);
        // The active network is given internet, validated and Wi-Fi capabilities, so the check
        // sees a usable unmetered connection.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A market package is installed with update_sdk metadata, and a provider is registered at
        // the expected authority. The SDK then has a source to query.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.hihonor.appmarket";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        market.applicationInfo.metaData = new Bundle();
        market.applicationInfo.metaData.putInt("update_sdk", 1);
        shadowOf(mCalculator.getPackageManager()).installPackage(market);
        Robolectric.setupContentProvider(UpdateInfoProvider.class, "com.hihonor.appmarket.provider.update");
        // The SDK drops a request within 1 s of its last one.
        UpdateSDKImpl.lastCheckTime = 0;
        UpdateSDKImpl.setLoading(false);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));

        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_update).performClick();
        String upToDate = settings.getString(R.string.update_no_new_version);
        // The check completes off the main thread. The loop both sleeps in real time and idles the
        // main looper for up to 1000 rounds of 10 ms, until the "no new version" toast appears.
        for (int i = 0; i < 1000 && !upToDate.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(upToDate, ShadowToast.getTextOfLatestToast());
        assertFalse(MarketUpdateChecker.hasNewVersion());
        // With nothing newer found, the settings entry shows no update dot.
        assertFalse(settings.findViewById(R.id.setting_update_dot).isShown());
    }
}
