/*
 * Robot contact whose username is lowercased before going to the base user; a null name throws.
 */
package com.alvevex.qs.widget.domain;

import com.hyphenate.easeui.domain.EaseUser;

@SuppressWarnings("serial")
public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
