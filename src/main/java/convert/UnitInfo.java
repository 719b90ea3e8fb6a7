/*
 * Gson maps the "unit", "unit_abb" and "conversion_ratio" fields onto one unit entry. The
 * constructor fills the same fields directly. The helper field is transient, so Gson neither reads
 * nor writes it.
 */
package convert;

import com.google.gson.annotations.SerializedName;

/**
 * For showing a unit data.
 */
public class UnitInfo {
    @SerializedName("unit")
    String unit;

    @SerializedName("unit_abb")
    String unitAbb;

    @SerializedName("conversion_ratio")
    Double conversionRatio;

    /**
     * Kept from the constructor; this class does not use it anywhere else.
     */
    final transient ConvertDatabase dbHelper;

    public UnitInfo(ConvertDatabase dbManager, String unit, String unitAbb, Double conversionRatio) {
        this.dbHelper = dbManager;
        this.unit = unit;
        this.unitAbb = unitAbb;
        this.conversionRatio = conversionRatio;
    }

    /**
     * Get the conversion ratio
     * @return the conversion ratio
     */
    public Double getConversionRatio() {
        return conversionRatio;
    }

    /**
     * Get the unit
     * @return the unit
     */
    public String getUnit() {
        return unit;
    }

    public String getUnitAbb() {
        return unitAbb;
    }

    @Override
    public String toString() {
        return "mUnit: " + unit + ", mUnitAbb: " + unitAbb + ", mRatio: " + conversionRatio;
    }
}
