/*
 * Lazily creates one shared OkHttpClient with 10-second connect, read and write timeouts.
 * Double-checked locking ensures that concurrent first callers build it only once.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    /**
     * volatile ensures that the unsynchronized fast path sees a fully built client.
     */
    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        synchronized (HttpClientHolder.class) {
            // Checked again under the lock, because another thread may have built the client while
            // this one waited.
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                long timeout = 10 * 1000;
                builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeout, TimeUnit.MILLISECONDS);
                client = builder.build();
            }
        }
        return client;
    }
}
