/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), written from the app's callers:
 * a conversation with one other party, as loaded by EMChatManager.loadAllConversations.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    private final String conversationId;
    private final List<EMMessage> messages;

    EMConversation(String conversationId, List<EMMessage> messages) {
        this.conversationId = conversationId;
        this.messages = Collections.unmodifiableList(new ArrayList<>(messages));
    }

    /** The other party's account name. */
    public String conversationId() {
        return conversationId;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
