/*
 * Callback binder attached to update requests that ask for the agreement step. On command 6201 it
 * opens the agreement sign page with the stored context, held weakly so the binder does not keep
 * that context alive.
 */
package app.update3;

import android.content.Context;

import api.CallbackStub;
import app.update2.Logger;

import java.lang.ref.WeakReference;

class CallApiCallbackStub extends CallbackStub {
    final CallApiImpl api;
    final WeakReference contextRef;

    CallApiCallbackStub(CallApiImpl api, WeakReference contextRef) {
        this.api = api;
        this.contextRef = contextRef;
    }

    @Override
    public void onCommand(int type, String message) {
        Logger.logInfo("CallAPIImpl", "doCommand code=" + type + " data=" + message);
        // 请求展示协议签署页面的指令
        if (6201 == type) {
            Context context = (Context) contextRef.get();
            api.showAgreementSignView(context);
        }
    }
}
