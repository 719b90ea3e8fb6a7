package callback;

import request.GrsResponse;

/**
 * Stand-in for the GRS SDK's asynchronous reply callback.
 */
public interface GrsCallback {

    void onResponse(GrsResponse response);
}
