/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), whose real build needs a native
 * library that can't load on the JVM; written from the app's callers. It talks to the in-memory
 * chat server EMClient.server() (see EMChatServer); callbacks are called synchronously on the
 * calling thread.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {

    private static final EMChatServer SERVER = new EMChatServer();
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;
    private Context context;
    private EMOptions options;
    private boolean debugMode;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the in-memory chat server this client talks to. */
    public static EMChatServer server() {
        return SERVER;
    }

    public void init(Context context, EMOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Succeeds only when the account exists with this password. */
    public void login(String username, String password, EMCallBack callback) {
        int error = SERVER.checkLogin(username, password);
        if (error != 0) {
            callback.onError(error, error == EMChatServer.USER_NOT_FOUND ? "User not found" : "Invalid password");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    /** Registers an account on the server; throws when it exists. */
    public void createAccount(String username, String password) throws HyphenateException {
        SERVER.createAccount(username, password);
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
    }

    /** The logged-in account, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
