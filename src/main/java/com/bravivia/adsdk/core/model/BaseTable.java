/*
 * Generic SQLite table wrapper in which subclasses only map a model to ContentValues and back from
 * a Cursor. The base class builds "column = ?" selections from the primary key, runs the queries
 * and closes every cursor it opens. initWith must be called before any read or write, because
 * database() goes through the stored helper. Most operations are synchronized on the table
 * instance, but getFirstWhere and updateWhere are not. MakeTable builds the CREATE TABLE IF NOT
 * EXISTS text that is passed in as createSql and run from onCreate.
 */
package com.bravivia.adsdk.core.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bravivia.adsdk.internal.callbacks.DbTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BaseTable<Model, PrimaryKeyType> implements DbTable<Model, PrimaryKeyType> {

    private final String tableName;
    /**
     * Null until initWith is called, so any query before that throws a NullPointerException in
     * database().
     */
    private SQLiteOpenHelper helper;
    private final String primaryKeyColumn;
    /**
     * May be null, in which case onCreate creates nothing for this table.
     */
    private final String createSql;

    public BaseTable(@NonNull String tableName, @NonNull String primaryKeyColumn, @Nullable String createSql) {
        this.tableName = tableName;
        this.primaryKeyColumn = primaryKeyColumn;
        this.createSql = createSql;
    }

    protected abstract ContentValues toContentValues(Model obj);

    protected abstract Model fromCursor(Cursor cursor);

    /**
     * Uses String.valueOf, so a null key becomes the text "null". For example, toStrings(5, null)
     * gives {"5", "null"}.
     */
    protected String[] toStrings(Object... args) {

        String[] out = new String[args.length];
        for (int n = 0; n < args.length; n++)
            out[n] = String.valueOf(args[n]);

        return out;
    }

    /**
     * getWritableDatabase opens the database file on first use, creating it if needed, and that
     * creation is what triggers the helper's onCreate.
     */
    protected SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    /**
     * Exceptions from close are swallowed so that a failing close cannot mask the result or
     * exception of the query.
     */
    protected void closeCursor(Cursor cursor) {

        try {
            cursor.close();

        } catch (Exception ignored) {
        }
    }

    @Override
    public synchronized long delete(PrimaryKeyType primaryKey) {
        String sel = primaryKeyColumn + " = ?";
        String[] selArgs = toStrings(primaryKey);
        return deleteWhere(sel, selArgs);
    }

    @Override
    public synchronized long deleteWhere(String where, String[] args) {

        SQLiteDatabase db = database();
        return db.delete(tableName, where, args);
    }

    @SuppressWarnings("RedundantThrows")
    @Override
    public synchronized Model get(PrimaryKeyType primaryKey) {

        Model model;
        String sel = primaryKeyColumn + " = ?";
        String[] selArgs = toStrings(primaryKey);
        Cursor cursor = database().query(tableName, null, sel, selArgs, null, null, null);

        try {
            model = cursor.moveToFirst() ? fromCursor(cursor) : null;

        } finally {
            closeCursor(cursor);
        }

        return model;
    }

    @Override
    public Model getFirstWhere(String where, String[] args) {
        Model model = null;
        Cursor cursor = database().query(tableName, null, where, args, null, null, null);

        try {
            model = cursor.moveToFirst() ? fromCursor(cursor) : null;

        } finally {
            closeCursor(cursor);
        }

        return model;
    }

    @Override
    public synchronized List<Model> getWhere(String where, String[] args) {

        Model item;

        Cursor cursor = database().query(tableName, null, where, args, null, null, null);
        List<Model> models = new ArrayList<Model>();

        try {
            // moveToFirst is false on an empty cursor, which skips the do-while. Without this
            // check, fromCursor would be called on an empty cursor.
            if (cursor.moveToFirst()) {

                do {
                    item = fromCursor(cursor);
                    models.add(item);
                } while (cursor.moveToNext());
            }

        } finally {
            closeCursor(cursor);
        }

        return models;
    }

    @Override
    public void initWith(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public synchronized boolean insert(Model model) {

        ContentValues values;
        values = toContentValues(model);

        SQLiteDatabase database = database();
        long rows = database.insert(tableName, null, values);
        return rows != -1;
    }

    @Override
    public synchronized boolean insertAll(Set<Model> models) {

        SQLiteDatabase database = database();

        database.beginTransaction();

        try {
            ContentValues values;
            for (Model m : models) {
                values = toContentValues(m);
                database.insert(tableName, null, values);
            }
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }

        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        if (createSql != null){
            sqLiteDatabase.execSQL(createSql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized boolean update(PrimaryKeyType primaryKey, Model model) {

        String sel = primaryKeyColumn + " = ?";
        String[] selArgs = toStrings(primaryKey);
        return updateWhere(sel, selArgs, model);
    }

    @Override
    public boolean updateWhere(String where, String[] args, Model model) {

        ContentValues values = toContentValues(model);
        int rows = database().update(tableName, values, where, args);
        return rows > 0;
    }

    /**
     * Example trace: create("t").column("id", "TEXT").build() gives "CREATE TABLE IF NOT EXISTS t
     * (  id TEXT );".
     */
    public static class MakeTable {

        private String sql;

        public MakeTable(String sql) {
            this.sql = sql;
        }

        public static MakeTable create(String table) {
            return new MakeTable("CREATE TABLE IF NOT EXISTS " + table + " ( ");
        }

        /**
         * Mutates sql, so a second build returns the same text without the comma. With no columns
         * added, it yields "( " followed by " );".
         */
        public String build() {

            // strip the trailing " ," left by the last column
            if (sql.endsWith(","))
                sql = sql.substring(0, sql.length() - 2);

            return sql + " );";
        }

        /**
         * The definition is appended verbatim, so constraints such as PRIMARY KEY go inside it.
         */
        public MakeTable column(String column, String definition) {
            sql += " " + column + " " + definition + " ,";
            return this;
        }
    }
}
