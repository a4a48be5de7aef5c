/*
 * Maps join rows between BlogPost and Category to the BlogPost_Category table. The row key _id is
 * auto-incremented: the insert query leaves it out and updateAutoIncrement writes the generated
 * value back. The compiled query and bindToStatement, by contrast, include _id as the first
 * placeholder. Each link is stored as a key value, the category's name and the post's id, and
 * loadFromCursor turns each value back into an object with a query of its own.
 */
package com.evlerex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class BlogPost_Category_Adapter extends ModelAdapter<BlogPost_Category> {

  public BlogPost_Category_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  public final Class<BlogPost_Category> getModelClass() {
    return com.evlerex.model.BlogPost_Category.class;
  }

  public final String getTableName() {
    return "`BlogPost_Category`";
  }

  /**
   * Copies the generated row id into the model, so later updates and exists checks target the new
   * row.
   */
  public final void updateAutoIncrement(com.evlerex.model.BlogPost_Category model, Number id) {
    model._id = id.longValue();
  }

  public final Number getAutoIncrementingId(com.evlerex.model.BlogPost_Category model) {
    return model._id;
  }

  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  public final IProperty[] getAllColumnProperties() {
    return com.evlerex.model.BlogPost_Category_Table.getAllColumnProperties();
  }

  /**
   * Writes only the two link columns and leaves _id for the database to assign. A null category, a
   * category with a null name, and a null blogPost each store NULL.
   */
  public final void bindToInsertValues(ContentValues values,
      com.evlerex.model.BlogPost_Category model) {
    if (model.category != null) {
      if(model.category.name != null) {
        values.put(com.evlerex.model.BlogPost_Category_Table.category_name.getCursorKey(), model.category.name);
      } else {
        values.putNull(com.evlerex.model.BlogPost_Category_Table.category_name.getCursorKey());
      }
    } else {
      values.putNull("`category_name`");
    }

    if (model.blogPost != null) {
      // Only the post's id is copied; this adapter never writes the BlogPost itself.
      values.put(com.evlerex.model.BlogPost_Category_Table.blogPost_id.getCursorKey(), model.blogPost.id);
    } else {
      values.putNull("`blogPost_id`");
    }
  }

  /**
   * Adds _id ahead of the link columns, so a model still holding the default 0 writes _id 0.
   */
  public final void bindToContentValues(ContentValues values,
      com.evlerex.model.BlogPost_Category model) {
    values.put(com.evlerex.model.BlogPost_Category_Table._id.getCursorKey(), model._id);
    bindToInsertValues(values, model);
  }

  /**
   * With start 0 the link columns fill placeholders 1 and 2 of the insert query. With start 1,
   * from bindToStatement, they fill 2 and 3 of the compiled query.
   */
  public final void bindToInsertStatement(DatabaseStatement statement,
      com.evlerex.model.BlogPost_Category model, int start) {
    if (model.category != null) {
      if(model.category.name != null) {
        statement.bindString(1 + start, model.category.name);
      } else {
        statement.bindNull(1 + start);
      }
    } else {
      statement.bindNull(1 + start);
    }

    if (model.blogPost != null) {
      statement.bindLong(2 + start, model.blogPost.id);
    } else {
      statement.bindNull(2 + start);
    }
  }

  public final void bindToStatement(DatabaseStatement statement,
      com.evlerex.model.BlogPost_Category model) {
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  public final String getInsertStatementQuery() {
    return "INSERT INTO `BlogPost_Category`(`category_name`,`blogPost_id`) VALUES (?,?)";
  }

  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BlogPost_Category`(`_id`,`category_name`,`blogPost_id`) VALUES (?,?,?)";
  }

  /**
   * Referenced table names are resolved through FlowManager. With NO ACTION on update and delete,
   * removing a post or a category does not cascade to these rows.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BlogPost_Category`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`category_name` TEXT,`blogPost_id` INTEGER, FOREIGN KEY(`category_name`) REFERENCES "
        + FlowManager.getTableName(Category.class)
        + "(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`blogPost_id`) REFERENCES "
        + FlowManager.getTableName(BlogPost.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Unlike BlogPost_Adapter, a missing or NULL link column leaves category or blogPost unchanged
   * instead of resetting it. Each present key runs one extra SELECT, so a single row can cost two
   * more queries.
   */
  public final void loadFromCursor(Cursor cursor,
      com.evlerex.model.BlogPost_Category model) {
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model._id = cursor.getLong(index_id);
    } else {
      model._id = 0;
    }
    int indexcategory_name = cursor.getColumnIndex("category_name");
    if(indexcategory_name != -1 && !cursor.isNull(indexcategory_name)) {
      model.category = (Category) new Select().from(Category.class)
          .where().and(Category_Table.name.eq(cursor.getString(indexcategory_name))).querySingle();
    }
    int indexblogPost_id = cursor.getColumnIndex("blogPost_id");
    if(indexblogPost_id != -1 && !cursor.isNull(indexblogPost_id)) {
      model.blogPost = (BlogPost) new Select().from(BlogPost.class)
          .where().and(BlogPost_Table.id.eq(cursor.getInt(indexblogPost_id))).querySingle();
    }
  }

  /**
   * Short-circuits when _id is 0 or less, so an unsaved row reports false without querying.
   */
  public final boolean exists(com.evlerex.model.BlogPost_Category model, DatabaseWrapper wrapper) {
    return model._id > 0 && new Select(Method.count())
        .from(com.evlerex.model.BlogPost_Category.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Only _id identifies a row, since nothing in the table stops the same category and post pair
   * from appearing in several rows.
   */
  public final ConditionGroup getPrimaryConditionClause(
      com.evlerex.model.BlogPost_Category model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(com.evlerex.model.BlogPost_Category_Table._id.eq(model._id));
    return clause;
  }

  public final com.evlerex.model.BlogPost_Category newInstance() {
    return new BlogPost_Category();
  }

  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(
      String columnName) {
    return com.evlerex.model.BlogPost_Category_Table.getProperty(columnName);
  }

}
