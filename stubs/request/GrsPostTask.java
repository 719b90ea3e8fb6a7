package request;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import callback.GrsCallback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for the GRS SDK's POST task: posts the service name and tells the callback the reply.
 */
public class GrsPostTask extends GrsGetTask {

    private final String serviceName;

    private final GrsCallback callback;

    public GrsPostTask(String url, int timeout, GrsAppConfig appConfig, Context context, String serviceName,
            GrsBaseInfo baseInfo, GrsCallback callback) {
        super(url, timeout, appConfig, context, serviceName, baseInfo);
        this.serviceName = serviceName;
        this.callback = callback;
    }

    @Override
    Request.Builder request() {
        return super.request().post(RequestBody.create("{\"services\":[\"" + serviceName + "\"]}",
                MediaType.get("application/json")));
    }

    @Override
    public GrsResponse call() throws Exception {
        GrsResponse response = super.call();
        if (callback != null) {
            callback.onResponse(response);
        }
        return response;
    }
}
