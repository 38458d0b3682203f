/*
 * Stand-in for OkGo's PostRequest, handing on to OkHttp: posts the params as multipart/form-data or
 * as a form, off the main thread, and calls back on the main thread. The system property
 * okgo.server (such as http://127.0.0.1:8080), when set, replaces every URL's scheme, host and port.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private boolean multipart;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostRequest isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    public void execute(final StringCallback callback) {
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach(builder::addFormDataPart);
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            params.forEach(builder::add);
            body = builder.build();
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The tag only goes onto the OkHttp request, and nothing here cancels calls by it as the
        // library's cancelTag does.
        Request request = new Request.Builder().url(target()).tag(tag).post(body).build();
        // Unlike the library, the body is not wrapped to count bytes sent, so upProgress is never
        // called for any upload.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String s = response.body().string();
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> callback.onSuccess(s, call, response));
                    } else {
                        IOException e = new IOException("HTTP " + response.code());
                        mainHandler.post(() -> callback.onError(call, response, e));
                    }
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }

    private HttpUrl target() {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("okgo.server");
        if (server == null) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server);
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
