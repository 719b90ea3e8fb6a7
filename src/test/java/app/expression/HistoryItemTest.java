/*
 * Tests the static helpers that turn a newest-first list of rows into sections. insertDateHeaders
 * adds a header before each run of rows that share a calendar day. adjustSelectionForHeaders keeps
 * a header's checked state in step with its rows. Rows are placed exactly on, or one millisecond
 * before, a local day boundary to test where the split falls.
 */
package app.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseBooleanArray;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** History rows are grouped under one date header per day: today, yesterday, then dates. */
@RunWith(RobolectricTestRunner.class)
public class HistoryItemTest {

    @Test
    public void headersSplitAtMidnightAndShowTheYearForLastYear() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // This is today's local midnight; moving back one day gives yesterday's midnight.
        long todayStart = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_YEAR, -1);
        long yesterdayStart = midnight.getTimeInMillis();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        // Newest first, as the database returns them.
        ArrayList<HistoryItem> list = new ArrayList<>();
        list.add(new HistoryItem("12+7", "19", System.currentTimeMillis(), context));
        list.add(new HistoryItem("3×4", "12", todayStart, context));
        // todayStart - 1 is the last millisecond of yesterday, so this row goes under Yesterday
        // even though it is only one millisecond older than 3×4.
        list.add(new HistoryItem("1+1", "2", todayStart - 1, context));
        list.add(new HistoryItem("2+2", "4", yesterdayStart, context));
        // yesterdayStart - 1 falls on the day before yesterday, which gets a header showing a date
        // instead of a word.
        list.add(new HistoryItem("5-1", "4", yesterdayStart - 1, context));
        list.add(new HistoryItem("9÷3", "3", lastYear.getTimeInMillis(), context));
        HistoryItem.insertDateHeaders(context, list);

        // Empty strings mark headers whose text depends on the date of the run; those are checked
        // separately below.
        String[] expected = {"Today", "12+7", "3×4", "Yesterday", "1+1", "2+2", "", "5-1", "", "9÷3"};
        assertEquals(expected.length, list.size());
        for (int i = 0; i < expected.length; i++) {
            HistoryItem item = list.get(i);
            // Six rows plus four headers make ten items, with the headers at positions 0, 3, 6 and
            // 8.
            assertEquals(i == 0 || i == 3 || i == 6 || i == 8, item.isHeader());
            if (item.isHeader() && !expected[i].isEmpty()) {
                assertEquals(expected[i], item.getDateText());
            } else if (!item.isHeader()) {
                assertEquals(expected[i], item.getExpression());
            }
        }
        // The two dated headers must differ, and the one for last year must contain the year
        // number.
        assertNotEquals(list.get(6).getDateText(), list.get(8).getDateText());
        assertTrue(list.get(8).getDateText().contains(String.valueOf(lastYear.get(Calendar.YEAR))));
    }

    @Test
    public void aHeaderIsCheckedOnlyWhileAllItsRowsAre() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        ArrayList<HistoryItem> list = new ArrayList<>();
        list.add(new HistoryItem("1+1", "2", System.currentTimeMillis(), context));
        list.add(new HistoryItem("2+2", "4", System.currentTimeMillis() - 1, context));
        list.add(new HistoryItem("3+3", "6", yesterday.getTimeInMillis(), context));
        HistoryItem.insertDateHeaders(context, list); // header, 1+1, 2+2, header, 3+3

        SparseBooleanArray checked = new SparseBooleanArray();
        // Positions include headers: 1 is 1+1 and 4 is 3+3.
        checked.put(1, true);
        checked.put(4, true);
        checked.put(0, true); // left over from an earlier select all
        HistoryItem.adjustSelectionForHeaders(checked, list);
        // Header 0 is cleared even though it was set, because 2+2 at position 2 is unchecked.
        // Header 3 is set because its only row, at position 4, is checked.
        assertEquals(false, checked.get(0));
        assertEquals(true, checked.get(3));

        // Checking 2+2 completes today's group, so the next adjustment sets header 0.
        checked.put(2, true);
        HistoryItem.adjustSelectionForHeaders(checked, list);
        assertEquals(true, checked.get(0));
    }
}
