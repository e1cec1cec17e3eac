/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), written from the app's callers:
 * reads the logged-in account's contact list from the server.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

public class EMContactManager {

    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException("User is not logged in");
        }
        return EMClient.server().getContacts(user);
    }
}
