/*
 * Lays posts out as a grid. The first post becomes one big item, and the remaining posts are
 * paired into double items.
 */
package com.evlerex.blog_item_type_parser;

import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_items.BlogItemBase;
import com.evlerex.blog_items.BlogItemDouble;
import com.evlerex.blog_items.BlogItemSingleBig;
import com.evlerex.model.BlogPost;

import java.util.ArrayList;
import java.util.List;

public class BlogItemTypeParserBasicGrid implements PostsListAdapter.BlogItemTypeParser {

    @Override
    public List<BlogItemBase> parseBlogPosts(List<BlogPost> data) {
        List<BlogItemBase> resultList;
        // A null list gives an empty result rather than null.
        if (data == null) {
            resultList = new ArrayList<>();
        } else {
            resultList = new ArrayList<>();
            if (data.size() > 0) {
                resultList.add(new BlogItemSingleBig(data.get(0)));
            }
            if (data.size() > 1) {
                // Stepping by two pairs posts i and i+1. For example, 4 posts give big(0),
                // double(1,2), double(3,null), while 3 posts give big(0), double(1,2).
                for (int i = 1; i < data.size(); i += 2) {
                    if (data.size() - 1 >= i + 1) {
                        resultList.add(new BlogItemDouble(data.get(i), data.get(i + 1)));
                    } else {
                        // An odd post left at the end gets a null partner, which the double row
                        // hides.
                        resultList.add(new BlogItemDouble(data.get(i), null));
                    }
                }
            }
        }

        return resultList;
    }
}
