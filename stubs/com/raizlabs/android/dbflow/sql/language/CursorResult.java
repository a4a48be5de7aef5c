/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/** The rows of a query, loaded into models on demand. */
public class CursorResult<T> {
    private final ModelAdapter<T> adapter;
    private final Cursor cursor;

    CursorResult(ModelAdapter<T> adapter, Cursor cursor) {
        this.adapter = adapter;
        this.cursor = cursor;
    }

    public List<T> toList() {
        List<T> models = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            models.add(model);
        }
        return models;
    }

    /**
     * DBFlow's CursorResult is Closeable; this one is not, so try-with-resources cannot close it.
     */
    public void close() {
        cursor.close();
    }
}
