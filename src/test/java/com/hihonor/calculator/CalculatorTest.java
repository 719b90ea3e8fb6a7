/*
 * Drives the Calculator activity under Robolectric through its own keys, menus, clipboard, touch
 * and hardware key events, then reads the formula and result views. Each test builds a fresh
 * activity in setUp. Persistence tests end it with pause, stop and destroy and call start again,
 * so only state saved outside the instance can pass. Key presses and text reads go through
 * CalculatorDriver, and idle drains the main looper so each step's effects are visible before an
 * assertion.
 */
package com.hihonor.calculator;

import static com.hihonor.calculator.CalculatorDriver.idle;
import static com.hihonor.calculator.CalculatorDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The calculation jobs, driven through the calculator's own keypad and views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorTest {
    /**
     * Kept so tests can drive lifecycle steps (pause, stop, destroy, configuration change) on the
     * current activity; start replaces it along with mActivity.
     */
    private ActivityController<Calculator> mController;
    private Calculator mActivity;

    @Before
    public void setUp() {
        // Background evaluation runs on the calling thread, so a click is complete once the main
        // looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
    }

    /**
     * Builds and fully sets up a new activity, replacing both fields, so views looked up from an
     * earlier instance no longer belong to mActivity.
     */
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

    /** Opens the mode menu from the toolbar's end icon and picks an entry. */
    private void chooseMode(int position) {
        CalculatorDriver.chooseMode(mActivity, position);
    }

    @Test
    public void typingShowsFormulaAndPreview() {
        // 12+7 previews 19 in the result view before any equals key is pressed.
        press("digit_1", "digit_2", "op_add", "digit_7");
        assertEquals("12+7", formula());
        assertEquals("19", result());
    }

    @Test
    public void equalsMovesResultIntoFormula() {
        // After equals the result becomes the new formula and the result line is left empty.
        press("digit_1", "digit_2", "op_add", "digit_7", "eq");
        assertEquals("19", formula());
        assertEquals("", result());
    }

    @Test
    public void divisionByZeroShowsError() {
        // Dividing 1 by 0 is reported with the syntax error string rather than a number.
        press("digit_1", "op_div", "digit_0", "eq");
        assertEquals(mActivity.getString(R.string.error_syntax), result());
    }

    @Test
    public void deleteRemovesLastToken() {
        // Delete after 12+ removes only the operator, leaving 12.
        press("digit_1", "digit_2", "op_add", "del");
        assertEquals("12", formula());
    }

    @Test
    public void longPressDeleteClears() {
        press("digit_1", "op_add", "digit_2");
        // A long click on delete, unlike a short one, empties both lines; idle lets any posted
        // work finish first.
        mActivity.findViewById(R.id.del).performLongClick();
        idle();
        assertEquals("", formula());
        assertEquals("", result());
    }

    @Test
    public void clearEmptiesTheDisplay() {
        press("digit_9", "op_mul", "digit_3", "op_clr");
        assertEquals("", formula());
        assertEquals("", result());
    }

    @Test
    public void modeMenuSwitchesToScientificAndKeepsChoice() {
        // Position 1 in the mode menu selects the scientific pad and hides the portrait base pad.
        chooseMode(1);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.phone_science_port).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.phone_base_port).getVisibility());
        // Destroying and rebuilding the activity shows that the mode choice is stored beyond the
        // instance.
        mController.pause().stop().destroy();
        start();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.phone_science_port).getVisibility());
    }

    @Test
    public void inverseToggleSwapsFunctions() {
        chooseMode(1);
        // The inverse toggle swaps sin for arcsin in place; a second press brings sin back.
        press("toggle_inv");
        assertEquals(View.GONE, mActivity.findViewById(R.id.fun_sin).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.fun_arcsin).getVisibility());
        press("toggle_inv");
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.fun_sin).getVisibility());
    }

    @Test
    public void radianModeChangesResultAndLabel() {
        chooseMode(1);
        // cos(90 is previewed in the starting angle mode; after toggle_mode the label shows the
        // radian string and the preview differs, so the result depends on the angle mode.
        press("fun_cos", "digit_9", "digit_0", "rparen");
        String degrees = result();
        press("toggle_mode");
        assertEquals(mActivity.getString(R.string.mode_rad_1),
                ((TextView) mActivity.findViewById(R.id.mode)).getText().toString());
        assertNotEquals(degrees, result());
    }

    @Test
    public void memoryKeysStoreAndRecall() {
        chooseMode(1);
        TextView indicator = mActivity.findViewById(R.id.memory_display);
        // Adding 5 to memory shows the indicator; recall after clear puts 5 back. memory_clear
        // makes the indicator INVISIBLE rather than GONE, so its layout space stays reserved.
        press("digit_5", "memory_plus");
        assertEquals(View.VISIBLE, indicator.getVisibility());
        press("op_clr", "memory_recall");
        assertEquals("5", formula());
        press("memory_clear");
        assertEquals(View.INVISIBLE, indicator.getVisibility());
    }

    @Test
    public void pasteAndCopyThroughActionModes() {
        ClipboardManager clipboard =
                (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts 42 on the clipboard, then pastes it through the formula's action-mode callback.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "42"));
        CalculatorText text = mActivity.findViewById(R.id.formula);
        clickActionItem(new CalculatorTextActionCallback(text), R.id.menu_paste);
        assertEquals("42", formula());
        // The clipboard is emptied first, so the copy assertion passes only if copy wrote 42 back.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        clickActionItem(new CalculatorTextActionCallback(text), R.id.menu_copy);
        assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void longPressOnResultCopiesIt() {
        // 3.5×2 previews 7, the value the long press should copy.
        press("digit_3", "dec_point", "digit_5", "op_mul", "digit_2");
        assertEquals("7", result());
        View view = mActivity.findViewById(R.id.result);
        long down = SystemClock.uptimeMillis();
        // A down event at (10,10), then running the looper 100 ms past the long-press timeout,
        // triggers the long press before the up event ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // The long press opens the result's action mode, whose items appear in the latest popup
        // window.
        assertTrue(((CalculatorResult) view).isActionModeShown());
        ArrayList<View> copy = new ArrayList<>();
        // The copy item is found in that popup by the system copy label, and the test clicks the
        // parent of the matched view.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(copy, mActivity.getString(android.R.string.copy), View.FIND_VIEWS_WITH_TEXT);
        ((View) copy.get(0).getParent()).performClick();
        idle();
        ClipboardManager clipboard =
                (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying closes the action mode and removes the highlight: no BackgroundColorSpan remains
        // over the first character.
        assertFalse(((CalculatorResult) view).isActionModeShown());
        assertEquals(0, ((Spanned) ((TextView) view).getText()).getSpans(0, 1, BackgroundColorSpan.class).length);
    }

    /**
     * Starts a floating action mode on the formula view with the given callback, finds the item by
     * id in the menu the callback built, and calls the callback's click handler directly instead
     * of clicking a view.
     */
    private void clickActionItem(ActionMode.Callback callback, int itemId) {
        ActionMode mode = mActivity.findViewById(R.id.formula).startActionMode(callback,
                ActionMode.TYPE_FLOATING);
        MenuItem item = mode.getMenu().findItem(itemId);
        callback.onActionItemClicked(mode, item);
        idle();
    }

    @Test
    public void hardwareKeysTypeAndEvaluate() {
        View formula = mActivity.findViewById(R.id.formula);
        // Key-up events for 3, +, 4, 4 and delete: the delete removes the second 4, leaving 3+4.
        // Each event is followed by idle so evaluation runs.
        for (int code : new int[] {KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_DEL}) {
            formula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            idle();
        }
        assertEquals("3+4", formula());
        // Enter acts as equals and moves the 7 into the formula.
        formula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("7", formula());
    }

    @Test
    public void backFinishes() {
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void rotationKeepsCalculation() {
        press("digit_8", "op_sub", "digit_3");
        Configuration landscape = new Configuration(mActivity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The formula must survive a landscape configuration change; the expected text uses
        // U+2212, the minus sign the display shows, not an ASCII hyphen.
        mController.configurationChange(landscape);
        idle();
        assertEquals("8\u22123", formula());
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeModeMenuSwitchesPadsAndChoiceSurvivesRotation() {
        // Under +land qualifiers the portrait pad id is absent from the layout, so findViewById
        // returns null and landscape uses its own pad ids.
        assertNull(mActivity.findViewById(R.id.phone_science_port));
        View science = mActivity.findViewById(R.id.phone_science_land);
        View basic = mActivity.findViewById(R.id.phone_base_numeric_land);
        assertEquals(View.VISIBLE, basic.getVisibility());
        assertEquals(View.GONE, science.getVisibility());
        chooseMode(1);
        assertEquals(View.VISIBLE, science.getVisibility());
        assertEquals(View.GONE, basic.getVisibility());
        // 2 squared equals 4 on the landscape scientific pad.
        press("digit_2", "op_sqr", "eq");
        assertEquals("4", formula());
        // Switching the qualifiers to portrait and back, reapplying the configuration each time,
        // checks that the scientific choice carries into both layouts.
        RuntimeEnvironment.setQualifiers("+port");
        mController.configurationChange();
        idle();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.phone_science_port).getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        mController.configurationChange();
        idle();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.phone_science_land).getVisibility());
        // Position 0 returns to the basic pad.
        chooseMode(0);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.phone_base_numeric_land).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.phone_science_land).getVisibility());
    }

    @Test
    public void scientificPadChosenFromTheMenuFitsItsGrids() {
        assertScientificPadFitsAndWorks();
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void scientificPadChosenFromTheMenuFitsItsGridsInLandscape() {
        assertScientificPadFitsAndWorks();
    }

    /** Chooses Scientific; every key lies whole inside its grid and the window, and sin 30 = 0.5. */
    private void assertScientificPadFitsAndWorks() {
        chooseMode(1);
        // All rectangles are in window coordinates, so keys, grids and the decor view can be
        // compared directly.
        Rect window = rectInWindow(mActivity.getWindow().getDecorView());
        for (int gridId : new int[] {R.id.pad_advanced, R.id.pad_numeric}) {
            ViewGroup grid = mActivity.findViewById(gridId);
            Rect gridRect = rectInWindow(grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View key = grid.getChildAt(i);
                // Only visible text or image keys are checked; other children and hidden keys are
                // skipped.
                if (key.getVisibility() == View.VISIBLE
                        && (key instanceof TextView || key instanceof ImageView)) {
                    Rect keyRect = rectInWindow(key);
                    // The failure message names the key's resource entry and both rectangles.
                    String where = mActivity.getResources().getResourceEntryName(key.getId())
                            + " " + keyRect + " in " + gridRect;
                    // A key with zero width or height fails here, before the containment check.
                    assertFalse(where, keyRect.isEmpty());
                    assertTrue(where, gridRect.contains(keyRect) && window.contains(keyRect));
                }
            }
        }
        // sin 30 = 0.5 only in degrees, so the pad starts in degree mode.
        press("fun_sin", "digit_3", "digit_0", "eq");
        assertEquals("0.5", formula());
    }

    /**
     * Window-relative bounds: the top-left location from getLocationInWindow plus the view's width
     * and height.
     */
    private static Rect rectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Test
    public void stopAndStartKeepCalculation() {
        press("digit_6", "op_add", "digit_1");
        // 6+1 must be restored by a new activity after a full destroy.
        mController.pause().stop().destroy();
        start();
        assertEquals("6+1", formula());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void voiceAnnouncementSpeaksKeysAndResult() {
        // The setting is saved before the restart, so the new activity starts with voice
        // announcements on.
        Util.saveVoiceAnnouncementsToggleToSharedPreference(mActivity, true);
        mController.pause().stop().destroy();
        start();
        // Calculator.accessTts exposes the activity's TextToSpeech so its shadow can report the
        // last spoken text.
        ShadowTextToSpeech tts = Shadows.shadowOf(Calculator.accessTts(mActivity));
        press("digit_2");
        // A key is spoken by its content description, or as 2 when it has none.
        assertEquals(mActivity.findViewById(R.id.digit_2).getContentDescription() == null
                ? "2" : mActivity.findViewById(R.id.digit_2).getContentDescription().toString(),
                tts.getLastSpokenText());
        press("op_mul", "digit_3", "eq");
        // Equals after 2×3 speaks the result 6.
        assertEquals("6", tts.getLastSpokenText());
    }

    @Test
    public void versionChangeClearsSavedCalculation() {
        press("digit_6", "op_add", "digit_1");
        mController.pause().stop().destroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication());
        // Overwrites the stored version_code in the default preferences with -5 while no activity
        // runs; on the next start the saved 6+1 is gone.
        prefs.edit().putLong("version_code", -5L).commit();
        start();
        assertEquals("", formula());
    }
}
