/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement; bind positions start at 1. */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }
}
