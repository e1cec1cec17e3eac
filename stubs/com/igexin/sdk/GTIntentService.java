/*
 * Plain stand-in for the push service SDK (com.igexin.sdk), written from the app's callers: the
 * service the app registers to receive its client id and the pushed messages.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
