/*
 * Stand-in for the ad SDK's global app-download controller. It keeps the download tasks by id with
 * their status: changeDownloadStatus records the status a notification action asks for (adding
 * the task if new), removeDownloadTask drops the task. getDownloadTasks shows what is kept.
 */
package com.bytedance.sdk.openadsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TTGlobalAppDownloadController {

    private final Map<Long, Integer> tasks = new LinkedHashMap<>();

    public synchronized void changeDownloadStatus(int status, long id) {
        tasks.put(id, status);
    }

    public synchronized void removeDownloadTask(long id) {
        tasks.remove(id);
    }

    public synchronized Map<Long, Integer> getDownloadTasks() {
        return new LinkedHashMap<>(tasks);
    }
}
