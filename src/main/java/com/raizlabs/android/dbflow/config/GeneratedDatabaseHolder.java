/*
 * Registers the app's one database definition and passes itself, so that definition's table
 * adapters are tied to this holder.
 */
package com.raizlabs.android.dbflow.config;

import com.evlerex.database.Database_Database;

/**
 * The app's database registry, written by hand where DBFlow's annotation processor would generate
 * it; FlowManager.init loads it by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        putDatabase(new Database_Database(this));
    }
}
