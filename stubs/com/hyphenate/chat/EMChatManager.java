/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), written from the app's callers:
 * holds the logged-in account's conversations once loadAllConversations has fetched them.
 */
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, EMConversation> loaded = new LinkedHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Loads the logged-in account's conversations from the server (none when logged out). */
    public synchronized void loadAllConversations() {
        loaded.clear();
        String user = client.getCurrentUser();
        if (user != null) {
            loaded.putAll(EMClient.server().getConversations(user));
        }
    }

    /** The conversations loaded last, by the other party's name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(loaded);
    }

    synchronized void clear() {
        loaded.clear();
    }
}
