/*
 * Lets the user edit an order passed in as the "bean" extra. initView stores that bean. setUpView
 * then loads the order's stored details through getOrderXq, which needs bean to be set, and fills
 * the form. The three flags ispt, iskp and isbaoxian are shared state: the invoice and insurance
 * checkbox listeners keep them in step with the form, and getOrderXq sets them from the fetched
 * order. The submit handler checks the fields and passes them to EditOrder. EditOrder posts them
 * to "order/updateOrder" and on success posts two MainMessageEvents and closes the screen.
 */
package com.alvevex.qs.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.entity.EditOrderBean;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.entity.OrderBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.SnackbarUtils;
import com.alvevex.qs.utils.TextUtil;
import com.alvevex.qs.utils.UserUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditOrderActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.EditOrder)
    Button EditOrder;
    @BindView(R.id.edit_order_num)
    TextView editOrderNum;
    @BindView(R.id.edit_way1)
    CheckBox editWay1;
    @BindView(R.id.edit_weight)
    EditText editWeight;
    @BindView(R.id.edit_itemPrice)
    EditText editItemPrice;
    @BindView(R.id.edit_boxnum)
    EditText editBoxnum;
    @BindView(R.id.edit_jx)
    CheckBox editJx;
    @BindView(R.id.edit_bx1)
    CheckBox baoxian;
    @BindView(R.id.edit_kptitle)
    EditText editKptitle;
    @BindView(R.id.editBoxnum)
    RelativeLayout layouteditBoxnum;
    @BindView(R.id.editWeight)
    RelativeLayout layouteditWeight;
    /**
     * The order received in the intent; its id keys both the detail request and the update
     * request.
     */
    OrderBean bean;
    /**
     * Set by the editJx listener and by getOrderXq, sent as "invoice", and, when true, makes the
     * submit handler require a title and a weight of at least 1.
     */
    private boolean iskp;//是否要发票
    private ProgressDialog dialog;
    /**
     * False when the fetched mode is "普送" and true for any other mode; EditOrder uses it to pick
     * the default boxNum when the count is empty.
     */
    private boolean ispt = false;//邮寄方式
    /**
     * Mirrors the baoxian checkbox and is sent as "insurance".
     */
    private boolean isbaoxian = false;//保险 商品价格


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_editorder);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent=getIntent();
        if(intent!=null&&intent.getExtras()!=null){
            bean= (OrderBean) intent.getSerializableExtra("bean");
            // Shows the number and weight from the passed bean right away; getOrderXq later
            // replaces the weight if the fetched order has one.
            editOrderNum.setText(bean.getNo());
            editWeight.setText(bean.getWeight());
            // The mode checkbox is always checked and locked, so the mode cannot be changed here;
            // getOrderXq only sets its label.
            editWay1.setChecked(true);
            editWay1.setEnabled(false);



        }
    }

    @Override
    protected void setUpView() {
        // The dialog must exist before getOrderXq, which shows it at once.
        dialog=new ProgressDialog(mContext);
        dialog.setTitle("请稍后");
        dialog.setMessage("正在加载....");

        getOrderXq();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        editJx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){

                    editJx.setText("开票");
                    iskp=true;
                    editKptitle.setEnabled(true);
                    editKptitle.setHint("请务必输入发票台头");

                }else{
                    editJx.setText("是否开票");
                    iskp=false;
                    editKptitle.setEnabled(false);
                    // Unchecking clears the title, so an empty invoiceTitle is sent while
                    // invoicing is off.
                    editKptitle.setText("");
                    editKptitle.setHint("可不填");

                }
            }
        });

        baoxian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    baoxian.setText("需要");
                    isbaoxian = true;
                    editItemPrice.setEnabled(true);
                    editItemPrice.setHint("请输入0-5000内的金额");

                }else{
                    baoxian.setText("不需要");
                    isbaoxian = false;
                    editItemPrice.setEnabled(false);
                    // Unchecking resets the price to "0", which passes the 0 to 5000 check on
                    // submit and is sent as itemPrice "0".
                    editItemPrice.setText("0");
                }
            }
        });
        EditOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value stays "" unless its field has text, and later checks read "" as not
                // filled.
                String num = "";
                String weight = "";
                String tx = "";//抬头
                String money = "";
                if (!TextUtil.isEmpty(editBoxnum.getText().toString())) {
                    num = editBoxnum.getText().toString();
                }
                // A weight of exactly "0" counts as empty, so it gets the "cannot be empty"
                // message and not the minimum check.
                if (!TextUtil.isEmpty(editWeight.getText().toString())  && !"0".equals(editWeight.getText().toString())) {
                    weight = editWeight.getText().toString();
                }
                if (!TextUtil.isEmpty(editKptitle.getText().toString())) {
                    tx = editKptitle.getText().toString();
                }
                if (!TextUtil.isEmpty(editItemPrice.getText().toString())) {
                    money = editItemPrice.getText().toString();



                }if (iskp) {
                    // With invoicing on, the title is required before anything else is checked.
                    if (!TextUtil.isEmpty(tx)) {
                        // The price must parse to 0 through 5000 inclusive, for example "5000"
                        // passes and "5001" gets the price message.
                        if (!TextUtil.isEmpty(money) && Integer.parseInt(money)>=0&& Integer.parseInt(money)<=5000) {
                            if (!iskp) {
                                if (TextUtil.isEmpty(num) || TextUtil.isEmpty(weight)) {
                                    SnackbarUtils.Short(EditOrder, "数量和重量不得为空！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                } else {

                                    if (Integer.parseInt(weight) >= 0) {
                                        EditOrder(num, weight, tx, money);
                                    }else{
                                        SnackbarUtils.Short(EditOrder, "箱子最小数量为0！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                    }

                                }
                            }else{
                                // Both count and weight must be filled.
                                if (TextUtil.isEmpty(num) || TextUtil.isEmpty(weight)) {
                                    SnackbarUtils.Short(EditOrder, "数量和重量不得为空！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                } else {

                                    // With invoicing on, the weight must be at least 1. Since "0"
                                    // was already blanked above, this only rejects negative values
                                    // such as "-2".
                                    if (Integer.parseInt(weight) >= 1) {
                                        EditOrder(num, weight, tx, money);
                                    }else{
                                        SnackbarUtils.Short(EditOrder, "箱子最小数量为1！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                    }

                                }
                            }

                        } else {
                            SnackbarUtils.Short(EditOrder, "价格不得为空或不得超过5000！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                        }
                    } else {
                        SnackbarUtils.Short(EditOrder, "发票台头不能为空！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();

                    }

                }else{
                    // Without invoicing no title is needed, and the price must still be within 0
                    // to 5000.
                    if (!TextUtil.isEmpty(money) && Integer.parseInt(money)>=0&& Integer.parseInt(money)<=5000) {
                        if (!iskp) {
                            if (TextUtil.isEmpty(num) || TextUtil.isEmpty(weight)) {
                                SnackbarUtils.Short(EditOrder, "数量和重量不得为空！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                            } else {

                                // Without invoicing the weight only has to be non-negative.
                                if (Integer.parseInt(weight) >= 0) {
                                    EditOrder(num, weight, tx, money);
                                }else{
                                    SnackbarUtils.Short(EditOrder, "箱子最小数量为0！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                }

                            }
                        }else{
                            if (TextUtil.isEmpty(num) || TextUtil.isEmpty(weight)) {
                                SnackbarUtils.Short(EditOrder, "数量和重量不得为空！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                            } else {

                                if (Integer.parseInt(weight) >= 1) {
                                    EditOrder(num, weight, tx, money);
                                }else{
                                    SnackbarUtils.Short(EditOrder, "箱子最小数量为1！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                }

                            }
                        }

                    } else {
                        SnackbarUtils.Short(EditOrder, "价格不得为空或不得超过5000！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();


                    }
                }


            }});

    }

    /**
     * Builds the update request. num and weight are re-parsed to drop leading zeros, so "007" is
     * sent as "7". An empty num becomes "0" for "普送" and "1" otherwise. An empty weight always
     * becomes "1". The submit handler only calls this with both filled.
     */
    public void EditOrder(String num,String weight,String tx,String money){

            HashMap<String, String> hashMap=new HashMap<>();
            // Identifies the order being edited; userid comes from the stored login.
            hashMap.put("id",bean.getId());
            hashMap.put("userid", UserUtils.getUserid(mContext));
            if(!TextUtil.isEmpty(num)){
                hashMap.put("boxNum", ""+Integer.parseInt(num));
            }else{
                if(!ispt){
                    hashMap.put("boxNum", "0");

                }else{
                    hashMap.put("boxNum", "1");

                }
            }
            if(!TextUtil.isEmpty(weight)){
                hashMap.put("weight", ""+Integer.parseInt(weight));
            }else{
                if(!ispt){
                    hashMap.put("weight", "1");
                }else{
                    hashMap.put("weight", "1");
                }
            }

                // Booleans are sent as the strings "true" or "false".
                hashMap.put("insurance",isbaoxian+"");

            hashMap.put("invoice",iskp+"");
            hashMap.put("invoiceTitle",tx);
            // the price is entered in yuan and sent in cents
            hashMap.put("itemPrice",(Integer.parseInt(money))*100+"");

            // On error only the listener's default handling runs and the screen stays open with
            // the entered values.
            UserModel.UpdateOrder(mContext, hashMap, "order/updateOrder", new AllCallBackListener() {
                @Override
                public void error(String message) {
                    super.error(message);

                }

                @Override
                public void callback() {
                    super.callback();

                    // Tells EventBus subscribers that the orders changed, then closes this screen.
                    EventBus.getDefault().post(new MainMessageEvent("2","refull"));
                    EventBus.getDefault().post(new MainMessageEvent("3","refull"));
                    SnackbarUtils.Short(EditOrder, "订单修改成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    finish();



                }
            });

    }
    /**
     * Loads the current order and fills the form. The dialog is dismissed at the end of callback,
     * also when order is null, and on error.
     */
    public void getOrderXq(){
        dialog.show();
        // The endpoint path ends in "id=", and the order id is passed next to it.
        UserModel.getOrderxq(mContext, bean.getId(),"order/getOrder?id=",new AllCallBackListener<EditOrderBean>(){
            @Override
            public void error(String message) {
                super.error(message);
                dialog.dismiss();
            }

            @Override
            public void callback(EditOrderBean order) {
                super.callback(order);
                if(order!=null){

                    // "普送" shows the weight row and allows insurance. Any other mode is labelled
                    // "闪送", hides the weight row and locks insurance off.
                    if("普送".equals(order.getMode().getDisplayName())){
                        editWay1.setText("普送");
                        layouteditWeight.setVisibility(View.VISIBLE);
                        ispt=false;
                        baoxian.setEnabled(true);
                    }else{
                        editWay1.setText("闪送");
                        layouteditWeight.setVisibility(View.GONE);
                        ispt=true;
                        // The invoice block below sets editJx again from the order's invoice
                        // value, so the final checked state comes from that value, while the box
                        // stays disabled.
                        editJx.setChecked(true);
                        editJx.setEnabled(false);
                        baoxian.setEnabled(false);
                    }

                    // An invoice value of "1" means invoicing is on. setChecked also fires the
                    // editJx listener when the state changes, and the listener applies the same
                    // settings.
                    if(!TextUtil.isEmpty(order.getInvoice().getValue())&&"1".equals(order.getInvoice().getValue())){
                        editJx.setText("开票");
                        iskp=true;
                        editJx.setChecked(true);
                        editKptitle.setEnabled(true);
                        editKptitle.setHint("请务必输入发票台头");

                    }else{
                        editJx.setText("是否开票");
                        iskp=false;
                        editJx.setChecked(false);
                        editKptitle.setEnabled(false);
                        editKptitle.setText("");
                        editKptitle.setHint("可不填");

                    }
                    // Fetched count and weight replace what is shown only when they are non-empty.
                    if(!TextUtil.isEmpty(order.getBoxNum())){
                        editBoxnum.setText(order.getBoxNum());
                    }
                    if(!TextUtil.isEmpty(order.getWeight())){
                        editWeight.setText(order.getWeight());
                    }
                    // The insurance state is read from the insurance value: "0" means no insurance,
                    // and any other non-empty value means insurance. An empty value leaves the
                    // insurance controls unchanged.
                    if(!TextUtil.isEmpty(order.getInsurance().getValue())){
                        if("0".equals(order.getInsurance().getValue())){
                            baoxian.setChecked(false);
                            isbaoxian = false;
                            baoxian.setText("不需要");
                            editItemPrice.setEnabled(false);

                            if(!TextUtil.isEmpty(order.getItemPrice())){
                                editItemPrice.setText("0");
                            }

                        }else{
                            baoxian.setChecked(true);
                            isbaoxian = true;
                            baoxian.setText("需要");
                            editItemPrice.setEnabled(true);

                            if(!TextUtil.isEmpty(order.getItemPrice())){
                                // The stored price is divided by 100 with integer division, so
                                // 12345 is shown as "123" and the remainder is dropped.
                                int money = (Integer.parseInt(order.getItemPrice()))/100;
                                editItemPrice.setText(money+"");
                            }

                        }
                    }
                    // This runs after the invoice block, so a stored title is shown even when
                    // invoicing is off and the field is disabled.
                    if(!TextUtil.isEmpty(order.getInvoiceTitle())){
                        editKptitle.setText(order.getInvoiceTitle());
                    }

                }
                dialog.dismiss();

            }
        });
    }
}
