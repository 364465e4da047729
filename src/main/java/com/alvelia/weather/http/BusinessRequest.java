/*
 * Sends asynchronous GET requests through one shared OkHttpClient and forwards the outcome to a
 * BaseHttpCallback. The callback runs on OkHttp's worker thread, so callers must post UI changes
 * themselves.
 */
package com.alvelia.weather.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BusinessRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The system property juhe.host (host:port), when set, takes the place of v.juhe.cn. */
    public static void requestGet(String url, final BaseHttpCallback callback) {
        String host = System.getProperty("juhe.host");
        if (host != null) {
            url = url.replace("v.juhe.cn", host);
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e, call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. Non-2xx answers also arrive here,
                // not in onFailure, so callers must check the body's own codes.
                String body = response.body().string();
                callback.onResponse(body, body);
            }
        });
    }
}
