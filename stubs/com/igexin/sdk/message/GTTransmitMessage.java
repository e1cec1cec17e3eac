/*
 * Plain stand-in for the push service SDK (com.igexin.sdk), written from the app's callers: a
 * pass-through message pushed to this device, carrying its payload bytes.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
