/*
 * Gson maps the JSON fields "name", "code" and "rate" onto one currency entry; rate is a boxed
 * Double and stays null when it is absent.
 */
package convert;

import com.google.gson.annotations.SerializedName;

/**
 * Structure of currency rate.
 */
public class CurrencyRate {

    @SerializedName("name")
    String name;

    @SerializedName("code")
    String code;

    @SerializedName("rate")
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
