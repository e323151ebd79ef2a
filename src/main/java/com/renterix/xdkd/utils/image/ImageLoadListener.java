/*
 * Callbacks for one image load: start, then success with the loaded file, or failure.
 */
package com.renterix.xdkd.utils.image;

import java.io.File;

public interface ImageLoadListener {
    /**
     * 加载开始
     */
    public void onLoadStart();

    /**
     * 加载成功
     */
    public void onLoadSuccess(File file);

    /**
     * 加载失败
     */
    public void onLoadFailed();
}
