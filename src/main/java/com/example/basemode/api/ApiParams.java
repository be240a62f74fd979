/*
 * Builds the request parameter maps, request bodies and per-request ApiConfig values that callers
 * pass to RetrofitClient. It adds the cached user's openid when a user is logged in. Callers first
 * build or merge a map for a path, then derive both the ApiConfig and the RequestBody from that
 * same map.
 */
package com.example.basemode.api;

import com.example.basemode.config.UserManager;
import com.example.netkreport.http.HttpRequestHelper;
import com.example.netkreport.http.crypto.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ApiParams {
    public static Map<String, Object> buildParams(String path) {
        // Without cached user info, the map is built from the path alone.
        if (UserManager.getInstance().getUserInfo() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("openid", UserManager.getInstance().getUserInfo().getOpenid());
            return HttpRequestHelper.buildRequestWithParams(path, params);
        } else {
            return HttpRequestHelper.buildRequest(path);
        }
    }

    public static ApiConfig toRequestConfig(Map<String, Object> params) {
        return HttpRequestHelper.getDecryptManager(params);
    }

    /**
     * Writes into the caller's map and hands it to HttpRequestHelper with the path. A cached
     * user's openid overwrites any openid the caller already put there.
     */
    public static Map<String, Object> mergeParams(String path, Map<String, Object> params) {
        if(params != null && params.size() > 0) {
            for(Map.Entry<String, Object> entry : params.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        if (UserManager.getInstance().getUserInfo() != null) {
            params.put("openid", UserManager.getInstance().getUserInfo().getOpenid());

        }
        return HttpRequestHelper.buildRequestWithParams(path, params);
    }

    public static RequestBody toRequestBody(Map<String, Object> params) {
        return HttpRequestHelper.getRequestBody(params);
    }
}
