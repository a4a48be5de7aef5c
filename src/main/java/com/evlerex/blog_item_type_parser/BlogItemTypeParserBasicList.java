/*
 * Maps each post, in order, to one single big item, so output positions line up one-to-one with
 * the input.
 */
package com.evlerex.blog_item_type_parser;

import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_items.BlogItemBase;
import com.evlerex.blog_items.BlogItemSingleBig;
import com.evlerex.model.BlogPost;

import java.util.ArrayList;
import java.util.List;

public class BlogItemTypeParserBasicList implements PostsListAdapter.BlogItemTypeParser {

    @Override
    public List<BlogItemBase> parseBlogPosts(List<BlogPost> data) {
        List<BlogItemBase> resultList;
        // Null input is treated like an empty list, so callers always get a non-null list they can
        // modify.
        if (data == null) {
            resultList = new ArrayList<>();
        } else {
            resultList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                resultList.add(new BlogItemSingleBig(data.get(i)));
            }
        }
        return resultList;
    }
}
