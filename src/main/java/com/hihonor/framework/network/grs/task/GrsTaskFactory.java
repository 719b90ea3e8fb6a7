/*
 * Builds the request task for a GRS service call, choosing the kind of task from the path of the
 * stored URL. A path containing "1.0" yields a GET task, and one containing "2.0" yields a POST
 * task that also carries the callback. Anything else, including an empty URL, yields no task at
 * all. The constructor captures every request input once, createTask passes them on unchanged, and
 * the getters expose them to other code.
 */
package com.hihonor.framework.network.grs.task;

import android.content.Context;
import android.net.Uri;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.concurrent.Callable;

import callback.GrsCallback;

import request.GrsAppConfig;
import request.GrsGetTask;
import request.GrsPostTask;
import request.GrsResponse;

/**
 * task factory
 */
public class GrsTaskFactory {
    private GrsAppConfig appConfig;
    private Context context;
    private GrsBaseInfo baseInfo;
    protected GrsResponse task;
    private int timeout;
    private String url;
    private String serviceName;
    private GrsCallback callback;

    public GrsTaskFactory(String url, int timeout,
                                  GrsAppConfig appConfig, Context context, String serviceName,
                                  GrsBaseInfo baseInfo,
                   GrsCallback callback) {
        this.url = url;
        this.appConfig = appConfig;
        this.timeout = timeout;
        this.context = context;
        this.serviceName = serviceName;
        this.baseInfo = baseInfo;
        this.callback = callback;
    }

    private String parsePath(String path) {
        return Uri.parse(path).getPath();
    }

    /**
     * Only the path part of the URL is tested, so a version string in the host or query does not
     * count. "1.0" is checked before "2.0", so a path such as /grs/1.0/2.0 resolves to GET.
     */
    private GrsRequestMethod resolveRequestType() {
        if (url.isEmpty()) {
            return GrsRequestMethod.GRSDEFAULT;
        }

        String requestPath = parsePath(url);
        if (requestPath.contains("1.0")) {
            return GrsRequestMethod.GRSGET;
        } else if (requestPath.contains("2.0")) {
            return GrsRequestMethod.GRSPOST;
        } else {
            return GrsRequestMethod.GRSDEFAULT;
        }
    }

    public GrsAppConfig getAppConfig() {
        return appConfig;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getServiceName() {
        return serviceName;
    }

    public GrsCallback getCallback() {
        return callback;
    }

    public Callable<GrsResponse> createTask() {
        if (GrsRequestMethod.GRSDEFAULT.equals(resolveRequestType())) {
            return null;
        } else if (GrsRequestMethod.GRSGET.equals(resolveRequestType())) {
            return new GrsGetTask(
                    url,
                    timeout,
                    appConfig,
                    context,
                    serviceName,
                    baseInfo
            );
        } else {
            return new GrsPostTask(
                    url,
                    timeout,
                    appConfig,
                    context,
                    serviceName,
                    baseInfo,
                    callback
            );
        }
    }
}
