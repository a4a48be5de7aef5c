/*
 * ListView adapter for "see also" posts, shown two per row. On construction and on every
 * notifyDataSetChanged, the posts are sorted by create time and regrouped into BlogItemDouble rows
 * flagged as see-also. Every row inflates the blog_item_double layout, and its item fills the
 * views.
 */
package com.evlerex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlerex.R;
import com.evlerex.blog_items.BlogItemBase;
import com.evlerex.blog_items.BlogItemDouble;
import com.evlerex.model.BlogPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeeAlsoAdapter extends BaseAdapter {

	// variables
	private List<BlogPost> data;
	// temp variables
	private List<BlogItemBase> blogItems;

	public SeeAlsoAdapter() {
		this.data = new ArrayList<>();
		parseBlogPostsToListItems();
	}

	public SeeAlsoAdapter(List<BlogPost> data) {
		if (data == null) {
			data = new ArrayList<>();
		}
		this.data = data;

		parseBlogPostsToListItems();
	}

	// methods
	public void updateData(List<BlogPost> data) {
		if (data == null) {
			data = new ArrayList<>();
		}
		this.data = data;

		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		parseBlogPostsToListItems();
		super.notifyDataSetChanged();
	}

	private void sortPosts() {
		Collections.sort(data, BlogPost.getCreateTimeComparator());
	}

	private void parseBlogPostsToListItems() {
		sortPosts();
		// Rebuilt from data each time, so blogItems always matches the current list.
		blogItems = parseBlogPosts(data);
	}

	private List<BlogItemBase> parseBlogPosts(List<BlogPost> data) {
		List<BlogItemBase> resultList;

		if (data == null) {
			resultList = new ArrayList<>();
		} else {
			resultList = new ArrayList<>();

			if (data.size() > 0) {
				BlogItemBase blogItemBase;
				// Steps two posts at a time. For example, 5 posts give pairs (0,1) and (2,3), then
				// (4,null), so 3 rows.
				for (int i = 0; i < data.size(); i += 2) {
					// Equivalent to i + 1 < size, meaning a second post exists for this row.
					if (data.size() - 1 >= i + 1) {
						blogItemBase = new BlogItemDouble(data.get(i), data.get(i + 1));
					} else {
						blogItemBase = new BlogItemDouble(data.get(i), null);
					}
					((BlogItemDouble) blogItemBase).setSeeAlsoPost(true);
					resultList.add(blogItemBase);
				}
			}
		}

		return resultList;
	}

	public int getBlogPostsCount() {
		return data.size();
	}

	@Override
	public int getCount() {
		return blogItems.size();
	}

	@Override
	public BlogItemBase getItem(int i) {
		return blogItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		return blogItems.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Declares 5 view types, but getView always inflates blog_item_double whatever the type.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlogItemBase blogItemBase = getItem(position);
		Object holder;

		// The holder is created once per inflated view and cached in the tag; recycled views reuse
		// it.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_item_double, null);
			holder = blogItemBase.createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}

		blogItemBase.fillViews(holder, parent);
		blogItemBase.setOpenBlogPostBehaviour(holder);
		blogItemBase.setListeners(holder);
		blogItemBase.doExtra();

		return convertView;
	}
}
