package com.alvevex.qs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvevex.qs.utils.SharePrefUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.iflytek.cloud.SpeechSynthesizer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.CourierServer;

/**
 * Base of the job tests: the app's own classes under Robolectric, talking to the server stand-in
 * (stubs/server) through the app's unchanged address, with the chat and speech stand-ins cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static final String[] START_PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_SMS",
            "android.permission.CALL_PHONE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    protected Application app;
    protected CourierServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = CourierServer.start();
        OkHttpUtils.initClient(server.client());
        EMClient.server().reset();
        EMClient.server().addAccount("courier1", "123456");
        SpeechSynthesizer.clearAllSpokenTexts();
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        server.stop();
        // EventBus's default instance outlives the test; drop it so no subscriber of this test remains.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Saves a login as LoginActivity does, so the app starts logged in. */
    protected void saveLogin(String userid, String name, String pwd) {
        SharePrefUtil.saveBoolean(app, "login_First", true);
        SharePrefUtil.saveString(app, "userid", userid);
        SharePrefUtil.saveString(app, "username", name);
        SharePrefUtil.saveString(app, "pwd", pwd);
    }

    /** The app's start with courier1's saved login (as LoginActivity leaves it): StartActivity logs in, MainActivity opens. */
    protected MainActivity startLoggedIn() {
        grant(START_PERMISSIONS);
        saveLogin("u1001", "courier1", "123456");
        launch(StartActivity.class, new Intent());
        return follow(MainActivity.class);
    }

    /** Types the name and password into the login screen and taps 登录. */
    protected static void logIn(Activity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.ac_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.ac_login_password)).setText(pwd);
        login.findViewById(R.id.ac_login_submit).performClick();
    }

    /** Runs the main looper until the condition holds; server answers arrive from other threads. */
    protected void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, Duration.ofMillis(20));
    }

    /** As above, the looper's clock going on by this step each turn; with zero no new frame is drawn. */
    protected void waitFor(String what, BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a second of real time, so calls that were to come have come. */
    protected void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    /** From now on the app's calls to this inlet (e.g. "order/getList") go through the given step instead. */
    protected void onCalls(String inlet, Interceptor instead) {
        OkHttpUtils.initClient(server.client().newBuilder().addInterceptor(chain -> chain.request().url().encodedPath()
                .endsWith("/" + inlet) ? instead.intercept(chain) : chain.proceed(chain.request())).build());
    }

    /** From now on the app's calls to this inlet fail as on a lost network. */
    protected void failCalls(String inlet) {
        onCalls(inlet, chain -> {
            throw new IOException("no network");
        });
    }

    /** The app's calls to this inlet from now on wait until the returned latch is counted down. */
    protected CountDownLatch hold(String inlet) {
        CountDownLatch latch = new CountDownLatch(1);
        onCalls(inlet, chain -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
        return latch;
    }

    /**
     * Waits for the list's data to hold this many rows after a reload; 100 ms on, before the
     * 500 ms that end a load, the rows no longer show the text of the order that left.
     */
    protected void waitForReload(RecyclerView list, int rows, String gone) {
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(find(list, TextView.class, gone));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Closes the activity as Android does once it is finished: pause, stop, destroy. */
    protected void close(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Waits for the app to start an activity, checks its class and brings it up as Android would. */
    protected <T extends Activity> T follow(Class<T> type) {
        final Intent[] next = new Intent[1];
        waitFor("an activity start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return launch(type, next[0]);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown in the activity's window, or null. */
    protected static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView t = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    protected static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text, or its nearest clickable container. */
    protected static void click(View root, String text) {
        View v = find(root, TextView.class, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row in which a view shows the text, or null. */
    protected static View row(View root, String text) {
        View row = find(root, TextView.class, text);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The button with this id in the shown row of order number no, or null when the row or the button isn't shown. */
    protected static View button(View root, String no, int id) {
        View row = row(root, "订单号：" + no);
        return row != null && row.findViewById(id).isShown() ? row.findViewById(id) : null;
    }

    /** The camera's picture of a QR code showing this text. */
    protected static Bitmap picture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}
