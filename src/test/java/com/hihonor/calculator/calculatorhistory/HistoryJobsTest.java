/*
 * Exercises the history feature end to end on a real Calculator activity: opening the sheet,
 * listing, restoring, copying, selecting, deleting, and closing. Each test starts from a fresh
 * database singleton, with one calculation, 1+2=3, already saved. Helpers read the state from
 * three places: the popup's RecyclerView for what is shown, the database for what is stored, and
 * the files under the app's history directory for the saved calculations. Menu choices go straight
 * to onOptionsItemSelected, and every action is followed by idle so that queued work has run
 * before anything is asserted.
 */
package com.hihonor.calculator.calculatorhistory;

import static com.hihonor.calculator.CalculatorDriver.idle;
import com.hihonor.calculator.CalculatorDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import app.expression.ExpressionDatabase;
import app.expression.HistoryListAdapter;

import com.hihonor.calculator.Calculator;
import com.hihonor.calculator.R;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The history jobs, reached from the calculator's keypad and its toolbar history icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryJobsTest {
    private Calculator mActivity;

    /**
     * The private static sInstance field is cleared by reflection. getInstance then builds a new
     * helper instead of reusing the previous test's database.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        // The database helper is a process-wide singleton; each test starts on its own database.
        Field instance = ExpressionDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // AsyncTask work now runs at once on the calling thread, so history loads and inserts
        // finish inside the action that triggers them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mActivity = Robolectric.buildActivity(Calculator.class).setup().get();
        idle();
        // Every test begins with exactly one record: the expression "1+2" with the result "3".
        press("digit_1", "op_add", "digit_2", "eq");
    }


    private void press(String... keys) {
        CalculatorDriver.press(mActivity, keys);
    }

    /** Taps the toolbar's history icon and returns the sheet's popup. */
    private PopupWindow openHistory() {
        ArrayList<View> icons = new ArrayList<>();
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
        // The history icon is found by its content description, and the first match is clicked.
        toolbar.findViewsWithText(icons, mActivity.getString(R.string.cal_history_record),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        idle();
        // The sheet appears as a PopupWindow. Robolectric keeps the latest one shown, which is how
        // the test gets hold of it.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static RecyclerView list(PopupWindow popup) {
        RecyclerView list = popup.getContentView().findViewById(R.id.list);
        // A list inside a popup is not laid out by the test runner on its own. Measuring and
        // laying it out at 720×1280 px creates the child rows that the helpers walk. Only rows
        // that fit in that height become children.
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
            // Only rows with an expression view are records. Header rows have none and are
            // skipped.
            if (expression != null) {
                rows.add(expression.getText().toString());
                // Each record adds two entries, its expression and then its result, so one record
                // reads as ["1+2", "3"].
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
        // Reaching this point means the list has no record rows, which fails the calling test.
        throw new AssertionError("no record row");
    }

    private int rowCount() {
        // This counts the stored rows directly, whatever the list shows. try-with-resources closes
        // the cursor.
        try (Cursor cursor = ExpressionDatabase.getInstance(mActivity).getAllRecords()) {
            return cursor.getCount();
        }
    }

    private Menu menu() {
        return Shadows.shadowOf(mActivity).getOptionsMenu();
    }

    private void chooseMenu(int id) {
        // Calling onOptionsItemSelected directly has the same effect as tapping the menu item,
        // without needing the toolbar's overflow view.
        mActivity.onOptionsItemSelected(menu().findItem(id));
        idle();
    }

    private void confirmDialog() {
        // The latest dialog is the confirmation that the preceding delete choice opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void historyIconListsTheSavedCalculation() {
        PopupWindow popup = openHistory();
        assertEquals(List.of("1+2", "3"), records(popup));
    }

    /** Stores a row as the calculator would have stored it at the given time. */
    private void insertRowAt(String expression, String result, long timeMillis) {
        ContentValues values = new ContentValues();
        values.put("expression", expression);
        values.put("result", result);
        values.put("time_stamp", timeMillis);
        try (SQLiteDatabase db = ExpressionDatabase.getInstance(mActivity).getWritableDatabase()) {
            db.insert("expressions", null, values);
        }
    }

    @Test
    public void rowsAreGroupedUnderTodayYesterdayAndDatesWithTheirYear() {
        Calendar calendar = Calendar.getInstance();
        // One day back gives a row that belongs under "Yesterday".
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        insertRowAt("4+5", "9", calendar.getTimeInMillis());
        // The calendar is moved a further year back. The second row is therefore a year and a day
        // old, and the year checked below is that row's year.
        calendar.add(Calendar.YEAR, -1);
        insertRowAt("6+7", "13", calendar.getTimeInMillis());
        RecyclerView list = list(openHistory());
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.hwsubheader_title_left);
            if (header != null) {
                headers.add(header.getText().toString());
            }
        }
        // Three headers are expected: Today for the setUp record, Yesterday, and a dated header
        // that includes the year.
        assertEquals(3, headers.size());
        assertEquals(List.of("Today", "Yesterday"), headers.subList(0, 2));
        assertTrue(headers.get(2).contains(String.valueOf(calendar.get(Calendar.YEAR))));
    }

    @Test
    public void aClockChangeReloadsTheListWithoutDoublingIt() {
        PopupWindow popup = openHistory();
        // A clock change makes the open list reload. Getting exactly two entries back shows the
        // reload replaced the rows instead of appending them again.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        assertEquals(List.of("1+2", "3"), records(popup));
    }

    @Test
    public void tappingARowRestoresItsCalculation() {
        // Typing 4 first makes the formula differ from the record, so the restore is visible in
        // the assertion below.
        press("digit_4");
        PopupWindow popup = openHistory();
        firstRecord(popup).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("1+2", ((TextView) mActivity.findViewById(R.id.formula)).getText().toString());
    }

    @Test
    public void aRowWithoutItsSavedStateIsNotRestored() {
        // The files under "history" hold the saved calculations. Deleting them all leaves the
        // database row with nothing to restore from.
        for (File file : new File(mActivity.getFilesDir(), "history").listFiles()) {
            assertTrue(file.delete());
        }
        PopupWindow popup = openHistory();
        firstRecord(popup).performClick();
        idle();
        // Without its file, the tap leaves the sheet open and shows a toast instead of restoring.
        assertTrue(popup.isShowing());
        assertEquals(mActivity.getString(R.string.not_supported_history_redisplay), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnAResultCopiesIt() throws ReflectiveOperationException {
        PopupWindow popup = openHistory();
        RecyclerView list = list(popup);
        // A long press on the result text starts an action mode with a copy item.
        firstRecord(popup).findViewById(R.id.exp_result).performLongClick();
        idle();
        // The adapter keeps the mode in a private field, so reflection is the only way to reach
        // its menu.
        Field field = HistoryListAdapter.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(list.getAdapter());
        assertTrue(mode.getMenu().performIdentifierAction(R.id.menu_copy, 0));
        ClipboardManager clipboard = mActivity.getSystemService(ClipboardManager.class);
        // The result of 1+2, not the expression, is what lands on the clipboard.
        assertEquals("3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editSelectsAllThenNone() {
        press("digit_5", "op_mul", "digit_6", "eq");
        openHistory();
        // The first choice enters selection mode. The second selects both records, and the third
        // clears the selection, as the titles show.
        chooseMenu(R.id.edit_history);
        chooseMenu(R.id.edit_history);
        assertEquals("2 selected", mActivity.getActionBar().getTitle().toString());
        chooseMenu(R.id.edit_history);
        assertEquals("0 selected", mActivity.getActionBar().getTitle().toString());
    }

    @Test
    public void editThenDeleteRemovesTheSelectedRow() {
        press("digit_5", "op_mul", "digit_6", "eq");
        PopupWindow popup = openHistory();
        chooseMenu(R.id.edit_history);
        // The first record row is the newer 5×6=30. After the delete, only 1+2 is left: in the
        // list, in the database, and as a single history file.
        firstRecord(popup).performClick();
        idle();
        chooseMenu(R.id.delete_history);
        confirmDialog();
        assertEquals(List.of("1+2", "3"), records(popup));
        assertEquals(1, rowCount());
        assertEquals(1, new File(mActivity.getFilesDir(), "history").list().length);
    }

    @Test
    public void closeIconLeavesSelectionMode() {
        PopupWindow popup = openHistory();
        chooseMenu(R.id.edit_history);
        firstRecord(popup).performClick();
        idle();
        ArrayList<View> icons = new ArrayList<>();
        // The selection-mode close icon is found by its cancel content description.
        popup.getContentView().findViewsWithText(icons, mActivity.getString(R.string.cancel),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        idle();
        assertEquals(mActivity.getString(R.string.cal_history_record),
                mActivity.getActionBar().getTitle().toString());
        // After leaving selection mode, the title is back to the history title and the row's
        // selection control is hidden again.
        assertEquals(View.GONE, firstRecord(popup).findViewById(R.id.item_history_select).getVisibility());
    }

    @Test
    public void deleteAllEmptiesTheListAndDisablesTheMenu() {
        press("digit_5", "op_mul", "digit_6", "eq");
        PopupWindow popup = openHistory();
        // Choosing delete without entering selection mode, then confirming, removes every record.
        chooseMenu(R.id.delete_history);
        confirmDialog();
        assertEquals(List.of(), records(popup));
        assertEquals(0, rowCount());
        // The options menu is rebuilt, so the enabled states reflect the now-empty history.
        mActivity.invalidateOptionsMenu();
        idle();
        MenuItem edit = menu().findItem(R.id.edit_history);
        assertFalse(edit.isEnabled());
        assertFalse(menu().findItem(R.id.delete_history).isEnabled());
    }

    @Test
    public void theHundredAndFirstCalculationDropsTheOldest() {
        ExpressionDatabase db = ExpressionDatabase.getInstance(mActivity);
        // After setUp, the history directory holds one file, so index 0 is that record's file. Its
        // name parses as the record's timestamp.
        File oldest = new File(mActivity.getFilesDir(), "history").listFiles()[0];
        // 99 direct inserts plus the setUp record make 100 rows. The next calculation is the
        // 101st.
        for (int i = 0; i < 99; i++) {
            db.insertExpression(i + "+0", String.valueOf(i));
        }
        press("digit_4", "op_add", "digit_5", "eq");
        // The count stays at 100 because the oldest record was removed. Its lookup by timestamp
        // now returns "" and its file is gone.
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

    @Test
    public void swipeDownClosesTheSheet() {
        PopupWindow popup = openHistory();
        HwBottomSheet sheet = popup.getContentView().findViewById(R.id.hw_bottom_sheet);
        View dragView = sheet.findViewById(R.id.drag_view);
        int[] at = new int[2];
        dragView.getLocationInWindow(at);
        // The touch starts 5 px inside the drag handle, in window coordinates.
        float y = at[1] + 5;
        long now = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of 100 px each, 10 ms apart, drag the sheet 1000 px down before the finger
        // lifts at the same point.
        for (int i = 1; i <= 10; i++) {
            sheet.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100,
                    y + i * 100, 0));
        }
        sheet.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 100, y + 1000, 0));
        idle();
        assertFalse(popup.isShowing());
    }
}
