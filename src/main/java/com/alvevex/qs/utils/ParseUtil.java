package com.alvevex.qs.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON parsing through fastjson, which also reads unquoted keys such as {list:[..]}.
 */
public class ParseUtil {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static JSONObject parseJSONObject(String json) {
        return JSON.parseObject(json);
    }
}
