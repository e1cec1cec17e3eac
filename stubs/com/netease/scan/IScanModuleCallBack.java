/*
 * Plain stand-in for the camera QR scanner module (com.netease.scan), written from the app's
 * callers: gets the text of a decoded code, with the CaptureActivity as the Context.
 */
package com.netease.scan;

import android.content.Context;

public interface IScanModuleCallBack {

    void OnReceiveDecodeResult(Context context, String result);
}
