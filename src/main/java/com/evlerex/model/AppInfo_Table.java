/*
 * Holds the query properties for the AppInfo table's six columns and maps a column name back to
 * its property. The property converter delegates to getProperty, so both paths accept the same
 * names and reject the same ones.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AppInfo_Table {
  /**
   * Resolves a column name to its property.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      // Unknown names are not turned into null here, because the IllegalArgumentException from
      // getProperty reaches the caller.
      return getProperty(name);
    }
  };

  public static final IntProperty id = new IntProperty(AppInfo.class, "id");

  public static final Property<String> title = new Property<String>(AppInfo.class, "title");

  public static final Property<String> subtitle = new Property<String>(AppInfo.class, "subtitle");

  public static final Property<String> content = new Property<String>(AppInfo.class, "content");

  public static final Property<String> contactUs = new Property<String>(AppInfo.class, "contactUs");

  public static final Property<String> photoPath = new Property<String>(AppInfo.class, "photoPath");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in declaration order, so a caller that changes its copy
    // leaves other callers' arrays untouched.
    return new IProperty[]{id,title,subtitle,content,contactUs,photoPath};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a plain title and an already quoted `title` both match. Matching stays
    // case-sensitive, so Title falls through to the default and throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`subtitle`": {
        return subtitle;
      }
      case "`content`": {
        return content;
      }
      case "`contactUs`": {
        return contactUs;
      }
      case "`photoPath`": {
        return photoPath;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
