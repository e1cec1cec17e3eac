/*
 * Static helpers for network requests: URL encoding, mapping request exceptions to user messages,
 * reading the "ret" result code, and building a request signature from sorted parameters.
 */
package com.alvevex.qs.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alvevex.qs.utils.MD5;
import com.alvevex.qs.utils.SharePrefUtil;
import com.alvevex.qs.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BaseModel {

    private static final String APPKEY = "YOUR_APP_KEY";

    //    URL 编码
    public static String encode(String str) {
        String str_encode = "";
        try {
            // If UTF-8 is reported unsupported, the empty string is returned.
            str_encode = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str_encode;
    }


    //根据请求异常类型返回错误提示
    public static String errorType(Exception e) {
        String error = "网络异常,请求网络失败";// 关于网络的错误异常
        String ExceptionName = e.getClass().getName();
        if (!TextUtils.isEmpty(ExceptionName)) {
            // Exact class-name match, so a subclass of either exception gets the default network
            // message.
            if (ExceptionName.equals(SocketTimeoutException.class.getName())) {
                error = "请求超时.....";
            } else if (ExceptionName.equals(ConnectException.class.getName())) {
                error = "没有可用网络,请检查网络连接";
            }
        }
        return error;
    }


    public static int requestCode(JSONObject json) {
        // Returns 1 only when ret is the string "200"; a missing or any other value gives -1.
        if (!TextUtils.isEmpty(json.getString("ret")) && json.getString("ret").equals("200")) {
            return 1;
        } else {
            return -1;
        }
    }


    public static String getSign(HashMap<String, String> map, Context context) {
        // Writes time, key and, when userId is present, secret into the caller's own map, so the
        // map passed in is changed.
        map.put("time", TimeUtil.getTimeInSecond());


        map.put("key", APPKEY);

        if (map.get("userId") != null) {
            map.put("secret", SharePrefUtil.getString(context, "SECRET", ""));
        }

        Collection<String> keySet = map.keySet();
        List<String> list = new ArrayList<>(keySet);

        Collections.sort(list);

        String sign_md5 = "";
        // Keys go in natural String order and empty values are skipped: {a=x, key=k, time=t} gives
        // "a=x&key=k&time=t" once the trailing & is cut, and at least one non-empty value is
        // needed for that substring.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(map.get(list.get(i)))) {
                sign_md5 += list.get(i) + "=" + map.get(list.get(i)) + "&";
            }
        }
        sign_md5 = sign_md5.substring(0, sign_md5.length() - 1);
        return MD5.md5(sign_md5);
    }
}
