/*
 * Static helpers that read device build details, start a phone call after checking the SIM state,
 * and wake the screen while lifting the keyguard. Each method fetches its system service from the
 * Context passed in. makePhoneCall also needs a View as the anchor for its Snackbar messages.
 */
package com.alvevex.qs.utils;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;

/**
 * 获取当前系统的model，版本
 */
public class SystemUtil {
    /**
     * 获取系统版本相关信息
     *
     * @return MODEL,SDK,RELEASE
     */
    public static String getVsdk() {
        // Joins the device model, the SDK level string and the release name with commas, in that
        // order, and does not escape commas inside the values.
        return Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
    }

    /**
     * 调用系统的拨打电话功能
     */
    public static void makePhoneCall(Context context, View view, String phone_num) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            SnackbarUtils.Short(view, "启动电话失败").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
        }
        else {
            int simState = tm.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    SnackbarUtils.Short(view, "无SIM卡").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    break;
                case TelephonyManager.SIM_STATE_READY:
                // With a ready SIM the call starts only if CALL_PHONE is already granted;
                // otherwise nothing happens and no message is shown, since no permission is
                // requested here.
                Intent phoneintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_num));
                //判断是否有拨打电话权限
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    //已有权限，拨打电话
                    context.startActivity(phoneintent);
                }
                break;
            // Every other SIM state, such as PIN or network locked, ends up here.
            default:
                    SnackbarUtils.Short(view, "SIM卡被锁定或未知状态").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    break;
            }
        }




    }

    /**
     * 唤醒屏幕并解锁
     *
     */
    public static void wakeUpAndUnlock(Context context) {
        //获取键盘锁管理器对象
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard stays disabled after return because reenableKeyguard is not called in this
        // method.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是调试用的Tag
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();

    }
}
