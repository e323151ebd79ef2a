/*
 * Holds one process-wide debug flag, which init sets and isDebug reads.
 */
package com.renterix.xdkd.d;

/**
 * 日志开关：MyApplication 启动时按配置打开或关闭，LogUtil 的调试日志只在打开时输出。
 */
public final class LogUtils {

    /**
     * volatile, so a flag set on one thread is seen by readers on other threads.
     */
    private static volatile boolean debug;

    private LogUtils() {
    }

    /**
     * 初始化日志开关
     */
    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
