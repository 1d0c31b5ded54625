// Stand-in for the OkServer library class com.lzy.okserver.download.DownloadThreadPool, written for this project.
package com.lzy.okserver.download;

import com.lzy.okserver.task.XExecutor;

public class DownloadThreadPool {
    private static final int DEFAULT_POOL_SIZE = 3;

    private final XExecutor executor = new XExecutor(DEFAULT_POOL_SIZE);

    public XExecutor getExecutor() {
        return executor;
    }

    /** Sets how many downloads run at once (core and maximum size kept equal). */
    public synchronized void setCorePoolSize(int size) {
        int n = Math.max(1, size);
        if (n > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(n);
            executor.setCorePoolSize(n);
        } else {
            executor.setCorePoolSize(n);
            executor.setMaximumPoolSize(n);
        }
    }
}
