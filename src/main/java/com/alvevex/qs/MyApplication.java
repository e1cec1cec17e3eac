/*
 * Sets up process-wide state when the app starts, and turns incoming push messages into events for
 * the rest of the app. onCreate runs in every process: it stores the application context,
 * registers the IWXAPI client and creates the static DtHandler. Only in the process named after
 * the package does it go on to initialise EMClient, SpeechUtility and QrScan. Other code passes a
 * Message to sendMessage, which queues it on DtHandler. handleMessage then saves msg.obj or parses
 * it, and posts MainMessageEvent objects on the default EventBus.
 */
package com.alvevex.qs;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.iflytek.cloud.SpeechUtility;
import com.netease.scan.QrScan;
import com.netease.scan.QrScanConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvevex.qs.base.BaseApplication;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.ParseUtil;
import com.alvevex.qs.utils.SharePrefUtil;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends BaseApplication {

    /**
     * Assigned in onCreate and returned by getContext, so it is null until the Application has
     * been created.
     */
    public static Context context;

    public static IWXAPI api;

    @Override
    protected void onCatchException(String erro) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the context.getPackageName() check and the SpeechUtility call
        // below can read it.
        context = this;
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER",
                true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // One DtHandler per process. It is built with the no-argument Handler constructor on the
        // thread running onCreate, so messages are handled on that thread's looper.
        if (handler == null) {
            handler = new DtHandler();
        }
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(true);
        options.setAutoLogin(true);
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回

        if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {
            Log.e("TAG", "enter the service process!");

            // 则此application::onCreate 是被service 调用的，直接返回
            return;
        }
        // From here on the code runs only in the main process, so the EMOptions above take effect
        // there alone.
        EMClient.getInstance().init(getApplicationContext(), options);
        EMClient.getInstance().setDebugMode(true);
        //科大讯飞
        SpeechUtility.createUtility(MyApplication.context, "appid="
                + "IFLYTEK_APP_ID_PLACEHOLDER");
        int titleHeight = 53;
        QrScanConfiguration configuration = new QrScanConfiguration.Builder(this)
                .setTitleHeight(titleHeight)
                .setTitleText("来扫一扫")
                .setTitleTextSize(18)
                .setTitleTextColor(R.color.white)
                .setTipText("将二维码放入框内扫描~")
                .setTipTextSize(14)
                .setTipMarginTop(40)
                .setTipTextColor(R.color.white)
                .setSlideIcon(R.mipmap.capture_add_scanning)
                .setAngleColor(R.color.white)
                .setMaskColor(R.color.black_80)
                .setScanFrameRectRate(0.8f)
                .build();
        QrScan.getInstance().init(configuration);
    }

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param pID 进程的id
     * @return 返回进程的名字
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
        // Stops at the first process whose pid matches and returns its name. If none matches, the
        // loop ends and processName is still null.
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public static Context getContext()

    {

        // Static access to the context saved in onCreate. It returns null if called before
        // onCreate.
        return context;

    }

    /**
     * 静态的Handler
     */

    private static DtHandler handler;


    /**
     * 发送Message
     * @param msg
     */
    public static void sendMessage(Message msg){

        // Only queues the message. It is processed later in handleMessage on the handler's thread,
        // not inside this call.
        handler.sendMessage(msg);

    }


    public static class DtHandler extends Handler {

        @Override

        public void handleMessage(Message msg) {

            // what 4 carries an id string and what 0 carries a JSON payload. Any other value is
            // dropped.
            switch (msg.what) {
                case 4:
                    // The id is written under the "cid" key before the bindcid event is posted, so
                    // a subscriber reading the preference sees the new value.
                    SharePrefUtil.saveString(MyApplication.getContext(),"cid",msg.obj.toString());
                    EventBus.getDefault().post(new MainMessageEvent(msg.obj.toString(),"bindcid"));
                    break;
                case 0:
                    // 获取透传（payload）数据
                    Log.e("getui",msg.obj.toString());
                    // pushType and orderState are themselves JSON strings. Each is parsed a second
                    // time to read its value and displayName fields.
                    JSONObject jsonObject = ParseUtil.parseJSONObject(msg.obj.toString());
                    String pushType = jsonObject.getString("pushType");
                    String orderState = jsonObject.getString("orderState");
                    String orderId = jsonObject.getString("orderid");
                    String orderNo = jsonObject.getString("orderno");
                    JSONObject pushTypeObject = ParseUtil.parseJSONObject(pushType);
                    String pushTypevalue = pushTypeObject.getString("value");
                    String pushTypedisplayName = pushTypeObject.getString("displayName");

                    JSONObject orderStateObject = ParseUtil.parseJSONObject(orderState);
                    String orderStatevalue = orderStateObject.getString("value");
                    String orderStatedisplayName = orderStateObject.getString("displayName");

                    Log.e("getui",pushTypevalue);
                    Log.e("getui",pushTypedisplayName);


                    // A pushType value of 0, 1 or 2 posts a play event carrying the same digit. A
                    // value of 3 posts ("ok","pay"), and any other value posts nothing.
                    if ("0".equals(pushTypevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("0","play"));
                    }else if ("1".equals(pushTypevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("1","play"));
                    }else if ("2".equals(pushTypevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("2","play"));
                    }else if ("3".equals(pushTypevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("ok","pay"));
                    }

                    // This is checked separately from pushType, so one payload can post two
                    // events. An orderState value of 1 to 5 or 9 posts a refull event with that
                    // digit, while 0, 6, 7 or 8 post nothing.
                    if ("1".equals(orderStatevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("1","refull"));
                    }else if ("2".equals(orderStatevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("2","refull"));
                    }else if ("3".equals(orderStatevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("3","refull"));
                    }else if ("4".equals(orderStatevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("4","refull"));
                    }else if ("5".equals(orderStatevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("5","refull"));
                    }else if ("9".equals(orderStatevalue)){
                        EventBus.getDefault().post(new MainMessageEvent("9","refull"));
                    }

                    break;
                default:

                    break;

            }

        }

    }

}
