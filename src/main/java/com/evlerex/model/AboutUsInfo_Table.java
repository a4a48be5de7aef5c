/*
 * Declares one typed DBFlow column property for each column of the AboutUsInfo table and resolves
 * them by name. getAllColumnProperties lists them in table order with id first, and the adapter
 * returns this list as its column set. getProperty, and PROPERTY_CONVERTER through it, map a
 * column name back to its property after normalising the name to backticked form.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AboutUsInfo_Table  {

  /**
   * Lets a DBFlow content provider turn a column name into a property; it only delegates to
   * getProperty, so unknown names throw here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return AboutUsInfo_Table.getProperty(columnName);
    }
  };

  /**
   * The only IntProperty here, because id is the INTEGER key column and every other column is
   * TEXT.
   */
  public static final IntProperty id = new IntProperty(AboutUsInfo.class, "id");

  public static final Property<String> title = new Property<String>(AboutUsInfo.class, "title");

  public static final Property<String> subtitle = new Property<String>(AboutUsInfo.class, "subtitle");

  public static final Property<String> content = new Property<String>(AboutUsInfo.class, "content");

  public static final Property<String> contentSecondPart = new Property<String>(AboutUsInfo.class, "contentSecondPart");

  public static final Property<String> contentThirdPart = new Property<String>(AboutUsInfo.class, "contentThirdPart");

  public static final Property<String> contentFourthPart = new Property<String>(AboutUsInfo.class, "contentFourthPart");

  public static final Property<String> contentPartFifth = new Property<String>(AboutUsInfo.class, "contentPartFifth");

  public static final Property<String> photoPath = new Property<String>(AboutUsInfo.class, "photoPath");

  public static final Property<String> partnersPhotoPath = new Property<String>(AboutUsInfo.class, "partnersPhotoPath");

  /**
   * Builds a new array on each call, so a caller can change it without affecting other callers;
   * the order matches the CREATE TABLE column order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,title,subtitle,content,contentSecondPart,contentThirdPart,contentFourthPart,contentPartFifth,photoPath,partnersPhotoPath};
  }

  public final static BaseProperty getProperty(String columnName) {
    // Brings the name into the backticked form that every case label below uses.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`title`":
        return title;
      case "`subtitle`":
        return subtitle;
      case "`content`":
        return content;
      case "`contentSecondPart`":
        return contentSecondPart;
      case "`contentThirdPart`":
        return contentThirdPart;
      case "`contentFourthPart`":
        return contentFourthPart;
      case "`contentPartFifth`":
        return contentPartFifth;
      case "`photoPath`":
        return photoPath;
      case "`partnersPhotoPath`":
        return partnersPhotoPath;
      // Any name outside these ten, including one that differs only in letter case, since a String
      // switch is case-sensitive, fails with IllegalArgumentException instead of returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
