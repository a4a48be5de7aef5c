/*
 * Lists posts marked favourite, newest first, and drops a post when it is unfavourited elsewhere.
 * The list is read from the database synchronously when the base class creates the view. While the
 * fragment is started, it is registered on the event bus for FavouritesChangedListener events. A
 * removal shrinks the adapter and shows the empty message once nothing remains.
 */
package com.evlerex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import com.evlerex.App;
import com.evlerex.R;
import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_item_type_parser.BlogItemTypeParserFavouriteList;
import com.evlerex.interfaces.FavouritesChangedListener;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.evlerex.tools.events.Event;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class FavouritePostsFragment extends BaseBlogPostsListFragment
        implements View.OnClickListener, FavouritesChangedListener {

    private String header;

    public static FavouritePostsFragment newInstance() {
        return new FavouritePostsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header comes from the application context and is passed to the parser built in
        // getBlogItemTypeParser.
        header = App.getAppContext().getString(R.string.favourites_header);
    }

    @Override
    public void onStart() {
        // refreshLayout exists here because onCreateView runs before onStart, so swipe refresh can
        // be disabled at this point.
        refreshLayout.setEnabled(false);
        super.onStart();
        // Paired with the unregister in onStop, so events reach the fragment only while it is
        // started.
        Event.Bus.register(FavouritesChangedListener.class, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Event.Bus.unregister(FavouritesChangedListener.class, this);
    }

    @Override
    protected void fetchPageAndBlogPosts() {
        // Runs on the calling thread; orderBy with false sorts creationTimestamp in descending
        // order, newest first.
        List<BlogPost> blogPosts = SQLite
                .select()
                .from(BlogPost.class)
                .where(BlogPost_Table.isFavourite.eq(true))
                .orderBy(BlogPost_Table.creationTimestamp, false)
                .queryList();

        postsListAdapter.updateData(blogPosts);
        showNoPostsMessageIfShould();
    }

    @Override
    protected PostsListAdapter.BlogItemTypeParser getBlogItemTypeParser(int currentListType) {
        return new BlogItemTypeParserFavouriteList(header);
    }

    private void showNoPostsMessageIfShould() {
        if (postsListAdapter.getBlogPostsCount() > 0) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(R.string.no_favourites);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemoveFromFavourites(BlogPost blogPost) {
        // removeBlogPosts takes a list, so the single post is wrapped in one.
        List<BlogPost> removedPosts = new ArrayList<>();
        removedPosts.add(blogPost);
        postsListAdapter.removeBlogPosts(removedPosts);

        // Rechecked after each removal so the no-favourites text appears when the last post goes.
        showNoPostsMessageIfShould();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
