/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), written from the app's callers:
 * the options EMClient.init is given (kept, not acted on: the stand-in has no invitations to accept
 * and keeps no login across runs).
 */
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways;
    private boolean autoLogin;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }
}
