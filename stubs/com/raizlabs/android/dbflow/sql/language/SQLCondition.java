/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: appends its SQL, with a ? for each value it adds to the arguments. */
public interface SQLCondition {
    void appendTo(StringBuilder query, List<String> arguments);
}
