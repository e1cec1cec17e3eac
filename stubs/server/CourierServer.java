/*
 * Plain stand-in for the app's server (not the real service): the endpoints that model/UserModel
 * calls, over an in-memory store, for the app's start command and its tests. It listens on the
 * loopback address at a free port and serves /wxapp/api/v1/qs/<inlet>; client() gives an okhttp3
 * client that sends the app's host (www.courier-app.example) here. Refusals answer an HTTP 4xx
 * status with a short JSON message, which the app's HTTP layer reports as an error.
 */
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CourierServer {

    /** The host the app keeps in its server address. */
    public static final String APP_HOST = "www.courier-app.example";
    static final String PREFIX = "/wxapp/api/v1/qs/";

    private final Store store;
    private final HttpServer http;
    private final ExecutorService threads;
    private final Map<String, List<Map<String, String>>> calls = new HashMap<String, List<Map<String, String>>>();
    private OkHttpClient client;

    private CourierServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        threads = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "courier-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(threads);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Seeds a new store from /server/seed.json and starts listening on 127.0.0.1 at a free port. */
    public static CourierServer start() {
        try {
            InputStream in = CourierServer.class.getResourceAsStream("/server/seed.json");
            CourierServer server = new CourierServer(new Store(new String(readAll(in), "UTF-8")));
            in.close();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("courier server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** A client that sends every request for the app's host to this server, same path and query. */
    public synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if (APP_HOST.equals(request.url().host())) {
                        HttpUrl local = request.url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
                        request = request.newBuilder().url(local).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
        }
        return client;
    }

    /** Each call that reached this inlet (e.g. "order/getList"): its query and form parameters, in order. */
    public List<Map<String, String>> calls(String inlet) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        synchronized (calls) {
            if (calls.containsKey(inlet)) {
                for (Map<String, String> call : calls.get(inlet)) {
                    out.add(new LinkedHashMap<String, String>(call));
                }
            }
        }
        return out;
    }

    /** A copy of the stored order, or null. */
    public JSONObject order(String id) {
        return store.copyOfOrder(id);
    }

    /** A copy of the stored courier (with its password and photo), or null. */
    public JSONObject user(String id) {
        return store.copyOfUser(id);
    }

    /** The courier's last uploaded {lat, lon}, or null. */
    public String[] location(String userid) {
        return store.locationOf(userid);
    }

    /** The push client ids bound to the courier, in binding order. */
    public List<String> devices(String userid) {
        return store.devicesOfUser(userid);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<String, String>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
            if (!path.startsWith(PREFIX)) {
                throw new Store.Refusal(404, "无此接口");
            }
            String inlet = path.substring(PREFIX.length());
            synchronized (calls) {
                if (!calls.containsKey(inlet)) {
                    calls.put(inlet, new ArrayList<Map<String, String>>());
                }
                calls.get(inlet).add(params);
            }
            body = store.answer(inlet, params);
        } catch (Store.Refusal r) {
            status = r.status;
            body = message(r.status, r.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = message(500, String.valueOf(e));
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String message(int status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("ret", String.valueOf(status));
        o.put("msg", msg);
        return o.toJSONString();
    }

    /** Adds the pairs of a query string or an x-www-form-urlencoded body (UTF-8). */
    private static void parse(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
