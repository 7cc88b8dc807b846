package com.kh.chengyu.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.kh.chengyu.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the back-end server, whose address is the string resource server_url. Every request is
 * a JSON POST that carries the device id, answered by a ResponseBean: code 0 goes to onSuccess,
 * any other code to failed. Requests run one at a time on a background thread, and so do the
 * callbacks.
 */
public class HttpManager {
    /** The code failed() gets when the server can't be reached or its answer can't be read. */
    public static final int NETWORK_ERROR = -1;
    private static final int TIMEOUT_MS = 10000;

    private final Gson gson = new Gson();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private String baseUrl;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return HttpManagerHolder.instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        baseUrl = context.getString(R.string.server_url);
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Whether this device may load an ad now (needLoad), or code 601 once its daily limit is reached. */
    public void checkDevice(HttpCallBack callBack) {
        post("checkDevice", deviceOnly(), callBack);
    }

    /** The server's five limits. */
    public void getConfigInfo(HttpCallBack callBack) {
        post("getConfigInfo", deviceOnly(), callBack);
    }

    /** This device's shown ads and income, today and in all. */
    public void getAmountByDevice(HttpCallBack callBack) {
        post("getAmountByDevice", deviceOnly(), callBack);
    }

    public void updateGold(EventBean bean, HttpCallBack callBack) {
        post("updateGold", bean, callBack);
    }

    /** Sends an ad result; nothing is reported back. */
    public void toUploadEventInfo(EventBean bean) {
        bean.setAndroidId(getAndroidId());
        post("uploadEvent", bean, null);
    }

    private Object deviceOnly() {
        return Collections.singletonMap("androidId", getAndroidId());
    }

    private void post(String path, Object body, HttpCallBack callBack) {
        String json = gson.toJson(body);
        executor.execute(() -> {
            ResponseBean response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    response = gson.fromJson(in, ResponseBean.class);
                }
                if (response == null) {
                    throw new IOException("empty response from " + path);
                }
            } catch (IOException | RuntimeException e) {
                if (callBack != null) {
                    callBack.failed(NETWORK_ERROR, e.getMessage());
                }
                return;
            }
            if (callBack == null) {
                return;
            }
            if (response.getCode() == 0) {
                callBack.onSuccess(response.getData(), response.getMsg());
            } else {
                callBack.failed(response.getCode(), response.getMsg());
            }
        });
    }

    private static class HttpManagerHolder {
        private static final HttpManager instance = new HttpManager();
    }
}
