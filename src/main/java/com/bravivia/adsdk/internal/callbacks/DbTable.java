/*
 * Contract for a typed SQLite table keyed by a primary key type. It is bound to an
 * SQLiteOpenHelper and takes part in schema creation and upgrade. Rows are read, inserted, updated
 * and deleted either by key or by a where clause paired with a String array of parameters.
 */
package com.bravivia.adsdk.internal.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Set;

public interface DbTable<Model, PrimaryKeyType> {
    void initWith(SQLiteOpenHelper helper);

    void onUpgrade(SQLiteDatabase
                           database, int oldVersion, int newVersion);

    Model get(PrimaryKeyType id);

    boolean insert(Model model);

    boolean insertAll(Set<Model> models);


    List<Model> getWhere(String whereClause, String[] params);

    Model getFirstWhere(String whereClause, String[] params);

    long delete(PrimaryKeyType key);

    long deleteWhere(String whereClause, String[] params);

    void onCreate(SQLiteDatabase db);

    boolean update(PrimaryKeyType key, Model model);

    boolean updateWhere(String whereClause, String[] params, Model model);
}
