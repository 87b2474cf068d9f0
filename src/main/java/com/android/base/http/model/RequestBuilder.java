package com.android.base.http.model;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Headers sent with every request (see {@code HttpManager.setRequestBuilder}).
 */
public class RequestBuilder {
    private final List<String[]> headers = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** Adds the headers to {@code builder}. */
    public void applyTo(Request.Builder builder) {
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
        }
    }
}
