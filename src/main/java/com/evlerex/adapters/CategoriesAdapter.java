/*
 * ListView adapter for categories with a case-insensitive name filter. data keeps the full list,
 * sorted once by Category's comparator; filteredData is what the list shows and starts as a copy
 * of it. setFilter rebuilds filteredData and then refreshes the list.
 */
package com.evlerex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlerex.R;
import com.evlerex.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoriesAdapter extends BaseAdapter {

	private List<Category> data;
	private List<Category> filteredData;
	private String currentFilter;

	public CategoriesAdapter(List<Category> data) {
		if (data == null) {
			data = new ArrayList<>();
		}
		// Sorts the list it was given in place, so the caller's list is reordered too.
		Collections.sort(data, Category.getComparator());
		this.data = data;

		filteredData = new ArrayList<>(data);
	}

	public void setFilter(String filter) {
		currentFilter = filter;
		filterData(currentFilter);
		notifyDataSetChanged();
	}

	private void filterData(String filter) {
		// A null filter leaves filteredData as it was, and does not restore the full list. An
		// empty string keeps every category, since contains("") is true. For example, filter "NEW"
		// keeps "News" because both sides are lowercased.
		if (filter != null) {
			ArrayList<Category> newFilteredData = new ArrayList<>();

			for (Category category : data) {
				if (category.name.toLowerCase().contains(filter.toLowerCase())) {
					newFilteredData.add(category);
				}
			}

			filteredData = newFilteredData;
		}
	}

	@Override
	public int getCount() {
		return filteredData.size();
	}

	@Override
	public Category getItem(int i) {
		return filteredData.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so ids shift when the filter changes.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		Category category = getItem(i);
		ViewHolder holder;

		// A recycled view without a holder tag is treated like a missing one and inflated afresh.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, null);

			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.list_item_category_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Names are shown in uppercase regardless of how they are stored.
		holder.name.setText(category.name.toUpperCase());

		return convertView;
	}

	// inner class
	private static class ViewHolder {
		TextView name;
	}

}
