package com.alvevex.qs.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.R;
import com.alvevex.qs.StartActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void startWithoutSavedLoginOpensBoundLoginScreen() {
        grant(START_PERMISSIONS);
        launch(StartActivity.class, new Intent());
        LoginActivity login = follow(LoginActivity.class);
        assertNotNull(login.scrollView);
        assertSame(login.findViewById(R.id.ac_login_username), login.edit_username);
        assertSame(login.findViewById(R.id.ac_login_password), login.edit_password);
        assertSame(login.findViewById(R.id.ac_login_submit), login.bt_submit);
    }
}
