/*
 * Plain stand-in for the cloud speech synthesis SDK (com.iflytek.cloud), written from the app's
 * callers: told the result of creating a synthesizer (0 = success).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
