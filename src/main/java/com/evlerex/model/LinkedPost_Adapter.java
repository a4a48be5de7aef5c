/*
 * Moves LinkedPost objects to and from the `LinkedPost` table through the model's getters and
 * setters, binding them to ContentValues or to the placeholders of a prepared INSERT, and reading
 * them back from a Cursor. The column order id, linkedPostId, parentPostId is shared by the insert
 * queries, the creation query and the placeholder positions. Row identity rests on the string id
 * alone, which both getPrimaryConditionClause and exists use.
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

public final class LinkedPost_Adapter extends ModelAdapter<LinkedPost> {

  public LinkedPost_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition_LinkedPost) {
    super(databaseDefinition_LinkedPost);
  }

  @Override
  public final Class<LinkedPost> getModelClass() {
    return LinkedPost.class;
  }

  @Override
  public final String getTableName() {
    return "`LinkedPost`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LinkedPost_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LinkedPost model) {
    // A null id is written as an explicit SQL NULL; the two long fields are primitives and are
    // always written.
    if (model.getId() != null) {
      values.put(LinkedPost_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(LinkedPost_Table.id.getCursorKey());
    }
    values.put(LinkedPost_Table.linkedPostId.getCursorKey(), model.getLinkedPostId());
    values.put(LinkedPost_Table.parentPostId.getCursorKey(), model.getParentPostId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, LinkedPost model) {
    this.bindToInsertValues(values, model);
  }

  /**
   * Placeholders are 1-based after start: with start 0, id binds to 1, linkedPostId to 2 and
   * parentPostId to 3, in the same order as the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LinkedPost model,
      int start) {
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getLinkedPostId());
    statement.bindLong(start + 3, model.getParentPostId());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LinkedPost model) {
    this.bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LinkedPost`(`id`,`linkedPostId`,`parentPostId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LinkedPost`(`id`,`linkedPostId`,`parentPostId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the TEXT primary key, while the two post references are plain INTEGER columns with no
    // foreign-key constraint here.
    return "CREATE TABLE IF NOT EXISTS `LinkedPost`(`id` TEXT,`linkedPostId` INTEGER,`parentPostId` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LinkedPost model) {
    // Each column is found by name; an absent or NULL column sets id to null and each long to 0,
    // so reused instances are fully overwritten.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int index_linkedPostId = cursor.getColumnIndex("linkedPostId");
    if (index_linkedPostId != -1 && !cursor.isNull(index_linkedPostId)) {
      model.setLinkedPostId(cursor.getLong(index_linkedPostId));
    } else {
      model.setLinkedPostId(0);
    }
    int index_parentPostId = cursor.getColumnIndex("parentPostId");
    if (index_parentPostId != -1 && !cursor.isNull(index_parentPostId)) {
      model.setParentPostId(cursor.getLong(index_parentPostId));
    } else {
      model.setParentPostId(0);
    }
  }

  @Override
  public final boolean exists(LinkedPost model, DatabaseWrapper wrapper) {
    // Counts the rows whose id equals the model's id; any count above zero means the link is
    // already stored.
    return new Select(Method.count()).from(LinkedPost.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LinkedPost model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition uses only id, so two links with the same id but different post ids match the
    // same row.
    clause.and(LinkedPost_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final LinkedPost newInstance() {
    return new LinkedPost();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return LinkedPost_Table.getProperty(name);
  }
}
