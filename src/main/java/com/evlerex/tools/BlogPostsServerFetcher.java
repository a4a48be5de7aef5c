/*
 * Downloads blog posts from the REST API, either all at once or one page at a time, and stores
 * them in the local database through DBFlow asynchronous transactions. Each fetch wraps the
 * network call in onStartFetchConnection and onStopFetchConnection on the optional listener. It
 * then passes a null-checked result to onFetchBlogPosts or onFetchPaginated. Each save keeps a
 * stored post's isFavourite flag, links the post to its categories through BlogPost_Category rows,
 * and saves its linked posts. An empty or failed result skips saving and fires
 * onBlogPostsDatabaseUpdated at once, while a paginated save fires it from onModelProcessed after
 * the last post.
 */
package com.evlerex.tools;

import android.support.annotation.Nullable;

import com.evlerex.database.Database;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Category;
import com.evlerex.model.BlogPost_Category_Table;
import com.evlerex.model.BlogPost_Table;
import com.evlerex.model.Category;
import com.evlerex.model.Page;
import com.evlerex.model.PaginationResponse;
import com.evlerex.model.ResponsePosts;
import com.evlerex.rest.Rest;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the DBFlow process listener so the paginated save can report its last processed post
 * through onModelProcessed.
 */
public class BlogPostsServerFetcher implements ProcessModelTransaction.OnModelProcessListener<BlogPost> {
    public static final String TAG = "BlogPostsServerFetcher";

    // Interface for listening fetch events
    public interface FetchListener {

        void onAllBlogPostDownloaded();

        void onStartFetchConnection();

        void onStopFetchConnection();

        void onBlogPostsDatabaseUpdated();
    }

    /**
     * May be null; every callback below is guarded by a null check, so the fetcher also works with
     * no listener.
     */
    private FetchListener fetchListener;


    // Constructor that builds class with fetch listener callback
    public BlogPostsServerFetcher(@Nullable FetchListener fetchListener) {
        this.fetchListener = fetchListener;
    }

    /**
     * This method call async server request to get all blog posts
     */
    public void fetchBlogPosts() {
        if (fetchListener != null)
            fetchListener.onStartFetchConnection();

        // Retrofit's enqueue runs the request off the caller's thread. Both the response and the
        // failure callbacks report the end of the connection before any saving starts.
        Rest.get().getAllPosts().enqueue(new Callback<ResponsePosts>() {
            @Override
            public void onResponse(Call<ResponsePosts> call, Response<ResponsePosts> response) {
                if (fetchListener != null)
                    fetchListener.onStopFetchConnection();

                // A non-2xx response has a null body, so it is handled like a failure: null goes
                // to onFetchBlogPosts and nothing is saved.
                if (response != null && response.body() != null && response.body().data != null) {
                    onFetchBlogPosts(response.body().data);
                } else {
                    onFetchBlogPosts(null);
                }
            }

            @Override
            public void onFailure(Call<ResponsePosts> call, Throwable t) {
                if (fetchListener != null)
                    fetchListener.onStopFetchConnection();

                onFetchBlogPosts(null);
            }
        });
    }

    public void fetchPaginatedBlogPost(int pageNumber) {
        if (fetchListener != null)
            fetchListener.onStartFetchConnection();

        Rest.get().getPaginatedPosts(pageNumber).enqueue(new Callback<PaginationResponse>() {
            @Override
            public void onResponse(Call<PaginationResponse> call, Response<PaginationResponse> response) {
                if (fetchListener != null)
                    fetchListener.onStopFetchConnection();

                // The page and its post list must both be present; otherwise null is passed and
                // only the database-updated callback fires.
                if (response != null && response.body() != null && response.body().getData() != null
                        && response.body().getData().getPosts() != null) {
                    onFetchPaginated(response.body().getData());
                } else {
                    onFetchPaginated(null);
                }
            }

            @Override
            public void onFailure(Call<PaginationResponse> call, Throwable t) {
                if (fetchListener != null)
                    fetchListener.onStopFetchConnection();

                // With null input, onFetchBlogPosts does the same as onFetchPaginated would: it
                // only fires onBlogPostsDatabaseUpdated.
                onFetchBlogPosts(null);
            }
        });
    }

    /**
     * This method save downloaded posts data to DB
     * @param posts posts to save
     */
    private void onFetchBlogPosts(List<BlogPost> posts) {
        // if download was be successful
        if (posts != null && posts.size() != 0) {
            // save downloaded posts in DB asynchronously
            saveAllPostsToDatabaseAsync(posts);
        } else {
            // An empty list counts as no data, so nothing is written and the listener learns at
            // once that the update is over.
            if (fetchListener != null)
                fetchListener.onBlogPostsDatabaseUpdated();
        }
    }

    private void onFetchPaginated(Page page) {
        if (page != null && page.getPosts() != null && page.getPosts().size() != 0) {

            List<BlogPost> paginatedPosts = page.getPosts();

            // Stamps every post with the page it arrived on. For example, page 3 sets pageNumber 3
            // on all of its posts, so they can later be found by page.
            for (int i = 0; i < paginatedPosts.size(); i++) {
                paginatedPosts.get(i).setPageNumber(page.getCurrentPage());
            }

            // The Page row is saved on the calling thread before the posts are queued for the
            // asynchronous transaction.
            page.save();

            savePaginatedPostsToDatabaseAsync(page.getPosts());
        } else {
            if (fetchListener != null)
                fetchListener.onBlogPostsDatabaseUpdated();
        }
    }

    /**
     * This method asynchronously add posts to database; new blog posts will be added,
     * existing can be updated
     * @param posts posts to save
     */
    public void saveAllPostsToDatabaseAsync(List<BlogPost> posts) {
        // One asynchronous transaction runs processModel once for each post in the list.
        // Categories are linked before the post row is written.
        final ProcessModelTransaction <BlogPost> processModelTransaction = new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<BlogPost>() {
            @Override
            public void processModel(BlogPost modifiedModel) {
                // generate object for BlogPost_Category class
                parsePostCategories(modifiedModel);

                // get post with same id as modified post if it exist
                List<BlogPost> existingPosts = SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(modifiedModel.id)).queryList();

                // if a post with this id already exists get value isFavourite and save it
                if (existingPosts.size() > 0) {
                    modifiedModel.isFavourite = existingPosts.get(0).isFavourite;
                    // and its page, which only a page's fetch sets
                    modifiedModel.pageNumber = existingPosts.get(0).pageNumber;
                }

                modifiedModel.saveWithTimestamp();
                modifiedModel.saveLinkedPosts();
            }
        }).addAll(posts).build(); // add elements (can also handle multiple)

        // The transaction runs on DBFlow's background queue; execute returns without waiting for
        // it to finish.
        Transaction transaction = FlowManager.getDatabase(Database.class).beginTransactionAsync(processModelTransaction).build();

        transaction.execute();

        // This is called once the transaction is queued, not when it completes, so the posts may
        // not be stored yet.
        if (fetchListener != null)
            fetchListener.onAllBlogPostDownloaded();
    }

    /**
     * Runs the same per-post steps as saveAllPostsToDatabaseAsync for a single post, with no
     * listener callbacks.
     */
    public void saveSinglePostAsync (BlogPost post) {
        final ProcessModelTransaction <BlogPost> processModelTransaction = new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<BlogPost>() {
            @Override
            public void processModel(BlogPost modifiedModel) {
                // generate object for BlogPost_Category class
                parsePostCategories(modifiedModel);

                // get post with same id as modified post if it exist
                List<BlogPost> existingPosts = SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(modifiedModel.id)).queryList();

                // if a post with this id already exists get value isFavourite and save it
                if (existingPosts.size() > 0) {
                    modifiedModel.isFavourite = existingPosts.get(0).isFavourite;
                    // and its page, which only a page's fetch sets
                    modifiedModel.pageNumber = existingPosts.get(0).pageNumber;
                }

                modifiedModel.saveWithTimestamp();
                modifiedModel.saveLinkedPosts();
            }
        }).add(post).build();

        Transaction transaction = FlowManager.getDatabase(Database.class).beginTransactionAsync(processModelTransaction).build();

        transaction.execute();
    }

    /**
     * Unlike the full save, pageNumber is not copied from the stored row, because onFetchPaginated
     * has just set it from the page. processListener(this) sends progress to onModelProcessed.
     */
    private void savePaginatedPostsToDatabaseAsync (List<BlogPost> posts) {

        final ProcessModelTransaction <BlogPost> processModelTransaction = new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<BlogPost>() {
            @Override
            public void processModel(BlogPost modifiedModel) {
                parsePostCategories(modifiedModel);

                // get post with same id as modified post if it exist
                List<BlogPost> existingPosts = SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(modifiedModel.id)).queryList();

                // if a post with this id already exists get value isFavourite and save it
                if (existingPosts.size() > 0) {
                    modifiedModel.isFavourite = existingPosts.get(0).isFavourite;
                }

                modifiedModel.saveWithTimestamp();
                modifiedModel.saveLinkedPosts();

                // Linked posts also get their category rows, after saveLinkedPosts has stored
                // them.
                for (BlogPost post : modifiedModel.linkedPosts) {
                    parsePostCategories(post);
                }
            }
        }).processListener(this)
                .addAll(posts)
                .build();

        Transaction transaction = FlowManager
                .getDatabase(Database.class)
                .beginTransactionAsync(processModelTransaction)
                .build();

        transaction.execute();
    }

    @Override
    public void onModelProcessed(long current, long total, BlogPost modifiedModel) {
        // Fires only for the last post, since current is zero-based. With 10 posts, it fires once,
        // when current is 9 and total is 10.
        if (current == total - 1) {
            if (fetchListener != null)
            fetchListener.onBlogPostsDatabaseUpdated();
        }
    }

    /**
     * For each category name on the post, saves a BlogPost_Category row linking the post and the
     * category. It skips the row when one with the same post id and category name already exists,
     * so saving a post again adds no duplicate links. The queries run on the calling thread, which
     * is inside the transaction when called from processModel.
     */
    public void parsePostCategories(BlogPost post) {
        BlogPost_Category blogPostCategory;
        Category category;
        BlogPost_Category checkingExisting;

        for (String strCategory : post.getCategories()) {
            blogPostCategory = new BlogPost_Category();
            category = new Category(strCategory);

            blogPostCategory.setBlogPost(post);
            blogPostCategory.setCategory(category);

            // Only _id is selected; a non-null result just means that this link is already stored.
            checkingExisting = SQLite
                    .select(BlogPost_Category_Table._id)
                    .from(BlogPost_Category.class)
                    .where(BlogPost_Category_Table.blogPost_id.eq(post.id),
                            BlogPost_Category_Table.category_name.eq(category.name))
                    .querySingle();

            if (checkingExisting == null)
                blogPostCategory.save();
        }
    }
}
