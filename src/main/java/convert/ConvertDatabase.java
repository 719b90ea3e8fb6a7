/*
 * Keeps a local SQLite store of unit-conversion data in two tables. The measurement table holds,
 * for each measurement, the two units currently selected (up and down) and two default units. The
 * conversion table holds each unit's abbreviation and ratio. One shared helper comes from
 * getInstance, which also records the context used for asset loading and preferences. initData
 * seeds both tables from a bundled JSON asset and then reconciles the stored selections with the
 * reloaded units; onUpgrade runs it on a background thread. Readers compute ratios and list
 * measurements in a fixed order, and updateSqlValue stores a unit choice while keeping both sides
 * different.
 */
package convert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.hihonor.calculator.Util;
import com.hihonor.calculator.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConvertDatabase extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * one, and onUpgrade reseeds both tables in the background.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_NAME = "Convert_db";

    private static final String TAG = "ConvertDbHelper";

    /**
     * Created lazily by getInstance under the class lock. initConvertData and openWritable
     * dereference it directly, so getInstance must have run before either is used.
     */
    private static ConvertDatabase instance;

    /**
     * Replaced on every getInstance call, while the helper itself keeps the context it was first
     * built with. readData, initMeasurementTable and the network request all read this field.
     */
    private static Context appContext;

    /**
     * Fixes the order and content of the list returned by getMeasurements. Each entry must equal a
     * measurement_name stored in conversion_table, or its slot in that list is null.
     */
    public static String[] measurementNames = { "measurement_exchangeRate", "measurement_length",
            "measurement_weight", "measurement_area", "measurement_volume", "measurement_temperature",
            "measurement_power", "measurement_pressure", "measurement_speed", "measurement_time",
            "measurement_angle", "measurement_data", "measurement_energy", "measurement_force",
            "measurement_fuel_consumption" };

    /**
     * The default measurements read from the asset by the last initMeasurementTable call.
     */
    private List<MeasurementInfo2> measurements;

    /**
     * Set once initData has a database and cleared only at the end of a successful run, so it
     * stays true if initialization stops at an earlier step.
     */
    private boolean initializing = false;

    /**
     * Volatile so other threads see changes at once. initData clears it on entry and sets it back
     * only after every seeding step succeeds.
     */
    public static volatile boolean updating = true;

    private Map<Integer, List<UnitInfo>> conversionsById = new HashMap<>();

    /**
     * The convert list read from the asset by the last initConversionTable call.
     */
    private List<ConvertItem> conversions;

    private List<Pair<DefaultUnit, DefaultUnit>> unitPairs = new ArrayList<>();

    // Re-inserting an existing measurement only refreshes its default units and keeps the user's selection.
    private static String createTriggerSql = "CREATE TRIGGER IF NOT EXISTS update_default_units " + "BEFORE INSERT ON measurement_table "
            + "FOR EACH ROW WHEN EXISTS "
            + "(SELECT 1 FROM measurement_table WHERE measurement_name = NEW.measurement_name) "
            + "BEGIN " + "UPDATE measurement_table SET " + "measurement_id = NEW.measurement_id, "
            + "default_unit_preferred = NEW.default_unit_preferred, "
            + "default_unit_backup = NEW.default_unit_backup, "
            + "default_unit_abb_preferred = NEW.default_unit_abb_preferred, "
            + "default_unit_abb_backup = NEW.default_unit_abb_backup "
            + "WHERE measurement_name = NEW.measurement_name; " + "SELECT RAISE(IGNORE); " + "END;";

    /**
     * Private so that instances come only through getInstance.
     */
    private ConvertDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Repairs one side of a stored measurement after reseeding. First checkIfUnitRemoved may swap
     * in a default unit when the stored unit is gone; if it does, nothing more is needed.
     * Otherwise, when no conversion row matches all four of id, name, unit and abbreviation, the
     * current abbreviation for that unit is copied into the measurement row. Example: stored up
     * unit "x" with abbreviation "A" and asset now giving "x" as "B" makes the first check fail,
     * the query find "B", and unit_abb_up become "B".
     */
    private void checkUnitAbb(SQLiteDatabase db, boolean clickFromUp, int measurementId, String measurementName, String unit,
                                 String unitAbb) {
        if (checkIfUnitRemoved(db, measurementId, clickFromUp)) {
            return;
        }
        Cursor cursor = null;

        try {
            String selection = "measurement_id = ? AND measurement_name = ? AND unit = ? AND unit_abb = ?";
            String[] selectionArgs = { String.valueOf(measurementId), measurementName, unit, unitAbb };
            String[] names = { "unit_abb" };
            // The stored abbreviation still matches the conversion table, so the row is already
            // consistent.
            if (hasRows(selection, selectionArgs, db)) {
                return;
            }
            // clickFromUp picks which abbreviation column of the measurement row is rewritten.
            String changeUnitAbb = clickFromUp ? "unit_abb_up" : "unit_abb_down";
            cursor = db.query("conversion_table", names, "measurement_id = ? AND measurement_name = ? AND unit = ?",
                    new String[] { String.valueOf(measurementId), measurementName, unit }, null, null, null);
            // If the unit has no conversion row at all, no row is found and the measurement row is
            // left as it is.
            if (cursor != null && cursor.moveToFirst()) {
                String newUnitAbb = cursor
                        .getString(cursor.getColumnIndexOrThrow("unit_abb"));
                ContentValues contentValues = new ContentValues();
                contentValues.put(changeUnitAbb, newUnitAbb);
                db.update("measurement_table", contentValues, "measurement_id = ?",
                        new String[] { String.valueOf(measurementId) });
                AppLog.info(TAG, "checkUnitAndUnitAbb:: oldUnitAbb: " + unitAbb + ", newUnitAbb: " + newUnitAbb);
            }
        } catch (SQLiteException | IllegalArgumentException e) {
            AppLog.error(TAG, "checkUnitAndUnitAbb:: getExpAndResult SQLiteException | IllegalArgumentException");
        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads and parses the bundled asset on every call without caching, and returns null when it
     * is missing or unreadable.
     */
    private ExchangeRateResponse loadDefaultMeasurement() {
        String filePath = "defaultMeasurement.json";
        return readData(filePath);
    }

    /**
     * The context stored by the last getInstance call; the response handler saves the update time
     * through it.
     */
    static Context getAppContext() {
        return appContext;
    }

    /**
     * Static bridge that lets other classes in the package trigger the private exchange-rate
     * update on a given helper.
     */
    static void updateExchangeRateDbOf(ConvertDatabase db, List<CurrencyRate> networkUnitNameList) {
        db.updateExchangeRateDb(networkUnitNameList);
    }

    /**
     * Static bridge to the private measurement query. The returned cursor belongs to the caller
     * and must be closed.
     */
    static Cursor queryMeasurementOf(ConvertDatabase db, SQLiteDatabase database, int measurementId) {
        return db.queryMeasurement(database, measurementId);
    }

    /**
     * Static bridge that exposes the initializing flag of a given helper.
     */
    static boolean isInitializing(ConvertDatabase db) {
        return db.initializing;
    }

    /**
     * Synchronized so that concurrent first calls still build only one helper. The context of each
     * call replaces appContext, even when the instance already exists.
     */
    public static synchronized ConvertDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ConvertDatabase(context);
        }
        appContext = context;
        return instance;
    }

    /**
     * Returns a cursor over the measurement_table rows with this id, which the caller must close.
     * Returns null when the database is closed or the query throws. An unknown id gives an empty
     * cursor, not null.
     */
    private Cursor queryMeasurement(SQLiteDatabase db, int measurementId) {
        if (db == null || !db.isOpen()) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = db.query("measurement_table", null,
                    "measurement_id = ?", new String[] {String.valueOf(measurementId)}, null, null, null);
        } catch (SQLiteException e) {
            AppLog.error(TAG, "getExpAndResult SQLiteException");
        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception");
        }
        return cursor;
    }

    /**
     * Applies network rates to one unit of a default conversion item. Each rate whose code equals
     * the unit's abbreviation is written, as the abbreviation and conversion_ratio, into the
     * conversion row found by id and unit name. The caller's ContentValues is reused and cleared
     * after each update so columns from one write do not carry into the next.
     */
    private void updateExchangeRate(int id, UnitInfo unitInfo, List<CurrencyRate> networkUnitNameList,
                                    ContentValues contentValues) {
        if (unitInfo == null || networkUnitNameList == null) {
            AppLog.warn(TAG, "handleExchangeRateToDbData:unitInfo or networkUnitNameList is null.");
            return;
        }

        // Only the exchange-rate measurement is refreshed from the network.
        if (id != 15) {
            return;
        }

        String unitName = unitInfo.getUnit();
        String unitAbbName = unitInfo.getUnitAbb();

        for (CurrencyRate currencyRate : networkUnitNameList) {
            if (currencyRate == null) {
                continue;
            }

            String code = currencyRate.getCode();
            // Matching uses the abbreviation (for example a code such as "USD"), while the update
            // finds its row by the unit's full name.
            if (!code.equals(unitAbbName)) {
                continue;
            }
            SQLiteDatabase db;


            try {
                // Fetched for each matching rate. SQLiteOpenHelper hands back the same open
                // database while it stays open.
                db = getWritableDatabase();

                if (db == null || !db.isOpen()) {
                    AppLog.error(TAG, "handleExchangeRateToDbData:db error.");
                }

                Double value = currencyRate.getRate();

                contentValues.put("unit_abb", code);
                contentValues.put("conversion_ratio", value);

                // If no conversion row has this id and unit name, the update changes nothing; no
                // row is inserted.
                db.update("conversion_table", contentValues,
                        "measurement_id = ? AND unit = ?", new String[]{String.valueOf(id), unitName});
                contentValues.clear();
            } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
                AppLog.error(TAG, "handleExchangeRateToDbData:update item IllegalArgumentException or IllegalStateException or SQLiteException");
            } catch (Exception e) {
                AppLog.error(TAG, "handleExchangeRateToDbData:insert item Exception");
            }
        }
    }

    /**
     * Rebuilds conversion_table from the asset. It first deletes every row, then inserts one row
     * for each non-null unit of each non-null item that has units. It returns false when the list
     * is null, which leaves the table empty because the delete already ran, or when a statement
     * throws. Since the unit column is UNIQUE, a unit name listed twice keeps only its later row.
     */
    private boolean initConversionTable(SQLiteDatabase db, ExchangeRateResponse data) {
        try {
            db.execSQL("DELETE FROM conversion_table");
            conversions = data.getConvertList();
            if (conversions == null) {
                return false;
            }

            ContentValues contentValues = new ContentValues();
            for (ConvertItem item : conversions) {
                if (item == null || item.getUnitNames() == null || item.getUnitNames().isEmpty()) {
                    continue;
                }
                List<UnitInfo> unitList = item.getUnitNames();
                for (UnitInfo unitInfo : unitList) {
                    if (unitInfo == null) {
                        continue;
                    }
                    int id = item.getId();
                    String measurementName = item.getName();
                    String unitName = unitInfo.getUnit();
                    String unitAbbName = unitInfo.getUnitAbb();
                    double value = unitInfo.getConversionRatio();

                    // Values follow the table's column order: measurement id, measurement name,
                    // unit, abbreviation and ratio.
                    String sql = "INSERT OR REPLACE INTO conversion_table VALUES " + "("
                            + id + ", "
                            + "'" + measurementName + "'" + ", "
                            + "'" + unitName + "'" + ", "
                            + "'" + unitAbbName + "'" + ", "
                            + value + ");";
                    db.execSQL(sql);
                    contentValues.clear();
                }
            }
            return true;
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error(TAG, "insert item IllegalArgumentException or IllegalStateException or SQLiteException");
        } catch (Exception e) {
            AppLog.error(TAG, "initConversionTable::insert item Exception");
        }
        return false;
    }

    /**
     * Seeds measurement_table from the asset, using one unit pair both as the current selection
     * and as the defaults. For a name that already exists, the trigger turns the insert into an
     * update of the id and the four default columns only, so the user's current units stay. New
     * names get all ten columns. It returns false when the list is null or an insert throws.
     */
    private boolean initMeasurementTable(SQLiteDatabase db, ExchangeRateResponse data) {
        try {
            measurements = data.getDefaultMeasurements();
            if (measurements == null) {
                return false;
            }
            ContentValues contentValues = new ContentValues();
            // Stays empty unless an entry with id 15 carries a time. If several entries have that
            // id, the last one's value is kept.
            String exchangeRateUpdateTime = "";
            for (MeasurementInfo2 measurement : measurements) {
                if (measurement == null) {
                    continue;
                }

                String unitUp = measurement.getUnitUp();
                String unitDown = measurement.getUnitDown();
                String unitAbbUp = measurement.getUnitAbbUp();
                String unitAbbDown = measurement.getUnitAbbDown();
                String updateTimeTemp = measurement.getUpdateTime();
                // Outside China the exchange-rate measurement defaults to USD and EUR.
                if (!Util.IS_CHINA_AREA && measurement.getId() == 15) {
                    unitUp = "exchangeRate_united_state_dollar";
                    unitDown = "exchange_rate_eur";
                    unitAbbUp = "USD";
                    unitAbbDown = "EUR";
                }
                // Ten values in column order: id, name, current up and down units, their
                // abbreviations, then the same four again as preferred and backup defaults.
                String sql = "(" + measurement.getId() + ", "
                        + "'" + measurement.getName() + "'" + ", "
                        + "'" + unitUp + "'" + ", "
                        + "'" + unitDown + "'" + ", "
                        + "'" + unitAbbUp + "'" + ", "
                        + "'" + unitAbbDown + "'" + ", "
                        + "'" + unitUp + "'" + ", "
                        + "'" + unitDown + "'" + ", "
                        + "'" + unitAbbUp + "'" + ", "
                        + "'" + unitAbbDown + "'" + ");";
                AppLog.info(TAG, "initMeasurementTable::insert item: " + "name: " + measurement.getName() + ", id: " + measurement.getId()
                        + ", unitUp: " + unitUp + ", unitDown" + unitDown + ", unitAbbUp: " + unitAbbUp + ", "
                        + " unitAbbDown: " + unitAbbDown + ", updateTime: " + (TextUtils.isEmpty(updateTimeTemp) ? "" : updateTimeTemp));
                // OR IGNORE skips a row that breaks a table constraint instead of failing the
                // whole batch. Rows for existing names never reach this path, because the trigger
                // handles them first.
                db.execSQL("INSERT OR IGNORE INTO measurement_table VALUES " + sql);
                contentValues.clear();

                if (measurement.getId() == 15) {
                    exchangeRateUpdateTime = updateTimeTemp;
                }
            }
            // The stored update time is overwritten only when the asset supplies a non-empty one.
            if (!TextUtils.isEmpty(exchangeRateUpdateTime)) {
                ConvertUtil.setExchangeRateUpdateTime(appContext, exchangeRateUpdateTime);
            }

            return true;
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error(TAG, "insert item IllegalArgumentException or IllegalStateException or SQLiteException");
        } catch (Exception e) {
            AppLog.error(TAG, "initMeasurementTable::insert item Exception");
        }
        return false;
    }

    /**
     * Runs on the executor thread started by onUpgrade and goes through the singleton. On success
     * it selects measurement 15 as the current one, but only when no current id is set yet, which
     * is read as -1.
     */
    private static void initConvertData(SQLiteDatabase database) {
        boolean ret = instance.initData(database);
        if (ret) {
            if (ConvertUtil.getCurrentMeasurementId(appContext) == -1) {
                ConvertUtil.setCurrentMeasurementId(appContext, 15);
            }
        } else {
            AppLog.error(TAG, "initConvertDate::mConvertDB init failed");
        }
    }

    /**
     * Needs appContext, set by getInstance, to reach the asset. Returns null when the text cannot
     * be loaded and also when Gson fails to parse it.
     */
    public static ExchangeRateResponse readData(String filePath) {
        try {
            String jsonStr = Util.loadJSONFromAsset(appContext, filePath);
            if (jsonStr == null) {
                AppLog.error(TAG, "jsonString == null");
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, ExchangeRateResponse.class);
        } catch (Exception e) {
            AppLog.error(TAG, "readData error");
            return null;
        }
    }

    /**
     * Walks the conversion list of the bundled asset, not the database, and passes each of its
     * units to updateExchangeRate. Only items with id 15 lead to writes. Each unit scans the whole
     * network list, so the work is units times rates comparisons.
     */
    private void updateExchangeRateDb(List<CurrencyRate> networkUnitNameList) {
        if (networkUnitNameList == null) {
            AppLog.warn(TAG, "updateExchangeRateDb:networkUnitNameList is null.");
            return;
        }

        // The asset is reloaded on each call, so its unit list, not the stored one, decides which
        // rows can be updated.
        ExchangeRateResponse data = loadDefaultMeasurement();

        if (data == null || data.getConvertList() == null) {
            AppLog.warn(TAG, "updateExchangeRateDb:data or getPresetConversionRatios is null.");
            return;
        }

        List<ConvertItem> defaultMeasurementValueList = data.getConvertList();
        if (defaultMeasurementValueList == null) {
            AppLog.warn(TAG, "updateExchangeRateDb:defaultMeasurementValueList is null.");
            return;
        }

        ContentValues contentValues = new ContentValues();
        for (ConvertItem item : defaultMeasurementValueList) {
            if (item == null || item.getUnitNames() == null || item.getUnitNames().isEmpty()) {
                continue;
            }

            List<UnitInfo> unitList = item.getUnitNames();
            for (UnitInfo unitInfo : unitList) {
                if (unitInfo == null) {
                    continue;
                }
                updateExchangeRate(item.getId(), unitInfo, networkUnitNameList, contentValues);
            }
        }
    }

    /**
     * Runs after both tables are reseeded and visits every stored measurement. A measurement whose
     * id and name no longer appear in conversion_table is deleted. Otherwise its up and down sides
     * are each checked against the new unit list. The cursor is closed in the finally block.
     */
    private void repairMeasurements(SQLiteDatabase db) {
        if (db == null || !db.isOpen()) {
            AppLog.info(TAG, "db == null or !db.isOpen()");
        }

        Cursor cursor = null;
        try {
            cursor = db.query("measurement_table", null, null, null, null, null, null);
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                int measurementId = cursor.getInt(cursor.getColumnIndexOrThrow("measurement_id"));
                String measurementName = cursor.getString(cursor.getColumnIndexOrThrow("measurement_name"));
                // A measurement dropped from the asset has no conversion rows left after
                // initConversionTable, so its measurement row is removed here and its units are
                // not checked.
                if (deleteMeasurementIfRemoved(db, measurementId, measurementName)) {
                    continue;
                }
                String unitUp = cursor
                        .getString(cursor.getColumnIndexOrThrow("unit_up"));
                String unitDown = cursor
                        .getString(cursor.getColumnIndexOrThrow("unit_down"));
                String unitAbbUp = cursor
                        .getString(cursor.getColumnIndexOrThrow("unit_abb_up"));
                String unitAbbDown = cursor
                        .getString(cursor.getColumnIndexOrThrow("unit_abb_down"));

                // The up side is repaired before the down side, and each side is checked on its
                // own.
                checkUnitAbb(db, true, measurementId, measurementName, unitUp, unitAbbUp);
                checkUnitAbb(db, false, measurementId, measurementName, unitDown, unitAbbDown);
            }
        } catch (SQLiteException | IllegalArgumentException e) {
            AppLog.error(TAG, "getExpAndResult SQLiteException");

        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes a unit name into the column named by changeUnit and its abbreviation into the column
     * named by changeUnitAbb for one measurement row. Callers pass only the fixed up or down
     * column names. The two values are written by two separate updates.
     */
    private void updateUnitAndUnitAbb(SQLiteDatabase db, int measurementId, String changeUnit, String changeUnitAbb, String unitName, String unitAbbName) {
        if (db == null || !db.isOpen()) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(changeUnit, unitName);
            db.update("measurement_table", contentValues, "measurement_id = ?",
                    new String[] { String.valueOf(measurementId) });
            contentValues.clear();
            contentValues.put(changeUnitAbb, unitAbbName);
            db.update("measurement_table", contentValues, "measurement_id = ?",
                    new String[] { String.valueOf(measurementId) });
            AppLog.info(TAG, "updateUnitAndUnitAbb measurementId: " + measurementId + ", changeUnit: " + changeUnit
                    + ", unitValue: " + unitName + ", changeUnitAbb: " + changeUnitAbb + ", unitAbbValue: " + unitAbbName);
        } catch (SQLiteException e) {
            AppLog.error(TAG, "getExpAndResult SQLiteException");
        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception");
        }
    }

    /**
     * Deletes the measurement row and returns true when conversion_table has no row with the same
     * id and name. Returns false and leaves the row when such a row exists.
     */
    private boolean deleteMeasurementIfRemoved(SQLiteDatabase db, int measurementId, String measurementName) {
        String selection = "measurement_id = ? AND measurement_name = ?";
        String[] selectionArgs = { String.valueOf(measurementId), measurementName };

        if (!hasRows(selection, selectionArgs, db)) {
            db.delete("measurement_table",
                    "measurement_id = ? AND measurement_name = ?",
                    new String[] { String.valueOf(measurementId), measurementName });
            AppLog.info(TAG, "checkIfDeleteMeasurement:: measurement: " + measurementName + " has deleted");
            return true;
        }

        return false;
    }

    /**
     * Always queries conversion_table, whatever the selection, and returns true when at least one
     * row matches. A closed database or a failed query also gives false, so callers treat such
     * errors as if no row existed.
     */
    private boolean hasRows(String selection, String[] selectionArgs, SQLiteDatabase db) {
        if (db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("conversion_table",
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (SQLiteException | IllegalArgumentException e) {
            AppLog.error(TAG, "getExpAndResult SQLiteException | IllegalArgumentException");
        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * After the user picks a unit for one side, makes sure the other side does not hold the same
     * unit. If it does, the other side gets a default unit: the backup when the picked unit equals
     * the preferred default, otherwise the preferred one. Example: clicking up to "meter" while
     * down is "meter", with defaults (meter, kilometer), sets down to kilometer.
     */
    private void checkIfSameUnit(SQLiteDatabase db, boolean isClickUnitShowUp, Cursor cursorMeasurement,
                                   int measurementId, String clickShowUnitName) {
        // A null or empty cursor, or a null picked name, leaves the row unchanged.
        if (cursorMeasurement == null || !cursorMeasurement.moveToFirst()
                || clickShowUnitName == null) {
            AppLog.error(TAG, "checkIfSameUnit status error");
            return;
        }

        MeasurementInfo measurementInfo = new MeasurementInfo(this, db, cursorMeasurement, measurementId);

        // Clicking the up side compares against the down unit, and clicking down compares against
        // up.
        String currentUnitName = isClickUnitShowUp ? measurementInfo.getUnitDown() : measurementInfo.getUnitUp();
        if (!clickShowUnitName.equals(currentUnitName)) {
            return;
        }

        String changeUnit = isClickUnitShowUp ? "unit_down" : "unit_up";
        String changeUnitAbb = isClickUnitShowUp ? "unit_abb_down" : "unit_abb_up";

        Pair<DefaultUnit, DefaultUnit> unitPair = measurementInfo.getDefaultUnits();
        if (unitPair != null && unitPair.first != null && unitPair.second != null) {
            DefaultUnit defaultUnit = clickShowUnitName.equals(unitPair.first.getUnit()) ? unitPair.second : unitPair.first;
            updateUnitAndUnitAbb(db, measurementId, changeUnit, changeUnitAbb, defaultUnit.getUnit(), defaultUnit.getUnitAbb());
        }
    }

    /**
     * Checks whether the stored unit of the chosen side still exists in conversion_table for this
     * measurement. If it does not, replaces it with whichever default unit differs from the other
     * side's unit. Example: up unit "x" removed while down equals the preferred default makes up
     * the backup default. Returns true only when a replacement was written.
     */
    private boolean checkIfUnitRemoved(SQLiteDatabase db, int measurementId, boolean isClickUnitShowUp) {
        MeasurementInfo measurementInfo = new MeasurementInfo(this, measurementId);
        if (db == null) {
            AppLog.error(TAG, "db == null");
            return false;
        }
        try {
            String measurementName = measurementInfo.getMeasurementName();
            String unitName = isClickUnitShowUp ? measurementInfo.getUnitUp() : measurementInfo.getUnitDown();
            String selection = "measurement_id = ? AND measurement_name = ? AND unit = ?";
            if (!hasRows(selection, new String[]{String.valueOf(measurementId), measurementName, unitName}, db)) {
                String otherUnitName = isClickUnitShowUp ? measurementInfo.getUnitDown() : measurementInfo.getUnitUp();
                // Without the other side's unit or both defaults, no replacement can be chosen.
                // Returning false lets checkUnitAbb go on to the abbreviation check.
                if (otherUnitName == null || measurementInfo.getDefaultUnits() == null
                        || measurementInfo.getDefaultUnits().first == null
                        || measurementInfo.getDefaultUnits().second == null) {
                    return false;
                }
                String changeUnit =
                        isClickUnitShowUp
                                ? "unit_up"
                                : "unit_down";
                String changeUnitAbb =
                        isClickUnitShowUp
                                ? "unit_abb_up"
                                : "unit_abb_down";
                // Choosing the default that differs from the other side stops the repair from
                // making both sides equal.
                DefaultUnit defaultUnit = otherUnitName.equals(measurementInfo.getDefaultUnits().first.getUnit())
                        ? measurementInfo.getDefaultUnits().second
                        : measurementInfo.getDefaultUnits().first;
                updateUnitAndUnitAbb(db, measurementId, changeUnit, changeUnitAbb, defaultUnit.getUnit(), defaultUnit.getUnitAbb());
                AppLog.info(TAG, "unit has removed old unit is: " + unitName + ", new unit is: " + defaultUnit.getUnit());
                return true;
            }
        } catch (SQLiteException | IllegalArgumentException e) {
            AppLog.error(TAG, "checkIfUnitRemoved:: getExpAndResult SQLiteException | IllegalArgumentException");
        }

        return false;
    }

    /**
     * Reads both units' ratios with one query and returns ratioUp divided by ratioDown. Example:
     * up ratio 1000 and down ratio 1 give 1000. A unit with no row keeps 1.0, so when neither is
     * found the result is 1.0 / 1.0 = 1.0. When both names are equal, the single row fills both
     * ratios and the result is 1. Null units and an unavailable database also return 1.0.
     */
    public double getConversionRatio(int measurementId, String unitUp, String unitDown) {
        if (unitUp == null || unitDown == null) {
            return 1.0;
        }

        String[] columns = { "unit", "conversion_ratio" };
        Cursor cursor = null;
        double conversionRatioUp = 1.0;
        double conversionRatioDown = 1.0;
        double conversionRatio = 1.0;

        String selection = "measurement_id = ? AND (unit=? OR unit=?)";
        String[] selectionArgs = { String.valueOf(measurementId), unitUp, unitDown };
        SQLiteDatabase db = getReadableDatabase();

        if (db == null || !db.isOpen()) {
            return conversionRatio;
        }

        try {
            cursor = db.query("conversion_table", columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
                    // Two separate ifs, not else-if, so one row can set both ratios when up and
                    // down name the same unit.
                    if (unitUp.equals(unit)) {
                        conversionRatioUp = cursor
                                .getDouble(cursor.getColumnIndexOrThrow("conversion_ratio"));
                        AppLog.info(TAG, "unitUp: " + unitUp + ", conversionRatioUp: " + conversionRatioUp);
                    }

                    if (unitDown.equals(unit)) {
                        conversionRatioDown = cursor
                                .getDouble(cursor.getColumnIndexOrThrow("conversion_ratio"));
                        AppLog.info(TAG, "unitDown: " + unitDown + ", conversionRatioDown: " + conversionRatioDown);
                    }
                }

                conversionRatio = conversionRatioUp / conversionRatioDown;
                AppLog.info(TAG, "conversionRatio: " + conversionRatio);
            } else {
                AppLog.warn(TAG, "getConversionRatio: cursor is null");
            }
        } catch (SQLiteException | IllegalArgumentException e) {
            AppLog.error(TAG, "getExpAndResult SQLiteException");
        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database stays open, since other threads may share it through the helper.
        }
        return conversionRatio;
    }

    /**
     * Scans conversion_table and groups consecutive rows with the same measurement id into a
     * ConvertItem, keyed by name. This grouping depends on each measurement's rows coming back
     * next to each other, since the query has no ORDER BY. The result is then rebuilt in
     * measurementNames order, so it always has one entry per name, and a name with no rows gives
     * null. Returns null only when the database is unavailable.
     */
    public List<ConvertItem> getMeasurements() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        if (db == null || !db.isOpen()) {
            return null;
        }
        List<ConvertItem> convertItems = new ArrayList<>();
        List<UnitInfo> units = new ArrayList<>();
        Map<String, ConvertItem> convertMap = new HashMap<>();

        try {
            cursor = db.query("conversion_table", null, null, null, null, null, null);
            if (cursor != null) {
                String measurementName = "";
                int measurementId = -1;
                // Rows of one measurement are grouped until the measurement id changes.
                while (cursor.moveToNext()) {
                    int newMeasurementId = cursor
                            .getInt(cursor.getColumnIndexOrThrow("measurement_id"));
                    String newMeasurementName = cursor
                            .getString(cursor.getColumnIndex("measurement_name"));
                    // A change of id closes the previous group. An id of -1 means no group has
                    // started yet. The units are copied because the same list is cleared and
                    // reused for the next group.
                    if (newMeasurementId != measurementId && measurementId != -1) {
                        AppLog.info(TAG, "measurementId: " + measurementId + " measurementName: " + measurementName);
                        ConvertItem convertItem = new ConvertItem(measurementId, measurementName,
                                new ArrayList<>(units));
                        convertItems.add(convertItem);
                        convertMap.put(measurementName, convertItem);
                        units.clear();
                    }
                    measurementId = newMeasurementId;
                    measurementName = newMeasurementName;
                    String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
                    String unitAbb = cursor
                            .getString(cursor.getColumnIndexOrThrow("unit_abb"));
                    double conversionRatio = cursor.getDouble(
                            cursor.getColumnIndexOrThrow("conversion_ratio"));
                    UnitInfo unitInfo = new UnitInfo(this, unit, unitAbb,conversionRatio);
                    units.add(unitInfo);
                }
                AppLog.info(TAG, "measurementId: " + measurementId + " measurementName: " + measurementName);
                // Adds the last group, which no id change closed. On an empty table this adds an
                // item with id -1 and an empty name, which the name lookup below never picks up.
                ConvertItem convertItem = new ConvertItem(measurementId, measurementName, units);
                convertItems.add(convertItem);
                convertMap.put(measurementName, convertItem);
            }
        } catch (SQLiteException | IllegalArgumentException e) {
            AppLog.error(TAG, "getExpAndResult SQLiteException");
        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list built during the scan is replaced, and only convertMap feeds the returned
        // order.
        convertItems = new ArrayList<>();
        for (String name : measurementNames) {
            convertItems.add(convertMap.get(name));
        }
        return convertItems;
    }

    /**
     * Returns true only in the throttled case, where no request is sent, success is reported at
     * once and the current time is saved as the update time. When a fetch starts it returns false
     * at once, and the outcome reaches response through the handler. Without user consent it
     * reports onFailure and returns false. Without a context it returns false and calls nothing.
     */
    public boolean getNetworkExchangeRates(ResponseCallback response) {
        if (appContext == null) {
            AppLog.warn(TAG, "getNetworkExchangeRates:sContext is null.");
            return false;
        }

        boolean isAgreeNetwork = ConvertUtil.isAgreeNetwork(appContext);
        if (!isAgreeNetwork) {
            AppLog.warn(TAG, "getNetworkExchangeRates:is not agree network.");
            // Reported, so a caller showing a loading state can end it.
            if (response != null) {
                response.onFailure(new IllegalStateException("network use not agreed"));
            }
            return false;
        }

        boolean isThrottled = ConvertUtil.isRequestThrottled();
        if (isThrottled) {
            AppLog.info(TAG, "getNetworkExchangeRates::request in one minute,return success");
            ConvertUtil.setExchangeRateUpdateTime(appContext, ConvertUtil.getIsoTimestamp());
            if (response != null) {
                response.onSuccess("success_in_one_munite");
            }
            return true;
        }

        // Asynchronous: the handler gets this helper so it can write the fetched rates back into
        // the database.
        NetworkManager.getInstance().fetchExchangeRates(appContext, new ExchangeRateResponseHandler(this, response));
        return false;
    }

    /**
     * Builds a MeasurementInfo bound to this helper for the given id.
     */
    public MeasurementInfo getMeasurementSelector(int measurementId) {
        return new MeasurementInfo(this, measurementId);
    }

    /**
     * Seeds or reseeds both tables in a fixed order: create the trigger, fill the measurement
     * table, rebuild the conversion table, then repair stored selections. A null database means a
     * writable one is opened here. Any failed step returns false at once and leaves updating
     * false.
     */
    public boolean initData(SQLiteDatabase db) {
        updating = false;
        if (db == null) {
            try {
                db = getWritableDatabase();
            } catch (Exception e) {
                AppLog.error(TAG, "init error: " + e.getMessage());
                return false;
            }
        }
        initializing = true;
        ExchangeRateResponse data = loadDefaultMeasurement();
        if (db == null || !db.isOpen() || data == null || data.getDefaultMeasurements() == null || data.getConvertList() == null) {
            AppLog.error(TAG, "init error");
            return false;
        }
        // The trigger must exist before the inserts, so that rows for existing names are updated
        // instead of being skipped by INSERT OR IGNORE.
        db.execSQL(createTriggerSql);
        if (!initMeasurementTable(db, data)) {
            return false;
        }
        if (!initConversionTable(db, data)) {
            return false;
        }

        // Repair runs only after the conversion table is rebuilt, because its checks compare
        // stored selections with the new unit list.
        repairMeasurements(db);
        AppLog.info(TAG, "update finish");
        initializing = false;
        updating = true;
        return true;
    }

    /**
     * Opens the database through the singleton, which runs onCreate or onUpgrade when needed, and
     * rethrows any failure wrapped in a RuntimeException.
     */
    public void openWritable() {
        try {
            instance.getWritableDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the picked unit and abbreviation in the up or down columns, then calls
     * checkIfSameUnit so the other side ends up with a different unit. Returns without writing
     * when the measurement query gives null.
     */
    public void updateSqlValue(boolean isClickUnitShowUp, int measurementId, String unitName, String unitAbbName) {
        SQLiteDatabase db = getReadableDatabase();
        // Opened before the write. If no row has this id, checkIfSameUnit finds the cursor empty
        // and only logs.
        Cursor cursorMeasurement = queryMeasurement(db, measurementId);
        if (cursorMeasurement == null) {
            return;
        }
        String changeUnit;
        String changeUnitAbb;
        changeUnit = isClickUnitShowUp ?
                "unit_up" : "unit_down";
        changeUnitAbb = isClickUnitShowUp ?
                "unit_abb_up" : "unit_abb_down";

        updateUnitAndUnitAbb(db, measurementId, changeUnit, changeUnitAbb, unitName, unitAbbName);

        checkIfSameUnit(db, isClickUnitShowUp, cursorMeasurement, measurementId, unitName);
        // The cursor from queryMeasurement belongs to this method, so it is closed here after use.
        cursorMeasurement.close();
        AppLog.info(TAG, "updateSqlValue clickFromUp: " + isClickUnitShowUp + ", measurementId: " + measurementId + ", unit: " + unitName
                + ", unitAbb: " + unitAbbName);
    }

    /**
     * Creates both tables when missing; no rows are written here. The UNIQUE measurement_name is
     * what the trigger matches on. Because unit is UNIQUE across the whole conversion table, one
     * unit name can belong to only one measurement.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLog.info("ConvertDateBase", "ConvertDateBase onCreate");
        if (db == null) {
            AppLog.error(TAG, "db == null");
            return;
        }
        // Errors are logged and rethrown, so a failed create is rolled back and retried on a later open.
        try {
            String SQL_CREATE_MEASUREMENT_TABLE = "CREATE TABLE IF NOT EXISTS " + "measurement_table" + " (" +
                    "measurement_id" + " INTEGER NOT NULL," +
                    "measurement_name" + " TEXT UNIQUE NOT NULL," +
                    "unit_up" + " TEXT NOT NULL," +
                    "unit_down" + " TEXT NOT NULL," +
                    "unit_abb_up" + " TEXT NOT NULL," +
                    "unit_abb_down" + " TEXT NOT NULL," +
                    "default_unit_preferred" + " TEXT NOT NULL," +
                    "default_unit_backup" + " TEXT NOT NULL," +
                    "default_unit_abb_preferred" + " TEXT NOT NULL," +
                    "default_unit_abb_backup" + " TEXT NOT NULL" +
                    ")";
            db.execSQL(SQL_CREATE_MEASUREMENT_TABLE, new Object[0]);

            String SQL_CREATE_CONVERSION_TABLE = "CREATE TABLE IF NOT EXISTS " + "conversion_table" + " (" +
                    "measurement_id" + " INTEGER NOT NULL," +
                    "measurement_name" + " TEXT NOT NULL," +
                    "unit" + " TEXT UNIQUE NOT NULL," +
                    "unit_abb" + " TEXT NOT NULL," +
                    "conversion_ratio" + " DOUBLE NOT NULL" +
                    ")";
            db.execSQL(SQL_CREATE_CONVERSION_TABLE, new Object[0]);
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException e) {
            AppLog.error(TAG, "Create table IllegalArgumentException or IllegalStateException or SQLiteException");
            throw e;
        } catch (Exception e) {
            AppLog.error(TAG, "Create table Exception");
            throw new RuntimeException(e);
        }
    }

    /**
     * Reseeds only when the version rises. The work runs on a single-thread executor, and shutdown
     * right after submit lets that thread end once the task finishes. A null singleton skips the
     * reseed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog.info(TAG, "newVersion: " + newVersion + ", oldVersion: " + oldVersion);
        if (instance == null) {
            AppLog.error(TAG, "sInstance == null");
            return;
        }

        if (newVersion > oldVersion) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(() -> initConvertData(db));
            executorService.shutdown();

        }
    }
}
