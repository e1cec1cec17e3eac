/*
 * Plain stand-in for the chat UI kit of the chat server client SDK (com.hyphenate.easeui), written
 * from the app's callers: a chat user named by its account name (the app's RobotUser extends it).
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

public class EaseUser implements Serializable {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
