/*
 * Small working replacement for the okhttputils library (com.zhy.http.okhttp), written from the
 * app's callers: a built request, run asynchronously on okhttp; the callback is called on the main
 * thread with id 0. A non-2xx status or a network failure goes to onError; a cancelled call
 * delivers nothing.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(utils, call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    final String body = response.body().string();
                    if (call.isCanceled()) {
                        return;
                    }
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (IOException e) {
                    deliverError(utils, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(OkHttpUtils utils, final Call call, final Exception e, final StringCallback callback) {
        if (call.isCanceled()) {
            return;
        }
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
