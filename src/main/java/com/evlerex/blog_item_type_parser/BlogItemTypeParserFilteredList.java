/*
 * Maps each post, in order, to one single big item, giving the same row shape as the basic list.
 */
package com.evlerex.blog_item_type_parser;

import android.support.annotation.Nullable;

import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_items.BlogItemBase;
import com.evlerex.blog_items.BlogItemSingleBig;
import com.evlerex.model.BlogPost;

import java.util.ArrayList;
import java.util.List;

public class BlogItemTypeParserFilteredList implements PostsListAdapter.BlogItemTypeParser {

    @Nullable
    private String header;

    /**
     * The header is optional and may be null.
     */
    public BlogItemTypeParserFilteredList(@Nullable String header) {
        this.header = header;
    }


    @Override
    public List<BlogItemBase> parseBlogPosts(List<BlogPost> data) {
        List<BlogItemBase> resultList;
        // Null input yields an empty, non-null list.
        if (data == null) {
            resultList = new ArrayList<>();
        } else {
            resultList = new ArrayList<>();
            // One row per post, so the result size equals the input size.
            for (int i = 0; i < data.size(); i++) {
                resultList.add(new BlogItemSingleBig(data.get(i)));
            }
        }
        return resultList;
    }
}
