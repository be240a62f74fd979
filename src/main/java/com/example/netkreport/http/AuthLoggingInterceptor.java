/*
 * An OkHttp interceptor that adds an Authorization header taken from an ApiConfig, sends the
 * request, and then logs the URL, the request body and the response. Every call holds the class
 * lock, and exceptions from logging are caught so they never change the response handed back. The
 * response body is read from a cloned buffer, which leaves it readable for the caller.
 */
package com.example.netkreport.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

import com.example.netkreport.http.crypto.ApiConfig;
import com.mirenor.mclibrary.utils.Logger;

public class AuthLoggingInterceptor implements Interceptor {
    // 提供Authorization请求头的值
    private ApiConfig cryptoManager;

    /**
     * With this constructor, each request gets its header value from
     * cryptoManager.getAuthorization at send time.
     */
    public AuthLoggingInterceptor(ApiConfig cryptoManager) {
        this.cryptoManager = cryptoManager;
    }

    /**
     * Leaves cryptoManager null, so requests go out without an Authorization header and are only
     * logged.
     */
    public AuthLoggingInterceptor() {
    }

    /**
     * Buffers the whole response body and reads a clone of that buffer, so the body stays unread
     * for later consumers. It also writes the request body into memory for the params entry.
     */
    private void logResponse(Response response, Request request) throws Exception {
        ResponseBody responseBody = response.body();
        if (response == null || response.body() == null) {
            return;
        }

        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.defaultCharset();//使用本地编码。
        MediaType contentType = responseBody.contentType();

        if (contentType != null) {
            try {
                // If the catch runs, charset keeps the platform default chosen just above.
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取返回数据内容
         */
        String resultString = buffer.clone().readString(charset);
        String requestBodyContent = null;
        // Only request bodies of at most 8000 bytes are captured for logging. A length of -1,
        // meaning unknown, also passes this check; a request without a body logs no params.
        if (request.body() != null && request.body().contentLength() <= 8 * 1000) {
            // 创建一个ByteArrayOutputStream来捕获请求体内容
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // writeTo streams the body through the Okio buffer into the byte array. The flush
            // before toString is needed, or bytes still held in the Okio buffer would be missing
            // from the text.
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(byteArrayOutputStream));
            request.body().writeTo(bufferedSink);
            // 刷新并关闭BufferedSink和ByteArrayOutputStream
            bufferedSink.flush();
            bufferedSink.close();
            // 获取请求体内容
            requestBodyContent = byteArrayOutputStream.toString();
            byteArrayOutputStream.close();
        }

        // The request body has already been copied at this point even when logging is off; only
        // the output below depends on Logger.enabled.
        if (Logger.enabled) {
            Map map = new HashMap();
            map.put("1_url", response.request().url().toString());
            map.put("2_params", TextUtils.isEmpty(requestBodyContent) ? "" : requestBodyContent);
            String json = "";
            try {
                // If the response text is not a JSON object, or has no data field, the catch logs
                // the exception and then the whole map with the raw response text in place of the
                // parsed one.
                map.put("4_response", JsonParser.parseMap(resultString));
                json = new Gson().toJson(map);
                JSONObject jsonObject = new JSONObject(json);
                Logger.logLong("OkHttp", jsonObject.getJSONObject("4_response").getString("data"));
                Logger.logLong("OkHttp", jsonObject.getString("2_params"));
                Logger.logLong("OkHttp", jsonObject.getString("1_url"));
            } catch (Exception e) {
                Logger.logLong("OkHttp", e.toString());
                map.put("4_response", resultString);
                json = new Gson().toJson(map);
                Logger.logLong("OkHttp", json);
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The class-level lock also covers chain.proceed, so requests through any instance of this
        // interceptor run one at a time, network call included.
        synchronized (AuthLoggingInterceptor.class) {
            Request originalRequest = chain.request();

            Request.Builder requestBuilder = null;
            try {
                requestBuilder = originalRequest.newBuilder();

                // If getAuthorization throws, the exception is printed and the request is still
                // sent, just without the header.
                if (cryptoManager != null) {
                    requestBuilder.addHeader("Authorization", cryptoManager.getAuthorization());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            Response response = chain.proceed(requestBuilder.build());

            try {
                // Logging gets the original request, whose body is the same as the sent one. Any
                // exception from logging is printed and the response is still returned.
                logResponse(response, originalRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
