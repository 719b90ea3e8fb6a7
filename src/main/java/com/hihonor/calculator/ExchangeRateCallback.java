package com.hihonor.calculator;

import android.text.TextUtils;
import android.view.View;

import convert.ResponseCallback;

/**
 * Callback for fetching exchange rate result.
 */
class ExchangeRateCallback implements ResponseCallback {
    final Calculator calculator;

    ExchangeRateCallback(Calculator calculator) {
        this.calculator = calculator;
    }

    private void enableCalculator() {
        Calculator.accessPostExchangeRateResult(calculator, true);
    }

    private void enableCalculatorAfterDelay() {
        View allButtons = calculator.findViewById(R.id.convert_exchange_rate_layout);
        if (allButtons != null) {
            allButtons.postDelayed(() -> enableCalculator(), 200);
        }
    }

    @Override
    public boolean onSuccess(String result) {
            // The "success_in_one_munite" reply re-enables the calculator 200 ms later on the UI
            // thread. Any other success re-enables it at once, posted to the UI thread.
            if (!TextUtils.isEmpty(result) && result.equals("success_in_one_munite")) {
                calculator.runOnUiThread(() -> enableCalculatorAfterDelay());
            } else {
                Calculator.accessPostExchangeRateResult(calculator, true);
            }

        return true;
    }

    @Override
    public boolean onFailure(Exception exception) {
        // Failure reports false to the calculator and returns false.
        Calculator.accessPostExchangeRateResult(calculator, false);
        return false;
    }
}
