package convert;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * This is a measurement with its units. The SerializedName keys here must match the incoming payload.
 */
public class ConvertItem {
    @SerializedName("measurement_id")
    int id;

    @SerializedName("measurement_name")
    String name; // mMeasurement label

    /**
     * The list is stored and returned as given, so changes made by the caller show through.
     */
    @SerializedName("unitName")
    List<UnitInfo> unitNames;

    public ConvertItem(int id, String name, List<UnitInfo> unitNames) {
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

    public List<UnitInfo> getUnitNames() {
        return unitNames;
    }

    @Override
    public String toString() {
        return "mMeasurementId: " + id + ", mMeasurement: " + name + ", mUnitNameList: " + unitNames;
    }
}
