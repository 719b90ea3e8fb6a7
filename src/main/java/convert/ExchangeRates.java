/*
 * Gson target for a JSON object holding an update time and an "exchange_list" of CurrencyRate
 * entries; both fields are null when missing.
 */
package convert;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Exchange rate list together with its update time.
 */
public class ExchangeRates {

    @SerializedName("updateTime")
    private String updateTime;

    @SerializedName("exchange_list")
    private List<CurrencyRate> exchangeList;

    public List<CurrencyRate> getExchangeList() {
        return exchangeList;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
