/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one model class to its table. save updates a row that exists and inserts one that doesn't;
 * update and delete find the row by the primary condition. The forms without a database use the
 * definition's one database.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /** Called after an insert with the new row id; tables with an autoincrement id take it. */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrement id");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrement id");
    }

    public void save(T model) {
        saveOn(model, database());
    }

    public void insert(T model) {
        insertOn(model, database());
    }

    public void update(T model) {
        updateOn(model, database());
    }

    public void delete(T model) {
        deleteOn(model, database());
    }

    public void save(T model, DatabaseWrapper wrapper) {
        saveOn(model, wrapper);
    }

    public void insert(T model, DatabaseWrapper wrapper) {
        insertOn(model, wrapper);
    }

    public void update(T model, DatabaseWrapper wrapper) {
        updateOn(model, wrapper);
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        deleteOn(model, wrapper);
    }

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    /**
     * Picks update or insert from exists() alone, whereas DBFlow also inserts when that update
     * changes no row.
     */
    private void saveOn(T model, DatabaseWrapper wrapper) {
        if (exists(model, wrapper)) {
            updateOn(model, wrapper);
        } else {
            insertOn(model, wrapper);
        }
    }

    private void insertOn(T model, DatabaseWrapper wrapper) {
        SQLiteStatement statement = wrapper.getDatabase().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(new DatabaseStatement(statement), model, 0);
            // Hands on the row id even when executeInsert returns -1, which DBFlow skips, and
            // sends no model-change notification, which DBFlow sends after each write.
            updateAutoIncrement(model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    private void updateOn(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> arguments = new ArrayList<>();
        String where = primaryClause(model, arguments);
        wrapper.getDatabase().update(getTableName(), values, where, arguments.toArray(new String[0]));
    }

    /**
     * Leaves the model's autoincrement id as it was, whereas DBFlow resets it to 0 after a delete.
     */
    private void deleteOn(T model, DatabaseWrapper wrapper) {
        List<String> arguments = new ArrayList<>();
        String where = primaryClause(model, arguments);
        wrapper.getDatabase().delete(getTableName(), where, arguments.toArray(new String[0]));
    }

    private String primaryClause(T model, List<String> arguments) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendTo(where, arguments);
        return where.toString();
    }
}
