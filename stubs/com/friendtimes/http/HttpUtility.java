package com.friendtimes.http;

import android.os.Handler;
import android.os.Looper;

import com.friendtimes.http.callback.StringCallback;
import com.friendtimes.http.config.HttpMethod;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the HTTP library: hands the request on to OkHttp and posts the answer to the main
 * thread.
 */
public class HttpUtility {

    private static final HttpUtility INSTANCE = new HttpUtility();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpUtility getInstance() {
        return INSTANCE;
    }

    /**
     * The params go into the query, form-encoded; a null value is sent as a name alone.
     */
    public void execute(HttpMethod method, String url, Map<String, String> params, final StringCallback callback)
            throws UnsupportedEncodingException {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addEncodedQueryParameter(URLEncoder.encode(param.getKey(), "UTF-8"),
                    param.getValue() == null ? null : URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Call call = client.newCall(new Request.Builder().url(builder.build()).method(method.name(), null).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onResponse(body);
                        } else {
                            callback.onError(call, response, new IOException("HTTP " + response.code() + ": " + body));
                        }
                    }
                });
            }
        });
    }
}
