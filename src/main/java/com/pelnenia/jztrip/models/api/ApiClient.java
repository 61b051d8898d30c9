/*
 * Makes the server's API calls: each public method names a path under SERVER and a result type,
 * and post sends the ApiRequest as a form body from a shared thread pool. The JSON envelope of the
 * answer is read, and on code 0 its data is turned into that type by Gson. deliver then hands the
 * outcome to the listener on the main thread. A network, parse or field failure becomes onFail
 * with a message instead of an exception that reaches the caller.
 */
package com.pelnenia.jztrip.models.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelnenia.jztrip.globals.JzUrl;
import com.pelnenia.jztrip.models.api.bean.Notice;
import com.pelnenia.jztrip.models.api.bean.UserMessage;
import com.pelnenia.jztrip.models.api.bean.request.ApiRequest;
import com.pelnenia.jztrip.models.api.bean.result.HomePic;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the server's API. Each answer is {"code": 0 for success, "msg": ..., "data": ...}.
 */
public class ApiClient {
    /**
     * One client created when the class loads, so every call shares one executor and one Gson.
     */
    private static final ApiClient sInstance = new ApiClient();

    /**
     * A cached pool starts a new thread whenever none is idle, so concurrent calls run in parallel
     * and their answers can arrive in any order.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Gson mGson = new Gson();

    public static ApiClient getInstance() {
        return sInstance;
    }

    /**
     * 首页轮播图
     */
    public void getHomePic(ApiRequest request, Context context, ResponseListener<List<HomePic>> listener) {
        // The anonymous TypeToken subclass keeps the generic type List<HomePic>, which a plain
        // class literal would lose to erasure.
        post("api/homePic", request, new TypeToken<List<HomePic>>() {}.getType(), listener);
    }

    /**
     * 最新公告
     */
    public void getNewNoticeList(Context context, ResponseListener<List<Notice>> listener) {
        post("api/notices/new", new ApiRequest(), new TypeToken<List<Notice>>() {}.getType(), listener);
    }

    /**
     * 公告详情页地址
     */
    public void getNoticeDetail(ApiRequest request, Context context, ResponseListener<String> listener) {
        // String.class makes Gson read data as a single JSON string.
        post("api/notices/detail", request, String.class, listener);
    }

    /**
     * 登录
     */
    public void login(ApiRequest request, Context context, ResponseListener<UserMessage> listener) {
        post("api/login", request, UserMessage.class, listener);
    }

    /**
     * Posts the params on a background thread and hands the answer to the listener on the main thread.
     */
    private <T> void post(final String path, final ApiRequest request, final Type type,
                          final ResponseListener<T> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // success stays false unless the body parsed and its code was 0, and data stays
                // null on every failure path.
                boolean success = false;
                String msg;
                T data = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(JzUrl.SERVER + path).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // With doOutput set, writing the body before getInputStream sends the request
                    // as a POST.
                    connection.getOutputStream().write(request.toFormBody().getBytes(StandardCharsets.UTF_8));
                    JsonObject body = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(),
                            StandardCharsets.UTF_8)).getAsJsonObject();
                    // msg is read before code, so a body without msg throws and is reported as a
                    // failure even when code is 0.
                    msg = body.get("msg").getAsString();
                    success = body.get("code").getAsInt() == 0;
                    if (success) {
                        data = mGson.fromJson(body.get("data"), type);
                    }
                } catch (IOException | RuntimeException e) {
                    // The catch covers RuntimeException as well, so malformed JSON, a body that
                    // isn't an object, a missing field or a Gson type mismatch also reach onFail
                    // with the exception's message.
                    msg = "网络连接失败：" + e.getMessage();
                }
                // Called outside the try, so the listener gets exactly one outcome from the code
                // above.
                deliver(listener, success, msg, data);
            }
        });
    }

    private <T> void deliver(final ResponseListener<T> listener, final boolean success, final String msg,
                             final T data) {
        // A Handler on the main looper runs the listener on the UI thread, as ResponseListener
        // promises; a fresh Handler per answer is enough because it is used only to post.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(msg, data);
                } else {
                    listener.onFail(msg);
                }
            }
        });
    }
}
