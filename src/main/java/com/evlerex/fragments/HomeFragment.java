/*
 * Home feed of blog posts. It shows a page from the local database at once and asks the server for
 * that page, adds the next page when the list reaches its bottom, and supports pull-to-refresh.
 * Server fetches report back through the fetch callbacks; onBlogPostsDatabaseUpdated then re-reads
 * a page from the database and shows a banner when a post newer than the previous top appears. The
 * page field holds the last stored page row, and fetch and refresh set it to null so the next
 * database update reloads the first page. refreshing and pageAsked track a next-page request in
 * flight, so that update reloads the requested page instead.
 */
package com.evlerex.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.evlerex.R;
import com.evlerex.adapters.PostsListAdapter;
import com.evlerex.blog_item_type_parser.BlogItemTypeParserBasicList;
import com.evlerex.custom_views.NewPostsInfoView;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.evlerex.model.Page;
import com.evlerex.model.Page_Table;
import com.evlerex.tools.BlogPostsServerFetcher;
import com.evlerex.tools.Tools;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class HomeFragment extends BaseBlogPostsListFragment
        implements
        BlogPostsServerFetcher.FetchListener,
        NewPostsInfoView.ClickListener,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener
{
    private static final int FIRST_PAGE = 1;
    /**
     * True while a next-page request is pending, which blocks further requests from onScroll.
     */
    private boolean refreshing = false;
    /**
     * Set while the list sits at its bottom, so one bottom reach triggers at most one request.
     */
    private boolean isEndOfList = false;
    private int pageAsked = FIRST_PAGE;

    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Override
    protected void fetchPageAndBlogPosts() {
        int blogPostsNum = fetchPageAndBlogPostsFromDatabase(FIRST_PAGE);

        // The spinner appears only when the database holds no posts for the first page yet.
        if (blogPostsNum <= 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        BlogPostsServerFetcher blogPostsServerFetcher = new BlogPostsServerFetcher(this);
        blogPostsServerFetcher.fetchPaginatedBlogPost(FIRST_PAGE);
        // The server request is sent even when offline. The toast only tells the user that it
        // cannot succeed.
        if (getContext() != null && !Tools.checkNetworkState(getContext())) {
            Toast.makeText(getContext(), R.string.cannot_download_check_internet_connection, Toast.LENGTH_LONG).show();
        }
        // Clearing page makes the next database update reload page one and stops onScroll from
        // paginating until a stored page is read again.
        page = null;
    }

    @Override
    protected PostsListAdapter.BlogItemTypeParser getBlogItemTypeParser(int layoutType) {
        return new BlogItemTypeParserBasicList();
    }

    @Override
    public void onStartFetchConnection() {

    }

    @Override
    public void onStopFetchConnection() {
        // Ends both progress indicators whether the fetch succeeded or not.
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onBlogPostsDatabaseUpdated() {
        // Recorded before the reload for comparison afterwards. An empty list gives
        // Long.MAX_VALUE, which no timestamp can exceed, so the first fill never shows the banner.
        long newestShown = newestShown();
        // When the list has items, the page asked for by the scroll is loaded, or else the page
        // already loaded again. Otherwise the first page is reloaded.
        if (page != null && postsListAdapter.getCount() > 0) {
            fetchPageAndBlogPostsFromDatabase(refreshing ? pageAsked : page.getCurrentPage());
            refreshing = false;
        } else {
            fetchPageAndBlogPostsFromDatabase(FIRST_PAGE);
            refreshing = false;
        }
        refreshLayout.setRefreshing(false);
        // A post newer than the one at the top before is announced.
        if (newestShown() > newestShown) {
            showNewPostsInfoContainer();
        }
    }

    /**
     * The creation time of the post at the top of the list; the largest value when the list is
     * empty.
     */
    private long newestShown() {
        return postsListAdapter.getCount() > 0
                ? postsListAdapter.getItem(0).getBlogPosts().get(0).creationTimestamp : Long.MAX_VALUE;
    }

    @Override
    public void onAllBlogPostDownloaded() {
        refreshLayout.setRefreshing(false);
    }

    private void showNewPostsInfoContainer() {
        if (getContext() != null) {
            NewPostsInfoView newPostsInfoView = new NewPostsInfoView(getContext());
            // A new banner view is added to the root each time newer posts are announced.
            rootView.addView(newPostsInfoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newPostsInfoView.setClickListener(this);
            newPostsInfoView.slideIn();
        }
    }

    @Override
    public void onClickNewPostsInfo(NewPostsInfoView newPostsInfoView) {
        // Tapping the banner jumps to the top, where the newest posts are.
        postsListView.setSelection(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;

        // The list is at the bottom when first plus visible equals total, e.g. 5 + 5 == 10. An
        // empty list has no bottom, so the spinner of its first fetch stays. isEndOfList stops
        // repeated triggers while the list stays at the bottom, and it resets once the user
        // scrolls up.
        if (totalItemCount > 0 && lastItem == totalItemCount && !isEndOfList) {
            isEndOfList = true;
            if (Tools.checkNetworkState(getContext())) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Pagination continues only below the last page. With current page 2 of 5, pageAsked
            // becomes 3; on the last page the spinner is hidden.
            if (page != null && page.getCurrentPage() < page.getLastPage()) {
                if (!refreshing) {
                    refreshing = true;
                    pageAsked = page.getCurrentPage() + 1;
                    if (Tools.checkNetworkState(getContext())) {
                        BlogPostsServerFetcher blogPostsServerFetcher = new BlogPostsServerFetcher(this);
                        blogPostsServerFetcher.fetchPaginatedBlogPost(pageAsked);
                    } else {
                        // Reset when offline so that a later bottom reach can try again.
                        refreshing = false;
                        progressBar.setVisibility(View.GONE);
                    }
                    // Any cached rows for the requested page are shown right away, before the
                    // server replies.
                    fetchPageAndBlogPostsFromDatabase(pageAsked);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            isEndOfList = false;
        }
    }

    @Override
    public void onRefresh() {
        BlogPostsServerFetcher blogPostsServerFetcher = new BlogPostsServerFetcher(this);
        blogPostsServerFetcher.fetchPaginatedBlogPost(FIRST_PAGE);
        // Makes the following database update reload the first page.
        page = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the list's scroll listener so no scroll callback runs against the destroyed view.
        postsListView.setOnScrollListener(null);
    }

    private void showNoPostsMessageIfShould(int size) {
        // The message shows only when the adapter holds no posts and the latest query also
        // returned none. Otherwise the message and the spinner are hidden.
        if (postsListAdapter.getBlogPostsCount() <= 0 && size <= 0) {
            messageText.setText(R.string.no_posts);
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private int fetchPageAndBlogPostsFromDatabase(int pageNumber) {
        Page stored = SQLite.select()
                .from(Page.class).where(Page_Table.currentPage.eq(pageNumber)).querySingle();

        // When no stored row exists for that number, the previous page is kept.
        if (stored != null) {
            page = stored;
        }
        List<BlogPost> blogPosts = SQLite.select().from(BlogPost.class)
                .where(BlogPost_Table.pageNumber.eq(pageNumber))
                .orderBy(BlogPost_Table.creationTimestamp, false).queryList();

        postsListAdapter.addBlogPosts(blogPosts, true);

        showNoPostsMessageIfShould(blogPosts.size());

        // fetchPageAndBlogPosts uses this count to decide whether to show the spinner.
        return blogPosts.size();
    }
}
