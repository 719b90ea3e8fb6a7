package convert;

import json.JsonName;

/**
 * This holds one measurement entry as parsed, keyed by the JsonName names. An absent id stays 0.
 */
public class MeasurementInfo2 {

    @JsonName("measurement_id")
    private int id;

    @JsonName("measurement_name")
    private String name;

    @JsonName("measurement_unitUp")
    private String unitUp;

    @JsonName("measurement_unitDown")
    private String unitDown;

    @JsonName("measurement_unitAbbUp")
    private String unitAbbUp;

    @JsonName("measurement_unitAbbDown")
    private String unitAbbDown;

    /**
     * This is kept as the raw string; nothing here parses it.
     */
    @JsonName("updateTime")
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
