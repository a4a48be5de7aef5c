/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/** The registry of databases and the tables each holds; the app writes its subclass. */
public class DatabaseHolder {
    /**
     * This stub keeps no type converter map, which DBFlow's holder has.
     */
    final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    final Map<Class<?>, DatabaseDefinition> databaseForModel = new HashMap<>();

    protected void putDatabase(DatabaseDefinition definition) {
        databases.put(definition.getAssociatedDatabaseClassFile(), definition);
        for (Class<?> modelClass : definition.modelAdapters.keySet()) {
            databaseForModel.put(modelClass, definition);
        }
    }
}
