/*
 * Wraps each post, in order, in a favourite-style single big item, one item per post.
 */
package com.evlerex.blog_item_type_parser;

import android.support.annotation.Nullable;

import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_items.BlogItemBase;
import com.evlerex.blog_items.BlogItemSingleBigFavourite;
import com.evlerex.model.BlogPost;

import java.util.ArrayList;
import java.util.List;

public class BlogItemTypeParserFavouriteList implements PostsListAdapter.BlogItemTypeParser {

    @Nullable
    private String header;

    /**
     * The header is optional and may be null.
     */
    public BlogItemTypeParserFavouriteList(@Nullable String header) {
        this.header = header;
    }


    @Override
    public List<BlogItemBase> parseBlogPosts(List<BlogPost> data) {
        List<BlogItemBase> resultList;
        // Null input yields an empty list, never null, so callers can iterate without checking.
        if (data == null) {
            resultList = new ArrayList<>();
        } else {
            resultList = new ArrayList<>();
            // Each post gets the favourite variant of the single item, unlike the basic list's
            // plain single items.
            for (int i = 0; i < data.size(); i++) {
                resultList.add(new BlogItemSingleBigFavourite(data.get(i)));
            }
        }
        return resultList;
    }
}
