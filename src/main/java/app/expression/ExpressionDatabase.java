/*
 * Stores calculation history as rows of expression, result and time_stamp in one SQLite table,
 * expressions, indexed on time_stamp, through a single shared helper from getInstance. Each insert
 * stamps its row with the current time in milliseconds and returns that value, which later serves
 * as the key for lookups and deletes. Callers can cap the history by checking isTableFull, which
 * is true at 100 rows, and calling dropLastRecord, which removes the oldest row and reports its
 * stamp. Most methods catch and log exceptions and return -1, an empty string or false instead of
 * throwing; getAllRecords lets them propagate and hands back an open cursor.
 */
package app.expression;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.calculator.AppLog;

import java.util.List;

public class ExpressionDatabase extends SQLiteOpenHelper {
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static ExpressionDatabase sInstance;

    private ExpressionDatabase(Context context) {
        // Database file name and schema version 1.
        super(context, "Expression_db", null, 1);
    }

    @SuppressLint("Range")
    private long getEarliestTimestamp() {
        // Stays -1 when the table is empty or the query fails.
        long timestamp = -1;
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT time_stamp FROM expressions ORDER BY time_stamp ASC LIMIT 0,1 ", null)) {
            if (cursor == null) {
                return timestamp;
            }
            while (cursor.moveToNext()) {
                timestamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
            }
        } catch (SQLiteException e) {
            AppLog.error("ExpressionDateBase", "getEarliestTimeStamp SQLiteException ");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "getEarliestTimeStamp Exception ");
        }
        return timestamp;
    }

    /**
     * Provides the shared database helper.
     *
     * @param context the context to manipulate the database
     * @return the single helper instance
     */
    public static synchronized ExpressionDatabase getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context is kept; later contexts are ignored.
            sInstance = new ExpressionDatabase(context);
        }
        return sInstance;
    }

    /**
     * Recreate the expressions table and its index.
     */
    public void recreateTable() {
        // Same schema as onCreate, but CREATE TABLE has no IF NOT EXISTS, so this only works after
        // dropTable has removed the table; otherwise the error is logged and swallowed.
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.execSQL("CREATE TABLE expressions"
                    + " (expression TEXT NOT NULL ,result TEXT NOT NULL,time_stamp DATE NOT NULL)", new Object[0]);
            db.execSQL("CREATE INDEX timestamp_index ON expressions(time_stamp)", new Object[0]);
            AppLog.info("ExpressionDateBase", "SQL : rereate table");
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error("ExpressionDateBase", "reCreateTable IllegalArgumentException "
                    + "or IllegalStateException or SQLException");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "reCreateTable Exception");
        }
    }

    /**
     * If the expression Table is full.
     *
     * @return If the expression Table contains 100 or more expressions
     */
    public boolean isTableFull() {
        try (Cursor cursor = getReadableDatabase()
                .rawQuery("SELECT expression,result,time_stamp FROM"
                        + " expressions ORDER BY time_stamp DESC ", null)) {
            // Counts every row. With 99 rows the result is false, and with 100 it is true. A
            // failed query also yields false, so the table is then treated as not full.
            int countNum = cursor.getCount();
            AppLog.info("ExpressionDateBase", "countNum is " + countNum);
            if (countNum >= 100) {
                return true;
            }
            return false;
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error("ExpressionDateBase", "checkTableIsFull IllegalArgumentException"
                    + " or IllegalStateException or SQLiteException");
            return false;
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "checkTableIsFull Exception");
            return false;
        }
    }

    /**
     * Delete records with specified timestamps from the database.
     *
     * @param timestamps A list of timestamps to be deleted.
     */
    public void deleteRecordsByTimestamps(List<String> timestamps) {
        if (timestamps == null) {
            AppLog.info("ExpressionDateBase", "deleteRecordsByTimestamps : list is null");
            return;
        }
        // An empty list would build "IN ()", which is not valid SQL, so it returns here.
        if (timestamps.isEmpty()) {
            AppLog.info("ExpressionDateBase", "deleteRecordsByTimestamps : list is empty");
            return;
        }
        try (SQLiteDatabase db = getWritableDatabase()) {
            StringBuilder deleteSql = new StringBuilder("DELETE FROM expressions WHERE time_stamp IN (");
            // Adds one placeholder per stamp, so three stamps give "IN (?, ?, ?);" and the values
            // are bound rather than spliced into the text.
            for (int i = 0; i < timestamps.size(); i++) {
                deleteSql.append("?");
                if (i < timestamps.size() - 1) {
                    deleteSql.append(", ");
                }
            }
            deleteSql.append(");");
            // The DATE column has numeric affinity, so these string values are compared as numbers
            // against the stored millisecond stamps.
            db.execSQL(deleteSql.toString(), timestamps.toArray());
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error("ExpressionDateBase", "deleteRecordsByTimestamps IllegalArgumentException "
                            + "or IllegalStateException or SQLException");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "deleteRecordsByTimestamps Exception");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        try {
            // The helper calls this when the database file is first created.
            db.execSQL("CREATE TABLE expressions"
                    + " (expression TEXT NOT NULL ,result TEXT NOT NULL,time_stamp DATE NOT NULL)", new Object[0]);
            db.execSQL("CREATE INDEX timestamp_index ON expressions(time_stamp)", new Object[0]);
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error("ExpressionDateBase", "Create table IllegalArgumentException"
                    + " or IllegalStateException or SQLiteException");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "Create table Exception");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int minorRev, int majorRev) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Drop the earliest records of the Table and return their time_stamp.
     *
     * @return return the time_stamp of the dropped expression
     */
    public long dropLastRecord() {
        // Stays -1 if the lookup or delete fails.
        long timestamp = -1;
        try (SQLiteDatabase db = getReadableDatabase()) {
            // The stamp is read before the delete so it can be returned. If several rows share the
            // oldest stamp, the subquery's equality removes all of them, but only one stamp is
            // reported.
            timestamp = getEarliestTimestamp();
            AppLog.info("ExpressionDateBase", "SQL : drop the earliest date");
            db.execSQL("DELETE FROM expressions "
                    + "WHERE time_stamp = ( SELECT time_stamp FROM expressions ORDER BY time_stamp ASC LIMIT 0,1 )",
                    new Object[0]);
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error("ExpressionDateBase", "dropLastRecord IllegalArgumentException"
                    + " or IllegalStateException or SQLiteException");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "dropLastRecord Exception");
        }
        return timestamp;
    }

    /**
     * Drop the Table.
     */
    public void dropTable() {
        try (SQLiteDatabase db = getReadableDatabase()) {
            AppLog.info("ExpressionDateBase", "SQL : drop all date");
            // The index is dropped before the table, and IF EXISTS keeps repeated calls from
            // failing.
            db.execSQL("DROP INDEX IF EXISTS timestamp_index", new Object[0]);
            db.execSQL("DROP TABLE IF EXISTS expressions", new Object[0]);
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error("ExpressionDateBase", "dropTabel IllegalArgumentException or IllegalStateException"
                    + " or SQLiteException");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "dropTabel Exception");
        }
    }

    @SuppressLint("Range")
    public String getExpressionByTimestamp(long timesStamp) {
        // Stays empty when no row matches or the query fails; if several rows share the stamp, the
        // last one read wins.
        String expression = "";
        // Specify a "current" location in the results after executing the query.
        // Initially the position is placed before the first entry in the results.
        try (Cursor cursor = getReadableDatabase()
                .rawQuery("SELECT expression FROM expressions WHERE time_stamp = " + timesStamp, null)) {
            if (cursor == null) {
                return expression;
            }
            while (cursor.moveToNext()) {
                expression = cursor.getString(cursor.getColumnIndex("expression"));
            }
        } catch (SQLiteException e) {
            AppLog.error("ExpressionDateBase", "getExpressionByTimestamp SQLiteException ");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "getExpressionByTimestamp Exception ");
        }
        return expression;
    }

    /**
     * Newest first. The cursor is not closed here, so the caller owns it, and errors are not
     * caught.
     */
    public Cursor getAllRecords() {
        return getReadableDatabase()
            .rawQuery(
                "SELECT expression,result,time_stamp FROM expressions ORDER BY time_stamp DESC ", null);
    }

    /**
     * Insert a new Date into the sql table.
     *
     * @return return the time_stamp of the
     *         expression inserted,and return -1 if failed
     */
    public long insertExpression(String expression, String result) {
        // Stays -1 for null inputs or when an exception is thrown.
        long timestamp = -1;
        if (expression == null || result == null) {
            return timestamp;
        }
        try (SQLiteDatabase db = getWritableDatabase()) {
            // The same wall-clock millisecond value is both stored and returned. It is the key
            // that getExpressionByTimestamp and deleteRecordsByTimestamps use later, and two
            // inserts in the same millisecond share it.
            long currentTime = System.currentTimeMillis();
            AppLog.info("ExpressionDateBase",
                    "SQL Insert Expression :" + expression + " result :" + result + " time :" + currentTime + " to TABLE");
            ContentValues values = new ContentValues();
            values.put("expression", expression);
            values.put("result", result);
            values.put("time_stamp", currentTime);
            db.insert("expressions", null, values);
            timestamp = currentTime;
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error("ExpressionDateBase", "insert item IllegalArgumentException"
                    + " or IllegalStateException or SQLiteException");
        } catch (Exception e) {
            AppLog.error("ExpressionDateBase", "insert item Exception");
        }
        return timestamp;
    }
}
