/*
 * Stand-in for the OkGo HTTP library (not served by a registry): its post entry point. The requests
 * go out through OkHttp (see PostRequest).
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
