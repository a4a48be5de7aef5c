/*
 * Declares a serializable source of DBFlow SQL conditions that a query applies; subclasses supply
 * the list.
 */
package com.evlerex.filters;

import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class Filter implements Serializable {
    @NotNull
    public abstract ArrayList<SQLCondition> getConditions();
}
