/*
 * Wraps each back-end call as a static method that sends one asynchronous OkHttpUtils request to a
 * fixed API base path joined with the caller's inlet, and reports the outcome only through the
 * given AllCallBackListener. Request failures go to ac.error with the value that errorType,
 * inherited from BaseModel, derives from the exception. On a response, a method either parses the
 * body with ParseUtil and passes the bean to ac.callback, or logs the body and calls the
 * no-argument ac.callback(). The six GetListOrderN fetches also post their list size on the
 * default EventBus before the listener runs. The methods share no fields of their own.
 */
package com.alvevex.qs.model;

import android.content.Context;

import com.alvevex.qs.base.BaseModel;
import com.alvevex.qs.entity.EditOrderBean;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.entity.OrderListBean1;
import com.alvevex.qs.entity.OrderListBean2;
import com.alvevex.qs.entity.OrderListBean3;
import com.alvevex.qs.entity.OrderListBean4;
import com.alvevex.qs.entity.OrderListBean5;
import com.alvevex.qs.entity.OrderListBean6;
import com.alvevex.qs.entity.UserBean;
import com.alvevex.qs.entity.WxpayBean;
import com.alvevex.qs.entity.ZjOrderListBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.ParseUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method returns as soon as the request is queued, so results exist only once the listener
 * is called, never when the method itself returns.
 */
public class UserModel extends BaseModel {

    /**
     * Sends params as form fields to base plus inlet, so inlet selects the endpoint. The whole
     * response string becomes one UserBean for ac.callback, and a failure is logged with its
     * exception as well as passed on.
     */
    public static void onLogin(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener<UserBean> ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "Login " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", "Login " + response);
                // The bean is passed on without inspection, so any failure the server reports
                // inside a successful response must be read from the UserBean by the caller.
                UserBean userBean = ParseUtil.parseObject(response, UserBean.class);
                ac.callback(userBean);
            }
        });
    }

    /**
     * Same form POST shape as onLogin, but the body is only logged and the listener gets the
     * no-argument callback, so the caller learns only that a response arrived, not what it said.
     */
    public static void onLoginOut(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", "Loginout " + response);
                ac.callback();
            }
        });
    }

    /**
     * Form POST to base plus inlet that reports completion only, logging both the reply and any
     * exception under the BindCid label.
     */
    public static void BindCid(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "BindCid " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "BindCid " + response);
                ac.callback();
            }
        });
    }

    /**
     * Same completion-only form POST pattern as BindCid, logged under the TurnPieces label.
     */
    public static void TurnPieces(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "TurnPieces " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", "TurnPieces " + response);
                ac.callback();
            }
        });
    }

    /**
     * Plain GET with no parameters added here, so any query the endpoint needs must already be
     * part of inlet.
     */
    public static void GetZjListOrder(final Context context, String inlet, final AllCallBackListener<ZjOrderListBean> ac) {
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is expected to be a bare JSON array. Wrapping it as the value of list
                // turns, for example, [{...},{...}] into {list:[{...},{...}]}, so ParseUtil can
                // fill the list field of ZjOrderListBean.
                String json = "{list:" + response + "}";
                Log.e("TAG", "response:" + json);
                ZjOrderListBean zjOrderListBean = ParseUtil.parseObject(json, ZjOrderListBean.class);
                ac.callback(zjOrderListBean);
            }
        });
    }

    /* 订单*/
    public static void GetListOrder1(final Context context, String inlet, String courierid, String state, final AllCallBackListener<OrderListBean1> ac) {
        // The URL is built by plain concatenation, so inlet must end exactly where courierid
        // becomes a query value. For example, inlet "orders?courierid=" with courierid "7" and
        // state "2" gives base/orders?courierid=7&state=2&t=<current millis>. Values go in
        // unencoded, so they must already be URL-safe. Because t changes on every call, no two
        // requests share a URL.
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet + courierid + "&state=" + state + "&t=" + System.currentTimeMillis()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = "{list:" + response + "}";
                OrderListBean1 orderListBean = ParseUtil.parseObject(json, OrderListBean1.class);
                // The count travels as a string tagged tabnum1, so a three-order array posts ("3",
                // "tabnum1"). It is posted before ac.callback runs. Each GetListOrderN uses its
                // own tag tabnumN, which is how receivers tell the six lists apart.
                EventBus.getDefault().post(new MainMessageEvent(orderListBean.getList().size() + "", "tabnum1"));
                Log.e("tabnum", "state1:" + orderListBean.getList().size());
                ac.callback(orderListBean);
            }
        });
    }

    /**
     * Identical to GetListOrder1 except for the bean type OrderListBean2 and the tag tabnum2. A
     * change to the URL format or the list wrapping has to be repeated in all six copies.
     */
    public static void GetListOrder2(final Context context, String inlet, String courierid, String state, final AllCallBackListener<OrderListBean2> ac) {
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet + courierid + "&state=" + state + "&t=" + System.currentTimeMillis()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "GetOrder1 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = "{list:" + response + "}";
                OrderListBean2 orderListBean = ParseUtil.parseObject(json, OrderListBean2.class);
                EventBus.getDefault().post(new MainMessageEvent(orderListBean.getList().size() + "", "tabnum2"));
                Log.e("tabnum", "state2:" + orderListBean.getList().size());
                ac.callback(orderListBean);
            }
        });
    }

    /**
     * Copy of GetListOrder1 that parses OrderListBean3 and posts its count with the tag tabnum3.
     */
    public static void GetListOrder3(final Context context, String inlet, String courierid, String state, final AllCallBackListener<OrderListBean3> ac) {
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet + courierid + "&state=" + state + "&t=" + System.currentTimeMillis()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "GetOrder1 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = "{list:" + response + "}";
                OrderListBean3 orderListBean = ParseUtil.parseObject(json, OrderListBean3.class);
                EventBus.getDefault().post(new MainMessageEvent(orderListBean.getList().size() + "", "tabnum3"));
                Log.e("tabnum", "state3:" + orderListBean.getList().size());
                ac.callback(orderListBean);
            }
        });
    }


    /**
     * Copy of GetListOrder1 that parses OrderListBean4 and posts its count with the tag tabnum4.
     */
    public static void GetListOrder4(final Context context, String inlet, String courierid, String state, final AllCallBackListener<OrderListBean4> ac) {
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet + courierid + "&state=" + state + "&t=" + System.currentTimeMillis()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "GetOrder4 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = "{list:" + response + "}";
                OrderListBean4 orderListBean = ParseUtil.parseObject(json, OrderListBean4.class);
                EventBus.getDefault().post(new MainMessageEvent(orderListBean.getList().size() + "", "tabnum4"));
                Log.e("tabnum", "state4:" + orderListBean.getList().size());
                ac.callback(orderListBean);
            }
        });
    }

    /**
     * Copy of GetListOrder1 that parses OrderListBean5 and posts its count with the tag tabnum5.
     */
    public static void GetListOrder5(final Context context, String inlet, String courierid, String state, final AllCallBackListener<OrderListBean5> ac) {
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet + courierid + "&state=" + state + "&t=" + System.currentTimeMillis()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "GetOrder1 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = "{list:" + response + "}";
                OrderListBean5 orderListBean = ParseUtil.parseObject(json, OrderListBean5.class);
                EventBus.getDefault().post(new MainMessageEvent(orderListBean.getList().size() + "", "tabnum5"));
                Log.e("tabnum", "state5:" + orderListBean.getList().size());
                ac.callback(orderListBean);
            }
        });
    }


    /**
     * Copy of GetListOrder1 that parses OrderListBean6 and posts its count with the tag tabnum6.
     */
    public static void GetListOrder6(final Context context, String inlet, String courierid, String state, final AllCallBackListener<OrderListBean6> ac) {
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet + courierid + "&state=" + state + "&t=" + System.currentTimeMillis()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", "GetOrder1 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = "{list:" + response + "}";
                OrderListBean6 orderListBean = ParseUtil.parseObject(json, OrderListBean6.class);
                EventBus.getDefault().post(new MainMessageEvent(orderListBean.getList().size() + "", "tabnum6"));
                Log.e("tabnum", "state6:" + orderListBean.getList().size());
                ac.callback(orderListBean);
            }
        });
    }


    /**
     * 微信统一充值
     */
    public static void onWeChatTopUp(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener<WxpayBean> ac) {
        // Form POST whose whole reply is parsed into a WxpayBean and passed on without inspection,
        // as in onLogin. That bean is the only result the caller receives.
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", "微信获取统 " + response);
                WxpayBean wxpayBean = ParseUtil.parseObject(response, WxpayBean.class);
                ac.callback(wxpayBean);
            }
        });
    }


    /**
     * Completion-only form POST; the reply is logged but never reaches the listener.
     */
    public static void Qrjd(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", "确认接单 " + response);
                ac.callback();
            }
        });
    }

    /**
     * Completion-only form POST to base plus inlet; the reply is only logged.
     */
    public static void CloseOrder(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 取消 " + response);
                ac.callback();
            }
        });
    }

    /**
     * Completion-only form POST to base plus inlet; unlike most siblings, an exception is passed
     * on but not logged.
     */
    public static void ConfirmGet(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));

                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 确认揽件 " + response);
                ac.callback();
            }
        });
    }

    /**
     * Completion-only form POST that logs both the reply and any exception under its own label.
     */
    public static void UpdateOrder(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", " 修改订单异常 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 修改订单 " + response);
                ac.callback();
            }
        });
    }

    /**
     * GET of base plus inlet plus id with no separator added, so inlet must end right before the
     * id value. For example, inlet "order?id=" and id "42" give base/order?id=42. Inside the
     * callbacks below, id names the int request id, which shadows this String parameter.
     */
    public static void getOrderxq(final Context context, String id, String inlet, final AllCallBackListener<EditOrderBean> ac) {
        OkHttpUtils.get().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet + id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                Log.e("TAG", " 获取订单详情 e");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 获取订单详情 " + response);
                // Unlike the list fetches, the body is parsed unwrapped as a single EditOrderBean
                // object.
                EditOrderBean editOrderBean = ParseUtil.parseObject(response, EditOrderBean.class);
                ac.callback(editOrderBean);
            }
        });
    }

    /**
     * Completion-only form POST to base plus inlet; the reply is only logged.
     */
    public static void Distribution(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 开始配送 " + response);
                ac.callback();
            }
        });
    }

    /**
     * Completion-only form POST to base plus inlet; the reply is only logged.
     */
    public static void Delivery(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 开始派件 " + response);
                ac.callback();
            }
        });
    }

    /**
     * Completion-only form POST that logs the reply and any exception.
     */
    public static void Success(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ac.error(errorType(e));
                Log.e("TAG", " 派件失成功请求异常 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 派件成功 " + response);
                ac.callback();
            }
        });
    }

    /**
     * Same shape as Success: the params go to base plus inlet, and only completion or the error
     * value reaches the listener.
     */
    public static void Fail(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ac.error(errorType(e));
                Log.e("TAG", " 派件失败请求异常 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 派件失败 " + response);
                ac.callback();
            }
        });
    }

    /**
     * Sends params as given as form fields and reports completion only; the reply is logged.
     */
    public static void EditPassword(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ac.error(errorType(e));
                Log.e("TAG", " 修改密码异常 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 修改密码ok " + response);
                ac.callback();
            }
        });
    }


    /**
     * Completion-only form POST that logs both the reply and any exception.
     */
    public static void UpdataTx(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ac.error(errorType(e));
                Log.e("TAG", " 修改tx异常 " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", " 修改txok " + response);
                ac.callback();
            }
        });
    }

    /**
     * On success only a fixed message is logged, not the response, and the caller gets the bare
     * completion callback.
     */
    public static void UpdataGps(final Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        OkHttpUtils.post().url("https://www.courier-app.example/wxapp/api/v1/qs/" + inlet).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ac.error(errorType(e));
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("Gps：", "上传ok");
                ac.callback();

            }
        });
    }
}
