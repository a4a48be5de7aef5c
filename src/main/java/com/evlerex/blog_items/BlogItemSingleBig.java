/*
 * Wraps one blog post as a list item for BlogItemBase. It names the layout and swipe view ids,
 * caches the layout's title, description and image views in a ViewHolder, then fills them from the
 * post. createViewHolder must run on the inflated view before fillViews and the listener setters,
 * because those cast the holder object back to ViewHolder. A click on the image's parent opens the
 * post by id through the inherited openBlogPost.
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

import com.evlerex.R;
import com.evlerex.model.BlogPost;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BlogItemSingleBig extends BlogItemBase {
    private BlogPost blogPost;

    public BlogItemSingleBig(BlogPost blogPost) {
        super(1);

        this.blogPost = blogPost;
    }

    public BlogPost getBlogPost() {
        return blogPost;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.blog_item_single;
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

        return viewHolder;
    }

    @Override
    public void fillViews(Object viewHolderObj, View convertView) {
        ViewHolder viewHolder = (ViewHolder) viewHolderObj;
        viewHolder.title.setText(blogPost.title);
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the flag puts a single line break between paragraph elements; below that
            // level only the one-argument fromHtml exists.
            viewHolder.datePlace.setText(Html.fromHtml(blogPost.description, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
        } else {
            viewHolder.datePlace.setText(Html.fromHtml(blogPost.description));
        }

        // TextUtils.isEmpty is true for both null and empty URLs, so either case hides the image
        // with GONE, which also frees its layout space.
        if (!TextUtils.isEmpty(blogPost.imageUrl)) {
            viewHolder.image.setVisibility(View.VISIBLE);
            Glide.with(convertView.getContext())
                    .load(blogPost.imageUrl)
                    .dontAnimate()
                    .into(viewHolder.image);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOpenBlogPostBehaviour(Object viewHolderObj) {
        ViewHolder viewHolder = (ViewHolder) viewHolderObj;
        // The listener goes on the image's parent rather than the image, so a tap anywhere in that
        // container opens the post.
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

    }

    @Override
    @NonNull
    public List<BlogPost> getBlogPosts() {
        List<BlogPost> blogPostList = new ArrayList<>();

        // A null post yields an empty list rather than a list holding null.
        if (blogPost != null) {
            blogPostList.add(blogPost);
        }

        return blogPostList;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView datePlace;
        public ImageView image;
    }
}
