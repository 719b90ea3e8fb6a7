package request;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the GRS SDK's GET task: fetches the URL and returns code and body.
 */
public class GrsGetTask implements Callable<GrsResponse> {

    final String url;

    final int timeout;

    public GrsGetTask(String url, int timeout, GrsAppConfig appConfig, Context context, String serviceName,
            GrsBaseInfo baseInfo) {
        this.url = url;
        this.timeout = timeout;
    }

    Request.Builder request() {
        return new Request.Builder().url(url);
    }

    @Override
    public GrsResponse call() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(request().build()).execute()) {
            return new GrsResponse(response.code(), response.body() == null ? null : response.body().string());
        }
    }
}
