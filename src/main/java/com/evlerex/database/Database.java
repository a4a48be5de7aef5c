/*
 * Declares the DBFlow database, taking its name and schema version from these constants.
 */
package com.evlerex.database;

@com.raizlabs.android.dbflow.annotation.Database(name = Database.NAME, version = Database.VERSION)
public class Database {
    public static final String NAME = "database";
    public static final int VERSION = 1;
}
