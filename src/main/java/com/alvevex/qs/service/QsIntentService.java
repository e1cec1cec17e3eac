/*
 * Receives push SDK callbacks and turns them into Message objects for the application's handler.
 * The client id is sent with what 4, and each pass-through payload is sent as UTF-8 text with what
 * 0.
 */
package com.alvevex.qs.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.alvevex.qs.MyApplication;
import com.alvevex.qs.utils.Log;

import java.nio.charset.Charset;

/**
 * 个推消息接收服务：client id 和透传消息都交给 MyApplication 的 handler
 * (what 4 = client id，what 0 = 透传 payload)。
 */
public class QsIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("getui", "onReceiveClientId -> clientid = " + clientid);
        // Message.obtain takes a pooled message. The receiving handler can tell a client id from
        // payload text only by what.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = clientid;
        MyApplication.sendMessage(msg);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // A message without a payload is logged and dropped, so the handler never gets what 0 with
        // a null obj.
        if (payload == null) {
            Log.e("getui", "receiver payload = null");
            return;
        }
        Message message = Message.obtain();
        message.what = 0;
        message.obj = new String(payload, Charset.forName("UTF-8"));
        MyApplication.sendMessage(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
