package convert;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * This holds the parsed default measurements and convert items. The field names come from the
 * @SerializedName keys.
 */
public class ExchangeRateResponse {

    @SerializedName("default_measurements")
    private List<MeasurementInfo2> defaultMeasurements;

    @SerializedName("convert_list")
    private List<ConvertItem> convertList;

    public List<MeasurementInfo2> getDefaultMeasurements() {
        return defaultMeasurements;
    }

    public List<ConvertItem> getConvertList() {
        return convertList;
    }
}
