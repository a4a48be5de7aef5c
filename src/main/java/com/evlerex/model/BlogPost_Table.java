/*
 * Holds one typed DBFlow property for each of the nineteen BlogPost columns and resolves a column
 * name to the matching property. Query code takes these static fields to build typed conditions,
 * and getAllColumnProperties gives the full column list. PROPERTY_CONVERTER and getProperty share
 * one lookup: the name is backtick-quoted, then matched against the quoted column names.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class BlogPost_Table {

  /**
   * Lets a content provider turn a column name it receives into a property by calling the same
   * switch as getProperty, so both paths accept and reject the same names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  /**
   * id, appId, joiningId and pageNumber are int columns, and creationTimestamp is a long column;
   * the rest are typed by their generic parameter.
   */
  public static final IntProperty id = new IntProperty(BlogPost.class, "id");

  public static final IntProperty appId = new IntProperty(BlogPost.class, "appId");

  public static final IntProperty joiningId = new IntProperty(BlogPost.class, "joiningId");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> wpId = new Property<String>(BlogPost.class, "wpId");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> language = new Property<String>(BlogPost.class, "language");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> title = new Property<String>(BlogPost.class, "title");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> content = new Property<String>(BlogPost.class, "content");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> wpUrl = new Property<String>(BlogPost.class, "wpUrl");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> wpDate = new Property<String>(BlogPost.class, "wpDate");

  /**
   * Declared with the raw List type, so conditions built on this column are not checked against an
   * element type.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<List> categories = new Property<List>(BlogPost.class, "categories");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> imageUrl = new Property<String>(BlogPost.class, "imageUrl");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> imageThumbnail = new Property<String>(BlogPost.class, "imageThumbnail");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> imageMedium = new Property<String>(BlogPost.class, "imageMedium");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> location = new Property<String>(BlogPost.class, "location");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> description = new Property<String>(BlogPost.class, "description");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> comments = new Property<String>(BlogPost.class, "comments");

  public static final LongProperty creationTimestamp = new LongProperty(BlogPost.class, "creationTimestamp");

  /**
   * Boolean-typed column; the stored form of true and false is left to the adapter that writes
   * this table.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> isFavourite = new Property<Boolean>(BlogPost.class, "isFavourite");

  public static final IntProperty pageNumber = new IntProperty(BlogPost.class, "pageNumber");

  /**
   * Returns a fresh array each time, listing all nineteen columns in declaration order from id
   * through pageNumber.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,appId,joiningId,wpId,language,title,content,wpUrl,wpDate,categories,imageUrl,imageThumbnail,imageMedium,location,description,comments,creationTimestamp,isFavourite,pageNumber};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting normalizes input: "title" and "`title`" both become "`title`" and match the case
    // below; a name already in backticks is kept as it is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      // Each case label is the backticked form of one column name, and a property is returned only
      // on an exact, case-sensitive match.
      case "`id`":{
        return id;
      }
      case "`appId`":{
        return appId;
      }
      case "`joiningId`":{
        return joiningId;
      }
      case "`wpId`":{
        return wpId;
      }
      case "`language`":{
        return language;
      }
      case "`title`":{
        return title;
      }
      case "`content`":{
        return content;
      }
      case "`wpUrl`":{
        return wpUrl;
      }
      case "`wpDate`":{
        return wpDate;
      }
      case "`categories`":{
        return categories;
      }
      case "`imageUrl`":{
        return imageUrl;
      }
      case "`imageThumbnail`":{
        return imageThumbnail;
      }
      case "`imageMedium`":{
        return imageMedium;
      }
      case "`location`":{
        return location;
      }
      case "`description`":{
        return description;
      }
      case "`comments`":{
        return comments;
      }
      case "`creationTimestamp`":{
        return creationTimestamp;
      }
      case "`isFavourite`":{
        return isFavourite;
      }
      case "`pageNumber`":{
        return pageNumber;
      }
      // Unknown names throw rather than return null, so a misspelled or foreign column fails at
      // lookup instead of later in a query.
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
