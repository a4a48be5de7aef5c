/*
 * Holds the IntProperty for id, the only column of the `SeenBlogPosts` table, and resolves a
 * column name to it. The adapter uses it, and so does DBFlow's content-provider support through
 * PROPERTY_CONVERTER.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

public final class SeenBlogPosts_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final IntProperty id = new IntProperty(SeenBlogPosts.class, "id");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new one-element array on every call.
    return new IProperty[]{id};
  }

  public static BaseProperty getProperty(String columnName) {
    // After quoting, both id and `id` match the single case. Any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
