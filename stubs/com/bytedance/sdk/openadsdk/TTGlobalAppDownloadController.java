/*
 * Stand-in for the ad SDK's global app-download controller. The ad SDK is not rebuilt here: it
 * runs no download tasks, so changing a task's status or removing it does nothing.
 */
package com.bytedance.sdk.openadsdk;

public class TTGlobalAppDownloadController {

    public void changeDownloadStatus(int status, long id) {
    }

    public void removeDownloadTask(long id) {
    }
}
