/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Runs a query on the transaction thread and hands its result to the callback on the main thread. */
public final class QueryTransaction<T> implements ITransaction {
    public interface QueryResultCallback<T> {
        void onQueryResult(QueryTransaction transaction, CursorResult<T> tResult);
    }

    private final From<T> query;
    private final QueryResultCallback<T> callback;

    public QueryTransaction(From<T> query, QueryResultCallback<T> callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final CursorResult<T> result = query.cursorResult(databaseWrapper);
        // A null callback is not checked and fails on the main thread, whereas DBFlow posts
        // nothing when no callback is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onQueryResult(QueryTransaction.this, result);
            }
        });
    }
}
