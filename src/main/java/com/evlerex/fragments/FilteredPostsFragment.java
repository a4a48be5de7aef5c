/*
 * Shows blog posts from the local database that match a set of filters, newest first, and lets a
 * floating button toggle the item layout between list and grid. newInstance stores the filters and
 * an optional header in the fragment arguments. onCreateView then finds the views, runs the query
 * and sets the adapter, and only after that attaches the click listener; fillListView needs the
 * list view that findViews looks up, so findViews must come first. The header read during the
 * query is kept in a field, so later layout switches can hand it to a new item parser.
 */
package com.evlerex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlerex.Cfg;
import com.evlerex.R;
import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_item_type_parser.BlogItemTypeParserFilteredList;
import com.evlerex.filters.Filter;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class FilteredPostsFragment extends Fragment implements View.OnClickListener{

    /**
     * Argument keys written by newInstance and read back in fillListView.
     */
    public static final String ARG_FILTERS = "ARGUMENT_FILTERS";
    public static final String ARG_HEADER = "ARGUMENT_HEADER";
    /**
     * Starts as GRID. Each button tap flips it between GRID and LIST.
     */
    private int currentLayout = Cfg.BlogListType.GRID;
    private FloatingActionButton floatingActionButton;
    private ListView postsListView;
    private PostsListAdapter postsListAdapter;
    private String header;

    public static FilteredPostsFragment newInstance(@Nullable ArrayList<Filter> filters, @Nullable String header) {
        FilteredPostsFragment filteredPostsFragment = new FilteredPostsFragment();

        Bundle arguments = new Bundle();
        // A null filter list or header is stored as null. fillListView then builds no conditions
        // and reads a null header.
        arguments.putSerializable(ARG_FILTERS, filters);
        arguments.putString(ARG_HEADER, header);

        filteredPostsFragment.setArguments(arguments);

        return filteredPostsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filtered_posts, container, false);
        findViews(rootView);
        fillListView();
        setListeners();

        return rootView;
    }

    private void findViews(View rootView) {
        postsListView = (ListView) rootView
                .findViewById(R.id.fragment_filtered_posts_blog_list);
        floatingActionButton = (FloatingActionButton) rootView
                .findViewById(R.id.fragment_filtered_posts_floating_action_buton);
    }

    private void fillListView() {
        Bundle arguments = getArguments();
        List<SQLCondition> sqlConditions = new ArrayList<>();
        List<Filter> filters = null;

        // Without arguments, filters stays null and header keeps its current value.
        if (arguments != null) {
            //noinspection unchecked
            filters = (ArrayList<Filter>) arguments.getSerializable(ARG_FILTERS);
            header = arguments.getString(ARG_HEADER);
        }

        if (filters != null) {
            // Conditions from all filters are gathered into one list and passed together to where,
            // with no per-filter grouping.
            for (Filter filter : filters) {
                sqlConditions.addAll(filter.getConditions());
            }
        }

        SQLCondition[] sqlConditionsArray = sqlConditions.toArray(new SQLCondition[0]);

        // Passing false to orderBy sorts by creationTimestamp descending, so the newest post comes
        // first.
        List<BlogPost> blogPosts = SQLite.select().from(BlogPost.class)
                .where(sqlConditionsArray)
                .orderBy(BlogPost_Table.creationTimestamp, false).queryList();

        postsListAdapter = new PostsListAdapter(blogPosts, getBlogItemTypeParser(currentLayout, header));
        postsListView.setAdapter(postsListAdapter);
    }

    private void setListeners() {
        floatingActionButton.setOnClickListener(this);
    }

    private void switchBlogListLayout() {
        // The first visible post is captured before switchLayout changes the rows, so the view can
        // scroll back to the same post afterwards.
        BlogPost blogPost = postsListAdapter.getFirstVisibleBlogPost(postsListView);
        int layoutIcon;

        // The icon shows the layout a next tap would pick. Starting from GRID, the first tap sets
        // LIST and shows the grid icon.
        if (currentLayout == Cfg.BlogListType.LIST) {
            layoutIcon = R.drawable.blog_view_list;
            currentLayout = Cfg.BlogListType.GRID;
        } else {
            layoutIcon = R.drawable.blog_view_grid;
            currentLayout = Cfg.BlogListType.LIST;
        }
        floatingActionButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), layoutIcon, null));

        postsListAdapter.switchLayout(getBlogItemTypeParser(currentLayout, header));

        if (blogPost != null) {
            // The post is looked up again by id because its position differs between the two
            // layouts.
            postsListView.setSelection(postsListAdapter.getPositionForBlogPost(blogPost.id));
        }
    }

    private PostsListAdapter.BlogItemTypeParser getBlogItemTypeParser(int layoutType, String header) {
        return new BlogItemTypeParserFilteredList(header);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_filtered_posts_floating_action_buton:
                switchBlogListLayout();
                break;
        }
    }
}
