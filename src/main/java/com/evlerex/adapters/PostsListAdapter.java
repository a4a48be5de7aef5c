/*
 * Swipeable list adapter for blog posts. data holds the posts; every notifyDataSetChanged sorts
 * them by create time and rebuilds blogItems through the current BlogItemTypeParser. One row can
 * therefore group several posts, and swapping the parser changes the layout without new data. Each
 * row is inflated from its item's layout and filled by that BlogItemBase. The position helpers map
 * between rows and posts.
 */
package com.evlerex.adapters;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlerex.blog_items.BlogItemBase;
import com.evlerex.model.BlogPost;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostsListAdapter extends BaseSwipeAdapter {

	// variables
	private List<BlogPost> data;
	/**
	 * Decides how posts are grouped into rows; it is replaced by switchLayout.
	 */
	private BlogItemTypeParser blogItemTypeParser;
	// temp variables
	private List<BlogItemBase> blogItems;

	public PostsListAdapter(List<BlogPost> data, BlogItemTypeParser blogItemTypeParser) {
		if (data == null) {
			data = new ArrayList<>();
		}
		this.data = data;

		this.blogItemTypeParser = blogItemTypeParser;

		// blogItems stays unset when the parser is null, because parseBlogPostsToListItems skips
		// the parse.
		parseBlogPostsToListItems();
	}

	public void switchLayout(BlogItemTypeParser blogItemTypeParser) {
		this.blogItemTypeParser = blogItemTypeParser;

		notifyDataSetChanged();
	}

	public void updateData(List<BlogPost> data) {
		if (data == null) {
			data = new ArrayList<>();
		}
		this.data = data;

		notifyDataSetChanged();
	}

	// methods
	public void removeBlogPosts(List<BlogPost> blogPosts) {
		// Walks backwards, so removing index i never shifts entries not yet visited. Each match is
		// also removed from the caller's blogPosts. For example, with data ids [1,2,3] and
		// arguments [3], the result is [1,2], and the argument list is left empty.
		for (int i = data.size() - 1; i >= 0; i--) {
			for (int j = blogPosts.size() - 1; j >= 0; j--) {
				if (data.get(i).id == blogPosts.get(j).id) {
					data.remove(i);
					blogPosts.remove(j);
					// data.get(i) is gone, move on to the next post
					break;
				}
			}
		}

		notifyDataSetChanged();
	}

	public void addBlogPosts(List<BlogPost> blogPosts, boolean preventDuplicate) {
		if (preventDuplicate) {
			// Drops incoming posts whose id is already in data. The inner loop does not break, so
			// every incoming copy of an existing id goes, and the caller's list is changed in
			// place.
			for (int i = data.size() - 1; i >= 0; i--) {
				for (int j = blogPosts.size() - 1; j >= 0; j--) {
					if (data.get(i).id == blogPosts.get(j).id) {
						blogPosts.remove(j);
					}
				}
			}
		}

		// Appended unsorted; the notify call below re-sorts the list by create time.
		data.addAll(blogPosts);

		notifyDataSetChanged();
	}

	@Nullable
	public BlogPost getFirstVisibleBlogPost(ListView ownerListView) {
		// Scans rows from the first visible one and skips rows with no posts. It returns the first
		// post of the first row that has one, or null if no such row exists.
		int firstVisiblePosition = ownerListView.getFirstVisiblePosition();

		for (int i = firstVisiblePosition; i < blogItems.size(); i++) {
			List<BlogPost> blogItemBlogPosts = blogItems.get(i).getBlogPosts();
			if (blogItemBlogPosts.size() > 0) {
				return blogItemBlogPosts.get(0);
			}
		}

		return null;
	}

	/**
	 * Returns the row index that contains the post, not the post's index in data.
	 */
	public int getPositionForBlogPost(int blogPostId) {
		for (int i = 0; i < blogItems.size(); i++) {
			List<BlogPost> blogItemBlogPosts = blogItems.get(i).getBlogPosts();
			for (int j = 0; j < blogItemBlogPosts.size(); j++) {
				if (blogItemBlogPosts.get(j).id == blogPostId) {
					return i;
				}
			}
		}

		// An unknown id gives 0, the same result as a post in the first row.
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		// The override makes every notify, including those from outside, re-sort and regroup
		// before the list redraws.
		parseBlogPostsToListItems();
		super.notifyDataSetChanged();
	}

	private void sortPosts() {
		Collections.sort(data, BlogPost.getCreateTimeComparator());
	}

	private void parseBlogPostsToListItems() {
		sortPosts();

		if (blogItemTypeParser != null) {
			blogItems = blogItemTypeParser.parseBlogPosts(data);
		}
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
		// Every BlogItemBase.getType value must fall in 0..4, as ListView requires for view types.
		return 5;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return getItem(position).getSwipeRes();
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Each row type supplies its own layout and swipe resource.
		return LayoutInflater.from(parent.getContext()).inflate(getItem(position).getLayoutRes(), null);
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		return super.getOpenLayouts();
	}

	@Override
	public void fillValues(int position, View convertView) {
		BlogItemBase blogItemBase = getItem(position);
		// A fresh holder is built from the view on every bind; none is cached in a tag.
		Object holder = blogItemBase.createViewHolder(convertView);
		blogItemBase.fillViews(holder, convertView);
		blogItemBase.setOpenBlogPostBehaviour(holder);
		blogItemBase.setListeners(holder);
		blogItemBase.doExtra();
	}

	// interface
	public interface BlogItemTypeParser {
		/**
		 * Receives the sorted posts and returns the rows, which may group several posts each.
		 */
		List<BlogItemBase> parseBlogPosts(List<BlogPost> data);
	}

}
