/*
 * Plain stand-in for the app's server (not the real service): the endpoints that model/UserModel
 * calls, over an in-memory store, for the app's start command and its tests. This file is the
 * store: couriers, orders, device bindings and locations, seeded from /server/seed.json, and one
 * answer per inlet. A courier's password change also sets their chat password in the chat stand-in.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.hyphenate.chat.EMClient;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Holds couriers and orders parsed from a seed JSON text, plus per-courier device sets and last
 * locations, and answers each request by its inlet name through the synchronized answer method,
 * which returns JSON text or throws a Refusal carrying an HTTP status. Order actions go through
 * move, which checks that the order exists and, when a userid is given, that this courier owns it,
 * then requires the expected current state before setting the next one; moving to state 6 also
 * needs a payState value other than "0". Prepay finds the order by its no, stores a counted
 * prepayid and returns WeChat app-pay fields signed by an uppercase MD5 over the sorted fields
 * followed by the settings key. The copy readers take the same lock as answer, so they never see a
 * half-applied update.
 */
class Store {

    /** A refused request: answered with this HTTP status and a short JSON message. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** State given to a cancelled order; no tab of the app lists it. */
    static final String CANCELLED = "7";

    private final JSONObject settings;
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private final Map<String, Set<String>> devices = new HashMap<String, Set<String>>();
    private final Map<String, String[]> locations = new HashMap<String, String[]>();
    private int prepayCount;

    Store(String seedJson) {
        JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
        settings = seed.getJSONObject("settings");
        for (Object o : seed.getJSONArray("couriers")) {
            users.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("orders")) {
            orders.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
    }

    /** Runs one request against the store and returns the JSON text of the answer. */
    synchronized String answer(String inlet, Map<String, String> p) {
        if ("wkUser/login".equals(inlet)) {
            for (JSONObject u : users.values()) {
                if (u.getString("loginName").equals(p.get("loginName")) && u.getString("password").equals(p.get("password"))) {
                    JSONObject body = copy(u);
                    body.remove("password");
                    return body.toJSONString();
                }
            }
            throw new Refusal(401, "用户名或密码错误");
        } else if ("wkUser/loginOut".equals(inlet)) {
            devicesOf(user(p.get("userid")).getString("id")).remove(p.get("clientid"));
            return ok("已退出");
        } else if ("wkUser/deviceBinding".equals(inlet)) {
            devicesOf(user(p.get("userid")).getString("id")).add(p.get("clientid"));
            return ok("已绑定");
        } else if ("wkUser/updateLocation".equals(inlet)) {
            locations.put(user(p.get("id")).getString("id"), new String[]{p.get("lat"), p.get("lon")});
            return ok("位置已更新");
        } else if ("wkUser/updatePassword".equals(inlet)) {
            JSONObject user = user(p.get("id"));
            user.put("password", p.get("password"));
            // The courier's chat account keeps the courier's password.
            if (EMClient.server().hasAccount(user.getString("loginName"))) {
                EMClient.server().addAccount(user.getString("loginName"), p.get("password"));
            }
            return ok("密码已修改");
        } else if ("wkUser/updatePhoto".equals(inlet)) {
            user(p.get("id")).put("photo", p.get("photo"));
            return ok("头像已修改");
        } else if ("order/getList".equals(inlet)) {
            return ordersOf(p.get("courierid"), p.get("state")).toJSONString();
        } else if ("order/handoverList".equals(inlet)) {
            // Orders that can be handed over: courier Q's accepted orders not yet done (states 2-5).
            String q = user(p.get("QRUserid")).getString("id");
            JSONArray list = new JSONArray();
            for (String s : new String[]{"2", "3", "4", "5"}) {
                list.addAll(ordersOf(q, s));
            }
            return list.toJSONString();
        } else if ("order/handover".equals(inlet)) {
            String u = user(p.get("userid")).getString("id");
            List<JSONObject> picked = new ArrayList<JSONObject>();
            for (String id : String.valueOf(p.get("id")).split(",")) {
                picked.add(order(id.trim(), null));
            }
            for (JSONObject o : picked) {
                o.put("courierid", u);
            }
            return ok("转件成功");
        } else if ("order/getOrder".equals(inlet)) {
            return order(p.get("id"), null).toJSONString();
        } else if ("order/updateOrder".equals(inlet)) {
            JSONObject o = order(p.get("id"), p.get("userid"));
            o.put("boxNum", p.get("boxNum"));
            o.put("weight", p.get("weight"));
            if (p.containsKey("insurance")) {
                o.put("insurance", flag("true".equals(p.get("insurance")), "保价", "不保价"));
            }
            o.put("invoice", flag("true".equals(p.get("invoice")), "开票", "不开票"));
            o.put("invoiceTitle", p.get("invoiceTitle"));
            o.put("itemPrice", p.get("itemPrice"));
            return ok("订单已修改");
        } else if ("order/confirmAccept".equals(inlet)) {
            return move(p, "1", "2");
        } else if ("order/confirmGet".equals(inlet)) {
            return move(p, "2", "3");
        } else if ("order/distribution".equals(inlet)) {
            return move(p, "3", "4");
        } else if ("order/delivery".equals(inlet)) {
            return move(p, "4", "5");
        } else if ("order/success".equals(inlet)) {
            return move(p, "5", "6");
        } else if ("order/fail".equals(inlet)) {
            // The app reports a failed delivery from the delivering tab (state 5).
            return move(p, "5", "9");
        } else if ("order/cancel".equals(inlet)) {
            // The app cancels from the waiting tab (state 1).
            return move(p, "1", CANCELLED);
        } else if ("order/prepay".equals(inlet)) {
            return prepay(p.get("out_trade_no"));
        }
        throw new Refusal(404, "无此接口");
    }

    private String move(Map<String, String> p, String from, String to) {
        JSONObject o = order(p.get("id"), p.get("userid"));
        if (!from.equals(o.getString("state"))) {
            throw new Refusal(409, "订单状态不符");
        }
        if ("6".equals(to) && "0".equals(o.getJSONObject("payState").getString("value"))) {
            throw new Refusal(409, "订单未支付");
        }
        o.put("state", to);
        if (p.containsKey("msg")) {
            o.put("msg", p.get("msg"));
        }
        return ok("操作成功");
    }

    /** A WeChat app-pay request for the order with this no; the order stays unpaid. */
    private String prepay(String no) {
        JSONObject o = null;
        for (JSONObject each : orders.values()) {
            if (each.getString("no").equals(no)) {
                o = each;
            }
        }
        if (o == null) {
            throw new Refusal(404, "订单不存在");
        }
        if ("1".equals(o.getJSONObject("payState").getString("value"))) {
            throw new Refusal(409, "订单已支付");
        }
        String prepayid = "wx" + no + String.format("%04d", ++prepayCount);
        o.put("prepayid", prepayid);
        TreeMap<String, String> signed = new TreeMap<String, String>();
        signed.put("appid", settings.getString("appId"));
        signed.put("partnerid", settings.getString("partnerId"));
        signed.put("prepayid", prepayid);
        signed.put("package", "Sign=WXPay");
        signed.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(settings.getString("key"));
        JSONObject pay = new JSONObject(true);
        pay.put("appId", signed.get("appid"));
        pay.put("partnerid", signed.get("partnerid"));
        pay.put("prepayid", prepayid);
        pay.put("package", "Sign=WXPay");
        pay.put("nonceStr", signed.get("noncestr"));
        pay.put("timeStamp", signed.get("timestamp"));
        pay.put("sign", md5(text.toString()).toUpperCase());
        JSONObject body = new JSONObject(true);
        body.put("pay", pay);
        return body.toJSONString();
    }

    private JSONArray ordersOf(String courierid, String state) {
        JSONArray list = new JSONArray();
        for (JSONObject o : orders.values()) {
            if (o.getString("courierid").equals(courierid) && o.getString("state").equals(state)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The stored order; 404 when unknown, 403 when a userid is given that does not own it. */
    private JSONObject order(String id, String userid) {
        JSONObject o = orders.get(id);
        if (o == null) {
            throw new Refusal(404, "订单不存在");
        }
        if (userid != null && !userid.equals(o.getString("courierid"))) {
            throw new Refusal(403, "不是您的订单");
        }
        return o;
    }

    private JSONObject user(String id) {
        JSONObject u = users.get(id);
        if (u == null) {
            throw new Refusal(404, "用户不存在");
        }
        return u;
    }

    private Set<String> devicesOf(String userid) {
        Set<String> set = devices.get(userid);
        if (set == null) {
            set = new LinkedHashSet<String>();
            devices.put(userid, set);
        }
        return set;
    }

    // Readers for runs and tests: copies taken under the lock.

    synchronized JSONObject copyOfOrder(String id) {
        return orders.containsKey(id) ? copy(orders.get(id)) : null;
    }

    synchronized JSONObject copyOfUser(String id) {
        return users.containsKey(id) ? copy(users.get(id)) : null;
    }

    synchronized String[] locationOf(String userid) {
        String[] l = locations.get(userid);
        return l == null ? null : l.clone();
    }

    synchronized List<String> devicesOfUser(String userid) {
        return new ArrayList<String>(devicesOf(userid));
    }

    static String ok(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("ret", "200");
        o.put("msg", msg);
        return o.toJSONString();
    }

    private static JSONObject flag(boolean on, String yes, String no) {
        JSONObject o = new JSONObject(true);
        o.put("value", on ? "1" : "0");
        o.put("displayName", on ? yes : no);
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
