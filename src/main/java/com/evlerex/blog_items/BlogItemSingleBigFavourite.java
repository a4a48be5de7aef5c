/*
 * Wraps one favourited blog post as a swipeable list item for BlogItemBase, with a delete control
 * beside the usual title, description and image. createViewHolder caches the four views once per
 * inflated layout, and fillViews, setOpenBlogPostBehaviour and setListeners all cast the holder
 * object back to this ViewHolder, so it must be created first. Tapping the image's container opens
 * the post by id. Tapping delete shows a toast and removes the post from favourites through the
 * inherited removeFromFavourites.
 */
package com.evlerex.blog_items;

import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlerex.R;
import com.evlerex.model.BlogPost;
import com.evlerex.tools.Lifecycle;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BlogItemSingleBigFavourite extends BlogItemBase {
    private BlogPost blogPost;

    public BlogItemSingleBigFavourite(BlogPost blogPost) {
        super(3);

        this.blogPost = blogPost;
    }

    public BlogPost getBlogPost() {
        return blogPost;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.blog_item_single_favourite;
    }

    @Override
    public int getSwipeRes() {
        return R.id.swipe;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = (TextView) convertView.findViewById(R.id.post_item_single_title);
        viewHolder.datePlace = (TextView) convertView.findViewById(R.id.post_item_single_date);
        viewHolder.image = (ImageView) convertView.findViewById(R.id.post_item_single_image);
        viewHolder.delete = (TextView) convertView.findViewById(R.id.delete);

        return viewHolder;
    }

    @Override
    public void fillViews(Object viewHolderObj, View convertView) {
        ViewHolder viewHolder = (ViewHolder) viewHolderObj;
        viewHolder.title.setText(blogPost.title);
        if (Build.VERSION.SDK_INT >= 24) {
            // Same API 24 split as the plain single item: the flagged fromHtml form exists only
            // from that level up.
            viewHolder.datePlace.setText(Html.fromHtml(blogPost.description, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
        } else {
            viewHolder.datePlace.setText(Html.fromHtml(blogPost.description));
        }

        // Loads the medium image field rather than imageUrl; a null or empty value hides the image
        // with GONE.
        if (!TextUtils.isEmpty(blogPost.imageMedium)) {
            viewHolder.image.setVisibility(View.VISIBLE);
            Glide.with(convertView.getContext())
                    .load(blogPost.imageMedium)
                    .dontAnimate()
                    .into(viewHolder.image);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOpenBlogPostBehaviour(Object viewHolderObj) {
        ViewHolder viewHolder = (ViewHolder) viewHolderObj;
        // The click target is the image's parent container, so the whole area opens the post, not
        // just the picture.
        View parent = (View) viewHolder.image.getParent();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBlogPost(blogPost.id);
            }
        });
    }

    @Override
    public void setListeners(Object viewHolderObj) {
        ViewHolder viewHolder = (ViewHolder) viewHolderObj;
        // The toast is shown on the activity from Lifecycle.getActivity before the post is handed
        // to removeFromFavourites.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(Lifecycle.getActivity(),
                        R.string.deleted_from_favourites,
                        Toast.LENGTH_SHORT)
                        .show();
                removeFromFavourites(blogPost);
            }
        });
    }

    @Override
    @NonNull
    public List<BlogPost> getBlogPosts() {
        List<BlogPost> blogPostList = new ArrayList<>();

        // A null post gives an empty list instead of one holding null.
        if (blogPost != null) {
            blogPostList.add(blogPost);
        }

        return blogPostList;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView datePlace;
        public ImageView image;
        public TextView delete;
    }
}
