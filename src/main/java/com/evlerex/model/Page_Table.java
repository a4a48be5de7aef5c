/*
 * Holds one typed IntProperty for each column of the `Page` table and resolves a column name to
 * its property. Page_Adapter uses getAllColumnProperties and getProperty. PROPERTY_CONVERTER gives
 * DBFlow's content-provider support the same lookup.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

public final class Page_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      // Unknown names throw an exception instead of returning null.
      return getProperty(propertyName);
    }
  };

  public static final IntProperty totalPages = new IntProperty(Page.class, "totalPages");

  public static final IntProperty perPage = new IntProperty(Page.class, "perPage");

  public static final IntProperty currentPage = new IntProperty(Page.class, "currentPage");

  public static final IntProperty lastPage = new IntProperty(Page.class, "lastPage");

  public static final IntProperty from = new IntProperty(Page.class, "from");

  public static final IntProperty to = new IntProperty(Page.class, "to");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on every call, in the same column order as the insert and creation
    // queries.
    return new IProperty[]{totalPages,perPage,currentPage,lastPage,from,to};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is quoted with backticks first, so both from and `from` reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`totalPages`": {
        return totalPages;
      }
      case "`perPage`": {
        return perPage;
      }
      case "`currentPage`": {
        return currentPage;
      }
      case "`lastPage`": {
        return lastPage;
      }
      case "`from`": {
        return from;
      }
      case "`to`": {
        return to;
      }
      default: {
        // Any other name lands here, including one that differs only in letter case, because a
        // String switch is case-sensitive.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
