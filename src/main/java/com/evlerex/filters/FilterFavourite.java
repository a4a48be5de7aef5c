/*
 * Restricts a blog post query to favourites by returning a fresh list holding one condition,
 * isFavourite equal to true.
 */
package com.evlerex.filters;

import com.evlerex.model.BlogPost_Table;
import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import java.util.ArrayList;

public class FilterFavourite extends Filter {
    @Override
    @NotNull
    public ArrayList<SQLCondition> getConditions() {
        ArrayList<SQLCondition> sqlConditions = new ArrayList<>();
        sqlConditions.add(BlogPost_Table.isFavourite.eq(true));

        return sqlConditions;
    }
}
