/*
 * Immutable holder that pairs a unit name with its abbreviation, as read through a database
 * helper. The getters return the two strings exactly as they were given to the constructor.
 * Nothing here checks them for null or emptiness.
 */
package convert;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * One of a measurement's two default units (preferred or backup), with its abbreviation. A side
 * whose unit clashes with the other side or no longer exists is reset to one of these.
 */
public class DefaultUnit {
    private final String unit;

    private final String unitAbb;

    /**
     * The database helper the unit was read through (ConvertDatabase); stored but not read here.
     */
    final SQLiteOpenHelper dbHelper;

    public DefaultUnit(SQLiteOpenHelper dbManager, String unit, String unitAbb) {
        this.dbHelper = dbManager;
        this.unit = unit;
        this.unitAbb = unitAbb;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitAbb() {
        return unitAbb;
    }
}
