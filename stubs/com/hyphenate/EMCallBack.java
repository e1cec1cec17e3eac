/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), whose real build needs a native
 * library that can't load on the JVM; written from the app's callers: the answer of a call such as
 * EMClient.login, called synchronously on the calling thread.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String error);
}
