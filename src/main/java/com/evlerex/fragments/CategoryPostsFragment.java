/*
 * Lists blog posts for one category, or every stored post when no category is given. The base
 * onCreateView triggers fetchPageAndBlogPosts, which queries the database off the UI thread and
 * hands the result to showBlogPosts on the UI thread. onResume then asks the server for the
 * category's posts. A successful answer replaces the list and is saved to the database in the
 * background. Stored posts are shown only if the server's list has not already filled the adapter,
 * so the older data cannot overwrite the newer.
 */
package com.evlerex.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.evlerex.R;
import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_item_type_parser.BlogItemTypeParserFilteredList;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Category;
import com.evlerex.model.BlogPost_Category_Table;
import com.evlerex.model.Category;
import com.evlerex.model.ResponsePosts;
import com.evlerex.rest.Rest;
import com.evlerex.tools.BlogPostsServerFetcher;
import com.evlerex.tools.executor.IMExecutor;
import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryPostsFragment extends BaseBlogPostsListFragment
        implements View.OnClickListener {

    public final static String ARG_CATEGORY = "ARG_CATEGORY";
    public final static String ARG_HEADER = "ARG_HEADER";
    /**
     * Null means no category: all stored posts are shown and no server request is made.
     */
    private Category category = null;
    private String header;

    /**
     * Both values may be null. They travel in the arguments bundle and are read back in onCreate,
     * which runs before onCreateView calls fetchPageAndBlogPosts.
     */
    public static CategoryPostsFragment newInstance(@Nullable Category category, @Nullable String header) {
        CategoryPostsFragment fragment = new CategoryPostsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_CATEGORY, category);
        arguments.putString(ARG_HEADER, header);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            category = (Category) arguments.getSerializable(ARG_CATEGORY);
            header = arguments.getString(ARG_HEADER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Progress is shown on every resume, and swipe refresh is turned off for this screen.
        progressBar.setVisibility(View.VISIBLE);
        refreshLayout.setEnabled(false);

        if (category != null) {
            // The server is queried by category.key, while the database lookup uses category.name.
            Call<ResponsePosts> call = Rest.get().getCategoryPosts(category.key);
            call.enqueue(new Callback<ResponsePosts>() {
                @Override
                public void onResponse(Call<ResponsePosts> call, Response<ResponsePosts> response) {
                    if (response.isSuccessful()) {
                        // An unsuccessful status leaves the list as it was and only hides the
                        // progress bar.
                        updateCategoriesPostList(response.body().data);
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ResponsePosts> call, Throwable t) {
                    // The toast is skipped once the fragment is detached and has no context.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.cannot_download_check_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private void updateCategoriesPostList(List<BlogPost> data) {
        postsListAdapter.updateData(data);
        showNoPostsMessageIfShould();
        // The posts are saved asynchronously so a later database lookup can show them; the fetcher
        // is built with a null argument.
        new BlogPostsServerFetcher(null).saveAllPostsToDatabaseAsync(data);
    }

    @Override
    protected void fetchPageAndBlogPosts() {
        if (category != null) {
            fetchWithCategory(category);
        } else {
            fetchAll();
        }
    }

    private void fetchWithCategory(@NonNull Category category) {
        // Reads the BlogPost_Category join rows whose category_name matches, off the UI thread.
        SQLite.select()
                .from(BlogPost_Category.class)
                .where(BlogPost_Category_Table.category_name.eq(category.name))
                .async()
                .queryResultCallback(new QueryTransaction.QueryResultCallback<BlogPost_Category>() {
                    @Override
                    public void onQueryResult(QueryTransaction transaction,
                                              @NonNull CursorResult<BlogPost_Category> tResult) {
                        List<BlogPost> blogPosts = new ArrayList<>();
                        List<BlogPost_Category> blogPostCategories = tResult.toList();
                        if (blogPostCategories != null) {
                            for (BlogPost_Category blogPostCategory : blogPostCategories) {
                                // getBlogPost resolves each join row to its post.
                                blogPosts.add(blogPostCategory.getBlogPost());
                            }
                        }

                        // The cursor is closed once the list is built, since the collected posts
                        // no longer need it.
                        tResult.close();
                        showBlogPosts(blogPosts);
                    }
                }).execute();
    }

    private void fetchAll() {
        SQLite.select()
                .from(BlogPost.class)
                .async()
                .queryResultCallback(new QueryTransaction.QueryResultCallback<BlogPost>() {
                    @Override
                    public void onQueryResult(QueryTransaction transaction,
                                              @NonNull CursorResult<BlogPost> tResult) {
                        showBlogPosts(tResult.toList());
                        tResult.close();
                    }
                }).execute();
    }

    private void showBlogPosts(final List<BlogPost> blogPosts) {
        IMExecutor.get().scheduleUI(new Runnable() {
            @Override
            public void run() {
                // The stored posts are shown only while the server's have not arrived.
                if (postsListAdapter.getBlogPostsCount() > 0) return;
                // Sorted here because neither database query orders its rows.
                Collections.sort(blogPosts, BlogPost.getCreateTimeComparator());
                postsListAdapter.updateData(blogPosts);
                postsListView.setAdapter(postsListAdapter);
                progressBar.setVisibility(View.GONE);
                showNoPostsMessageIfShould();
            }
        });
    }

    private void showNoPostsMessageIfShould() {
        if (postsListAdapter.getBlogPostsCount() > 0) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(R.string.no_posts);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout type is ignored; every layout uses the filtered-list parser with the header given
     * to newInstance.
     */
    @Override
    protected PostsListAdapter.BlogItemTypeParser getBlogItemTypeParser(int layoutType) {
        return new BlogItemTypeParserFilteredList(header);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
