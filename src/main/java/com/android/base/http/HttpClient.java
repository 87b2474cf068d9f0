package com.android.base.http;

import com.android.base.http.request.base.BaseRequest;

/**
 * Entry point for server calls.
 */
public class HttpClient {

    /** A request to {@code url}; its parameters are sent as a form body. */
    public static <T> BaseRequest<T, ? extends BaseRequest> request(String url) {
        return new BaseRequest<T, BaseRequest>(url);
    }
}
