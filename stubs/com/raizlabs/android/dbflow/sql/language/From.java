/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** A query on one table; its values are bound as arguments. */
public class From<T> {
    private final String columns;
    private final Class<T> table;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private String orderBy = "";

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    /** No conditions give no WHERE clause. */
    public From<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
        return this;
    }

    public From<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    /**
     * Each call replaces the previous order here; DBFlow's adds another ORDER BY term.
     */
    public From<T> orderBy(IProperty property, boolean ascending) {
        orderBy = " ORDER BY " + property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public List<T> queryList() {
        try (Cursor cursor = query(database())) {
            return new CursorResult<>(adapter(), cursor).toList();
        }
    }

    /**
     * No LIMIT 1 is added here, as DBFlow's Where adds one; only the first row is read.
     */
    public T querySingle() {
        try (Cursor cursor = query(database())) {
            if (!cursor.moveToFirst()) return null;
            T model = adapter().newInstance();
            adapter().loadFromCursor(cursor, model);
            return model;
        }
    }

    public long count(DatabaseWrapper wrapper) {
        try (Cursor cursor = query(wrapper)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this, FlowManager.getDatabaseForTable(table));
    }

    /** Runs the query on the given database; the result keeps its cursor open until closed. */
    public CursorResult<T> cursorResult(DatabaseWrapper wrapper) {
        return new CursorResult<>(adapter(), query(wrapper));
    }

    private Cursor query(DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getTableName(table));
        List<String> arguments = new ArrayList<>();
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendTo(sql, arguments);
        }
        sql.append(orderBy);
        // Values go as bound string arguments here, whereas DBFlow writes them into the SQL text.
        return wrapper.getDatabase().rawQuery(sql.toString(), arguments.toArray(new String[0]));
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }
}
