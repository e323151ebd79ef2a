/*
 * Integer codes for HTTP verbs; every request task here returns GET.
 */
package com.renterix.xdkd.net;

public class HttpMethod {

  public static final int POST = 1;
  public static final int GET = 2;
  public static final int DELETE = 3;
  public static final int PUT = 4;
}
