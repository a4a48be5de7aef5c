/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Takes no attributes here; DBFlow's Column has name, for one.
 */
@Target(ElementType.FIELD)
public @interface Column {
}
