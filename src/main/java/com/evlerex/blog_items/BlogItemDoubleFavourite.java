/*
 * Favourites version of the two-post row. It binds and opens posts like the plain double row, and
 * also gives each half a resize button that opens the post and a close button that shows a toast
 * and removes the post from favourites. The second half is optional: when its post is null, the
 * half is made invisible and none of its buttons or tap handlers are set. Removal goes through the
 * base class, which saves the post and posts a favourites-changed event.
 */
package com.evlerex.blog_items;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlerex.R;
import com.evlerex.model.BlogPost;
import com.evlerex.tools.Formatter;
import com.evlerex.tools.Lifecycle;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BlogItemDoubleFavourite extends BlogItemBase {
    private BlogPost blogPost1;
    /**
     * Null when the row holds only one post; every use below is guarded.
     */
    @Nullable
    private BlogPost blogPost2;

    public BlogItemDoubleFavourite(BlogPost blogPost1, BlogPost blogPost2) {
        super(TYPE_DOUBLE_FAVOURITE);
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
        return R.layout.blog_item_double_favourite;
    }

    @Override
    public int getSwipeRes() {
        // No swipe resource id is provided for this row.
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        // Looks up six views per half once, including the close and resize buttons that
        // setListeners later wires. Unlike the plain row, there is no two-line title option.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.view1 = convertView.findViewById(R.id.post_item_double_item_1);
        viewHolder.title1 = (TextView) convertView.findViewById(R.id.post_item_double_title);
        viewHolder.datePlace1 = (TextView) convertView.findViewById(R.id.post_item_double_date);
        viewHolder.image1 = (ImageView) convertView.findViewById(R.id.post_item_double_image);
        viewHolder.close1 = (ImageView) convertView.findViewById(R.id.post_item_double_close);
        viewHolder.resize1 = (ImageView) convertView.findViewById(R.id.post_item_double_resize);

        viewHolder.view2 = convertView.findViewById(R.id.post_item_double_item_2);
        viewHolder.title2 = (TextView) convertView.findViewById(R.id.post_item_double_title_2);
        viewHolder.datePlace2 = (TextView) convertView.findViewById(R.id.post_item_double_date_2);
        viewHolder.image2 = (ImageView) convertView.findViewById(R.id.post_item_double_image_2);
        viewHolder.close2 = (ImageView) convertView.findViewById(R.id.post_item_double_close2);
        viewHolder.resize2 = (ImageView) convertView.findViewById(R.id.post_item_double_resize2);
        return viewHolder;
    }

    @Override
    public void fillViews(Object viewHolder, View parentView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.title1.setText(blogPost1.title);
        holder.datePlace1.setText(Formatter.formatLocationDate(blogPost1));
        // Falls back to the no_image drawable when the post has no medium image, replacing
        // whatever the view showed before.
        if (!TextUtils.isEmpty(blogPost1.imageMedium)) {
            Glide.with(parentView.getContext())
                    .load(blogPost1.imageMedium).dontAnimate().into(holder.image1);
        } else {
            holder.image1.setImageResource(R.drawable.no_image);
        }

        // Visibility is set in both branches, so the second half reappears if this view was hidden
        // earlier.
        if (blogPost2 != null) {

                holder.view2.setVisibility(View.VISIBLE);

                holder.title2.setText(blogPost2.title);
                holder.datePlace2.setText(Formatter.formatLocationDate(blogPost2));

            if (!TextUtils.isEmpty(blogPost2.imageMedium)) {
                Glide.with(parentView.getContext()).load(blogPost2.imageMedium).dontAnimate().into(holder.image2);
            } else {
                holder.image2.setImageResource(R.drawable.no_image);
            }

        } else {
            // INVISIBLE keeps the space the second half occupies in the layout.
            holder.view2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Taps on the container holding each image open that post; the second handler is set only when
     * a second post exists.
     */
    @Override
    public void setOpenBlogPostBehaviour(Object viewHolder) {
        ((View) ((ViewHolder) viewHolder).image1.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlogPost(blogPost1.id);
            }
        });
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
     * Wires the close and resize buttons found by createViewHolder, so it must run after that call
     * on the same holder. Resize opens the post like a tap does; close confirms with a toast and
     * then removes the post.
     */
    @Override
    public void setListeners(Object viewHolder) {
        ((ViewHolder) viewHolder).resize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlogPost(blogPost1.id);
            }
        });
        ((ViewHolder) viewHolder).close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast uses the current activity from Lifecycle and appears before the post
                // is saved and the removal is broadcast.
                Toast.makeText(Lifecycle.getActivity(), R.string.deleted_from_favourites, Toast.LENGTH_SHORT).show();
                removeFromFavourites(blogPost1);
            }
        });
        // Without a second post, the second half's buttons are left with no listeners at all.
        if (blogPost2 != null) {
            ((ViewHolder) viewHolder).resize2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBlogPost(blogPost2.id);
                }
            });

            ((ViewHolder) viewHolder).close2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(Lifecycle.getActivity(), R.string.deleted_from_favourites, Toast.LENGTH_SHORT).show();
                    removeFromFavourites(blogPost2);
                }
            });
        }
    }

    @NonNull
    @Override
    public List<BlogPost> getBlogPosts() {
        // Returns a new list of the posts present, with one or two entries.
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
     * Views for both halves: fields ending in 1 belong to the first post and those ending in 2 to
     * the second, with close and resize as each post's buttons.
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
        public ImageView close1;
        public ImageView resize1;
        public ImageView close2;
        public ImageView resize2;
    }
}
