/*
 * Defines the three column properties of the BlogPost_Category table (_id, category_name,
 * blogPost_id) and maps a column name back to its property object. PROPERTY_CONVERTER forwards to
 * getProperty, so a content-provider lookup and a direct call resolve names the same way.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BlogPost_Category_Table {

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final LongProperty _id = new LongProperty(BlogPost_Category.class, "_id");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> category_name = new Property<String>(BlogPost_Category.class, "category_name");

  public static final IntProperty blogPost_id = new IntProperty(BlogPost_Category.class, "blogPost_id");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller that changes it does not affect other
    // callers.
    return new IProperty[]{_id,category_name,blogPost_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is quoted first so that a bare name and a backticked name both reach the backticked
    // case labels, e.g. "blogPost_id" becomes "`blogPost_id`" and returns the blogPost_id
    // property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`":{
        return _id;
      }
      case "`category_name`":{
        return category_name;
      }
      case "`blogPost_id`":{
        return blogPost_id;
      }
      default:{
        // Any name that is not one of the three columns, including a column from another table,
        // ends here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
