/*
 * Maps Page objects to and from rows of the `Page` SQLite table for DBFlow's ModelAdapter. Writes
 * go through bindToInsertValues or bindToInsertStatement, which set the six integer columns in one
 * fixed order that must match the column lists in the insert queries. Reads go through
 * loadFromCursor. Row identity rests on currentPage alone: the table's primary key,
 * getPrimaryConditionClause and exists all use only that column. Page_Table supplies the column
 * objects and the lookup by name.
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

public final class Page_Adapter extends ModelAdapter<Page> {
  public Page_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Page> getModelClass() {
    return Page.class;
  }

  @Override
  public final String getTableName() {
    // The name comes back already quoted with backticks, the same quoting the SQL strings below
    // use.
    return "`Page`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Page_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Page model) {
    // Keys come from each column's cursor key, so they follow Page_Table's column names. All six
    // columns are written, including currentPage, the primary key.
    values.put(Page_Table.totalPages.getCursorKey(), model.getTotalPages());
    values.put(Page_Table.perPage.getCursorKey(), model.getPerPage());
    values.put(Page_Table.currentPage.getCursorKey(), model.getCurrentPage());
    values.put(Page_Table.lastPage.getCursorKey(), model.getLastPage());
    values.put(Page_Table.from.getCursorKey(), model.getFrom());
    values.put(Page_Table.to.getCursorKey(), model.getTo());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Page model) {
    // Update values are the same as insert values, so an update also rewrites currentPage.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Page model, int start) {
    // Parameters are 1-based and shifted by start. With start 0, totalPages binds to the first ?
    // and to binds to the sixth, in the order of the INSERT column list. Reordering these lines
    // without changing the query string would put values in the wrong columns.
    statement.bindLong(1 + start, model.getTotalPages());
    statement.bindLong(2 + start, model.getPerPage());
    statement.bindLong(3 + start, model.getCurrentPage());
    statement.bindLong(4 + start, model.getLastPage());
    statement.bindLong(5 + start, model.getFrom());
    statement.bindLong(6 + start, model.getTo());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Page model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // `from` and `to` must stay quoted because both are SQL keywords.
    return "INSERT INTO `Page`(`totalPages`,`perPage`,`currentPage`,`lastPage`,`from`,`to`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled statement takes the same six parameters in
    // the same order.
    return "INSERT INTO `Page`(`totalPages`,`perPage`,`currentPage`,`lastPage`,`from`,`to`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // currentPage is the only primary key, so two Page rows with the same current page number are
    // the same row. IF NOT EXISTS lets this run against a database that already has the table.
    return "CREATE TABLE IF NOT EXISTS `Page`(`totalPages` INTEGER,`perPage` INTEGER,`currentPage` INTEGER,`lastPage` INTEGER,`from` INTEGER,`to` INTEGER, PRIMARY KEY(`currentPage`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Page model) {
    // Each column is looked up by name. If the cursor lacks the column (index -1) or holds NULL
    // there, the field is set to 0 rather than left as it was. For example, a cursor that selects
    // only currentPage yields a Page with that page number and every other field set to 0.
    int index_totalPages = cursor.getColumnIndex("totalPages");
    if(index_totalPages != -1 && !cursor.isNull(index_totalPages)) {
      model.setTotalPages(cursor.getInt(index_totalPages));
    } else {
      model.setTotalPages(0);
    }
    int index_perPage = cursor.getColumnIndex("perPage");
    if(index_perPage != -1 && !cursor.isNull(index_perPage)) {
      model.setPerPage(cursor.getInt(index_perPage));
    } else {
      model.setPerPage(0);
    }
    int index_currentPage = cursor.getColumnIndex("currentPage");
    if(index_currentPage != -1 && !cursor.isNull(index_currentPage)) {
      model.setCurrentPage(cursor.getInt(index_currentPage));
    } else {
      model.setCurrentPage(0);
    }
    int index_lastPage = cursor.getColumnIndex("lastPage");
    if(index_lastPage != -1 && !cursor.isNull(index_lastPage)) {
      model.setLastPage(cursor.getInt(index_lastPage));
    } else {
      model.setLastPage(0);
    }
    int index_from = cursor.getColumnIndex("from");
    if(index_from != -1 && !cursor.isNull(index_from)) {
      model.setFrom(cursor.getInt(index_from));
    } else {
      model.setFrom(0);
    }
    int index_to = cursor.getColumnIndex("to");
    if(index_to != -1 && !cursor.isNull(index_to)) {
      model.setTo(cursor.getInt(index_to));
    } else {
      model.setTo(0);
    }
  }

  @Override
  public final boolean exists(Page model, DatabaseWrapper wrapper) {
    // Counts the rows whose currentPage equals the model's; a count above 0 means the row exists.
    return new Select(Method.count()).from(Page.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Page model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only currentPage is matched, in line with the table's primary key.
    clause.and(Page_Table.currentPage.eq(model.getCurrentPage()));
    return clause;
  }

  @Override
  public final Page newInstance() {
    // Returns an empty Page for loadFromCursor to fill.
    return new Page();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to Page_Table, which throws IllegalArgumentException for any name that is not a
    // Page column.
    return Page_Table.getProperty(name);
  }
}
