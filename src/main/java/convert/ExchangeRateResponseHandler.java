/*
 * Handles the raw text of an exchange-rate response and forwards the outcome to a wrapped
 * callback, which may be null. onSuccess parses it with Gson; an unparsable body or a missing
 * update time counts as failure, calls onFailure(null) and returns false. On success it records
 * the fetch time, writes the rate list into the database through dbHelper, then calls onSuccess
 * with a fixed marker string. onFailure resets the request time before passing the failure on.
 */
package convert;

import com.google.gson.Gson;
import com.hihonor.calculator.AppLog;

import java.util.List;

class ExchangeRateResponseHandler implements ResponseCallback {
    ExchangeRateResponseHandler(ConvertDatabase convertDbHelper, ResponseCallback responseCallback) {
        this.dbHelper = convertDbHelper;
        this.callback = responseCallback;
    }

    final ConvertDatabase dbHelper;
    final ResponseCallback callback;

    @Override
    public boolean onSuccess(String response) {
        ExchangeRates networkDataWrapper = null;
        try {
            // Malformed JSON throws here and is only logged; the wrapper stays null and is treated
            // as a failure below.
            networkDataWrapper = new Gson().fromJson(response, ExchangeRates.class);
        } catch (Exception e) {
            AppLog.warn("ConvertDbHelper", "getNetworkExchangeRates:gson format error.");
        }
        if (networkDataWrapper == null) {
            AppLog.warn("ConvertDbHelper", "getNetworkExchangeRates:networkDataWrapper is null.");
            if (this.callback != null) {
                this.callback.onFailure(null);
            }
            return false;
        }
        String updateTimeNetwork = networkDataWrapper.getUpdateTime();
        AppLog.info("ConvertDbHelper", "getNetworkExchangeRates::updateTimeNetwork:" + updateTimeNetwork);
        if (updateTimeNetwork == null) {
            AppLog.warn("ConvertDbHelper", "getNetworkExchangeRates:updateTimeNetwork is null.");
            if (this.callback != null) {
                this.callback.onFailure(null);
            }
            return false;
        }
        // record the exchange rate update time
        if (ConvertDatabase.getAppContext() != null) {
            // Stores the local time of this fetch, not the update time from the payload; without
            // an app context the time is skipped but the rates are still written.
            ConvertUtil.setExchangeRateUpdateTime(ConvertDatabase.getAppContext(), ConvertUtil.getIsoTimestamp());
        } else {
            AppLog.warn("ConvertDbHelper", "getNetworkExchangeRates::setExchangeRateUpdateTime:sContext is null.");
        }
        List<CurrencyRate> dataList = networkDataWrapper.getExchangeList();
        ConvertDatabase.updateExchangeRateDbOf(dbHelper, dataList);
        if (this.callback != null) {
            this.callback.onSuccess("success_from_request");
        }
        return true;
    }

    @Override
    public boolean onFailure(Exception e) {
        AppLog.error("ConvertDbHelper", "getNetworkExchangeRates:Failed get the network exchange rate, error:"
                + e.getMessage());
        // Resets the request time kept by ConvertUtil, then passes the failure on without the
        // exception.
        ConvertUtil.resetRequestTime();
        if (this.callback != null) {
            this.callback.onFailure(null);
        }
        return false;
    }
}
