/*
 * Static wrappers that hand straight to fastjson's JSON class and add no handling of their own, so
 * its behaviour on bad input applies unchanged.
 */
package json.core.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to and from objects, over fastjson.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
