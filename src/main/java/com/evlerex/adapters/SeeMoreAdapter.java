/*
 * ViewPager adapter with one page per blog post. Each page inflates item_see_more and fills the
 * title, the HTML description, the formatted date and the image when those views exist in the
 * layout. A tap opens the post in a SinglePostFragment through the current activity. Pages are
 * added to and removed from the container directly, and each page's View is its own key object.
 */
package com.evlerex.adapters;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlerex.R;
import com.evlerex.fragments.SinglePostFragment;
import com.evlerex.interfaces.MainActivityInterface;
import com.evlerex.model.BlogPost;
import com.evlerex.tools.Formatter;
import com.evlerex.tools.Lifecycle;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SeeMoreAdapter extends PagerAdapter {

	// variables
	private List<BlogPost> data = new ArrayList<>();

	public SeeMoreAdapter(List<BlogPost> data) {
		if (data == null) {
			data = new ArrayList<>();
		}
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without attaching, because the page is added to the container by hand below.
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_see_more, container, false);

		bindItem(view, position);

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page View itself as the key.
		return view == object;
	}

	// inner methods
	private void bindItem(View view, final int position) {
		final BlogPost item = data.get(position);
		// A null post leaves the page blank and without a click listener.
		if (item == null) {
			return;
		}

		// TITLE
		TextView title = (TextView) view.findViewById(R.id.item_title);
		if (title != null) {
			title.setText(item.title);
		}

		// CONTENT
		TextView content = (TextView) view.findViewById(R.id.item_content);
		if (content != null) {
			// From Android N, each paragraph is split by a single line break; older versions use
			// the deprecated one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				content.setText(Html.fromHtml(item.description, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
			} else {
				//noinspection deprecation
				content.setText(Html.fromHtml(item.description));
			}
		}

		// DATE
		TextView date = (TextView) view.findViewById(R.id.item_date);
		if (date != null) {
			// The date text is built by Formatter from the whole post.
			date.setText(Formatter.formatLocationDate(item));
		}

		// IMAGE
		ImageView image = (ImageView) view.findViewById(R.id.item_image);
		if (image != null) {
			Glide.with(view.getContext()).load(item.imageUrl).dontAnimate().into(image);
		}

		// CLICK
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = Lifecycle.getActivity();
				// Checked at click time: the current activity must implement
				// MainActivityInterface, and the post must be non-null with a non-zero id;
				// otherwise the tap does nothing.
				if (activity instanceof MainActivityInterface && data != null && data.get(position) != null && data.get(position).getId() != 0) {
					((MainActivityInterface) activity).changeFragment(SinglePostFragment.newInstance(data.get(position).getId()), true, false);
				}
			}
		});
	}

}
