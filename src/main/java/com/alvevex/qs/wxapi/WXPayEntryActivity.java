package com.alvevex.qs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvevex.qs.MyApplication;
import com.alvevex.qs.entity.ActionEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity WeChat calls with the pay result: MyApplication.api reads the response from the
 * intent, and its code (0 paid, -1 failed, -2 cancelled) goes to OrderFragment as an ActionEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new ActionEvent(resp.errCode, String.valueOf(resp.getType())));
        finish();
    }
}
