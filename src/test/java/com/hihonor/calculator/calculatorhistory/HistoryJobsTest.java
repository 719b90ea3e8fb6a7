package com.hihonor.calculator.calculatorhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import app.expression.ExpressionDatabase;

import com.hihonor.calculator.Calculator;
import com.hihonor.calculator.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The history jobs, reached from the calculator's keypad and its toolbar history icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryJobsTest {
    private Calculator mActivity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The database helper is a process-wide singleton; each test starts on its own database.
        Field instance = ExpressionDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        mActivity = Robolectric.buildActivity(Calculator.class).setup().get();
        idle();
        press("digit_1", "op_add", "digit_2", "eq");
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    private void press(String... keys) {
        for (String key : keys) {
            int id = mActivity.getResources().getIdentifier(key, "id", mActivity.getPackageName());
            mActivity.findViewById(id).performClick();
            idle();
        }
    }

    /** Taps the toolbar's history icon and returns the sheet's popup. */
    private PopupWindow openHistory() {
        ArrayList<View> icons = new ArrayList<>();
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
        toolbar.findViewsWithText(icons, mActivity.getString(R.string.cal_history_record),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        idle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static RecyclerView list(PopupWindow popup) {
        RecyclerView list = popup.getContentView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** The list's record rows as "expression" and "result" texts. */
    private static List<String> records(PopupWindow popup) {
        RecyclerView list = list(popup);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView expression = list.getChildAt(i).findViewById(R.id.head_exp);
            if (expression != null) {
                rows.add(expression.getText().toString());
                rows.add(((TextView) list.getChildAt(i).findViewById(R.id.exp_result)).getText().toString());
            }
        }
        return rows;
    }

    /** The first record row of the list. */
    private static View firstRecord(PopupWindow popup) {
        RecyclerView list = list(popup);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.head_exp) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no record row");
    }

    private int rowCount() {
        try (Cursor cursor = ExpressionDatabase.getInstance(mActivity).getAllRecords()) {
            return cursor.getCount();
        }
    }

    private Menu menu() {
        return Shadows.shadowOf(mActivity).getOptionsMenu();
    }

    private void chooseMenu(int id) {
        mActivity.onOptionsItemSelected(menu().findItem(id));
        idle();
    }

    private void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void historyIconListsTheSavedCalculation() {
        PopupWindow popup = openHistory();
        assertEquals(List.of("1+2", "3"), records(popup));
    }

    @Test
    public void tappingARowRestoresItsCalculation() {
        press("digit_4");
        PopupWindow popup = openHistory();
        firstRecord(popup).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("1+2", ((TextView) mActivity.findViewById(R.id.formula)).getText().toString());
    }

    @Test
    public void editThenDeleteRemovesTheSelectedRow() {
        press("digit_5", "op_mul", "digit_6", "eq");
        PopupWindow popup = openHistory();
        chooseMenu(R.id.edit_history);
        firstRecord(popup).performClick();
        idle();
        chooseMenu(R.id.delete_history);
        confirmDialog();
        assertEquals(List.of("1+2", "3"), records(popup));
        assertEquals(1, rowCount());
    }

    @Test
    public void deleteAllEmptiesTheListAndDisablesTheMenu() {
        press("digit_5", "op_mul", "digit_6", "eq");
        PopupWindow popup = openHistory();
        chooseMenu(R.id.delete_history);
        confirmDialog();
        assertEquals(List.of(), records(popup));
        assertEquals(0, rowCount());
        mActivity.invalidateOptionsMenu();
        idle();
        MenuItem edit = menu().findItem(R.id.edit_history);
        assertFalse(edit.isEnabled());
        assertFalse(menu().findItem(R.id.delete_history).isEnabled());
    }

    @Test
    public void theHundredAndFirstCalculationDropsTheOldest() {
        ExpressionDatabase db = ExpressionDatabase.getInstance(mActivity);
        File oldest = new File(mActivity.getFilesDir(), "history").listFiles()[0];
        for (int i = 0; i < 99; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            db.insertExpression(i + "+0", String.valueOf(i));
        }
        press("digit_4", "op_add", "digit_5", "eq");
        assertEquals(100, rowCount());
        assertEquals("", db.getExpressionByTimestamp(Long.parseLong(oldest.getName())));
        assertFalse(oldest.exists());
    }

    @Test
    public void backClosesTheSheet() {
        PopupWindow popup = openHistory();
        mActivity.onBackPressed();
        idle();
        assertFalse(popup.isShowing());
    }
}
