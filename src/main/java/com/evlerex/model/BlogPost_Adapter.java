/*
 * Maps BlogPost objects to and from the BlogPost table through DBFlow's ModelAdapter hooks. Writes
 * go either through bindToInsertValues, which fills ContentValues by column key, or through
 * bindToInsertStatement, whose positional binds must follow the 19-column order of the INSERT
 * text. Reads go through loadFromCursor, which fills an existing model. Categories pass through
 * one CategoryListConverter held for the adapter's lifetime. Every save, insert, update and delete
 * override first applies the same operation to each child returned by dbFlowOneToManyUtilMethod
 * and only then handles the post itself.
 */
package com.evlerex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.evlerex.database.CategoryListConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * No auto-increment hooks are overridden, so the table key id comes from the model on every write
 * and must be set before saving.
 */
public final class BlogPost_Adapter extends ModelAdapter<BlogPost> {
  /**
   * Shared by all bind and load calls of this adapter; it turns the categories value into the TEXT
   * column and back.
   */
  private final CategoryListConverter typeConverterCategoryListConverter;

  public BlogPost_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterCategoryListConverter = new CategoryListConverter();
  }

  public final Class<BlogPost> getModelClass() {
    return BlogPost.class;
  }

  public final String getTableName() {
    return "`BlogPost`";
  }

  public final IProperty[] getAllColumnProperties() {
    return com.evlerex.model.BlogPost_Table.getAllColumnProperties();
  }

  /**
   * Writes all 19 columns, keyed by each property's cursor key. A null object field becomes an
   * explicit NULL rather than being left out, so an update built from these values also clears
   * that stored column. Primitive fields are always written.
   */
  public final void bindToInsertValues(ContentValues values, com.evlerex.model.BlogPost model) {
    values.put(com.evlerex.model.BlogPost_Table.id.getCursorKey(), model.id);
    values.put(com.evlerex.model.BlogPost_Table.appId.getCursorKey(), model.appId);
    values.put(com.evlerex.model.BlogPost_Table.joiningId.getCursorKey(), model.joiningId);
    if (model.wpId != null) {
      values.put(com.evlerex.model.BlogPost_Table.wpId.getCursorKey(), model.wpId);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.wpId.getCursorKey());
    }

    if (model.language != null) {
      values.put(com.evlerex.model.BlogPost_Table.language.getCursorKey(), model.language);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.language.getCursorKey());
    }

    if (model.title != null) {
      values.put(com.evlerex.model.BlogPost_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.title.getCursorKey());
    }

    if (model.content != null) {
      values.put(com.evlerex.model.BlogPost_Table.content.getCursorKey(), model.content);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.content.getCursorKey());
    }

    if (model.wpUrl != null) {
      values.put(com.evlerex.model.BlogPost_Table.wpUrl.getCursorKey(), model.wpUrl);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.wpUrl.getCursorKey());
    }

    if (model.wpDate != null) {
      values.put(com.evlerex.model.BlogPost_Table.wpDate.getCursorKey(), model.wpDate);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.wpDate.getCursorKey());
    }

    // The converter runs only for a non-null list. A null list and a converter result of null both
    // end up as NULL in the column.
    String refcategories = null;
    if (model.categories != null) {
      refcategories = typeConverterCategoryListConverter.getDBValue(model.categories);
    }
    if (refcategories != null) {
      values.put(com.evlerex.model.BlogPost_Table.categories.getCursorKey(), refcategories);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.categories.getCursorKey());
    }

    if (model.imageUrl != null) {
      values.put(com.evlerex.model.BlogPost_Table.imageUrl.getCursorKey(), model.imageUrl);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.imageUrl.getCursorKey());
    }

    if (model.imageThumbnail != null) {
      values.put(com.evlerex.model.BlogPost_Table.imageThumbnail.getCursorKey(), model.imageThumbnail);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.imageThumbnail.getCursorKey());
    }

    if (model.imageMedium != null) {
      values.put(com.evlerex.model.BlogPost_Table.imageMedium.getCursorKey(), model.imageMedium);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.imageMedium.getCursorKey());
    }

    if (model.location != null) {
      values.put(com.evlerex.model.BlogPost_Table.location.getCursorKey(), model.location);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.location.getCursorKey());
    }

    if (model.description != null) {
      values.put(com.evlerex.model.BlogPost_Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.description.getCursorKey());
    }

    if (model.comments != null) {
      values.put(com.evlerex.model.BlogPost_Table.comments.getCursorKey(), model.comments);
    } else {
      values.putNull(com.evlerex.model.BlogPost_Table.comments.getCursorKey());
    }

    values.put(com.evlerex.model.BlogPost_Table.creationTimestamp.getCursorKey(), model.creationTimestamp);
    // The INTEGER column holds 1 or 0. loadFromCursor reads only an exact 1 back as true.
    values.put(com.evlerex.model.BlogPost_Table.isFavourite.getCursorKey(), model.isFavourite ? 1 : 0);
    values.put(com.evlerex.model.BlogPost_Table.pageNumber.getCursorKey(), model.pageNumber);
  }

  /**
   * Update values equal insert values because id is an ordinary column that both kinds of write
   * include.
   */
  public final void bindToContentValues(ContentValues values, com.evlerex.model.BlogPost model) {
    bindToInsertValues(values, model);
  }

  /**
   * Placeholder n + start must hold the nth column of getInsertStatementQuery. With start 0, id
   * binds to 1 and pageNumber to 19. Adding or reordering a column therefore means changing these
   * indices, the ContentValues code, both query strings and the creation query together.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, com.evlerex.model.BlogPost model,
      int start) {
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.appId);
    statement.bindLong(3 + start, model.joiningId);
    if (model.wpId != null) {
      statement.bindString(4 + start, model.wpId);
    } else {
      statement.bindNull(4 + start);
    }

    if (model.language != null) {
      statement.bindString(5 + start, model.language);
    } else {
      statement.bindNull(5 + start);
    }

    if (model.title != null) {
      statement.bindString(6 + start, model.title);
    } else {
      statement.bindNull(6 + start);
    }

    if (model.content != null) {
      statement.bindString(7 + start, model.content);
    } else {
      statement.bindNull(7 + start);
    }

    if (model.wpUrl != null) {
      statement.bindString(8 + start, model.wpUrl);
    } else {
      statement.bindNull(8 + start);
    }

    if (model.wpDate != null) {
      statement.bindString(9 + start, model.wpDate);
    } else {
      statement.bindNull(9 + start);
    }

    // Same null rule as in bindToInsertValues: a null list or null converted text binds NULL at 10
    // + start.
    String refcategories = null;
    if (model.categories != null) {
      refcategories = typeConverterCategoryListConverter.getDBValue(model.categories);
    }
    if (refcategories != null) {
      statement.bindString(10 + start, refcategories);
    } else {
      statement.bindNull(10 + start);
    }

    if (model.imageUrl != null) {
      statement.bindString(11 + start, model.imageUrl);
    } else {
      statement.bindNull(11 + start);
    }

    if (model.imageThumbnail != null) {
      statement.bindString(12 + start, model.imageThumbnail);
    } else {
      statement.bindNull(12 + start);
    }

    if (model.imageMedium != null) {
      statement.bindString(13 + start, model.imageMedium);
    } else {
      statement.bindNull(13 + start);
    }

    if (model.location != null) {
      statement.bindString(14 + start, model.location);
    } else {
      statement.bindNull(14 + start);
    }

    if (model.description != null) {
      statement.bindString(15 + start, model.description);
    } else {
      statement.bindNull(15 + start);
    }

    if (model.comments != null) {
      statement.bindString(16 + start, model.comments);
    } else {
      statement.bindNull(16 + start);
    }

    statement.bindLong(17 + start, model.creationTimestamp);
    // Bound as 1L or 0L, matching the ContentValues form.
    statement.bindLong(18 + start, model.isFavourite ? 1L : 0L);
    statement.bindLong(19 + start, model.pageNumber);
  }

  /**
   * No separate key slot is needed, so the compiled statement reuses the insert binding at offset
   * 0.
   */
  public final void bindToStatement(DatabaseStatement statement, BlogPost model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Both query strings are identical because id is supplied by the model, not generated.
   * BlogPost_Category_Adapter, by contrast, leaves its auto-increment key out of its insert query.
   */
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BlogPost`(`id`,`appId`,`joiningId`,`wpId`,`language`,`title`,`content`,`wpUrl`,`wpDate`,`categories`,`imageUrl`,`imageThumbnail`,`imageMedium`,`location`,`description`,`comments`,`creationTimestamp`,`isFavourite`,`pageNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BlogPost`(`id`,`appId`,`joiningId`,`wpId`,`language`,`title`,`content`,`wpUrl`,`wpDate`,`categories`,`imageUrl`,`imageThumbnail`,`imageMedium`,`location`,`description`,`comments`,`creationTimestamp`,`isFavourite`,`pageNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * id is the primary key without AUTOINCREMENT, and no column is NOT NULL, so any text field can
   * come back as NULL. IF NOT EXISTS leaves an existing table as it is, including its old column
   * set.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BlogPost`(`id` INTEGER,`appId` INTEGER,`joiningId` INTEGER,`wpId` TEXT,`language` TEXT,`title` TEXT,`content` TEXT,`wpUrl` TEXT,`wpDate` TEXT,`categories` TEXT,`imageUrl` TEXT,`imageThumbnail` TEXT,`imageMedium` TEXT,`location` TEXT,`description` TEXT,`comments` TEXT,`creationTimestamp` INTEGER,`isFavourite` INTEGER,`pageNumber` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * Looks each column up by name, so the cursor may hold any subset of columns in any order. A
   * missing column (index -1) or a NULL value resets the field to 0, null or false. For example, a
   * projection of only id and title overwrites every other field with its default.
   */
  public final void loadFromCursor(Cursor cursor, com.evlerex.model.BlogPost model) {
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getInt(indexid);
    } else {
      model.id = 0;
    }
    int indexappId = cursor.getColumnIndex("appId");
    if(indexappId != -1 && !cursor.isNull(indexappId)) {
      model.appId = cursor.getInt(indexappId);
    } else {
      model.appId = 0;
    }
    int indexjoiningId = cursor.getColumnIndex("joiningId");
    if(indexjoiningId != -1 && !cursor.isNull(indexjoiningId)) {
      model.joiningId = cursor.getInt(indexjoiningId);
    } else {
      model.joiningId = 0;
    }
    int indexwpId = cursor.getColumnIndex("wpId");
    if(indexwpId != -1 && !cursor.isNull(indexwpId)) {
      model.wpId = cursor.getString(indexwpId);
    } else {
      model.wpId = null;
    }
    int indexlanguage = cursor.getColumnIndex("language");
    if(indexlanguage != -1 && !cursor.isNull(indexlanguage)) {
      model.language = cursor.getString(indexlanguage);
    } else {
      model.language = null;
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1 && !cursor.isNull(indextitle)) {
      model.title = cursor.getString(indextitle);
    } else {
      model.title = null;
    }
    int indexcontent = cursor.getColumnIndex("content");
    if(indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.content = cursor.getString(indexcontent);
    } else {
      model.content = null;
    }
    int indexwpUrl = cursor.getColumnIndex("wpUrl");
    if(indexwpUrl != -1 && !cursor.isNull(indexwpUrl)) {
      model.wpUrl = cursor.getString(indexwpUrl);
    } else {
      model.wpUrl = null;
    }
    int indexwpDate = cursor.getColumnIndex("wpDate");
    if(indexwpDate != -1 && !cursor.isNull(indexwpDate)) {
      model.wpDate = cursor.getString(indexwpDate);
    } else {
      model.wpDate = null;
    }
    int indexcategories = cursor.getColumnIndex("categories");
    if(indexcategories != -1 && !cursor.isNull(indexcategories)) {
      // The stored text goes back through the same converter used on write, so the list survives a
      // round trip only as far as getDBValue and getModelValue undo each other.
      model.categories = typeConverterCategoryListConverter.getModelValue(cursor.getString(indexcategories));
    } else {
      model.categories = null;
    }
    int indeximageUrl = cursor.getColumnIndex("imageUrl");
    if(indeximageUrl != -1 && !cursor.isNull(indeximageUrl)) {
      model.imageUrl = cursor.getString(indeximageUrl);
    } else {
      model.imageUrl = null;
    }
    int indeximageThumbnail = cursor.getColumnIndex("imageThumbnail");
    if(indeximageThumbnail != -1 && !cursor.isNull(indeximageThumbnail)) {
      model.imageThumbnail = cursor.getString(indeximageThumbnail);
    } else {
      model.imageThumbnail = null;
    }
    int indeximageMedium = cursor.getColumnIndex("imageMedium");
    if(indeximageMedium != -1 && !cursor.isNull(indeximageMedium)) {
      model.imageMedium = cursor.getString(indeximageMedium);
    } else {
      model.imageMedium = null;
    }
    int indexlocation = cursor.getColumnIndex("location");
    if(indexlocation != -1 && !cursor.isNull(indexlocation)) {
      model.location = cursor.getString(indexlocation);
    } else {
      model.location = null;
    }
    int indexdescription = cursor.getColumnIndex("description");
    if(indexdescription != -1 && !cursor.isNull(indexdescription)) {
      model.description = cursor.getString(indexdescription);
    } else {
      model.description = null;
    }
    int indexcomments = cursor.getColumnIndex("comments");
    if(indexcomments != -1 && !cursor.isNull(indexcomments)) {
      model.comments = cursor.getString(indexcomments);
    } else {
      model.comments = null;
    }
    int indexcreationTimestamp = cursor.getColumnIndex("creationTimestamp");
    if(indexcreationTimestamp != -1 && !cursor.isNull(indexcreationTimestamp)) {
      model.creationTimestamp = cursor.getLong(indexcreationTimestamp);
    } else {
      model.creationTimestamp = 0;
    }
    int indexisFavourite = cursor.getColumnIndex("isFavourite");
    if(indexisFavourite != -1 && !cursor.isNull(indexisFavourite)) {
      // Only an exact 1 reads as true; a stored 2 or -1 gives false.
      model.isFavourite = cursor.getInt(indexisFavourite) == 1;
    } else {
      model.isFavourite = false;
    }
    int indexpageNumber = cursor.getColumnIndex("pageNumber");
    if(indexpageNumber != -1 && !cursor.isNull(indexpageNumber)) {
      model.pageNumber = cursor.getInt(indexpageNumber);
    } else {
      model.pageNumber = 0;
    }
    // Runs after every field is set; its return value is not used here.
    model.dbFlowOneToManyUtilMethod();
  }

  /**
   * Runs a COUNT query over the primary-key clause and is true when at least one row has this id.
   * There is no id > 0 short-circuit, so a new model with id 0 still queries and matches any
   * stored row whose id is 0.
   */
  public final boolean exists(com.evlerex.model.BlogPost model, DatabaseWrapper wrapper) {
    return new Select(Method.count())
        .from(com.evlerex.model.BlogPost.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * id alone identifies the row, so two models with the same id address the same row.
   */
  public final ConditionGroup getPrimaryConditionClause(com.evlerex.model.BlogPost model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(com.evlerex.model.BlogPost_Table.id.eq(model.id));
    return clause;
  }

  /**
   * Each child from dbFlowOneToManyUtilMethod is deleted through its own delete first, then
   * linkedPostList is cleared, and only then is this post's row removed.
   */
  public final void delete(com.evlerex.model.BlogPost model) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.delete();
      }
    }
    model.linkedPostList = null;
    super.delete(model);
  }

  /**
   * Same order as delete(model), but every child and the post receive the given wrapper, so all
   * the deletes run against the caller's database.
   */
  public final void delete(com.evlerex.model.BlogPost model, DatabaseWrapper database) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.delete(database);
      }
    }
    model.linkedPostList = null;
    super.delete(model, database);
  }

  /**
   * Children are saved before the post. dbFlowOneToManyUtilMethod is called twice, once for the
   * null check and once for the loop, so it has to return the same list both times.
   */
  public final void save(com.evlerex.model.BlogPost model) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.save();
      }
    }
    super.save(model);
  }

  /**
   * Children are inserted before the post, so an exception from a child insert ends the call
   * before the post row is written.
   */
  public final void insert(com.evlerex.model.BlogPost model) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.insert();
      }
    }
    super.insert(model);
  }

  /**
   * Updates each child first, then the post row matched by id.
   */
  public final void update(com.evlerex.model.BlogPost model) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.update();
      }
    }
    super.update(model);
  }

  /**
   * Child-first save as in the overload without a wrapper, with the wrapper passed to every child
   * and to the super call.
   */
  public final void save(com.evlerex.model.BlogPost model, DatabaseWrapper database) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.save(database);
      }
    }
    super.save(model, database);
  }

  /**
   * Child-first insert, with every child and the post written through the same wrapper.
   */
  public final void insert(com.evlerex.model.BlogPost model, DatabaseWrapper database) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.insert(database);
      }
    }
    super.insert(model, database);
  }

  /**
   * Child-first update, with every child and the post written through the same wrapper.
   */
  public final void update(com.evlerex.model.BlogPost model, DatabaseWrapper database) {
    if (model.dbFlowOneToManyUtilMethod() != null) {
      for (BaseModel m: model.dbFlowOneToManyUtilMethod()) {
       m.update(database);
      }
    }
    super.update(model, database);
  }

  /**
   * Returns a new, unfilled BlogPost on each call.
   */
  public final com.evlerex.model.BlogPost newInstance() {
    return new BlogPost();
  }

  /**
   * Resolves a column name through the generated table class.
   */
  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(
      String columnName) {
    return com.evlerex.model.BlogPost_Table.getProperty(columnName);
  }
}
