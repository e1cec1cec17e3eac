/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), written from the app's callers:
 * the group manager; the stand-in chat server has no groups, so there is nothing to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
