/*
 * Plain stand-in for the chat server behind the chat client SDK (com.hyphenate): an in-memory
 * server in the same process, reached through EMClient.server(). It holds accounts with passwords,
 * each account's contacts and each account's conversations. Runs and tests fill it as the chat
 * server would (addAccount, addContact, sendText) and clear it with reset(). Thread-safe.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatServer {

    /** Error codes the server answers with. */
    public static final int INVALID_PASSWORD = 202;
    public static final int USER_NOT_FOUND = 204;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, Map<String, List<EMMessage>>> conversations = new HashMap<>();

    /** Stand-in only: creates the account, or sets its password if it exists. */
    public synchronized void addAccount(String username, String password) {
        passwords.put(username, password);
    }

    public synchronized boolean hasAccount(String username) {
        return passwords.containsKey(username);
    }

    /** Stand-in only: makes the two accounts each other's contact. */
    public synchronized void addContact(String username, String contact) {
        contactsOf(username).add(contact);
        contactsOf(contact).add(username);
    }

    /** Stand-in only: delivers a text message, which joins the conversation of both parties. */
    public synchronized EMMessage sendText(String from, String to, String text) {
        EMMessage message = new EMMessage(text, System.currentTimeMillis());
        messagesOf(from, to).add(message);
        messagesOf(to, from).add(message);
        return message;
    }

    /** Stand-in only: forgets every account, contact and conversation. */
    public synchronized void reset() {
        passwords.clear();
        contacts.clear();
        conversations.clear();
    }

    synchronized void createAccount(String username, String password) throws HyphenateException {
        if (passwords.containsKey(username)) {
            throw new HyphenateException("User already exist");
        }
        passwords.put(username, password);
    }

    /** 0 when the account exists with this password, else the error code. */
    synchronized int checkLogin(String username, String password) {
        if (!passwords.containsKey(username)) {
            return USER_NOT_FOUND;
        }
        String expected = passwords.get(username);
        return expected != null && expected.equals(password) ? 0 : INVALID_PASSWORD;
    }

    synchronized List<String> getContacts(String username) {
        Set<String> set = contacts.get(username);
        return set == null ? new ArrayList<String>() : new ArrayList<>(set);
    }

    synchronized Map<String, EMConversation> getConversations(String username) {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        Map<String, List<EMMessage>> byParty = conversations.get(username);
        if (byParty != null) {
            for (Map.Entry<String, List<EMMessage>> entry : byParty.entrySet()) {
                result.put(entry.getKey(), new EMConversation(entry.getKey(), entry.getValue()));
            }
        }
        return result;
    }

    private Set<String> contactsOf(String username) {
        Set<String> set = contacts.get(username);
        if (set == null) {
            set = new LinkedHashSet<>();
            contacts.put(username, set);
        }
        return set;
    }

    private List<EMMessage> messagesOf(String owner, String party) {
        Map<String, List<EMMessage>> byParty = conversations.get(owner);
        if (byParty == null) {
            byParty = new LinkedHashMap<>();
            conversations.put(owner, byParty);
        }
        List<EMMessage> list = byParty.get(party);
        if (list == null) {
            list = new ArrayList<>();
            byParty.put(party, list);
        }
        return list;
    }
}
