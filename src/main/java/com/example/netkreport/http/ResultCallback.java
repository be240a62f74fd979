package com.example.netkreport.http;

/**
 * Gives the parsed result, whether parsing succeeded, and the tag the request was sent with.
 */
public interface ResultCallback<T> {

    /**
     * 请求回调
     *
     * @param result 返回的对象
     * @param success 解析是否成功
     * @param requestTag 发请求时给的标记
     */
    void onResult(T result, boolean success, int requestTag);
}
