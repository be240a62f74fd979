/*
 * Turns the parameters held by the http car for an API path into an encrypted JSON request body,
 * optionally merged with caller-supplied values. buildRequest and buildRequestWithParams return a
 * map with the body under requestBody and the ApiConfig that encrypted it under decryptManager.
 * getRequestBody and getDecryptManager read those entries back. The ApiConfig fits the constructor
 * of ResponseDecryptInterceptor, which takes one.
 */
package com.example.netkreport.http;

import com.xyz.event.EventInit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.netkreport.http.crypto.ApiConfig;
import com.mirenor.mclibrary.utils.Logger;

/**
 * HTTP请求构建辅助类
 */
public class HttpRequestHelper {

    /**
     * 构建HTTP请求，请求参数加密后作为JSON请求体
     *
     * @param path 接口路径
     * @return 包含decryptManager和requestBody的Map，未取得请求参数时返回null
     */
    public static Map<String, Object> buildRequest(String path) {
        Map<String, Object> result = new HashMap<>();

        // A null parameter object for the path makes the whole build return null, so callers must
        // check the result before passing it to the getters below.
        JSONObject jsonObject = EventInit.getInstance().getHttpCar().getHttpParam(path);
        if (jsonObject == null) {
            return null;
        }

        Logger.logError("接口请求参数", jsonObject.toString());

        // A fresh ApiConfig is made for every request, and that same instance is stored in the
        // result. This way, the config that encrypted this body is the one available for the
        // reply.
        ApiConfig apiConfig = new ApiConfig();
        String requestString = apiConfig.encrypt(jsonObject.toString());
        // The body carries the encrypted string, not the plain JSON logged just above.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestString);

        result.put("decryptManager", apiConfig);
        result.put("requestBody", requestBody);

        return result;
    }

    /**
     * 从构建结果中获取解密管理器
     *
     * @param requestParams buildRequest返回的结果
     * @return ApiConfig实例
     */
    public static ApiConfig getDecryptManager(Map<String, Object> requestParams) {
        // Scans the entries and keeps the value under decryptManager, returning null if that key
        // is missing. Passing the null that buildRequest returns throws NullPointerException.
        ApiConfig apiConfig = null;
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            if ("decryptManager".equals(entry.getKey())) {
                apiConfig = (ApiConfig) entry.getValue();
            }
        }
        return apiConfig;
    }

    /**
     * Works like buildRequest, but first copies every entry of map into the path's parameter
     * object, replacing any value already stored under the same key.
     */
    public static Map<String, Object> buildRequestWithParams(String path, Map<String, Object> map) {
        Map<String, Object> result = new HashMap<>();

        JSONObject jsonObject = EventInit.getInstance().getHttpCar().getHttpParam(path);
        if (jsonObject == null) {
            return null;
        }
        try {
            // A null or empty map leaves the parameters unchanged. If a put throws JSONException,
            // the entries not yet copied are skipped, but the request is still built.
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.logError("接口请求参数", jsonObject.toString());

        ApiConfig apiConfig = new ApiConfig();
        String requestString = apiConfig.encrypt(jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestString);

        result.put("decryptManager", apiConfig);
        result.put("requestBody", requestBody);

        return result;
    }

    /**
     * 从构建结果中获取请求体
     *
     * @param requestParams buildRequest返回的结果
     * @return RequestBody实例
     */
    public static RequestBody getRequestBody(Map<String, Object> requestParams) {
        RequestBody requestBody = null;
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            if ("requestBody".equals(entry.getKey())) {
                requestBody = (RequestBody) entry.getValue();
            }
        }
        return requestBody;
    }
}
