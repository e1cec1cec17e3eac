/*
 * Plain stand-in for the chat UI kit of the chat server client SDK (com.hyphenate.easeui), written
 * from the app's callers: the constants class the app's widget/Constant extends (the app reads none
 * of its members).
 */
package com.hyphenate.easeui;

public class EaseConstant {
}
