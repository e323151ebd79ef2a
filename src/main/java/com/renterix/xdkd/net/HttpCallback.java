/*
 * Receives either the response bean or a failure with its exception, code and message.
 */
package com.renterix.xdkd.net;

public interface HttpCallback<T> {

    void onResponse(BaseRequest request, Object bean);

    void onFailure(BaseRequest request, Exception e, int errorCode, String msg);
}
