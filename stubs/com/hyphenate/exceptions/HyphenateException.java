/*
 * Plain stand-in for the chat server client SDK (com.hyphenate), written from the app's callers:
 * the error the chat server answers with (e.g. creating an account that already exists).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
