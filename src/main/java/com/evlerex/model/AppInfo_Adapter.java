/*
 * Maps AppInfo objects to and from rows of the AppInfo SQLite table for DBFlow's ModelAdapter,
 * with five text columns: title, subtitle, content, contactUs and photoPath. Writes bind these
 * fields in one fixed order, either into ContentValues or into a prepared statement; only the
 * full-row variants add id in front. Reads copy the cursor columns back through the setters. The
 * id is the autoincrement key, read and assigned directly on the model, and an id of 0 or below
 * means not stored.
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

public final class AppInfo_Adapter extends ModelAdapter<AppInfo> {

  public AppInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppInfo> getModelClass() {
    return AppInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`AppInfo`";
  }

  @Override
  public final void updateAutoIncrement(AppInfo model, Number id) {
    // intValue narrows the Number, so an id above Integer.MAX_VALUE would not fit the int field
    // unchanged.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(AppInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AppInfo_Table.getAllColumnProperties();
  }

  /**
   * Writes the five text columns but no id, so SQLite picks the key on insert. putNull keeps a key
   * present for every null field.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AppInfo model) {
    if (model.getTitle() != null) {
      values.put(AppInfo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(AppInfo_Table.title.getCursorKey());
    }

    if (model.getSubtitle() != null) {
      values.put(AppInfo_Table.subtitle.getCursorKey(), model.getSubtitle());
    } else {
      values.putNull(AppInfo_Table.subtitle.getCursorKey());
    }

    if (model.getContent() != null) {
      values.put(AppInfo_Table.content.getCursorKey(), model.getContent());
    } else {
      values.putNull(AppInfo_Table.content.getCursorKey());
    }

    if (model.getContactUs() != null) {
      values.put(AppInfo_Table.contactUs.getCursorKey(), model.getContactUs());
    } else {
      values.putNull(AppInfo_Table.contactUs.getCursorKey());
    }

    if (model.getPhotoPath() != null) {
      values.put(AppInfo_Table.photoPath.getCursorKey(), model.getPhotoPath());
    } else {
      values.putNull(AppInfo_Table.photoPath.getCursorKey());
    }
  }

  /**
   * Puts id first and then reuses bindToInsertValues, so a new text column only has to be added
   * there.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AppInfo model) {
    values.put(AppInfo_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the fields to start+1 through start+5. With start 0 they fill the five placeholders of
   * getInsertStatementQuery; with start 1 they fill slots 2 to 6 after id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppInfo model, int start) {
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
    if (model.getContactUs() != null) {
      statement.bindString(start + 4, model.getContactUs());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getPhotoPath() != null) {
      statement.bindString(start + 5, model.getPhotoPath());
    } else {
      statement.bindNull(start + 5);
    }
  }

  /**
   * id takes slot 1, so contactUs lands in slot 5 and photoPath in slot 6 of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AppInfo model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * The column order here must match the bind order in bindToInsertStatement.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AppInfo`(`title`,`subtitle`,`content`,`contactUs`,`photoPath`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AppInfo`(`id`,`title`,`subtitle`,`content`,`contactUs`,`photoPath`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * AUTOINCREMENT keeps deleted ids from being reused, and IF NOT EXISTS lets the statement run
   * again on an existing table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AppInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`subtitle` TEXT,`content` TEXT,`contactUs` TEXT,`photoPath` TEXT);";
  }

  /**
   * Looks up columns by name, so a partial or reordered cursor still loads. A missing column or an
   * SQL NULL resets the field to 0 or null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AppInfo model) {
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
    int indexcontactUs = cursor.getColumnIndex("contactUs");
    if(indexcontactUs != -1 && !cursor.isNull(indexcontactUs)) {
      model.setContactUs(cursor.getString(indexcontactUs));
    } else {
      model.setContactUs(null);
    }
    int indexphotoPath = cursor.getColumnIndex("photoPath");
    if(indexphotoPath != -1 && !cursor.isNull(indexphotoPath)) {
      model.setPhotoPath(cursor.getString(indexphotoPath));
    } else {
      model.setPhotoPath(null);
    }
  }

  /**
   * A model with id 0 returns false without querying. Otherwise it counts rows with that id, so
   * for id 3 the result is true only if row 3 exists.
   */
  @Override
  public final boolean exists(AppInfo model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count()).from(AppInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Matches on the primary key alone, and exists uses this clause to find the row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(AppInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AppInfo_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final AppInfo newInstance() {
    return new AppInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return AppInfo_Table.getProperty(name);
  }

}
