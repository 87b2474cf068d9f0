package com.android.base.http.model;

/**
 * Parameters sent with every request (see {@code HttpManager.setRequestOptions}).
 */
public class RequestOptions extends RequestParams {
}
