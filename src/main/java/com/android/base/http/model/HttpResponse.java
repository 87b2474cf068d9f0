package com.android.base.http.model;

/**
 * What a request came back with: status, message and the body the callback made of it.
 */
public class HttpResponse<T> {
    private int status;
    private String message;
    private T body;

    public T body() {
        return body;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
