/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), written from the app's callers:
 * one text message of a conversation (text, time in ms).
 */
package com.hyphenate.chat;

public class EMMessage {

    private final String text;
    private final long msgTime;

    EMMessage(String text, long msgTime) {
        this.text = text;
        this.msgTime = msgTime;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
