/*
 * Result codes: SUCCESS and FAILED are positive, while ERROR and the network and JSON failures are
 * negative.
 */
package com.renterix.xdkd.net;

public interface ResponseCode {

    int ERROR = -1;

    int FAILED = 2;

    int SUCCESS = 1;

    /**
     * 网络错误
     */
    int NET_ERROR = -200;

    /**
     * JSON解析错误
     */
    int JSON_ERROR = -201;
}
