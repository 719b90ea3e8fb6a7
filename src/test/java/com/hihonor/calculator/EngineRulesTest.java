/*
 * Each test starts a fresh activity with background evaluation run synchronously. The timeout test
 * alone swaps in a real background thread, pressing keys through click so no delayed task runs
 * until the test advances the clock, and polls the main looper with waitFor. The percent rule is a
 * static setting reset after every test so a value rule set by one test does not leak into the
 * next.
 */
package com.hihonor.calculator;

import static com.hihonor.calculator.CalculatorDriver.idle;
import static com.hihonor.calculator.CalculatorDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The rules and error paths the calculation jobs rest on, driven through the calculator's keypad:
 * result display, percent setting, size limits, errors while typing, the input limit, timeouts
 * and restoring a history entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EngineRulesTest {
    private ActivityController<Calculator> mController;
    private Calculator mActivity;

    @Before
    public void setUp() {
        // Background evaluation runs on the calling thread, so a click is complete once the main
        // looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
    }

    @After
    public void resetPercentRule() {
        // Restores the default rule even if the percent test failed partway.
        Util.setPercentCalculateType(false);
    }

    private void start() {
        mController = Robolectric.buildActivity(Calculator.class).setup();
        mActivity = mController.get();
        idle();
    }


    private void press(String... keys) {
        CalculatorDriver.press(mActivity, keys);
    }

    private String formula() {
        return text(mActivity, R.id.formula);
    }

    private String result() {
        return text(mActivity, R.id.result);
    }

    private String error() {
        return mActivity.getString(R.string.error_syntax);
    }

    /** Opens the mode menu from the toolbar's end icon and picks an entry. */
    private void chooseMode(int position) {
        CalculatorDriver.chooseMode(mActivity, position);
    }

    /**
     * Runs the main looper while background evaluations finish, until the condition holds. An
     * interrupted evaluation stops only after its current approximation step, which may take some
     * seconds on a busy machine.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of a 10 ms sleep plus a main-looper idle, about 30 s; the final assert
        // fails if the condition never held.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void longWholeNumberShowsInExponentForm() {
        press("digit_2", "op_pow", "digit_1", "digit_0", "digit_0");
        // 2^100 = 1267650600228229401496703205376 has 31 digits, too wide for the result line, so
        // it shows as 1.2676506002…E30; the pattern fixes only the leading digits.
        assertTrue(result(), result().matches("1\\.2676506002\\d*E30"));
        press("eq");
        assertTrue(formula(), formula().matches("1\\.2676506002\\d*E30"));
    }

    @Test
    public void smallFractionShowsInExponentForm() {
        press("digit_1", "digit_0", "op_pow", "op_sub", "digit_2", "digit_0");
        // 10^−20 shows as 1E−20 with the U+2212 minus sign; −1÷7^30 is about −4.4366870862E−26.
        assertEquals("1E\u221220", result());
        press("op_clr", "op_sub", "digit_1", "op_div", "digit_7", "op_pow", "digit_3", "digit_0");
        assertTrue(result(), result().matches("\u22124\\.4366870862\\d*E\u221226"));
    }

    @Test
    public void repeatingDecimalFillsTheWidthWithoutRounding() {
        press("digit_2", "op_div", "digit_3");
        // getMaxChars is the result line's width in characters; 2÷3 fills it with 0. plus width −
        // 2 sixes, the last one not rounded up to 7.
        int width = ((CalculatorResult) mActivity.findViewById(R.id.result)).getMaxChars();
        assertEquals("0." + "6".repeat(width - 2), result());
    }

    @Test
    public void percentRuleFollowsTheStoredSetting() {
        String[] keys = {"digit_1", "digit_0", "digit_0", "op_add", "digit_2", "digit_0", "op_pct", "eq"};
        press(keys);
        // Under the default rule 20% of 100 is 20, so 100+20% gives 120; under the value rule 20%
        // is 0.2 and the sum is 100.2.
        assertEquals("120", formula());
        mController.pause().stop().destroy();
        // The percent-rule screen stores the "value" rule in device-protected preferences; the
        // calculator reads it when it starts.
        RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext()
                .getSharedPreferences("device_prefs", 0).edit()
                .putBoolean("is_percent_value_type", true).commit();
        start();
        // Clears whatever the restart restored before typing the same keys again.
        press("op_clr");
        press(keys);
        assertEquals("100.2", formula());
    }

    @Test
    public void errorWhileTypingGivesWayToTheNextKey() {
        chooseMode(1);
        // √(−4 has no real value, so the preview shows the error; adding +5 gives √(−4+5 = 1, and
        // the formula kept every key.
        press("op_sqrt", "lparen", "op_sub", "digit_4");
        assertEquals(error(), result());
        press("op_add", "digit_5");
        assertEquals("√(−4+5", formula());
        assertEquals("1", result());
    }

    @Test
    public void keyWaitingForItsOperandShowsNoPreview() {
        chooseMode(1);
        // 2^ with no exponent yet shows no preview rather than an error; 2^10 then previews 1024.
        press("digit_2", "op_pow");
        assertEquals("", result());
        press("digit_1", "digit_0");
        assertEquals("1024", result());
    }

    @Test
    public void resultTooLargeToShowIsAnError() {
        // 10^20000 has more whole-number bits than a preview may show.
        press("digit_1", "digit_0", "op_pow", "digit_2", "digit_0", "digit_0", "digit_0", "digit_0");
        assertEquals(error(), result());
    }

    @Test
    public void keysAreIgnoredOnceTheFormulaHolds1000Characters() {
        // accepts takes a 1000-character clip as if pasted; further key presses leave the formula
        // unchanged.
        mActivity.accepts(ClipData.newPlainText(null, "1".repeat(1000)));
        idle();
        String full = formula();
        assertTrue(full.length() >= 1000);
        press("digit_2", "op_add");
        assertEquals(full, formula());
    }

    /** Clicks keys without running delayed tasks, so no evaluation timeout passes meanwhile. */
    private void click(String... keys) {
        for (String key : keys) {
            // Resolves the key name to a view id in the app's package.
            int id = mActivity.getResources().getIdentifier(key, "id", mActivity.getPackageName());
            mActivity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void timedOutPreviewLeavesTheDisplayUsable() throws Exception {
        // Evaluations run on a background thread of their own here, so the timeout can interrupt
        // them.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        chooseMode(1);
        click("digit_1", "op_div", "lparen", "const_pi", "op_sub");
        // Waits for 0.3183, the first digits of 1÷π, before the subtraction is completed.
        waitFor(() -> result().startsWith("0.3183"));
        // 1 ÷ (π − π) divides by a zero no exact value shows, so its preview runs until the
        // 1 s preview timeout stops it.
        click("const_pi");
        // A short real sleep lets the background evaluation start; the looper clock then moves
        // 1100 ms, past the 1 s preview timeout.
        Thread.sleep(50);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> error().equals(result()));
        assertEquals("1÷(π−π", formula());
        // After clear, 2+3 must still preview 5, so the timed-out evaluation left the single
        // background thread free.
        click("op_clr", "digit_2", "op_add", "digit_3");
        waitFor(() -> "5".equals(result()));
    }

    @Test
    public void historyEntryRestoresItsExpressionAndAngleMode() {
        chooseMode(1);
        // sin 30 in radians is evaluated and saved to history; switching back to degrees before
        // the restore checks that the entry brings its own angle mode.
        press("toggle_mode", "fun_sin", "digit_3", "digit_0", "eq");
        String radians = formula();
        press("op_clr", "toggle_mode");
        // The history directory under getFilesDir holds one file per entry, and restoreStatus
        // takes that file name.
        String[] saved = new File(mActivity.getFilesDir(), "history").list();
        assertEquals(1, saved.length);
        mActivity.restoreStatus(saved[0]);
        idle();
        // The restored formula is the unevaluated sin(30, its preview equals the earlier radian
        // result, and the label reads radians again.
        assertEquals("sin(30", formula());
        assertEquals(radians, result());
        assertEquals(mActivity.getString(R.string.mode_rad_1),
                ((TextView) mActivity.findViewById(R.id.mode)).getText().toString());
    }
}
