/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column or a function as it stands in a SELECT list or an ORDER BY. */
public interface IProperty {
    String getQuery();
}
