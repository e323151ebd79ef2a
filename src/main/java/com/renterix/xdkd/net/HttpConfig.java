/*
 * Base host; its trailing slash matches the getApi paths, which have no host and no leading slash.
 */
package com.renterix.xdkd.net;

public class HttpConfig {
  public static final String HOST = "https://api.douban.com/";
}
