/*
 * Plain stand-in for the cloud speech synthesis SDK (com.iflytek.cloud), written from the app's
 * callers: the SDK set-up with the app's "appid=..." parameters.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
