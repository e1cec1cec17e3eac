/*
 * Small working replacement for the okhttputils library (com.zhy.http.okhttp), written from the
 * app's callers: the callback of a request whose answer is the response body as a String.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
