/*
 * Declares the three LinkedPost column properties (string id, long linkedPostId, long
 * parentPostId) and maps a column name back to its property. Names are backtick-quoted before the
 * switch, so bare and quoted forms both match, and unknown names throw IllegalArgumentException.
 * PROPERTY_CONVERTER forwards to the same lookup.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class LinkedPost_Table {

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> id = new Property<String>(LinkedPost.class, "id");

  public static final LongProperty linkedPostId = new LongProperty(LinkedPost.class, "linkedPostId");

  public static final LongProperty parentPostId = new LongProperty(LinkedPost.class, "parentPostId");

  public static final IProperty[] getAllColumnProperties() {
    // The order id, linkedPostId, parentPostId matches the column order in LinkedPost_Adapter's
    // queries, and a new array is returned on each call.
    return new IProperty[]{id,linkedPostId,parentPostId};
  }

  public static BaseProperty getProperty(String columnName) {
    // For example, "parentPostId" becomes "`parentPostId`" and returns the parentPostId property,
    // while a name that is already quoted is matched as it is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`linkedPostId`":{
        return linkedPostId;
      }
      case "`parentPostId`":{
        return parentPostId;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
