/*
 * Tests the login screen as reached from StartActivity with no saved login: a correct login, a
 * wrong password and an empty password. submit grants the start permissions, launches the start
 * screen, follows it to LoginActivity and types the name and password. Each test then checks the
 * saved user, the chat account, the snackbar or the server's login calls.
 */
package com.alvevex.qs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.StartActivity;
import com.alvevex.qs.utils.UserUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    /** The app's start without a saved login: the login screen, where the user types and taps 登录. */
    private LoginActivity submit(String name, String pwd) {
        grant(START_PERMISSIONS);
        launch(StartActivity.class, new Intent());
        LoginActivity login = follow(LoginActivity.class);
        logIn(login, name, pwd);
        return login;
    }

    @Test
    public void rightLoginSavesUserAndChatAccountAndOpensMain() {
        submit("courier2", "123456");
        follow(MainActivity.class);
        // One string checks the saved user id, password and name together; courier2 is expected to
        // map to u1002.
        assertEquals("u1002 123456 李明辉", UserUtils.getUserid(app) + " " + UserUtils.getPwd(app) + " " + UserUtils.getUser(app).getName());
        // A successful login must also leave a chat account on EMClient.server() and sign the chat
        // client in as that user.
        assertTrue(EMClient.server().hasAccount("courier2"));
        assertEquals("courier2", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void wrongLoginShowsErrorSnackbar() {
        LoginActivity login = submit("courier1", "654321");
        waitFor("the error", () -> "网络异常或密码错误".equals(snackbar(login)));
        // A wrong password reaches the server exactly once.
        assertEquals(1, server.calls("wkUser/login").size());
        // No next activity was started, so the app stays on the login screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeTheServer() {
        LoginActivity login = submit("courier1", "");
        // The click's own check and its chat-account thread both refuse; the thread's snackbar shows last.
        waitFor("the refusal", () -> "用户名密码不能为空".equals(snackbar(login)));
        // The empty password is refused before any wkUser/login call is made.
        assertTrue(server.calls("wkUser/login").isEmpty());
    }
}
