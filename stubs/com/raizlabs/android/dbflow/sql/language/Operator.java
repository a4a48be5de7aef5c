/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column = value. Booleans are stored as 1 and 0; null matches nothing. */
public class Operator implements SQLCondition {
    private final String column;
    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder query, List<String> arguments) {
        query.append(column);
        if (value == null) {
            query.append("=NULL");
        } else {
            query.append("=?");
            // Values are bound as string arguments here, while DBFlow writes them into the SQL
            // text itself.
            arguments.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }
}
