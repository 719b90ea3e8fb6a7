/*
 * Broadcast receiver that watches Wi-Fi broadcasts and may refresh exchange rates after a network
 * state change. Wi-Fi enable and disable broadcasts are only logged. When the user has granted
 * network use, a network state change schedules requestDataIfNeeded on the decor view one second
 * later. That method checks the refresh-time gate and the need-to-request flag before showing the
 * exchange-rate date and requesting rates.
 */
package com.hihonor.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {

    final Calculator calculator;

    WifiStateReceiver(Calculator calculator) {
        this.calculator = calculator;
    }

    /**
     * Both checks must pass before the date is shown and the request is made, and in that order.
     */
    private void requestDataIfNeeded() {
        // A false result from the refresh-time check is logged as no internet.
        if (!Calculator.accessRefreshExchangeRateTime(this.calculator)) {
            AppLog.info("Calculator", "mWifiStateReceiver:no internet.");
        } else if (!Calculator.accessIsNeedRequestNetwork(this.calculator)) {
            AppLog.info("Calculator", "mWifiStateReceiver:: not need request data.");
        } else {
            Calculator.accessShowExchangeRateDate(this.calculator);
            Calculator.accessRequestNetworkExchangeRates(this.calculator);
        }
    }

    public void onReceive(Context context, Intent intent) {
        // The action is compared from the literal side, so a null action falls through to the
        // final else.
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            // These states are only logged.
            int wifiState = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                AppLog.info("Calculator", "mWifiStateReceiver:The state of wifi is disabled.");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                AppLog.info("Calculator", "mWifiStateReceiver:The state of wifi is enabled.");
            }
        } else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            AppLog.info("Calculator", "mWifiStateReceiver:" + Util.isInternetConnected(context));
            if (!Calculator.accessIsNetworkGranted(this.calculator)) {
                AppLog.info("Calculator", "mWifiStateReceiver:: is not agree network.");
            } else {
                // The delay is posted to the decor view's queue rather than waited on, so
                // onReceive returns at once and the check runs later on the view's thread.
                this.calculator.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        WifiStateReceiver.this.requestDataIfNeeded();
                    }
                }, 1000L);
            }
        } else {
            AppLog.info("Calculator", "mWifiStateReceiver:End else do nothing.");
        }
    }
}
