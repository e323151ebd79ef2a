package com.renterix.xdkd.net.request;

import java.io.Serializable;

/**
 * 检查APK版本的请求实体类
 */
public class AutoCheckAPKVersionEntity implements Serializable {

    /**
     * 请求C004
     */
    String code="C004";
    /**
     * 终端类型 	Android
     */
    String ce = "android";


}
