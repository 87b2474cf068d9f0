package com.android.base.http.request;

import com.android.base.http.callback.TextCallback;

/**
 * A request that can be sent.
 */
public interface ExecutableRequest {

    /**
     * Sends the request in the background and drives {@code callback}: {@code onStart} on the calling thread,
     * {@code convertResponse} on the network thread, then {@code onResponse} or {@code onError} and last
     * {@code onFinish} on the main thread.
     */
    void execute(TextCallback callback);
}
