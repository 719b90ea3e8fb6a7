/*
 * Holds one measurement row: its name, the up and down unit names with their abbreviations, and a
 * pair of default units. The two-argument constructor queries the row by id through the helper's
 * readable database; the four-argument constructor reads the first row of a cursor the caller
 * supplies. Any failed check leaves the fields null. When the constructor opened the cursor
 * itself, it closes the cursor, and it closes the database unless the helper reports that it is
 * initializing.
 */
package convert;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.hihonor.calculator.AppLog;

/**
 * For showing measurement of convert.
 */
public class MeasurementInfo {
    private String measurementName;

    private String unitUp;

    private String unitDown;

    private String unitAbbUp;

    private String unitAbbDown;

    /**
     * first is built from the preferred columns and second from the backup columns; it stays null
     * when reading does not complete.
     */
    private Pair<DefaultUnit, DefaultUnit> defaultUnits;

    final ConvertDatabase dbHelper;

    /**
     * Passing a null cursor selects the query path of the full constructor.
     */
    public MeasurementInfo(ConvertDatabase dbManager, int measurementId) {
        this(dbManager, null, null, measurementId);
    }

    public Pair<DefaultUnit, DefaultUnit> getDefaultUnits() {
        return defaultUnits;
    }

    /**
     * Get measurementName
     *
     * @return the measurementName
     */
    public String getMeasurementName() {
        return measurementName;
    }

    /**
     * Get unitAbbDown
     *
     * @return the unitAbbDown
     */
    public String getUnitAbbDown() {
        return unitAbbDown;
    }

    /**
     * Get unitAbbUp
     *
     * @return the unitAbbUp
     */
    public String getUnitAbbUp() {
        return unitAbbUp;
    }

    /**
     * Get unitDown
     *
     * @return the unitDown
     */
    public String getUnitDown() {
        return unitDown;
    }

    /**
     * Get unitUp
     *
     * @return the unitUp
     */
    public String getUnitUp() {
        return unitUp;
    }

    @Override
    public String toString() {
        return "mMeasurementName: " + measurementName + ", " + "mUnitUp: " + unitUp +
                ", " + "mUnitDown: " + unitDown + ", " + "mUnitAbbUp: " + unitAbbUp +
                ", " + "mUnitAbbDown: " + unitAbbDown;
    }

    /**
     * Reads the measurement from the given cursor, or queries it by id when no cursor is given.
     *
     * @param dbManager A instance of ConvertDatabase
     * @param database  A readable instance of SQLiteDatabase
     * @param cursorInput A readable instance of Cursor
     * @param measurementId Unique index in database
     */
    public MeasurementInfo(ConvertDatabase dbManager, SQLiteDatabase database,
                           Cursor cursorInput, int measurementId) {
        this.dbHelper = dbManager;
        Cursor cursor;
        // True when this constructor opens its own cursor and so must close it.
        boolean isMakeData = (cursorInput == null);
        SQLiteDatabase db = null;
        if (isMakeData) {
            db = dbHelper.getReadableDatabase();
            if ((db == null) || (!db.isOpen())) {
                // Returning here leaves every field null.
                return;
            }

            cursor = ConvertDatabase.queryMeasurementOf(dbHelper, db, measurementId);
            if (cursor == null) {
                return;
            }
        } else {
            cursor = cursorInput;
        }

        // The database argument is only checked for being closed; the reads use the cursor alone.
        if ((database != null) && (!database.isOpen())) {
            return;
        }

        if (cursor.isClosed()) {
            return;
        }

        // Only the first row is read; an empty result leaves the fields null.
        if (!cursor.moveToFirst()) {
            return;
        }

        try {
            // Every column index is looked up before any field is assigned, so a missing column
            // throws IllegalArgumentException, which is caught below, and every field stays null.
            int measurementNameIndex = cursor.getColumnIndexOrThrow(
                    "measurement_name");
            int unitUpIndex = cursor.getColumnIndexOrThrow("unit_up");
            int unitDownIndex = cursor.getColumnIndexOrThrow("unit_down");
            int unitAbbUpIndex = cursor.getColumnIndexOrThrow("unit_abb_up");
            int unitAbbDownIndex = cursor.getColumnIndexOrThrow(
                    "unit_abb_down");
            int defaultUnitPreferredIndex = cursor.getColumnIndexOrThrow(
                    "default_unit_preferred");
            int defaultUnitBackupIndex = cursor.getColumnIndexOrThrow(
                    "default_unit_backup");
            int defaultUnitAbbPreferredIndex = cursor.getColumnIndexOrThrow(
                    "default_unit_abb_preferred");
            int defaultUnitAbbBackupIndex = cursor.getColumnIndexOrThrow(
                    "default_unit_abb_backup");

            this.measurementName = cursor.getString(measurementNameIndex);
            this.unitUp = cursor.getString(unitUpIndex);
            this.unitDown = cursor.getString(unitDownIndex);
            this.unitAbbUp = cursor.getString(unitAbbUpIndex);
            this.unitAbbDown = cursor.getString(unitAbbDownIndex);
            DefaultUnit defaultUnitPreferred = new DefaultUnit(dbHelper,
                    cursor.getString(defaultUnitPreferredIndex),
                    cursor.getString(defaultUnitAbbPreferredIndex));
            DefaultUnit defaultUnitBackup = new DefaultUnit(dbHelper,
                    cursor.getString(defaultUnitBackupIndex),
                    cursor.getString(defaultUnitAbbBackupIndex));
            this.defaultUnits = new Pair<DefaultUnit, DefaultUnit>(
                    defaultUnitPreferred,
                    defaultUnitBackup
            );
        } catch (IllegalArgumentException e) {
            AppLog.warn("ConvertDbHelper", "getExpAndResult IllegalArgumentException");
        } catch (Exception e) {
            AppLog.warn("ConvertDbHelper", "Exception");
        } finally {
            // A cursor the caller supplies is left open for the caller to close.
            if (isMakeData) {
                cursor.close();
                // The database stays open while ConvertDatabase.isInitializing reports true for
                // this helper.
                if (!ConvertDatabase.isInitializing(dbHelper)) {
                    db.close();
                }
            }
        }
    }
}
