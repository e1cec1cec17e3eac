/*
 * Lets the user cancel one delivery order by ticking any of four fixed reason labels and typing a
 * free-text note, then sends both to the server under the order's id. The order arrives as a
 * serialized OrderBean in the launching intent. Each checkbox listener keeps its own reason field
 * current, and the submit button reads all of them at once. On success, the screen shows a
 * snackbar, posts a refresh event on the EventBus and closes itself.
 */
package com.alvevex.qs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.entity.OrderBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.SnackbarUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消订单
 */
public class CloseOrderActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.box1)
    CheckBox box1;
    @BindView(R.id.box2)
    CheckBox box2;
    @BindView(R.id.box3)
    CheckBox box3;
    @BindView(R.id.box4)
    CheckBox box4;
    @BindView(R.id.box_msg)
    EditText boxMsg;
    @BindView(R.id.bosbutton)
    Button bosbutton;
    /**
     * Taken from the OrderBean in initView and sent unchanged as the "id" request parameter; it
     * stays null if the intent carried no extras.
     */
    private String id;
    /**
     * Each reason field holds its checkbox's label while that box is checked and an empty string
     * otherwise. They are read only when Cancel builds the request, so the order in which boxes
     * are ticked has no effect.
     */
    private String reason2 = "";
    private String reason3 = "";
    private String reason4 = "";
    private String reason1 = "";
    OrderBean bean;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_closeorder);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                // Any intent that has extras is assumed to carry an OrderBean under the key
                // "bean".
                bean = (OrderBean) intent.getSerializableExtra("bean");
                id = bean.getId();
            }
        }
    }

    @Override
    protected void setUpView() {
        // The four listeners have the same shape and each one writes only its own reason field, so
        // the boxes act independently and several can be checked at once.
        box1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reason1 = "开始返件";
                } else {
                    reason1 = "";
                }
            }
        });
        box2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reason2 = "改天送";
                } else {
                    reason2 = "";
                }
            }
        });
        box3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reason3 = "拒收";
                } else {
                    reason3 = "";
                }
            }
        });
        box4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reason4 = "联系不上";
                } else {
                    reason4 = "";
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button itself is passed along as the anchor view for the success snackbar.
        bosbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cancel(bosbutton, id);
            }
        });
    }

    public void Cancel(View view, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Every reason slot is always joined with a comma, even when it is empty. For example,
        // with only box2 checked and the note "hi", msg becomes ",改天送,,,留言：hi".
        params.put("msg", reason1 + "," + reason2 + "," + reason3 + "," + reason4 + "," + "留言：" + boxMsg.getText().toString());
        // On error the callback only delegates to the superclass, so the activity stays open and
        // the user can submit again.
        UserModel.CloseOrder(mContext, params, "order/cancel", new AllCallBackListener() {
            @Override
            public void error(String msg) {
                super.error(msg);
            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(view, "取消成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                // Other screens subscribed to MainMessageEvent are told to reload before this
                // screen closes.
                EventBus.getDefault().post(new MainMessageEvent("1", "refull"));
                finish();
            }
        });
    }
}
