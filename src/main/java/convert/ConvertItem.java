package convert;

import java.util.List;

import json.JsonName;

/**
 * This is a measurement with its units. The JsonName keys here must match the incoming payload.
 */
public class ConvertItem {
    @JsonName("measurement_id")
    int id;

    @JsonName("measurement_name")
    String name; // mMeasurement label

    /**
     * The list is stored and returned as given, so changes made by the caller show through.
     */
    @JsonName("unitName")
    List<ConvertUnitItem> unitNames;

    public ConvertItem(int id, String name, List<ConvertUnitItem> unitNames) {
        this.id = id;
        this.name = name;
        this.unitNames = unitNames;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public List<ConvertUnitItem> getUnitNames() {
        return unitNames;
    }

    @Override
    public String toString() {
        return "mMeasurementId: " + id + ", mMeasurement: " + name + ", mUnitNameList: " + unitNames;
    }
}
