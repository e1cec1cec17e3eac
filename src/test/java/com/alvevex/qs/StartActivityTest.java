package com.alvevex.qs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.alvevex.qs.ui.activity.LoginActivity;
import com.alvevex.qs.utils.UserUtils;
import com.hyphenate.chat.EMClient;

import java.util.Arrays;

import org.junit.Test;

public class StartActivityTest extends AppTest {

    @Test
    public void savedLoginLogsInToServerAndChatAndOpensMain() {
        startLoggedIn();
        assertEquals("123456", server.calls("wkUser/login").get(0).get("password"));
        assertEquals("王建军 快递员", UserUtils.getUser(app).getName() + " " + UserUtils.getUser(app).getDisplayName());
        assertEquals("courier1", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void threeRefusalsOpenLoginAfterSplashDelay() {
        saveLogin("u1001", "courier1", "123456");
        StartActivity start = launch(StartActivity.class, new Intent());
        int[] denied = new int[START_PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The user refuses the system's permission dialog three times; Android answers each request so.
        for (int i = 0; i < 3; i++) {
            // Each round, the next started activity is the system's permission request, and
            // receiveResult answers it with every permission denied.
            Intent ask = shadowOf(app).getNextStartedActivity();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
            shadowOf(start).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", START_PERMISSIONS)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        }
        // After the third refusal nothing is started yet; follow then runs the looper 20 ms per
        // turn until LoginActivity starts, so the uptime difference checks that at least 2000 ms
        // of looper time passed.
        long refused = SystemClock.uptimeMillis();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(follow(LoginActivity.class).getIntent().getBooleanExtra("permissionfaill", false));
        assertTrue(SystemClock.uptimeMillis() - refused >= 2000);
        assertTrue(server.calls("wkUser/login").isEmpty());
    }
}
