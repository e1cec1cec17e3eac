/*
 * Login screen: text watchers copy the typed username and password into fields, and the submit
 * button reads those fields. A click is throttled to one per second. It starts a background thread
 * that tries to create a Hyphenate chat account and, in parallel, calls onLogin. onLogin validates
 * the input and posts to "wkUser/login". On success it saves the user to shared preferences and to
 * the local DB_UserDao, then logs into the chat server. Either outcome of that chat login opens
 * MainActivity and finishes this screen.
 */
package com.alvevex.qs.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jakewharton.rxbinding2.view.RxView;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.database.DB_UserBean;
import com.alvevex.qs.database.DB_UserDao;
import com.alvevex.qs.entity.UserBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.listener.KeyboardChangeListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.SharePrefUtil;
import com.alvevex.qs.utils.SnackbarUtils;
import com.alvevex.qs.utils.TextUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity{

    /**
     * Shown before the login request; it is dismissed on the HTTP error, on chat login success and
     * on chat login failure.
     */
    private ProgressDialog dialog;
    @BindView(R.id.ac_login_scrollview)
    ScrollView scrollView;

    @BindView(R.id.ac_login_username)
    EditText edit_username;

    @BindView(R.id.ac_login_password)
    EditText edit_password;

    @BindView(R.id.ac_login_submit)
    TextView bt_submit;

    /**
     * Kept in sync by the text watchers on every edit, untrimmed; they stay null until the user
     * first types in each box.
     */
    private String uname;
    private String pwd;
    private boolean DEBUG = true;

    private KeyboardChangeListener mKeyboardChangeListener;
    KeyboardChangeListener.KeyBoardListener keyBoardListener = new KeyboardChangeListener.KeyBoardListener() {
        @Override
        public void onKeyboardChange(boolean isShow, int keyboardHeight) {
            if (isShow) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    };



    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        // onLogin calls dialog.show() and dismiss(), so it depends on the dialog being created
        // here.
        dialog = new ProgressDialog(mContext);
        dialog.setTitle("请稍后");
        dialog.setMessage("正在登录....");
    }


    @Override
    protected void setUpView() {
        edit_username.addTextChangedListener(new USEREditChangedListener());
        edit_password.addTextChangedListener(new PWDEditChangedListener());
        // Returning true consumes every touch, so the ScrollView never handles drag gestures
        // itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mKeyboardChangeListener.setKeyBoardListener(keyBoardListener);

        // throttleFirst lets through only the first click in each one-second window. For example,
        // clicks at 0 s, 0.4 s and 1.2 s yield handling at 0 s and 1.2 s.
        RxView.clicks(bt_submit).throttleFirst(1, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // createAccount is a blocking network call, so it runs off the main thread; any
                // HyphenateException is only printed and does not stop the login below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (!TextUtil.isEmpty(uname) && !TextUtil.isEmpty(pwd)) {
                                EMClient.getInstance().createAccount(uname, pwd);
                            } else {
                                SnackbarUtils.Short(bt_submit, "用户名密码不能为空").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Runs immediately on the main thread without waiting for the thread above, so
                // account creation and the HTTP login proceed concurrently.
                onLogin(uname, pwd);
            }
        });

    }

    private void onLogin(final String uname, final String pwd) {
        // The username is checked first, so when both fields are empty only the username message
        // appears.
        if (TextUtil.isEmpty(uname)) {
            SnackbarUtils.Short(bt_submit, "用户名不能为空").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
        } else if (TextUtil.isEmpty(pwd)) {
            SnackbarUtils.Short(bt_submit, "密码不能为空").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
        } else {
            dialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginName", uname);
            map.put("password", pwd);
            // The typed listener hands back the parsed UserBean on success.
            UserModel.onLogin(mContext, map, "wkUser/login", new AllCallBackListener<UserBean>() {
                @Override
                public void error(String msg) {
                    super.error(msg);
                    SnackbarUtils.Short(bt_submit, "网络异常或密码错误").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    dialog.dismiss();
                }

                @Override
                public void callback(UserBean bean) {
                    super.callback();
                    DB_UserBean user = new DB_UserBean();

                    // Preference entries, including the stored userid, username and password, are
                    // written only when the server returned a non-empty id.
                    if (!TextUtils.isEmpty(bean.getId())) {
                        user.setUserid(bean.getId());
                        SharePrefUtil.saveBoolean(mContext, "login_First", true);//true 为已经登陆过
                        SharePrefUtil.saveString(mContext, "userid", bean.getId());
                        SharePrefUtil.saveString(mContext, "username", uname);
                        SharePrefUtil.saveString(mContext, "pwd", pwd);
                    }
                    // Each remaining field is copied only when non-empty, so blank server values
                    // leave DB_UserBean's defaults in place.
                    if (!TextUtils.isEmpty(bean.getLoginName()))
                        user.setLoginName(bean.getLoginName());
                    if (!TextUtils.isEmpty(bean.getName()))
                        user.setName(bean.getName());
                    if (!TextUtils.isEmpty(bean.getMobile()))
                        user.setMobile(bean.getMobile());
                    // getUserType() is dereferenced without a check, so a response lacking a user
                    // type throws here.
                    if (!TextUtils.isEmpty(bean.getUserType().getValue()))
                        user.setValue(bean.getUserType().getValue());
                    if (!TextUtils.isEmpty(bean.getUserType().getDisplayName()))
                        user.setDisplayName(bean.getUserType().getDisplayName());
                    if (!TextUtils.isEmpty(bean.getPhoto()))
                        user.setPhoto(bean.getPhoto());
                    if (!TextUtils.isEmpty(bean.getNo()))
                        user.setNo(bean.getNo());
                    if (!TextUtils.isEmpty(bean.getCompanyId()))
                        user.setCompanyId(bean.getCompanyId());
                    if (!TextUtils.isEmpty(bean.getCompanyName()))
                        user.setCompanyName(bean.getCompanyName());
                    if (!TextUtils.isEmpty(bean.getOfficeId()))
                        user.setOfficeId(bean.getOfficeId());
                    if (!TextUtils.isEmpty(bean.getOfficeName()))
                        user.setOfficeName(bean.getOfficeName());

                    DB_UserDao dao = new DB_UserDao(mContext);
                    // Chooses between inserting a new row and updating the existing one, keyed by
                    // the server id.
                    if (!dao.isExist(bean.getId())) {
                        Log.e("==login  用户第一次登陆==");
                        dao.saveUser(user);
                    } else {
                        Log.e("==login  已有此用户记录  替换用户信息==");
                        dao.updateUser(bean.getId(), user);
                    }
                    // Chat login uses the same credentials, after the local record is saved.
                    EMClient.getInstance().login(uname, pwd, new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            // Loads groups and conversations into memory before the main screen
                            // opens.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.e("main", "登录聊天服务器成功！");
                            dialog.dismiss();
                            startActivity(new Intent(mContext, MainActivity.class));
                            LoginActivity.this.finish();
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            Log.e("main", "onProgress！" + status);
                        }

                        // A chat login failure still opens MainActivity; the user only sees a
                        // snackbar, so app login is not blocked by the chat server.
                        @Override
                        public void onError(int code, String message) {
                            Log.e("main", "登录聊天服务器失败！");
                            dialog.dismiss();
                            SnackbarUtils.Short(bt_submit, "登录聊天服务器失败！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                            startActivity(new Intent(mContext, MainActivity.class));
                            LoginActivity.this.finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads and trims the fields directly, but they only gate the request; the request body sends
     * fixed literal values instead of the entered text.
     */
    private void onLoginOut() {
        String uname = edit_username.getText().toString().trim();
        String pwd = edit_password.getText().toString().trim();
        if (TextUtil.isEmpty(uname)) {
            SnackbarUtils.Short(bt_submit, "用户名不能为空").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
        } else if (TextUtil.isEmpty(pwd)) {
            SnackbarUtils.Short(bt_submit, "密码不能为空").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", "cc0f35a415064cc09ae581c4b01e2413");
            map.put("clientid", "clientid");
            UserModel.onLoginOut(mContext, map, "wkUser/loginOut", new AllCallBackListener<UserBean>() {
                @Override
                public void error(String msg) {
                    super.error(msg);
                    SnackbarUtils.Short(bt_submit, msg).danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                }

                @Override
                public void callback(UserBean bean) {
                    super.callback();

                }
            });
        }
    }

    /**
     * Only afterTextChanged does work: it stores the full current text after each edit.
     */
    class PWDEditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            pwd = s.toString();
        }
    }

    /**
     * Same pattern as PWDEditChangedListener, writing into uname instead.
     */
    class USEREditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            uname = s.toString();
            // Logs the current username on every keystroke.
            Log.e("TAG", uname);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in initView.
        mKeyboardChangeListener.destroy();
        // Cancels any OkHttpUtils requests tagged with this activity, so their callbacks do not
        // run after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
