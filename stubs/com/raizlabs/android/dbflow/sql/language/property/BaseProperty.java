/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public abstract class BaseProperty implements IProperty {
    private final String columnName;

    /**
     * Ignores the table argument, unlike DBFlow, whose properties keep it for getTable().
     */
    protected BaseProperty(Class<?> table, String columnName) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    /** The column name in backquotes, as ContentValues keys and SQL need it. */
    public String getCursorKey() {
        return columnName;
    }

    @Override
    public String getQuery() {
        return columnName;
    }

    protected Operator equalTo(Object value) {
        return new Operator(columnName, value);
    }
}
