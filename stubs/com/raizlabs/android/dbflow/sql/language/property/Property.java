/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Operator eq(T value) {
        return equalTo(value);
    }
}
