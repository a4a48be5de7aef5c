/*
 * Maps AboutUsInfo objects to and from rows of the AboutUsInfo SQLite table for DBFlow's
 * ModelAdapter. Writes go through either ContentValues or a prepared statement, and both bind the
 * nine text fields in the same fixed order; only the full-row variants add id in front. Reads copy
 * each cursor column back through the model's setters. The id is the autoincrement primary key:
 * updateAutoIncrement stores a new id into the model, and exists treats an id of 0 or below as
 * never stored. The column order in the query strings must match the bind indices used below.
 */
package com.evlerex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class AboutUsInfo_Adapter extends ModelAdapter<AboutUsInfo> {

  public AboutUsInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AboutUsInfo> getModelClass() {
    return AboutUsInfo.class;
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted so it can be placed straight into SQL, matching the quoted names
    // in the query strings below.
    return "`AboutUsInfo`";
  }

  @Override
  public final void updateAutoIncrement(AboutUsInfo model, Number id) {
    // intValue narrows the Number, so an id above Integer.MAX_VALUE would not round-trip into the
    // int field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(AboutUsInfo model) {
    // The int id is autoboxed; a value of 0 marks a model with no row yet, as exists below
    // assumes.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AboutUsInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills all nine text columns but never id, so an insert lets SQLite choose the autoincrement
   * key. A null field is written with putNull, so every column key is present even when the field
   * is null.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AboutUsInfo model) {
    if (model.getTitle() != null) {
      values.put(AboutUsInfo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(AboutUsInfo_Table.title.getCursorKey());
    }

    if (model.getSubtitle() != null) {
      values.put(AboutUsInfo_Table.subtitle.getCursorKey(), model.getSubtitle());
    } else {
      values.putNull(AboutUsInfo_Table.subtitle.getCursorKey());
    }

    if (model.getContent() != null) {
      values.put(AboutUsInfo_Table.content.getCursorKey(), model.getContent());
    } else {
      values.putNull(AboutUsInfo_Table.content.getCursorKey());
    }

    if (model.getContentSecondPart() != null) {
      values.put(AboutUsInfo_Table.contentSecondPart.getCursorKey(), model.getContentSecondPart());
    } else {
      values.putNull(AboutUsInfo_Table.contentSecondPart.getCursorKey());
    }

    if (model.getContentThirdPart() != null) {
      values.put(AboutUsInfo_Table.contentThirdPart.getCursorKey(), model.getContentThirdPart());
    } else {
      values.putNull(AboutUsInfo_Table.contentThirdPart.getCursorKey());
    }

    if (model.getContentFourthPart() != null) {
      values.put(AboutUsInfo_Table.contentFourthPart.getCursorKey(), model.getContentFourthPart());
    } else {
      values.putNull(AboutUsInfo_Table.contentFourthPart.getCursorKey());
    }

    if (model.getContentPartFifth() != null) {
      values.put(AboutUsInfo_Table.contentPartFifth.getCursorKey(), model.getContentPartFifth());
    } else {
      values.putNull(AboutUsInfo_Table.contentPartFifth.getCursorKey());
    }

    if (model.getPhotoPath() != null) {
      values.put(AboutUsInfo_Table.photoPath.getCursorKey(), model.getPhotoPath());
    } else {
      values.putNull(AboutUsInfo_Table.photoPath.getCursorKey());
    }

    if (model.getPartnersPhotoPath() != null) {
      values.put(AboutUsInfo_Table.partnersPhotoPath.getCursorKey(), model.getPartnersPhotoPath());
    } else {
      values.putNull(AboutUsInfo_Table.partnersPhotoPath.getCursorKey());
    }

  }

  /**
   * This is the full-row variant. It puts id first and then reuses bindToInsertValues for the
   * rest, so a new text column only has to be added there.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AboutUsInfo model) {
    values.put(AboutUsInfo_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the nine fields to parameters start+1 through start+9 in the column order of the query
   * strings. With start 0 they fill the nine placeholders of getInsertStatementQuery. With start
   * 1, passed from bindToStatement, they fill slots 2 to 10 after id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AboutUsInfo model, int start) {
    if (model.getTitle() != null) {
      statement.bindString(start + 1, model.getTitle());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getSubtitle() != null) {
      statement.bindString(start + 2, model.getSubtitle());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getContent() != null) {
      statement.bindString(start + 3, model.getContent());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getContentSecondPart() != null) {
      statement.bindString(start + 4, model.getContentSecondPart());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getContentThirdPart() != null) {
      statement.bindString(start + 5, model.getContentThirdPart());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getContentFourthPart() != null) {
      statement.bindString(start + 6, model.getContentFourthPart());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getContentPartFifth() != null) {
      statement.bindString(start + 7, model.getContentPartFifth());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getPhotoPath() != null) {
      statement.bindString(start + 8, model.getPhotoPath());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getPartnersPhotoPath() != null) {
      statement.bindString(start + 9, model.getPartnersPhotoPath());
    } else {
      statement.bindNull(start + 9);
    }
  }

  /**
   * Puts id in slot 1 and shifts every other field by one to match the ten placeholders of
   * getCompiledStatementQuery; for example, title lands in slot 2 and partnersPhotoPath in slot
   * 10.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AboutUsInfo model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * id is left out so SQLite assigns it, and the placeholder order must match
   * bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AboutUsInfo`(`title`,`subtitle`,`content`,`contentSecondPart`,`contentThirdPart`,`contentFourthPart`,`contentPartFifth`,`photoPath`,`partnersPhotoPath`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * id comes first, so this query is meant for binding through bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AboutUsInfo`(`id`,`title`,`subtitle`,`content`,`contentSecondPart`,`contentThirdPart`,`contentFourthPart`,`contentPartFifth`,`photoPath`,`partnersPhotoPath`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * With AUTOINCREMENT, SQLite never reuses the id of a deleted row. Every other column is
   * nullable TEXT, and IF NOT EXISTS lets the statement run again without error when the table
   * already exists.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AboutUsInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`subtitle` TEXT,`content` TEXT,`contentSecondPart` TEXT,`contentThirdPart` TEXT,`contentFourthPart` TEXT,`contentPartFifth` TEXT,`photoPath` TEXT,`partnersPhotoPath` TEXT);";
  }

  /**
   * Looks up each column by name, not by position, so a cursor that has only some columns, or has
   * them in another order, still loads. A missing column (index -1) or an SQL NULL resets the
   * field to 0 or null, which overwrites any earlier value in the model passed in.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AboutUsInfo model) {
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getInt(indexid);
    } else {
      model.id = 0;
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexsubtitle = cursor.getColumnIndex("subtitle");
    if(indexsubtitle != -1 && !cursor.isNull(indexsubtitle)) {
      model.setSubtitle(cursor.getString(indexsubtitle));
    } else {
      model.setSubtitle(null);
    }
    int indexcontent = cursor.getColumnIndex("content");
    if(indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.setContent(cursor.getString(indexcontent));
    } else {
      model.setContent(null);
    }
    int indexcontentSecondPart = cursor.getColumnIndex("contentSecondPart");
    if(indexcontentSecondPart != -1 && !cursor.isNull(indexcontentSecondPart)) {
      model.setContentSecondPart(cursor.getString(indexcontentSecondPart));
    } else {
      model.setContentSecondPart(null);
    }
    int indexcontentThirdPart = cursor.getColumnIndex("contentThirdPart");
    if(indexcontentThirdPart != -1 && !cursor.isNull(indexcontentThirdPart)) {
      model.setContentThirdPart(cursor.getString(indexcontentThirdPart));
    } else {
      model.setContentThirdPart(null);
    }
    int indexcontentFourthPart = cursor.getColumnIndex("contentFourthPart");
    if(indexcontentFourthPart != -1 && !cursor.isNull(indexcontentFourthPart)) {
      model.setContentFourthPart(cursor.getString(indexcontentFourthPart));
    } else {
      model.setContentFourthPart(null);
    }
    int indexcontentPartFifth = cursor.getColumnIndex("contentPartFifth");
    if(indexcontentPartFifth != -1 && !cursor.isNull(indexcontentPartFifth)) {
      model.setContentPartFifth(cursor.getString(indexcontentPartFifth));
    } else {
      model.setContentPartFifth(null);
    }
    int indexphotoPath = cursor.getColumnIndex("photoPath");
    if(indexphotoPath != -1 && !cursor.isNull(indexphotoPath)) {
      model.setPhotoPath(cursor.getString(indexphotoPath));
    } else {
      model.setPhotoPath(null);
    }
    int indexpartnersPhotoPath = cursor.getColumnIndex("partnersPhotoPath");
    if(indexpartnersPhotoPath != -1 && !cursor.isNull(indexpartnersPhotoPath)) {
      model.setPartnersPhotoPath(cursor.getString(indexpartnersPhotoPath));
    } else {
      model.setPartnersPhotoPath(null);
    }
  }

  /**
   * Short-circuits when id is 0 or below, so a fresh model never costs a query. Otherwise it
   * counts the rows matching id = model.id on the given wrapper; for id 7 the result is true only
   * if row 7 is present.
   */
  @Override
  public final boolean exists(AboutUsInfo model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count()).from(AboutUsInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Matches on the primary key only, for example `id` = 7, and exists uses this clause to find the
   * row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(AboutUsInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AboutUsInfo_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final AboutUsInfo newInstance() {
    return new AboutUsInfo();
  }

  /**
   * Column lookup is delegated to AboutUsInfo_Table, which throws IllegalArgumentException for a
   * name that is not one of its ten columns.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return AboutUsInfo_Table.getProperty(name);
  }

}
