package com.android.base.http.callback;

import com.android.base.http.convert.TextConverter;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.request.base.BaseRequest;

import okhttp3.Response;

/**
 * Receives a request's progress and its response body as text.
 */
public abstract class TextCallback {
    private final TextConverter converter = new TextConverter();

    /** Before the request is sent, on the calling thread. */
    public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
    }

    /** Makes the body of a successful response, on the network thread. */
    public String convertResponse(Response response) {
        return converter.convert(response);
    }

    /** The response, on the main thread. */
    public abstract void onResponse(HttpResponse<String> response);

    /** The request could not be made, failed or was answered with an error status; on the main thread. */
    public void onError(HttpResponse<String> response) {
    }

    /** After {@code onResponse} or {@code onError}, on the main thread. */
    public void onFinish() {
    }
}
