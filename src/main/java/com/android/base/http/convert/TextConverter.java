/*
 * Turns an okhttp response body into a String. A missing body gives null, and a read failure is
 * rethrown unchecked with the IOException as its cause.
 */
package com.android.base.http.convert;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a response body as text.
 */
public class TextConverter {

    public String convert(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } catch (IOException e) {
            throw new IllegalStateException("response body could not be read", e);
        }
    }
}
