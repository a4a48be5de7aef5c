/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An asynchronous transaction: execute() returns at once and the work runs on one serial
 * background thread. A transaction that throws is logged and rolled back, and the queue goes on;
 * its process listener is then not told.
 */
public final class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ITransaction transaction;
    private final DatabaseDefinition definition;

    private Transaction(ITransaction transaction, DatabaseDefinition definition) {
        this.transaction = transaction;
        this.definition = definition;
    }

    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    definition.executeTransaction(transaction);
                } catch (RuntimeException e) {
                    Log.e("DBFlow", "Transaction failed and was rolled back", e);
                    return;
                }
                if (transaction instanceof ProcessModelTransaction) {
                    ((ProcessModelTransaction<?>) transaction).notifyProcessed();
                }
            }
        });
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition definition;

        public Builder(ITransaction transaction, DatabaseDefinition definition) {
            this.transaction = transaction;
            this.definition = definition;
        }

        public Transaction build() {
            return new Transaction(transaction, definition);
        }
    }
}
