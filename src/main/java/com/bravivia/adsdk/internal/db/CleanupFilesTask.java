/*
 * Runnable that calls table.deleteOlderThan with the stored cutoff, so the file scan runs on the
 * executor instead of the caller's thread.
 */
package com.bravivia.adsdk.internal.db;

final class CleanupFilesTask implements Runnable {

    private final CacheTable table;
    private final long cutoffMillis;

    private CleanupFilesTask(CacheTable table, long cutoffMillis) {
        this.table = table;
        this.cutoffMillis = cutoffMillis;
    }

    public static Runnable create(CacheTable table, long cutoffMillis) {
        return new CleanupFilesTask(table, cutoffMillis);
    }

    @Override
    public void run() {
        table.deleteOlderThan(cutoffMillis);
    }
}
