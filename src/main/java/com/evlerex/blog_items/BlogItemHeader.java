/*
 * A list row that shows only a text header. It holds no posts, so getBlogPosts returns an empty
 * list and the open and listener hooks do nothing. Its type is TYPE_HEADER, and it reports
 * R.id.swipe as its swipe resource.
 */
package com.evlerex.blog_items;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evlerex.R;
import com.evlerex.model.BlogPost;

import java.util.ArrayList;
import java.util.List;

public class BlogItemHeader extends BlogItemBase {
    private String header;

    public BlogItemHeader(String header) {
        super(BlogItemBase.TYPE_HEADER);
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.blog_item_header;
    }

    @Override
    public int getSwipeRes() {
        return R.id.swipe;
    }

    /**
     * Only the header TextView is looked up; fillViews then writes the stored text into it.
     */
    @Override
    public Object createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.header = (TextView) convertView.findViewById(R.id.blog_item_header_header);
        return viewHolder;
    }

    @Override
    public void fillViews(Object viewHolder, View parentView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.header.setText(header);
    }

    /**
     * There is nothing to open, since a header is not tied to any post.
     */
    @Override
    public void setOpenBlogPostBehaviour(Object viewHolder) {

    }

    @Override
    public void setListeners(Object viewHolder) {

    }

    @NonNull
    @Override
    public List<BlogPost> getBlogPosts() {
        // Returns a new empty list on each call, which keeps the non-null contract.
        return new ArrayList<>();
    }

    public static class ViewHolder {
        public TextView header;
    }
}
