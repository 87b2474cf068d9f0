/*
 * An okhttp interceptor that writes the request's line, headers and body, then the response's
 * status line with the elapsed time, headers and body. Each of these goes into its own log record
 * at the chosen level. Nothing is logged until setLogCategory is called, and the response is
 * returned unchanged.
 */
package com.android.base.http.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response through java.util.logging.
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Each logged body is cut to its first 64 KiB.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    public enum LogOption {
        /** Request and status lines, headers and bodies. */
        BODY
    }

    private final Logger logger;
    private LogOption category;
    private Level level = Level.INFO;

    public LoggingInterceptor(String tag) {
        this.logger = Logger.getLogger(tag);
    }

    /** What is logged; nothing until a category is set. */
    public void setLogCategory(LogOption category) {
        this.category = category;
    }

    public void setLogLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When no category is set or the level is filtered out, the request goes on without its
        // body being copied.
        if (category == null || !logger.isLoggable(level)) {
            return chain.proceed(request);
        }
        logger.log(level, "--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer for the log, and the request is then sent
            // as it is.
            body.writeTo(buffer);
            logger.log(level, buffer.readUtf8(Math.min(buffer.size(), MAX_LOGGED_BODY)));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(level, "<-- HTTP FAILED: " + e);
            // The failure is logged and then rethrown, so the caller still sees it.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log(level, "<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        if (response.body() != null) {
            // peekBody copies up to 64 KiB, which leaves the response body unread for the caller.
            logger.log(level, response.peekBody(MAX_LOGGED_BODY).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(level, headers.name(i) + ": " + headers.value(i));
        }
    }
}
