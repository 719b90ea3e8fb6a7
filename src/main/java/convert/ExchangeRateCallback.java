/*
 * Adapts an OkHttp callback to a ResponseCallback. Transport failures, non-success status codes
 * and errors while reading the body all go to onFailure. A successful response's body text goes to
 * onSuccess.
 */
package convert;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * GET request handling callback
 */
class ExchangeRateCallback implements Callback {
    final NetworkManager manager;
    final ResponseCallback callback;

    ExchangeRateCallback(NetworkManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // When the body is null, "" is passed as the data.
            if (response.isSuccessful()) {
                String jsonData = response.body() != null ? response.body().string() : "";
                callback.onSuccess(jsonData);
            } else {
                callback.onFailure(new IOException("Unexpected code " + response));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        } finally {
            // Closing in finally releases the response on every path, including when reading the
            // body throws.
            response.close();
        }
    }
}
