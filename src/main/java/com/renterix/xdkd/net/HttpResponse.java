package com.renterix.xdkd.net;

/**
 * The answer of BaseRequest.execute: data holds the body parsed into the request's model class.
 */
public class HttpResponse<T> {
    public T data;
}
