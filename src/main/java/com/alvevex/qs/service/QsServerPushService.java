/*
 * Empty service handed to the push SDK as its custom push service; binding returns null.
 */
package com.alvevex.qs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务（交给 PushManager.initialize 的用户自定义服务）。
 */
public class QsServerPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
