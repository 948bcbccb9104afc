package com.friendtimes.http.callback;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

/**
 * Stand-in for the HTTP library's callback for a text answer; runs on the main thread.
 */
public abstract class StringCallback {

    public abstract void onResponse(String response);

    /**
     * The request failed before an answer came.
     */
    public void onError(Call call, Exception e) {
    }

    /**
     * The server answered with a status other than 2xx.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
