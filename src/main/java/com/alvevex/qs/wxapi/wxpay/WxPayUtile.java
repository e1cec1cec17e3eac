/*
 * Builds a WeChat app-pay request from the signed fields in a WxpayBean and sends it through the
 * API object held by MyApplication. Creating an instance is enough to send it: the constructor
 * calls genPayReq, which fills this instance's PayReq and then calls sendPayReq, so getInstance
 * both creates the object and starts the payment.
 */
package com.alvevex.qs.wxapi.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.alvevex.qs.MyApplication;
import com.alvevex.qs.entity.WxSignBean;
import com.alvevex.qs.entity.WxpayBean;
import com.alvevex.qs.utils.Log;

public class WxPayUtile {

    public IWXAPI api;
    PayReq req = new PayReq();
    public Context context;

    public WxPayUtile(Context context, WxpayBean wxpaybean) {
        this.context = context;
        genPayReq(wxpaybean.getPay());
    }

    public static WxPayUtile getInstance(Context context, WxpayBean wxpaybean) {
        return new WxPayUtile(context, wxpaybean);
    }

    public void genPayReq(WxSignBean signBean) {
        Log.e("wxzf", "resp:bean.packageValue()2：" + signBean.getPackageo());
        req.appId = signBean.getAppId();
        req.partnerId = signBean.getPartnerid();
        req.prepayId = signBean.getPrepayid();
        // A fixed value the WeChat SDK expects for app payments; the bean's own package field is
        // only logged above.
        req.packageValue = "Sign=WXPay";

        req.nonceStr = signBean.getNonceStr();
        req.timeStamp = signBean.getTimeStamp();
        req.sign = signBean.getSign();

        // Each call overwrites the same req and sends again, so calling it twice sends two
        // requests.
        sendPayReq();
    }

    private void sendPayReq() {
        Log.e("wxzf", "req appId：" + req.appId);
        Log.e("wxzf", "req partnerId：" + req.partnerId);
        Log.e("wxzf", "req prepayId：" + req.prepayId);
        Log.e("wxzf", "req packageValue：" + req.packageValue);
        Log.e("wxzf", "req nonceStr：" + req.nonceStr);
        Log.e("wxzf", "req timeStamp：" + req.timeStamp);
        Log.e("wxzf", "req sign：" + req.sign);
        MyApplication.api.sendReq(req);
    }
}
