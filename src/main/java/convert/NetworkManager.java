/*
 * Lazily creates one shared OkHttp client with 10-second connect, read and write timeouts, and
 * issues asynchronous GET requests through it. fetchExchangeRates looks up the exchange-rate URL
 * in a properties file bundled in the app assets. It then hands that URL to fetchUrl, which
 * enqueues the call and routes the outcome through ExchangeRateCallback to the caller's
 * ResponseCallback. Calls return immediately, and results arrive later on an OkHttp worker thread.
 */
package convert;

import android.content.Context;

import com.hihonor.calculator.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Network manager
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final String KEY_CONFIG_FILE = "config/url.properties";
    private static final String KEY_EXCHANGE_RATE_URL = "exchange.rates.url";
    private static final long TIMEOUT = 10L;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile NetworkManager instance;
    private final OkHttpClient client;

    private NetworkManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Network Manager Instance (Singleton Mode)
     * @return network manager
     */
    public static NetworkManager getInstance() {
        // The first unsynchronized check skips locking once the instance exists. The second check,
        // made under the lock, stops two racing threads from each building a client.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read property
     * @param context context
     * @param key key
     * @return return the property's value
     */
    private String readProperty(Context context, String key) {
        if (context == null || key == null) {
            AppLog.warn(TAG, "getProperty:context or key is null.");
            return "";
        }
        if (context.getAssets() == null) {
            AppLog.warn(TAG, "getProperty:The context assets is null.");
            return "";
        }
        // The properties file is reopened and parsed on every call, and try-with-resources closes
        // the stream. A missing file or a missing key yields an empty string.
        try (InputStream input = context.getAssets().open(KEY_CONFIG_FILE)) {
            Properties props = new Properties();
            props.load(input);
            return props.getProperty(key, "");
        } catch (IOException e) {
            AppLog.error(TAG, "getProperty::Failed to load properties: " + e.getMessage());
            return "";
        }
    }

    /**
     * GET request to retrieve data from the specified URL
     * @param url interface address
     * @param callback callback
     */
    public void fetchUrl(String url, ResponseCallback callback) {
        // A null URL or callback drops the request without notifying anyone.
        if (url == null || callback == null) {
            AppLog.warn(TAG, "get:url or is null.");
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient address = client;
        if (address == null) {
            AppLog.warn(TAG, "get:client is null.");
            return;
        }
        // enqueue runs the call off the calling thread, and ExchangeRateCallback then forwards the
        // result.
        address.newCall(request).enqueue(new ExchangeRateCallback(this, callback));
    }

    /**
     * Get the exchange rate
     * @param context context
     * @param callback callback
     */
    public void fetchExchangeRates(Context context, ResponseCallback callback) {
        if (context == null || callback == null) {
            AppLog.warn(TAG, "getExchangeRates:context or callback is null.");
            return;
        }
        String wapUrl = readProperty(context, KEY_EXCHANGE_RATE_URL);
        AppLog.info(TAG, "getExchangeRates::wapUrl:" + wapUrl);
        fetchUrl(wapUrl, callback);
    }
}
