/*
 * Runnable that deletes one cache entry's file and logs only when the deletion succeeded. The
 * table row is left untouched.
 */
package com.bravivia.adsdk.internal.db;

import com.bravivia.adsdk.core.model.CacheEntry;

final class DeleteEntryTask implements Runnable {

    private final CacheEntry entry;

    private DeleteEntryTask(CacheEntry entry) {
        this.entry = entry;
    }

    public static Runnable create(CacheEntry entry) {
        return new DeleteEntryTask(entry);
    }

    @Override
    public void run() {
        if (entry.getFile().delete()) {
            CacheTable.LOG.v("Removed: " + entry.getFile().getAbsolutePath());
        }
    }
}
