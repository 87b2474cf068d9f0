package com.android.base.http.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a request, in the order they were put.
 */
public class RequestParams {
    public final Map<String, List<String>> paramsMap = new LinkedHashMap<>();

    /** Sets {@code key} to {@code value}, replacing what it held. */
    public void put(String key, String value) {
        List<String> values = new ArrayList<>(1);
        values.add(value);
        paramsMap.put(key, values);
    }

    public void clear() {
        paramsMap.clear();
    }
}
