package convert;

import json.SerializedKey;

/**
 * Structure of currency rate.
 */
public class CurrencyRate {

    @SerializedKey("name")
    String name;

    @SerializedKey("code")
    String code;

    /**
     * Boxed so a missing "rate" key can stay null; callers unboxing it must check first.
     */
    @SerializedKey("rate")
    Double rate;

    public String getCode() {
        return code;
    }

    public Double getRate() {
        return rate;
    }

    @Override
    public String toString() {
        return "mName: " + name + ", mCode: " + code + ", mRate: " + rate;
    }
}
