/*
 * RecyclerView adapter for category search results, built on BaseRecyclerAdapter. Each row shows a
 * formatted name, a pluralised post count and an image loaded with Glide. A tap opens that
 * category's posts through the main activity interface.
 */
package com.evlerex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlerex.R;
import com.evlerex.core.BaseRecyclerAdapter;
import com.evlerex.core.VH;
import com.evlerex.fragments.CategoryPostsFragment;
import com.evlerex.interfaces.MainActivityInterface;
import com.evlerex.model.Category;
import com.evlerex.tools.Tools;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

public class SearchCategoryAdapter extends BaseRecyclerAdapter<Category> {

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Inflated with the parent but not attached to it, so the layout params come from the
		// RecyclerView, which adds the view itself.
		return new SearchVH(inflater.inflate(R.layout.item_search_list, parent, false));
	}

	public class SearchVH extends VH<Category> {

		ImageView image;
		TextView name;
		TextView counter;

		SearchVH(View itemView) {
			super(itemView);
			findViews();
		}

		private void findViews() {
			image = (ImageView) itemView.findViewById(R.id.image);
			name = (TextView) itemView.findViewById(R.id.category_name);
			counter = (TextView) itemView.findViewById(R.id.post_counter);
		}

		@Override
		public void bindData(Category item) {
			// For example, "TRAVEL-TIPS" becomes "travel-tips", then "Travel-tips", then "Travel
			// tips". An empty name throws StringIndexOutOfBoundsException at substring(0, 1).
			String normalizeTitle = item.name.toLowerCase();
			normalizeTitle = normalizeTitle.substring(0, 1).toUpperCase() + normalizeTitle.substring(1);
			name.setText(normalizeTitle.replace("-", " "));

			if (itemView != null && itemView.getContext() != null) {

				// The count is passed twice: once to pick the plural form and once as the format
				// argument.
				counter.setText(itemView.getContext().getResources().getQuantityString(R.plurals.posts, item.count, item.count));
				Glide.with(itemView.getContext()).load(item.image).dontAnimate().centerCrop().into(image);
				itemView.setOnClickListener(v -> {
					// The fragment is built when the row is clicked, from the bound item captured
					// by the lambda.
					CategoryPostsFragment fragment = CategoryPostsFragment.newInstance(item, item.name);
					WeakReference<MainActivityInterface> mainActivityInterface = Tools.getMainActivityInterface();
					if (mainActivityInterface != null) {
						mainActivityInterface.get().changeFragment(fragment, true, false);
					}
				});
			}
		}
	}
}
