/*
 * Registers the model adapter of each stored table and reports the database class, name and
 * version taken from Database. GeneratedDatabaseHolder builds it with itself as the holder, so
 * each adapter is tied to both the holder and this definition.
 */
package com.evlerex.database;

import com.evlerex.model.AboutUsInfo_Adapter;
import com.evlerex.model.AppInfo_Adapter;
import com.evlerex.model.BlogPost_Adapter;
import com.evlerex.model.BlogPost_Category_Adapter;
import com.evlerex.model.Category_Adapter;
import com.evlerex.model.LinkedPost_Adapter;
import com.evlerex.model.Page_Adapter;
import com.evlerex.model.SeenBlogPosts_Adapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition of {@link Database} with all its tables, written by hand where DBFlow's
 * annotation processor would generate it.
 */
public final class Database_Database extends DatabaseDefinition {
    public Database_Database(DatabaseHolder holder) {
        // Each stored model needs its adapter added in this constructor for this definition to
        // know its table.
        addModelAdapter(new AboutUsInfo_Adapter(holder, this));
        addModelAdapter(new AppInfo_Adapter(holder, this));
        addModelAdapter(new BlogPost_Adapter(holder, this));
        addModelAdapter(new BlogPost_Category_Adapter(holder, this));
        addModelAdapter(new Category_Adapter(holder, this));
        addModelAdapter(new LinkedPost_Adapter(holder, this));
        addModelAdapter(new Page_Adapter(holder, this));
        addModelAdapter(new SeenBlogPosts_Adapter(holder, this));
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return Database.class;
    }

    @Override
    public String getDatabaseName() {
        return Database.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        // DBFlow compares this with the stored database's version to decide on migrations, so a
        // schema change needs Database.VERSION raised.
        return Database.VERSION;
    }
}
