/*
 * Maps SeenBlogPosts objects to and from the single-column `SeenBlogPosts` table for DBFlow. The
 * id field is both the only stored value and the primary key, so exists and
 * getPrimaryConditionClause each check that one id. Writes bind id by reading the public field
 * directly. Reads set it from the cursor. Column lookup by name comes from SeenBlogPosts_Table.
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

public final class SeenBlogPosts_Adapter extends ModelAdapter<SeenBlogPosts> {
  public SeenBlogPosts_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SeenBlogPosts> getModelClass() {
    return SeenBlogPosts.class;
  }

  @Override
  public final String getTableName() {
    return "`SeenBlogPosts`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SeenBlogPosts_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SeenBlogPosts model) {
    // Reads the public field directly rather than calling getId.
    values.put(SeenBlogPosts_Table.id.getCursorKey(), model.id);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SeenBlogPosts model) {
    // Update values are the same as insert values.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SeenBlogPosts model,
      int start) {
    // The id fills the only ? parameter, at position 1 + start.
    statement.bindLong(1 + start, model.id);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SeenBlogPosts model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SeenBlogPosts`(`id`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SeenBlogPosts`(`id`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, so each post id can be stored at most once.
    return "CREATE TABLE IF NOT EXISTS `SeenBlogPosts`(`id` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SeenBlogPosts model) {
    // A missing column or a NULL id gives id 0.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
  }

  @Override
  public final boolean exists(SeenBlogPosts model, DatabaseWrapper wrapper) {
    // Counts the rows with this id; a count above 0 means it is already stored.
    return new Select(Method.count()).from(SeenBlogPosts.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SeenBlogPosts model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SeenBlogPosts_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final SeenBlogPosts newInstance() {
    // Returns an empty object for loadFromCursor to fill.
    return new SeenBlogPosts();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to SeenBlogPosts_Table, which throws for any name other than id.
    return SeenBlogPosts_Table.getProperty(name);
  }
}
