package com.example.netkreport.http;

/**
 * Gives the parsed result, whether parsing succeeded, and a code.
 */
public interface ResultCallback<T> {

    /**
     * 请求回调
     *
     * @param resultBean 返回的对象
     * @param parseResult 解析是否成功
     * @param code 错误码
     */
    void onResult(T resultBean, boolean parseResult, int code);
}
