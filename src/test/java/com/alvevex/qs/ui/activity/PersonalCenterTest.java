/*
 * Drives the personal centre from the main screen's avatar: showing the user, changing the avatar
 * through the album or the camera, logging out and changing the password. tap starts logged in,
 * opens the centre, taps one of its buttons and optionally confirms the dialog it shows. It keeps
 * main and center in fields for later checks. choose builds on tap to pick an item of the photo
 * dialog and returns the intent the centre started for a result. The album and crop answers are
 * fed back by hand through Robolectric's shadow, and MediaScan answers the media store call that
 * the camera path makes.
 */
package com.alvevex.qs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;
import com.alvevex.qs.StartActivity;
import com.alvevex.qs.database.DB_UserDao;
import com.alvevex.qs.utils.SharePrefUtil;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Personal centre and password change, reached from the app's start through 我的's avatar. */
public class PersonalCenterTest extends AppTest {

    /**
     * Set by each tap call and read afterwards, as when the log-out test checks that both screens
     * finish.
     */
    private MainActivity main;
    private PersonalCenter center;

    private void tap(int button, boolean confirm) {
        main = startLoggedIn();
        main.findViewById(R.id.fragment_my_user_thumb).performClick();
        center = follow(PersonalCenter.class);
        center.findViewById(button).performClick();
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Taps the avatar, confirms, and picks this item of the photo dialog; returns the screen it opens. */
    private Intent choose(String item) {
        tap(R.id.user_centent_header, true);
        // A one-element array lets the lambda hand the found row out of waitFor.
        View[] row = new View[1];
        waitFor(item, () -> (row[0] = find(center.getWindow().getDecorView(), TextView.class, item)) != null);
        // The dialog's items sit in a ListView; performItemClick with the row's own position fires
        // the item as a tap would.
        ListView list = (ListView) row[0].getParent();
        list.performItemClick(row[0], list.getPositionForView(row[0]), 0);
        return shadowOf(center).getNextStartedActivityForResult().intent;
    }

    @Test
    public void showsUserAndChangesAvatarFromAlbum() throws Exception {
        Intent album = choose("从相册获取");
        assertEquals(Intent.ACTION_PICK, album.getAction());
        View root = center.getWindow().getDecorView();
        assertEquals("王建军 13800000001 快递员", text(root, R.id.user_centent_name) + " "
                + text(root, R.id.user_centent_phone) + " " + text(root, R.id.user_centent_type));
        // A 120x90 PNG is written to external storage to serve as the picked picture.
        File picked = new File(Environment.getExternalStorageDirectory(), "1.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album pick with the file's uri; the crop request that follows must carry
        // that same uri.
        shadowOf(center).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Android's crop screen writes the cut to the asked output and answers; the app then
        // compresses, rounds and uploads the cut picture.
        Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The test writes a 60x60 JPEG to the output path the app gave the crop request, as the
        // crop's result.
        File cut = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cut)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor("the upload", () -> "修改成功！".equals(snackbar(center)));
        // The server's photo field must hold the path of the cut file.
        assertEquals(cut.getPath(), server.user("u1001").getString("photo"));
        Bitmap round = ((BitmapDrawable) ((ImageView) center.findViewById(R.id.user_centent_header)).getDrawable()).getBitmap();
        // The avatar shown is 60x60, the cut's size, not the picked 120x90.
        assertEquals("60x60", round.getWidth() + "x" + round.getHeight());
        // The picked file still decodes at height 90, so only the cut was changed.
        assertEquals(90, BitmapFactory.decodeFile(picked.getPath()).getHeight());
    }

    /** The device's media store, asked by the camera intent (of an app built for SDK 23) to scan its output file. */
    public static class MediaScan extends ContentProvider {
        /**
         * Returns a Bundle holding a file uri for the path argument under EXTRA_STREAM. The other
         * overrides return null, 0 or true and take no part in the test.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle found = new Bundle();
            found.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return found;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraItemTakesThePhotoIntoTheAvatarFile() {
        // The provider must be registered under the media store's authority before the camera item
        // is picked.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        Intent camera = choose("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture writes into head.jpeg under GreenPark/image on external storage.
        assertEquals(Environment.getExternalStorageDirectory() + "/GreenPark/image/head.jpeg",
                ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    @Test
    public void logOutClearsTheSessionAndFinishesEveryScreen() {
        // Confirming the log-out dialog must lead to the login screen.
        tap(R.id.loginout, true);
        follow(LoginActivity.class);
        assertNull(EMClient.getInstance().getCurrentUser());
        // The log-out call carries the logged-in user's id.
        assertEquals("u1001", server.calls("wkUser/loginOut").get(0).get("userid"));
        // The local user table is emptied and the saved username removed.
        assertTrue(new DB_UserDao(app).getQueryForAll().isEmpty());
        assertNull(SharePrefUtil.getString(app, "username", null));
        assertTrue(main.isFinishing() && center.isFinishing());
    }

    /**
     * newpassword and againnewpassword are the two entries, and EditPass submits them.
     */
    private static void submit(Activity edit, String pwd, String again) {
        ((EditText) edit.findViewById(R.id.newpassword)).setText(pwd);
        ((EditText) edit.findViewById(R.id.againnewpassword)).setText(again);
        edit.findViewById(R.id.EditPass).performClick();
    }

    @Test
    public void equalPasswordsAreSavedAndTheNewOneLogsInToTheAppAndChat() {
        // The password screen opens without a confirm dialog, so tap is asked not to confirm.
        tap(R.id.EditPass, false);
        submit(follow(EditPassWordActivity.class), "654321", "654321");
        LoginActivity login = follow(LoginActivity.class);
        // A saved change sends the app to the login screen and stores the new password on the
        // server.
        assertEquals("654321", server.user("u1001").getString("password"));
        logIn(login, "courier1", "654321");
        follow(MainActivity.class);
        // the next start logs in by itself with the saved new password
        launch(StartActivity.class, new Intent());
        follow(MainActivity.class);
    }

    @Test
    public void emptyOrUnequalPasswordsAreRefused() {
        tap(R.id.EditPass, false);
        Activity edit = follow(EditPassWordActivity.class);
        submit(edit, "654321", "");
        // An empty second entry is checked right after the click, so its snackbar is shown
        // synchronously, without waiting.
        assertEquals("请输入密码！", snackbar(edit));
        submit(edit, "654321", "654322");
        // The mismatch snackbar arrives later, so it is awaited.
        waitFor("the refusal", () -> "两次输入密码不一致！请重新输入！".equals(snackbar(edit)));
        // Neither refused submit may call wkUser/updatePassword.
        assertTrue(server.calls("wkUser/updatePassword").isEmpty());
    }
}
