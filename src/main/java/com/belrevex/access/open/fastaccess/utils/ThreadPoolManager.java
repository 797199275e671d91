package com.belrevex.access.open.fastaccess.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池: background work (native calls, network) leaves the UI thread through CACHED_EXECUTOR.
 */
public class ThreadPoolManager {

    /**
     * Cached pool: threads are created as needed with no upper limit and end after 60 s idle; it
     * is never shut down here.
     */
    public static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }
}
