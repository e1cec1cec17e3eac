/*
 * Plain stand-in for the camera QR scanner module (com.netease.scan), a camera device that the JVM
 * lacks; written from the app's callers: opens the scan page (ui.CaptureActivity), and finishes or
 * restarts a scan.
 */
package com.netease.scan;

import android.app.Activity;
import android.content.Intent;

import com.netease.scan.ui.CaptureActivity;

public class QrScan {

    private static final QrScan INSTANCE = new QrScan();

    private QrScanConfiguration mConfiguration;
    private IScanModuleCallBack mCallBack;

    private QrScan() {
    }

    public static QrScan getInstance() {
        return INSTANCE;
    }

    public void init(QrScanConfiguration configuration) {
        mConfiguration = configuration;
    }

    public QrScanConfiguration getConfiguration() {
        return mConfiguration;
    }

    public IScanModuleCallBack getCallBack() {
        return mCallBack;
    }

    public void launchScan(Activity activity, IScanModuleCallBack callBack) {
        mCallBack = callBack;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public void finishScan(CaptureActivity activity) {
        activity.finish();
    }

    /** Lets the page decode again after a result. */
    public void restartScan(CaptureActivity activity) {
        activity.restartDecode();
    }
}
