package com.alvevex.qs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevex.qs.ui.activity.LoginActivity;
import com.hyphenate.chat.EMClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CourierServer;

/**
 * The start command (README): launches StartActivity under Robolectric against the server
 * stand-in, follows each activity the app starts, prints its visible texts and saves a PNG of each
 * screen under target/screens. With -Dstart.login=name/password it types them on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CourierServer server = CourierServer.start();
        OkHttpUtils.initClient(server.client());
        // The chat server holds the couriers' chat accounts, as the real one would.
        EMClient.server().addAccount("courier1", "123456");
        EMClient.server().addAccount("courier2", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTest.START_PERMISSIONS);
        // The default "" contains no slash, so no login is typed.
        String login = System.getProperty("start.login", "");
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
        // Screens are numbered from 1, giving files such as 1-StartActivity.png.
        for (int screen = 1; activity != null; screen++) {
            settle(1500);
            show(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            if (activity instanceof LoginActivity && login.contains("/")) {
                // For "courier1/123456", split gives "courier1" and "123456"; clearing login
                // afterwards keeps a later LoginActivity from being filled again.
                AppTest.logIn(activity, login.split("/")[0], login.split("/")[1]);
                login = "";
            }
            activity = next(3000);
        }
        server.stop();
    }

    /**
     * Polls about every 50 ms of real time and sets up the first started activity by its class
     * name, or returns null once wait milliseconds pass.
     */
    private static Activity next(long wait) throws Exception {
        long end = System.currentTimeMillis() + wait;
        while (System.currentTimeMillis() < end) {
            settle(50);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    /**
     * The do-while takes at least one turn even for a tiny wait; each turn moves the looper 20 ms
     * and sleeps 20 ms so answers from server threads can arrive, and the final idle runs what is
     * due without moving the clock.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " -> " + png);
        print(root);
        // Width and height are kept at least 1 because Bitmap.createBitmap rejects zero sizes, as
        // for a window not laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Skips a hidden view together with its children and prints non-empty texts depth-first.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
