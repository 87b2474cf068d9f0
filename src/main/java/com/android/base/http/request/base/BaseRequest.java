/*
 * Builds a POST whose parameters are form-encoded, sends it on the shared client and reports the
 * outcome to a TextCallback on the main thread. The constructor seeds the parameters with copies
 * of the common options, and param and tag add to them. execute builds the okhttp request with the
 * common headers and enqueues it. A failed build, a network failure left after the retries, a
 * non-2xx code or a runtime exception while converting each ends as onError with a status and
 * message, and deliver follows every onResponse or onError with onFinish.
 */
package com.android.base.http.request.base;

import android.os.Handler;
import android.os.Looper;

import com.android.base.http.HttpManager;
import com.android.base.http.callback.TextCallback;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.model.RequestParams;
import com.android.base.http.request.ExecutableRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to one URL; its parameters are posted as a form body.
 *
 * @param <T> type of the response body the callback makes
 * @param <R> type of this request, returned by the chained setters
 */
@SuppressWarnings("unchecked")
public class BaseRequest<T, R extends BaseRequest> implements ExecutableRequest {
    /**
     * Deliveries are posted through this handler so they reach the main thread whatever thread
     * calls deliver.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final RequestParams params = new RequestParams();
    private Object tag;

    public BaseRequest(String url) {
        this.url = url;
        // Each value list is copied so that this request's map shares no list with the common
        // options; a later param with the same key replaces the common value.
        for (Map.Entry<String, List<String>> common : HttpManager.getInstance().getRequestOptions().paramsMap.entrySet()) {
            params.paramsMap.put(common.getKey(), new ArrayList<>(common.getValue()));
        }
    }

    /** Marks the request (okhttp3 request tag) with its owner. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R param(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public RequestParams getParams() {
        return params;
    }

    @Override
    public void execute(final TextCallback callback) {
        final HttpManager manager = HttpManager.getInstance();
        Request request;
        try {
            // onStart runs inside the try, so a runtime exception it throws is reported like a
            // build failure: onError with status -1, then onFinish.
            callback.onStart((BaseRequest<String, ? extends BaseRequest>) this);
            request = buildRequest(manager);
        } catch (RuntimeException e) {
            // bad URL, header or parameters: the request cannot be made
            deliver(callback, error(-1, String.valueOf(e)), false);
            return;
        }
        manager.getClient().newCall(request).enqueue(new Callback() {
            // The same callback object is re-enqueued on every clone, so this count carries over;
            // with a retry count of 2, a request that keeps failing is sent three times before
            // onError.
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is never resent and goes straight to onError.
                if (!call.isCanceled() && retries < manager.getRetryCount()) {
                    retries++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, error(-1, String.valueOf(e)), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Codes outside 200–299 skip conversion and report the server's code and
                    // reason phrase.
                    if (!response.isSuccessful()) {
                        deliver(callback, error(response.code(), response.message()), false);
                        return;
                    }
                    HttpResponse<String> result = new HttpResponse<>();
                    result.setStatus(response.code());
                    result.setMessage(response.message());
                    // convertResponse runs here on the okhttp thread, before the response is
                    // closed.
                    result.setBody(callback.convertResponse(response));
                    deliver(callback, result, true);
                } catch (RuntimeException e) {
                    deliver(callback, error(response.code(), String.valueOf(e)), false);
                } finally {
                    // The response is closed on every path, so convertResponse must read the body
                    // before it returns.
                    response.close();
                }
            }
        });
    }

    private Request buildRequest(HttpManager manager) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.paramsMap.entrySet()) {
            for (String value : entry.getValue()) {
                // A null value is sent as an empty string: a→[1] and b→[null] give the form
                // a=1&b=.
                form.add(entry.getKey(), value == null ? "" : value);
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build()).tag(tag);
        manager.getRequestBuilder().applyTo(builder);
        return builder.build();
    }

    /**
     * Its body stays null; -1 marks failures that never got an HTTP response.
     */
    private static HttpResponse<String> error(int status, String message) {
        HttpResponse<String> response = new HttpResponse<>();
        response.setStatus(status);
        response.setMessage(message);
        return response;
    }

    /**
     * onFinish sits in finally, so it still follows onResponse or onError when they throw.
     */
    private static void deliver(final TextCallback callback, final HttpResponse<String> response, final boolean success) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onResponse(response);
                    } else {
                        callback.onError(response);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
