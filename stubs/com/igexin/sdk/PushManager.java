/*
 * Plain stand-in for the push service SDK (com.igexin.sdk) and its push server, written from the
 * app's callers. initialize starts the app's push service and "the push service", which gives
 * this device a random 32-hex client id; once the app has also registered its GTIntentService
 * (either order), the stand-in creates that service (reflection) and hands it the client id
 * through onReceiveClientId.
 * For runs and tests, the push-server side: getClientid(Context) reads the id and
 * pushPayload(String or byte[]) delivers a pass-through message to the registered service's
 * onReceiveMessageData, synchronously on the calling thread.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context mContext;
    private String mClientId;
    private Class<? extends GTIntentService> mIntentServiceClass;
    private GTIntentService mIntentService;
    private boolean mClientIdDelivered;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service (userService is the app's own push service class). */
    public synchronized void initialize(Context context, Class userService) {
        mContext = context.getApplicationContext();
        mContext.startService(new Intent(mContext, userService));
        if (mClientId == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format("%02x", b));
            }
            mClientId = id.toString();
        }
        if (!mClientIdDelivered) {
            deliverClientId();
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        mContext = context.getApplicationContext();
        if (mIntentServiceClass != intentService) {
            mIntentServiceClass = intentService;
            mIntentService = null;
        }
        deliverClientId();
    }

    private void deliverClientId() {
        if (mClientId == null || mIntentServiceClass == null) {
            return;
        }
        if (mIntentService == null) {
            try {
                mIntentService = mIntentServiceClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        mClientIdDelivered = true;
        mIntentService.onReceiveClientId(mContext, mClientId);
    }

    /** The client id the push service gave this device (null before initialize). */
    public synchronized String getClientid(Context context) {
        return mClientId;
    }

    /**
     * Push-server side (stand-in only): delivers a pass-through payload to the registered service;
     * false (nothing delivered) while no service has received a client id.
     */
    public synchronized boolean pushPayload(byte[] payload) {
        if (mIntentService == null) {
            return false;
        }
        mIntentService.onReceiveMessageData(mContext, new GTTransmitMessage(payload));
        return true;
    }

    /** Push-server side (stand-in only): delivers a UTF-8 text payload. */
    public boolean pushPayload(String payload) {
        return pushPayload(payload.getBytes(StandardCharsets.UTF_8));
    }
}
