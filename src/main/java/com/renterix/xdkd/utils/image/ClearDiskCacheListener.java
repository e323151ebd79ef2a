package com.renterix.xdkd.utils.image;

/**
 * des:清理缓存监听器
 */
public interface ClearDiskCacheListener {
    /**
     * 删除成功
     */
    void onDiskCacheCleared();
}
