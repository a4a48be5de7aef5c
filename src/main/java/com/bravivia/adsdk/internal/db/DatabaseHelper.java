/*
 * Process-wide SQLiteOpenHelper that init creates once from the application context. registerTable
 * instantiates a table class through its no-argument constructor, hands it this helper, and stores
 * it both in a list and in a map keyed by class. onCreate and onUpgrade forward to every
 * registered table, so tables must be registered before the database is first opened. A table
 * registered later never runs its create SQL, because onCreate runs only when the database file is
 * created. getInstance returns null until init is called.
 */
package com.bravivia.adsdk.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.internal.callbacks.DbTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The list drives the onCreate and onUpgrade fan-out, and the map serves getTable.
     */
    private List<DbTable<?, ?>> tables = new ArrayList<>();
    private HashMap<Class<?>, DbTable<?, ?>> tableByClass = new HashMap<>();
    private static DatabaseHelper instance;
    private static final BraviViaLog LOG = new BraviViaLog("Db");

    private DatabaseHelper(Context context) {
        // The application context keeps the singleton from retaining an Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Later calls ignore their
     * context.
     */
    public static synchronized void init(Context context) {

        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
    }

    /**
     * Requires an accessible no-argument constructor. Failures are printed and swallowed, so
     * getTable later returns null for that class. Registering the same class twice adds it to the
     * list twice, while the map keeps the newer instance.
     */
    public <T extends DbTable<?, ?>> void registerTable(Class<T> tableClass) {

        try {
            T table = tableClass.newInstance();
            table.initWith(this);

            tables.add(table);
            tableByClass.put(tableClass, table);
            LOG.v("", "Table registered %s", tableClass.getSimpleName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T extends DbTable<?, ?>> T getTable(Class<T> tableClass) {
        // The cast matches because registerTable stores each instance under its own class.
        // Unregistered classes give null.
        return (T) tableByClass.get(tableClass);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Iterates a snapshot, so a table registered during the callback cannot cause a
        // ConcurrentModificationException.
        List<DbTable<?, ?>> cache = new ArrayList<>(this.tables);
        for (DbTable<?, ?> table : cache) {
            table.onCreate(sqLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        ArrayList<DbTable<?, ?>> cache = new ArrayList<>(this.tables);
        for (DbTable<?, ?> table : cache){
            table.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
        }
    }

    /**
     * onUpgrade is only called when this number is raised above the stored version.
     */
    private static int DB_VERSION = 1;
    private static String DB_NAME = "voe_db";
}
