/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/** A query run on the transaction thread; execute() returns at once. */
public class AsyncQuery<T> {
    private final From<T> query;
    private final DatabaseDefinition definition;
    private QueryTransaction.QueryResultCallback<T> callback;

    AsyncQuery(From<T> query, DatabaseDefinition definition) {
        this.query = query;
        this.definition = definition;
    }

    /**
     * Only a query result callback here; DBFlow's also has error and success.
     */
    public AsyncQuery<T> queryResultCallback(QueryTransaction.QueryResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        definition.beginTransactionAsync(new QueryTransaction<>(query, callback)).build().execute();
    }
}
