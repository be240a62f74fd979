/*
 * An OkHttp interceptor that decrypts the body of each successful response with the ApiConfig
 * given at construction. It returns a rebuilt response whose body is the decrypted text.
 * Unsuccessful responses, a null body and any exception during decryption leave the response as
 * received.
 */
package com.example.netkreport.http;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import com.example.netkreport.http.crypto.ApiConfig;
import com.mirenor.mclibrary.utils.Logger;

public class ResponseDecryptInterceptor implements Interceptor {
    private ApiConfig decryptManager;

    public ResponseDecryptInterceptor(ApiConfig decryptManager) {
        this.decryptManager = decryptManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // Any exception in this block is swallowed and the original response returned. Its
                // body is still unread, because only a clone of the buffer was read.
                try {
                    ResponseBody copyBody = null;
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    // UTF-8 is the fallback here when the content type names no charset.
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }

                    String bodyString = buffer.clone().readString(charset);
                    //解密
                    String resultData = "";
                    // Without a decryptManager, resultData stays empty and the body is rebuilt
                    // from the original text.
                    if (decryptManager != null) {
                        resultData = decryptManager.decrypt(bodyString);
                    }
                    Logger.logLong("okhttp", "原始:请求的接口==" + response.request().url().toString());
                    Logger.logLong("okhttp", "原始:" + resultData);

                    // An empty decryption result falls back to the raw body, while a non-empty one
                    // is trimmed of surrounding whitespace. The original content type is carried
                    // over unchanged.
                    copyBody = ResponseBody.create(contentType, !TextUtils.isEmpty(resultData) ? resultData.trim() : bodyString);

                    return response.newBuilder().body(copyBody).build();
                } catch (Exception e) {
                }
            }
        }

        return response;
    }
}
