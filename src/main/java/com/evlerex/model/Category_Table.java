/*
 * Declares the four Category column properties and resolves a column name to its property through
 * a backtick-quoted switch; PROPERTY_CONVERTER and the adapter's getProperty both go through this
 * lookup.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Category_Table {

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> name = new Property<String>(Category.class, "name");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> image = new Property<String>(Category.class, "image");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> key = new Property<String>(Category.class, "key");

  public static final IntProperty count = new IntProperty(Category.class, "count");

  public static final IProperty[] getAllColumnProperties() {
    // The order name, image, key, count matches the column order that Category_Adapter uses in its
    // insert and creation queries.
    return new IProperty[]{name,image,key,count};
  }

  public static BaseProperty getProperty(String columnName) {
    // A bare name such as "count" becomes "`count`" before matching, so quoted and unquoted names
    // resolve alike.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`":{
        return name;
      }
      case "`image`":{
        return image;
      }
      case "`key`":{
        return key;
      }
      case "`count`":{
        return count;
      }
      default:{
        // Names outside these four columns throw instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
