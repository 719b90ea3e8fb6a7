package com.hihonor.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.hihonor.calculator.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The settings screen, the percent-rule screen and the lock-screen calculator, reached as a user
 * reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    private static <T extends Activity> T startFrom(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    private static void press(Activity activity, String... keys) {
        for (String key : keys) {
            int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            idle();
        }
    }

    private static String formula(Activity activity) {
        return ((TextView) activity.findViewById(R.id.formula)).getText().toString();
    }

    private static SettingActivity openSettings(Calculator calculator) {
        calculator.findViewById(R.id.toolbar).findViewWithTag("ActionBarEx.endIcon").performClick();
        idle();
        PopupWindow popup = ShadowApplication.getInstance().getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        idle();
        return startFrom(calculator, SettingActivity.class);
    }

    @Test
    public void percentRuleChosenInSettingsChangesTheCalculation() {
        Calculator calculator = Robolectric.buildActivity(Calculator.class).setup().get();
        idle();
        SettingActivity settings = openSettings(calculator);
        settings.findViewById(R.id.setting_percent).performClick();
        CalculatorPercentModeActivity percent = startFrom(settings, CalculatorPercentModeActivity.class);
        assertEquals("120", ((TextView) percent.findViewById(R.id.percent_show_text)).getText().toString());
        assertEquals("100.2", ((TextView) percent.findViewById(R.id.value_show_text)).getText().toString());
        percent.findViewById(R.id.value_radio_view).performClick();
        assertTrue(Util.isPercentValueType());
        press(calculator, "digit_1", "digit_0", "digit_0", "op_add", "digit_2", "digit_0", "op_pct", "eq");
        assertEquals("100.2", formula(calculator));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void voiceSwitchIsKeptAcrossRestarts() {
        Calculator calculator = Robolectric.buildActivity(Calculator.class).setup().get();
        idle();
        SettingActivity settings = openSettings(calculator);
        Switch voice = settings.findViewById(R.id.setting_voice_switch);
        voice.performClick();
        assertTrue(Util.isVoiceAnnouncementsToggleOn());
        Util.setVoiceAnnouncementsToggleOn(false);
        Robolectric.buildActivity(Calculator.class).setup();
        assertTrue(Util.isVoiceAnnouncementsToggleOn());
        voice.performClick();
        Robolectric.buildActivity(Calculator.class).setup();
        assertFalse(Util.isVoiceAnnouncementsToggleOn());
    }

    @Test
    public void voiceSwitchIsHiddenOutsideChinese() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.setting_voice).isShown());
    }

    @Test
    public void checkForUpdatesRunsTheChecker() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_update).performClick();
        idle();
        // Without network consent the manual check first asks for it.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void lockScreenCalculatorCalculatesAndFinishesOnScreenOff() {
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE);
        Shadows.shadowOf(keyguard).setIsKeyguardLocked(true);
        CalculatorSecurity security = Robolectric.buildActivity(CalculatorSecurity.class).setup().get();
        idle();
        assertTrue(Shadows.shadowOf(security).getShowWhenLocked());
        press(security, "digit_4", "op_mul", "digit_5", "eq");
        assertEquals("20", formula(security));
        security.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(security.isFinishing());
    }
}
