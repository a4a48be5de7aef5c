/*
 * Base for screens that list blog posts in a ListView with swipe-to-refresh and two ad banners.
 * onCreateView inflates the shared layout, picks the list type, wires listeners and builds the
 * adapter. It then asks the subclass to load posts and starts the ads. Subclasses supply the
 * loading step and the item type parser, and reach the adapter and views through protected fields.
 * Ads resume on view creation and on resume, and pause on pause.
 */
package com.evlerex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlerex.Cfg;
import com.evlerex.R;
import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.model.BlogPost;
import com.evlerex.model.Page;
import com.evlerex.tools.SharedPrefs;
import com.bravivia.adsdk.AdView;

public abstract class BaseBlogPostsListFragment
        extends Fragment
        implements View.OnClickListener,
        ListView.OnScrollListener,
        SwipeRefreshLayout.OnRefreshListener {
    protected ListView postsListView;
    protected View progressBar;
    protected TextView messageText;
    protected PostsListAdapter postsListAdapter;
    protected SwipeRefreshLayout refreshLayout;
    protected Page page;
    protected ViewGroup rootView;
    /**
     * Layout type used to build the adapter's parser; set in onCreateView and toggled by
     * switchBlogListLayout.
     */
    protected int currentListType;
    protected AdView topBanner;
    protected AdView bottomBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base_blog_posts_list, container, false);
        // Must run before prepareViews, which builds the parser from this value.
        currentListType = getCurrentListType();

        findViews(rootView);
        setListeners();
        prepareViews();

        // Runs after the adapter is attached, so subclasses can fill postsListAdapter directly.
        fetchPageAndBlogPosts();
        startAds();

        return rootView;
    }

    private void findViews(View rootView) {
        postsListView = (ListView) rootView.findViewById(R.id.fragment_base_blog_posts_list_list);
        progressBar = rootView.findViewById(R.id.fragment_base_blog_posts_list_progress_bar);
        messageText = (TextView) rootView.findViewById(R.id.fragment_base_blog_posts_list_message);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_base_blog_posts_list_refresh);

        topBanner = (AdView) rootView.findViewById(R.id.fragment_base_blog_posts_list_top_banner);
        bottomBanner = (AdView) rootView.findViewById(R.id.fragment_base_blog_posts_list_bottom_banner);
    }

    private void setListeners() {
        postsListView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void prepareViews() {
        // The adapter starts with no data; subclasses fill it through updateData.
        postsListAdapter = new PostsListAdapter(null, getBlogItemTypeParser(currentListType));
        postsListView.setAdapter(postsListAdapter);
    }

    protected abstract void fetchPageAndBlogPosts();

    protected abstract PostsListAdapter.BlogItemTypeParser getBlogItemTypeParser(int currentListType);

    // The stored layout is read but layout type 1 is always used
    protected int getCurrentListType() {
        if (SharedPrefs.getCurrentListLayout() == SharedPrefs.INT_INVALID) {
        }
        return Cfg.BlogListType.LIST;
    }

    protected void saveCurrentLayoutType() {
        SharedPrefs.setCurrentListLayout(currentListType);
    }

    private void switchBlogListLayout() {
        // Taken before the switch so the same post can be scrolled back into view after the layout
        // changes.
        BlogPost firstVisiblePost = postsListAdapter.getFirstVisibleBlogPost(postsListView);

        // Any value other than LIST becomes LIST, so an unexpected type falls back to the list
        // layout.
        if (currentListType == Cfg.BlogListType.LIST) {
            currentListType = Cfg.BlogListType.GRID;
        } else {
            currentListType = Cfg.BlogListType.LIST;
        }

        postsListAdapter.switchLayout(getBlogItemTypeParser(currentListType));

        if (firstVisiblePost != null) {
            // The post is looked up by id because positions can differ between layouts.
            postsListView.setSelection(postsListAdapter.getPositionForBlogPost(firstVisiblePost.id));
        }

        // The new type is persisted through SharedPrefs.
        saveCurrentLayoutType();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the listener stops the ListView from calling back into this fragment once its
        // view is gone.
        postsListView.setOnScrollListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        startAds();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopAds();
    }

    private void startAds() {
        display(topBanner, true);
        display(bottomBanner, true);
    }

    private void stopAds() {
        display(topBanner, false);
        display(bottomBanner, false);
    }

    /**
     * A null banner is ignored, so a layout missing either ad view still works.
     */
    private void display(AdView adView, boolean display) {
        if (adView != null && display) {
            adView.resumeDisplaying();
        } else if (adView != null) {
            adView.pauseDisplaying();
        }
    }
}
