/*
 * Lets the user mark an order as failed. Four checkboxes each put a fixed reason label into their
 * own field, or clear it, as they are toggled. The submit button sends those four fields and the
 * free-text message to "order/fail" as one comma-joined string, together with the order id. The id
 * comes from the Serializable "bean" extra. On success the screen shows a snackbar, posts a
 * MainMessageEvent on the default EventBus and closes itself.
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

public class FialOrderActivity extends BaseActivity {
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
     * Holds the order passed in by the caller; only its id is used here.
     */
    OrderBean bean;
    private String id;
    /**
     * Each field holds its checkbox's label while that box is checked and "" otherwise, so the
     * submitted message always has exactly four comma-separated reason slots.
     */
    private String reason1 = "", reason2 = "", reason3 = "", reason4 = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_fialorder);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // If the intent has extras but no "bean" entry, bean is null here and getId() throws.
            bean = (OrderBean) intent.getSerializableExtra("bean");
            id = bean.getId();
        }

    }

    @Override
    protected void setUpView() {
        // The four listeners differ only in which field and label they touch; unchecking resets
        // the field to "" so a cleared reason leaves an empty slot.
        box1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    reason1 = "开始返件";
                } else {
                    reason1 = "";
                }
            }
        });
        box2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    reason2 = "改天送";
                } else {
                    reason2 = "";
                }

            }
        });
        box3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    reason3 = "拒收";
                } else {
                    reason3 = "";
                }

            }
        });
        box4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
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

        bosbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bosbutton is passed as the snackbar anchor for the success message.
                Fail(bosbutton, id);
            }
        });

    }

    public void Fail(final View view, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Empty reasons stay as adjacent commas. For example, with only box2 and box4 checked and
        // the text "abc", msg is ",改天送,,联系不上,留言：abc".
        map.put("msg", reason1 + "," + reason2 + "," + reason3 + "," + reason4 + ",留言：" + boxMsg.getText().toString());
        UserModel.Fail(mContext, map, "order/fail", new AllCallBackListener() {
            @Override
            public void error(String msg) {
                // On error the activity is left open with the user's selections intact, so submit
                // can be pressed again.
                super.error(msg);

            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(view, "提交成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                // The event is posted before finish() so subscribers learn of the change while
                // this screen is closing.
                EventBus.getDefault().post(new MainMessageEvent("5", "refull"));
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
