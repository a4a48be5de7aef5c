/*
 * Reads every Category row, sorts the rows with Category's comparator and lists them in a
 * RecyclerView through SearchCategoryAdapter.
 */
package com.evlerex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlerex.R;
import com.evlerex.adapters.SearchCategoryAdapter;
import com.evlerex.model.Category;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collections;
import java.util.List;

/**
 * Browses the stored categories; a tap opens the posts of one.
 */
public class SearchFragment extends Fragment {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, hence the cast, and a layout with another
        // root would throw ClassCastException here.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_search, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs on each view creation, on the calling thread, so the list shows the rows as they
        // are stored at that moment.
        List<Category> categories = SQLite.select().from(Category.class).queryList();
        Collections.sort(categories, Category.getComparator());
        SearchCategoryAdapter adapter = new SearchCategoryAdapter();
        adapter.setData(categories);
        list.setAdapter(adapter);
        return list;
    }
}
