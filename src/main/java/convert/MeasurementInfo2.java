/*
 * Gson data holder for one default measurement: each private field is filled from the JSON key in
 * its @SerializedName, and the getters only return it. There are no setters, so values come only
 * from parsing.
 */
package convert;

import com.google.gson.annotations.SerializedName;

/**
 * This holds one measurement entry as parsed, keyed by the @SerializedName names. An absent id stays 0.
 */
public class MeasurementInfo2 {

    @SerializedName("measurement_id")
    private int id;

    @SerializedName("measurement_name")
    private String name;

    /**
     * The full unit names and their abbreviations are raw strings; a missing key leaves the field
     * null.
     */
    @SerializedName("measurement_unitUp")
    private String unitUp;

    @SerializedName("measurement_unitDown")
    private String unitDown;

    @SerializedName("measurement_unitAbbUp")
    private String unitAbbUp;

    @SerializedName("measurement_unitAbbDown")
    private String unitAbbDown;

    @SerializedName("updateTime")
    private String updateTime;


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnitAbbDown() {
        return unitAbbDown;
    }

    public String getUnitAbbUp() {
        return unitAbbUp;
    }

    public String getUnitDown() {
        return unitDown;
    }

    public String getUnitUp() {
        return unitUp;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
