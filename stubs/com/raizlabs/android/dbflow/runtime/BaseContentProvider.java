/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Extends nothing here; DBFlow's extends ContentProvider.
 */
public abstract class BaseContentProvider {
    /** Finds a table's property by its column name. */
    public interface PropertyConverter {
        IProperty fromName(String propertyName);
    }
}
