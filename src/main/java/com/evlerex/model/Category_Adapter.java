/*
 * Moves Category objects to and from the `Category` table by binding fields into ContentValues or
 * into the placeholders of a prepared INSERT, and by reading them back from a Cursor. The column
 * order name, image, key, count is the same in the insert queries, the creation query and the
 * placeholder positions, so all of them must change together. Identity comes from name alone:
 * getPrimaryConditionClause builds a name equality, and exists counts the rows that match it.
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

public final class Category_Adapter extends ModelAdapter<Category> {

  public Category_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_Category) {
    super(databaseDefinition_Category);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final String getTableName() {
    return "`Category`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Category_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    // Null strings are written as explicit SQL NULL so that the column is present in the values
    // either way.
    if (model.name != null) {
      values.put(Category_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(Category_Table.name.getCursorKey());
    }
    if (model.image != null) {
      values.put(Category_Table.image.getCursorKey(), model.image);
    } else {
      values.putNull(Category_Table.image.getCursorKey());
    }
    if (model.key != null) {
      values.put(Category_Table.key.getCursorKey(), model.key);
    } else {
      values.putNull(Category_Table.key.getCursorKey());
    }
    // count is a primitive int, so it needs no null check and is always written.
    values.put(Category_Table.count.getCursorKey(), model.count);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Category model) {
    this.bindToInsertValues(values, model);
  }

  /**
   * Placeholders are 1-based and offset by start, so with start 0 name binds to 1, image to 2, key
   * to 3 and count to 4, matching the order of the columns in the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model,
      int start) {
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.image != null) {
      statement.bindString(start + 2, model.image);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.key != null) {
      statement.bindString(start + 3, model.key);
    } else {
      statement.bindNull(start + 3);
    }
    // The int count is bound through bindLong, which covers every int value.
    statement.bindLong(start + 4, model.count);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Category model) {
    // The statement is bound with no offset, so this model's values fill placeholders 1 to 4.
    this.bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Category`(`name`,`image`,`key`,`count`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Category`(`name`,`image`,`key`,`count`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // name is the primary key, so a second insert with an existing name conflicts with the stored
    // row.
    return "CREATE TABLE IF NOT EXISTS `Category`(`name` TEXT,`image` TEXT,`key` TEXT,`count` INTEGER, PRIMARY KEY(`name`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Category model) {
    // Columns are found by name, so a cursor from a partial projection still loads; a column that
    // is absent (-1) or NULL resets the field to null, or to 0 for count, so a reused model keeps
    // no stale values.
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_image = cursor.getColumnIndex("image");
    if (index_image != -1 && !cursor.isNull(index_image)) {
      model.image = cursor.getString(index_image);
    } else {
      model.image = null;
    }
    int index_key = cursor.getColumnIndex("key");
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.key = cursor.getString(index_key);
    } else {
      model.key = null;
    }
    int index_count = cursor.getColumnIndex("count");
    if (index_count != -1 && !cursor.isNull(index_count)) {
      model.count = cursor.getInt(index_count);
    } else {
      model.count = 0;
    }
  }

  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT over the rows whose name equals the model's name; any count above zero
    // means the row exists.
    return new Select(Method.count()).from(Category.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Category model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Category_Table.name.eq(model.name));
    return clause;
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Category_Table.getProperty(name);
  }
}
