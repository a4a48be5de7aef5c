/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Loads the app's database registry, {@code GeneratedDatabaseHolder} in this package, by name, as
 * DBFlow loads the holder its annotation processor writes.
 */
public class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context context;
    private static DatabaseHolder holder;

    public static void init(FlowConfig config) {
        context = config.context;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No database registry " + HOLDER_CLASS, e);
        }
    }

    /**
     * Null before init here; DBFlow throws IllegalStateException.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * An unknown class gives null here; DBFlow throws InvalidDBConfiguration.
     */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return holder.databases.get(databaseClass);
    }

    public static String getTableName(Class<?> modelClass) {
        return getModelAdapter(modelClass).getTableName();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> modelClass) {
        DatabaseDefinition definition = holder.databaseForModel.get(modelClass);
        if (definition == null) throw new IllegalArgumentException("No table for " + modelClass);
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return (ModelAdapter<T>) getDatabaseForTable(modelClass).modelAdapters.get(modelClass);
    }
}
