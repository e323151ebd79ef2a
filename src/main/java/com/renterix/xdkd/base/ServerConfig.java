package com.renterix.xdkd.base;

/**
 * 服务端下发的分享配置（分享方式、分享模式、分享助手包名）。本应用不拉取，一直为空。
 */
public class ServerConfig {
    /**
     * 分享方式：1 = 链接，2 = QQ面板，3 = 分享助手，其它 = 分享面板
     */
    private String shareCode;
    /**
     * 分享模式：为 "2" 时文章模式 "2" 改用分享助手
     */
    private String shareMode;
    /**
     * 分享助手的包名，以 ";" 分隔
     */
    private String shareApps;

    public String getShareCode() {
        return shareCode;
    }

    public String getShareMode() {
        return shareMode;
    }

    public String getShareApps() {
        return shareApps;
    }
}
