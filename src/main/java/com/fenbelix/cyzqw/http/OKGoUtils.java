/*
 * Sends form requests to Constant.BASE_URL plus a path on one background thread and adds the
 * stored token when the caller gave none. The reply is handled on the main thread. callBack runs
 * only for a JSON reply whose code is 1. Any other reply, and any failure, only shows a toast, and
 * the caller is not called back.
 */
package com.fenbelix.cyzqw.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenbelix.cyzqw.Constant;
import com.fenbelix.cyzqw.util.ShareManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Sends GET/POST requests to the game server and answers on the main thread. */
public class OKGoUtils {
    /**
     * A single daemon thread runs requests one at a time in submission order and does not keep the
     * process alive on its own.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "okgo");
            t.setDaemon(true);
            return t;
        }
    });

    public static void excuteGet(Context context, String path, HttpParams params, int type, StrCallBack callBack) {
        execute(context, "GET", path, params, callBack);
    }

    public static void excutePost(Context context, String path, HttpParams params, int type, StrCallBack callBack) {
        execute(context, "POST", path, params, callBack);
    }

    private static void execute(Context context, final String method, final String path, HttpParams params, final StrCallBack callBack) {
        final Context app = context.getApplicationContext();
        // Copies the caller's fields so adding the token does not change their params;
        // LinkedHashMap keeps their order in the encoded form.
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>(params.urlParamsMap);
        String token = new ShareManager(app, "user").getShare("token");
        // A token already in params wins over the stored one, and an empty stored token adds
        // nothing.
        if (!token.isEmpty() && !fields.containsKey("token")) {
            fields.put("token", token);
        }
        final String url = Constant.BASE_URL + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Any exception from encoding, connecting or reading becomes a null body,
                    // which answer treats as a network error.
                    body = send(method, url, encode(fields));
                } catch (Exception e) {
                    body = null;
                }
                final String reply = body;
                // Handled on the main looper because Toast and the callers' view updates must run
                // on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer(app, reply, callBack);
                    }
                });
            }
        });
    }

    private static void answer(Context app, String reply, StrCallBack callBack) {
        JsonObject obj;
        try {
            // A null or non-JSON body, or a JSON value that is not an object, throws here and ends
            // in the network-error toast.
            obj = JsonParser.parseString(reply).getAsJsonObject();
        } catch (Exception e) {
            Toast.makeText(app, "网络错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (obj.has("code") && obj.get("code").getAsInt() == 1) {
            callBack.requestOk(reply);
        } else {
            // Shows the server's msg when it is present and not null, otherwise a generic failure
            // text.
            String msg = obj.has("msg") && !obj.get("msg").isJsonNull() ? obj.get("msg").getAsString() : "请求失败";
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private static String encode(Map<String, String> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are UTF-8 URL-encoded and a null value is sent as empty; for example
            // {device: "a b", token: "x"} gives "device=a+b&token=x".
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String send(String method, String url, String form) throws Exception {
        boolean get = "GET".equals(method);
        if (get && !form.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            if (!get) {
                byte[] bytes = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // A fixed length lets the body stream without buffering and matches the UTF-8 byte
                // count, not the character count.
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            // Status 400 and above reads the error stream so the server's JSON error still reaches
            // answer; a null stream yields an empty body.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while (in != null && (n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            if (in != null) {
                in.close();
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
