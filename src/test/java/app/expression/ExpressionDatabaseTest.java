/*
 * Tests the history database through its public calls, on a fresh instance for each test. The
 * cases cover inserting, the 100-row full check, dropping the oldest row, deleting by timestamp
 * strings, and dropping and recreating the table. Rows are read back in the order getAllRecords
 * returns them, and the value returned by insertExpression serves as the row's key.
 */
package app.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history table keeps at most 100 rows, newest first, keyed by their millisecond timestamp. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionDatabaseTest {
    private ExpressionDatabase db;

    @Before
    public void setUp() throws Exception {
        // The helper is a process singleton; each test gets one on its own application context.
        Field instance = ExpressionDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Closing the previous test's helper before clearing the field keeps its connection from
        // staying open.
        if (instance.get(null) != null) {
            ((ExpressionDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
        db = ExpressionDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private long insertAfterClockTick(String expression, String result) throws InterruptedException {
        // Sleeping 2 ms moves the clock forward, so no two inserts share a millisecond timestamp
        // and therefore a key.
        Thread.sleep(2);
        return db.insertExpression(expression, result);
    }

    private List<String> expressions() {
        List<String> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db.getAllRecords()) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("expression")));
            }
        }
        return list;
    }

    @Test
    public void fullAtHundredRowsAndDropsTheOldest() throws Exception {
        long first = insertAfterClockTick("0+0", "0");
        // With i running from 1 to 98, this adds 98 rows; together with the first that makes 99,
        // one short of full.
        for (int i = 1; i < 99; i++) {
            insertAfterClockTick(i + "+0", String.valueOf(i));
        }
        assertFalse(db.isTableFull());
        insertAfterClockTick("99+0", "99");
        assertTrue(db.isTableFull());

        // dropLastRecord returns the timestamp of the row it removed, which is the first insert
        // because it is the oldest.
        assertEquals(first, db.dropLastRecord());
        assertFalse(db.isTableFull());
        // A timestamp with no row gives an empty string rather than null.
        assertEquals("", db.getExpressionByTimestamp(first));
        List<String> rows = expressions();
        assertEquals(99, rows.size());
        assertEquals("99+0", rows.get(0));
        // The order is newest first: index 0 is the hundredth insert, and index 98 is the second
        // insert, because the first is gone.
        assertEquals("1+0", rows.get(98));
    }

    @Test
    public void deletesOnlyTheGivenTimestampsAndDeleteAllLeavesAnEmptyTable() throws Exception {
        long a = insertAfterClockTick("1+1", "2");
        long b = insertAfterClockTick("2+2", "4");
        long c = insertAfterClockTick("3+3", "6");
        // Timestamps are passed as decimal strings, not longs.
        db.deleteRecordsByTimestamps(Arrays.asList(String.valueOf(a), String.valueOf(c)));
        assertEquals(Arrays.asList("2+2"), expressions());
        assertEquals("2+2", db.getExpressionByTimestamp(b));

        db.dropTable();
        db.recreateTable();
        assertEquals(new ArrayList<String>(), expressions());
        insertAfterClockTick("4+4", "8");
        assertEquals(Arrays.asList("4+4"), expressions());
    }
}
