/*
 * Runs the launch screen. It asks for runtime permissions where needed, tries to log in again with
 * the stored credentials, and then opens either the main screen or the login screen. On Android
 * 6.0 and later, setUpView first calls onRequestPermissions. PermissionGen then routes the result
 * for request code 101 back through onRequestPermissionsResult to onPermissionSuccess or
 * onPermissionFail. A successful server login copies the returned user into the local user table.
 * goMainActivity then logs EMClient in and opens MainActivity only if that second login also
 * succeeds. Each path that ends in failure opens LoginActivity and finishes this activity.
 */
package com.alvevex.qs;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.database.DB_UserBean;
import com.alvevex.qs.database.DB_UserDao;
import com.alvevex.qs.entity.UserBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.ui.activity.LoginActivity;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.TextUtil;
import com.alvevex.qs.utils.UserUtils;

import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class StartActivity extends BaseActivity {


    //startactivity_image
    @BindView(R.id.activity_start_iamge)
    ImageView activityStartIamge;

    //权限请求码
    private int requestCode = 101;

    //是否第一次进入
    private boolean isFirst = false;
    //请求开始的时间
    private long start_request_time = 0;
    //请求结束的时间
    private long end_request_time = 0;
    //默认延时的时间
    private long default_delayedTime = 2 * 1000;
    //权限失败次数
    private int failIndex = 0;

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {

        setContentView(R.layout.activity_start);

        // Binding has to follow setContentView so that ButterKnife can find activity_start_iamge
        // in the inflated layout.
        ButterKnife.bind(this);
    }



    @Override
    protected void setActivityFullscreen(boolean fullScreen) {
        // Ignores the argument and always passes true, so the launch screen is full screen
        // whatever the caller asks for.
        super.setActivityFullscreen(true);
    }


    @Override
    protected void setUpView() {
        // No code in this class sets isFirst, so this branch decides the flow. Runtime permissions
        // exist only from API level 23, which is why older versions go straight to auto login.
        if (!isFirst) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0
                onRequestPermissions();
            } else {
                //6.0之前
                onAutoLoginRequest();
            }
        }
    }


    /**
     * 6.0权限请求
     */
    private void onRequestPermissions() {
        // Requests all seven permissions under requestCode. The annotations on the callbacks below
        // use the literal 101, so they must be kept equal to requestCode.
        PermissionGen.with(StartActivity.this)
                .addRequestCode(requestCode)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 6.0权限验证成功
     */
    @PermissionSuccess(requestCode = 101)
    public void onPermissionSuccess() {
        Log.e("TAG", "启动页 权限6.0权限通过");
        // Auto login starts only from this success callback. After a denial the flow goes through
        // onPermissionFail instead.
        onAutoLoginRequest();
    }


    /**
     * 6.0权限验证失败
     */
    @PermissionFail(requestCode = 101)
    public void onPermissionFail() {
        Log.e("TAG", "启动页 权限6.0权限缺失");
        // The first request plus two re-requests are allowed. failIndex goes 0 then 1 then 2, so
        // the third denial sends the user to the login screen with the permission-fail flag.
        if (failIndex == 2){
            // With both times reset, the elapsed time is 0, so delayedSwitchActivity waits the
            // full 2000 ms before LoginActivity opens with the fail flag.
            start_request_time = 0;
            end_request_time = 0;
            delayedSwitchActivity("fail");
        }else {
            onRequestPermissions();
            failIndex ++;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to PermissionGen is what triggers the @PermissionSuccess or
        // @PermissionFail method. Without it, neither callback runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    private void onAutoLoginRequest() {
        Log.e("login", UserUtils.getUserName(mContext));
        // A stored user name is taken to mean an earlier login, and the saved password is sent
        // along with it. With no name, the user goes straight to LoginActivity and this screen is
        // finished.
        if (!TextUtil.isEmpty(UserUtils.getUserName(mContext)))
        {
            onLogin(UserUtils.getUserName(mContext),UserUtils.getPwd(mContext));

        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void onLogin(String userstr,String pwdstr) {
        // The keys loginName and password are posted to the wkUser/login path through UserModel.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginName", userstr);
        params.put("password", pwdstr);
        UserModel.onLogin(mContext, params, "wkUser/login", new AllCallBackListener<UserBean>() {
            @Override
            public void error(String erro) {
                super.error(erro);
                //登陆失败 跳转登陆页
                Intent intent_login = new Intent(mContext, LoginActivity.class);
                startActivity(intent_login);
                finish();
            }

            @Override
            public void callback(UserBean userBean) {
                super.callback();
                // Only non-empty values are copied, so an empty field leaves the matching
                // DB_UserBean property untouched.
                DB_UserBean db_userBean = new DB_UserBean();
                if (!TextUtils.isEmpty(userBean.getId())) {
                    db_userBean.setUserid(userBean.getId());
                }
                if (!TextUtils.isEmpty(userBean.getLoginName())) {
                    db_userBean.setLoginName(userBean.getLoginName());
                }
                if (!TextUtils.isEmpty(userBean.getName())) {
                    db_userBean.setName(userBean.getName());
                }
                if (!TextUtils.isEmpty(userBean.getMobile())) {
                    db_userBean.setMobile(userBean.getMobile());
                }
                if (!TextUtils.isEmpty(userBean.getUserType().getValue())) {
                    db_userBean.setValue(userBean.getUserType().getValue());
                }
                if (!TextUtils.isEmpty(userBean.getUserType().getDisplayName())) {
                    db_userBean.setDisplayName(userBean.getUserType().getDisplayName());
                }
                if (!TextUtils.isEmpty(userBean.getPhoto())) {
                    db_userBean.setPhoto(userBean.getPhoto());
                }
                if (!TextUtils.isEmpty(userBean.getNo())) {
                    db_userBean.setNo(userBean.getNo());
                }
                if (!TextUtils.isEmpty(userBean.getCompanyId())) {
                    db_userBean.setCompanyId(userBean.getCompanyId());
                }
                if (!TextUtils.isEmpty(userBean.getCompanyName())) {
                    db_userBean.setCompanyName(userBean.getCompanyName());
                }
                if (!TextUtils.isEmpty(userBean.getOfficeId())) {
                    db_userBean.setOfficeId(userBean.getOfficeId());
                }
                if (!TextUtils.isEmpty(userBean.getOfficeName())) {
                    db_userBean.setOfficeName(userBean.getOfficeName());
                }
                DB_UserDao db_userDao = new DB_UserDao(mContext);
                // isExist on the user id chooses between saveUser for a first login and updateUser
                // for a user already recorded.
                if (!db_userDao.isExist(userBean.getId())) {
                    Log.e("==login  用户第一次登陆==");
                    db_userDao.saveUser(db_userBean);
                } else {
                    Log.e("==login  已有此用户记录  替换用户信息==");
                    db_userDao.updateUser(userBean.getId(), db_userBean);
                }
                Log.e("main", "EMClient！");
                // The chat login starts only after the local user record has been written.
                goMainActivity();
            }
        });

    }


    /**
     * 延时切换页面
     */
    private void delayedSwitchActivity(String permissionFail) {
        // Keeps the splash up for at least default_delayedTime. For example, start 0 and end 500
        // gives a delayed post of 2000 - 500 = 1500 ms. An elapsed time of 2000 ms or more
        // switches at once.
        if ((end_request_time - start_request_time) < default_delayedTime) {
            long delayedTime = default_delayedTime - (end_request_time - start_request_time);
            Log.e("启动延时时间  " + delayedTime + "   ");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable captures permissionFail, which works because the parameter is
                    // never reassigned.
                    goLoginActivity(permissionFail);
                }
            }, delayedTime);
        } else {
            goLoginActivity(permissionFail);
        }
    }

    /**
     * 跳到登陆页
     *
     * @param permissionFail 是否6.0权限请求失败(fail 标识失败)
     */
    private void goLoginActivity(String permissionFail) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Any non-empty argument, not only "fail", sets the boolean extra permissionfaill to true.
        // An empty one adds no extra.
        if (!TextUtil.isEmpty(permissionFail))
            intent.putExtra("permissionfaill", true);
        startActivity(intent);
        finish();
    }

    /**
     * 延时切换页面
     */
    private void delayedSwitchActivity() {
        // Same timing rule as the overload above, but it ends in goMainActivity and carries no
        // permission flag.
        if ((end_request_time - start_request_time) < default_delayedTime) {
            long delayedTime = default_delayedTime - (end_request_time - start_request_time);
            Log.e("启动延时时间  " + delayedTime + "   ");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goMainActivity();
                }
            }, delayedTime);
        } else {
            goMainActivity();
        }
    }

    /**
     * 跳到主页
     */
    private void goMainActivity() {
        //登录环信
        EMClient.getInstance().login(UserUtils.getUserName(mContext), UserUtils.getPwd(mContext), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded before MainActivity is started and this
                // screen is finished.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("main", "登录聊天服务器成功！");
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                // Progress is only logged. The screen changes only in onSuccess or onError.
                Log.e("main", "onProgress！" + status);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("main", "登录聊天服务器失败！");
                // A failed chat login also returns the user to LoginActivity, even though the
                // server login before it succeeded.
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
