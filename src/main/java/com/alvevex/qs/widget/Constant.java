package com.alvevex.qs.widget;

import com.hyphenate.easeui.EaseConstant;

/**
 * Extends EaseConstant so the app's keys and the library's keys are reached through one class. All
 * values are plain string keys compared by content.
 */
public class Constant extends EaseConstant {
    /**
     * message attribute for robot menu
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**
     * new friends
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * group message
     */
    public static final String GROUP_USERNAME = "item_groups";
    /**
     * chat room
     */
    public static final String CHAT_ROOM = "item_chatroom";
    /**
     * chat robot
     */
    public static final String CHAT_ROBOT = "item_robots";
    /**
     * account conflict
     */
    public static final String ACCOUNT_CONFLICT = "conflict";

    /**
     * account forbidden
     */
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    /**
     * account removed
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * account kicked by another device
     */
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";
    /**
     * account kicked by change password
     */
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    /**
     * broadcast for group/contact list changed
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /**
     * Broadcast action for contact list changes; sender and receiver must use this same string.
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
}
