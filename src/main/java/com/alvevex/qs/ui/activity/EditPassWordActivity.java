/*
 * Lets the logged-in user set a new password. The submit handler checks that both entries are
 * filled and equal before UpdataPass sends the stored user id and the password to
 * "wkUser/updatePassword". On success it shows a message, opens LoginActivity and finishes, so the
 * user logs in again with the new password.
 */
package com.alvevex.qs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.SnackbarUtils;
import com.alvevex.qs.utils.TextUtil;
import com.alvevex.qs.utils.UserUtils;

import java.util.HashMap;

public class EditPassWordActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.againnewpassword)
    EditText againnewpassword;
    @BindView(R.id.EditPass)
    Button EditPass;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_editpsd);
        ButterKnife.bind(this);

    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         finish();
            }
        });
        EditPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a spaces-only entry count as empty and drops surrounding spaces
                // before the entries are compared and sent.
                String newpass=newpassword.getText().toString().trim();
                String newpass_again=againnewpassword.getText().toString().trim();
                if(TextUtil.isEmpty(newpass)||TextUtil.isEmpty(newpass_again)){
                    SnackbarUtils.Short(EditPass, "请输入密码！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                }else{
                    // The comparison is exact and case-sensitive, so "Abc" and "abc" do not match.
                    if(newpass.equals(newpass_again)){
                        UpdataPass(newpass);
                    }else{
                        SnackbarUtils.Short(EditPass, "两次输入密码不一致！请重新输入！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    }
                }
            }
        });
    }
    /**
     * Sends the change request; on error only the listener's default handling runs and this screen
     * stays open.
     */
    public void UpdataPass(String pass){
        HashMap<String,String> hashMap=new HashMap<>();
        // The key "id" carries the logged-in user's id from UserUtils.
        hashMap.put("id", UserUtils.getUserid(mContext));
        hashMap.put("password",pass);
        UserModel.EditPassword(mContext, hashMap, "wkUser/updatePassword", new AllCallBackListener() {
            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(EditPass, "修改成功 请重新登录！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                // Finishing after starting LoginActivity removes this screen, so back does not
                // return to it.
                startActivity(new Intent(mContext,LoginActivity.class));
                finish();


            }
        });

    }
}
