/*
 * Base callback for the app's text HTTP requests. Before sending, it merges the caller's
 * parameters with language, device and stored values into one JSON map, encrypts it with CheckUtil
 * and replaces all parameters with that single field. On reply, it decrypts the body, reads the
 * status envelope and dispatches to onSuccess or onFailure. Transport errors and parse exceptions
 * also end in onFailure, so subclasses implement only those two methods.
 */
package com.android.superli.pbook;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import okhttp3.Response;

import com.android.base.CheckUtil;
import com.android.base.http.callback.TextCallback;
import com.android.base.http.convert.TextConverter;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.model.RequestParams;
import com.android.base.http.request.base.BaseRequest;
import com.android.base.locale.LanguageState;
import com.android.superli.pbook.config.StorageKeys;
import com.android.superli.pbook.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class ResponseHandler extends TextCallback {
    /**
     * Reads the raw response text, which convertResponse then decrypts.
     */
    private TextConverter responseReader = new TextConverter();

    public abstract void onSuccess(HttpResponse<String> response);

    public abstract void onFailure(HttpResponse<String> response);

    /**
     * Builds one JSON string from eighteen device and app values. Numeric and boolean values
     * become strings by appending "". The ABI list is itself serialized to JSON, so it travels as
     * a string nested inside this JSON.
     */
    private String buildDeviceInfo() {
        Map<String, Object> map = new HashMap<>(18);
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getOrCreateUuid());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getAndroidId());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getBrand());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getModel());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getPackageName() + "");
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getSdkVersion() + "");
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getOsVersion());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getDeviceId());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getMacAddress());
        map.put(StringDecryptor.decrypt(""), JSON.toJSONString(DeviceInfo.getAbis()));
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getLanguage());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getSystemInfo());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.hasSystemFeature() + "");
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getRuntimeInfo());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getBuildId());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getAppVersionCode() + "");
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getAppVersionName());
        map.put(StringDecryptor.decrypt(""), DeviceInfo.getDeviceFingerprint());
        return JSON.toJSONString(map);
    }

    @Override
    public void onResponse(HttpResponse<String> response) {
        try {
            String    body   = response.body();
            JSONObject json   = new JSONObject(body);
            // Missing fields fall back to optInt's 0 and optString's empty string. Because status
            // 0 counts as success, a reply with no status field goes to onSuccess. optString
            // returns an array or object field as its JSON text, which the presenters later parse.
            int    status = json.optInt(StringDecryptor.decrypt(""));
            String message = json.optString(StringDecryptor.decrypt("")) + "";
            String data = json.optString(StringDecryptor.decrypt("")) + "";
            // The envelope fields overwrite the response, so subclasses get only the data field
            // from body(), not the whole JSON.
            response.setStatus(status);
            response.setMessage(message);
            response.setBody(data);

            if (status == 0) {
                onSuccess(response);
            } else {
                onFailure(response);
            }
        } catch (Exception e) {
            // Malformed JSON lands here, and so does an exception thrown inside a subclass's
            // onSuccess. Either way, onFailure gets the response as it stood at that moment,
            // possibly already rewritten.
            e.printStackTrace();
            onFailure(response);
        }
    }

    @Override
    public void onError(HttpResponse<String> response) {
        super.onError(response);
        try {
            // Exceptions thrown by the subclass's failure handling are printed and kept from
            // leaving the error callback.
            onFailure(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
        // Fixed fields go in first and caller parameters after them, so a caller key equal to a
        // fixed key overwrites it.
        Map<String, Object> appendParams = new HashMap<>();
        appendParams.put(StringDecryptor.decrypt(""), LanguageState.getMatched());
        appendParams.put(StringDecryptor.decrypt(""), buildDeviceInfo());
        appendParams.put(StringDecryptor.decrypt(""), DeviceInfo.getPackageName());
        appendParams.put(StringDecryptor.decrypt(""), DeviceInfo.getDeviceId());
        appendParams.put(StringDecryptor.decrypt(""), StorageKeys.getStorageKeyTwo());
        appendParams.put(StringDecryptor.decrypt(""), StorageKeys.getStorageKeyOne());
        RequestParams body      = request.getParams();
        Set<String>       keySet    = body.paramsMap.keySet();
        for (String       key : keySet) {
            // Only the first value of each parameter is kept, and a null value becomes an empty
            // string.
            String value = body.paramsMap.get(key).get(0);
            if (value == null) {
                value = "";
            }
            appendParams.put(key, value);
        }
        // Clearing has to come after the loop, which still reads paramsMap. Afterwards the request
        // carries only the single encrypted field.
        body.clear();
        // WriteMapNullValue keeps null entries as explicit nulls. DisableCircularReferenceDetect
        // stops fastjson from writing $ref references for repeated objects.
        String json           = JSON.toJSONString(appendParams, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        String encryptedBody = CheckUtil.encrypt(json);
        body.put(StringDecryptor.decrypt(""), encryptedBody);
    }

    @Override
    public String convertResponse(Response responseBody) {
        // The decrypted text returned here is what onResponse receives as the body. The OkHttp
        // response is closed once it has been read.
        String rawBody       = responseReader.convert(responseBody);
        String decryptedBody = CheckUtil.decrypt(rawBody);
        responseBody.close();
        return decryptedBody;
    }
}
