/*
 * Receives a GET's outcome; BusinessRequest passes the same body as both strings.
 */
package com.alvelia.weather.http;

import java.io.IOException;

import okhttp3.Call;

public interface BaseHttpCallback {
    void onResponse(String response, String jsonStr);

    void onFailure(IOException e, Call call);
}
