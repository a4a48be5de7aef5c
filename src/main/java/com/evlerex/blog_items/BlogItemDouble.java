/*
 * A grid row that shows two posts side by side, the second being optional. createViewHolder looks
 * up both halves of the layout once, and fillViews binds titles, location-date lines and images.
 * setOpenBlogPostBehaviour makes each half open its own post. When the second post is null, the
 * second half is hidden but keeps its space, and no tap handler is attached to it.
 */
package com.evlerex.blog_items;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlerex.R;
import com.evlerex.model.BlogPost;
import com.evlerex.tools.Formatter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BlogItemDouble extends BlogItemBase {
    private BlogPost blogPost1;
    /**
     * Null when the row ends an odd-length list; every use below checks it first.
     */
    @Nullable
    private BlogPost blogPost2;
    /**
     * When true, titles are capped at two lines with an ellipsis. It is read only in
     * createViewHolder, so it must be set before that call.
     */
    private boolean isSeeAlsoPost = false;

    public BlogItemDouble(BlogPost blogPost1, BlogPost blogPost2) {
        super(TYPE_DOUBLE);
        this.blogPost1 = blogPost1;
        this.blogPost2 = blogPost2;
    }

    public BlogPost getBlogPost1() {
        return blogPost1;
    }

    public BlogPost getBlogPost2() {
        return blogPost2;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.blog_item_double;
    }

    @Override
    public int getSwipeRes() {
        // No swipe resource id is provided for this row.
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.view1 = convertView.findViewById(R.id.post_item_double_item_1);
        viewHolder.title1 = (TextView) convertView.findViewById(R.id.post_item_double_title);
        viewHolder.datePlace1 = (TextView) convertView.findViewById(R.id.post_item_double_date);
        viewHolder.image1 = (ImageView) convertView.findViewById(R.id.post_item_double_image);

        viewHolder.view2 = convertView.findViewById(R.id.post_item_double_item_2);
        viewHolder.title2 = (TextView) convertView.findViewById(R.id.post_item_double_title_2);
        viewHolder.datePlace2 = (TextView) convertView.findViewById(R.id.post_item_double_date_2);
        viewHolder.image2 = (ImageView) convertView.findViewById(R.id.post_item_double_image_2);
        // Line limits are applied only here, when the holder is built; fillViews never changes
        // them.
        if(isSeeAlsoPost){
            viewHolder.title1.setMaxLines(2);
            viewHolder.title1.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.title2.setMaxLines(2);
            viewHolder.title2.setEllipsize(TextUtils.TruncateAt.END);
        }
        return viewHolder;
    }

    @Override
    public void fillViews(Object viewHolder, View parentView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.title1.setText(blogPost1.title);
        holder.datePlace1.setText(Formatter.formatLocationDate(blogPost1));
        // Posts without a medium image show the no_image drawable, replacing whatever the
        // ImageView showed before.
        if (!TextUtils.isEmpty(blogPost1.imageMedium)) {
            Glide.with(parentView.getContext())
                    .load(blogPost1.imageMedium).dontAnimate().into(holder.image1);
        } else {
            holder.image1.setImageResource(R.drawable.no_image);
        }

        if (blogPost2 != null) {
            // Visibility is set in both branches, so the second half is shown again if the view
            // was hidden before.
            holder.view2.setVisibility(View.VISIBLE);

            holder.title2.setText(blogPost2.title);
            holder.datePlace2.setText(Formatter.formatLocationDate(blogPost2));
            if (!TextUtils.isEmpty(blogPost2.imageMedium)) {
                Glide.with(parentView.getContext()).load(blogPost2.imageMedium).dontAnimate().into(holder.image2);
            } else {
                holder.image2.setImageResource(R.drawable.no_image);
            }

        } else {
            // INVISIBLE rather than GONE keeps the second half's space in the layout.
            holder.view2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The click target is each image's parent container, so a tap anywhere in it opens that post.
     */
    @Override
    public void setOpenBlogPostBehaviour(Object viewHolder) {
        ((View) ((ViewHolder) viewHolder).image1.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlogPost(blogPost1.id);
            }
        });
        // No handler is set for the second half when there is no second post.
        if (blogPost2 != null) {
            ((View) ((ViewHolder) viewHolder).image2.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBlogPost(blogPost2.id);
                }
            });
        }
    }

    /**
     * Plain double rows need no extra listeners.
     */
    @Override
    public void setListeners(Object viewHolder) {

    }

    @NonNull
    @Override
    public List<BlogPost> getBlogPosts() {
        // Returns a new list of the non-null posts: two entries, or one when the second post is
        // absent.
        List<BlogPost> blogPostList = new ArrayList<>();
        if (blogPost1 != null) {
            blogPostList.add(blogPost1);
        }
        if (blogPost2 != null) {
            blogPostList.add(blogPost2);
        }
        return blogPostList;
    }

    /**
     * Takes effect only if called before createViewHolder.
     */
    public void setSeeAlsoPost(boolean seeAlsoPost) {
        isSeeAlsoPost = seeAlsoPost;
    }

    /**
     * Caches the row's views: fields ending in 1 belong to the first post and those ending in 2 to
     * the second.
     */
    public static class ViewHolder {
        public View view1;
        public TextView title1;
        public TextView datePlace1;
        public ImageView image1;
        public View view2;
        public TextView title2;
        public TextView datePlace2;
        public ImageView image2;
    }
}
