/*
 * Shows one blog post. onCreateView reads the post id argument, loads the stored post and its
 * linked posts from the local database, then fills the header, the image and a WebView with the
 * post's HTML. The HTML is built on a background thread, with a global stylesheet and fixed iframe
 * heights added when a stylesheet is stored, and is loaded on the UI thread. Each onResume asks
 * the server for the post again; a successful reply refreshes the see-also pager and the comments
 * button, saves the post and reports the view once per fragment instance. Links tapped in the page
 * open in outside apps, and the share, browser, comments and favourite buttons all act on the
 * shared blogPost field.
 */
package com.evlerex.fragments;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlerex.App;
import com.evlerex.R;
import com.evlerex.adapters.SeeMoreAdapter;
import com.evlerex.custom_views.HeightWrapViewPager;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.evlerex.model.ResponseSinglePost;
import com.evlerex.model.SeenBlogPosts;
import com.evlerex.model.SeenBlogPosts_Table;
import com.evlerex.rest.Rest;
import com.evlerex.rest.BraviViaUtils;
import com.evlerex.tools.BlogPostsServerFetcher;
import com.evlerex.tools.Formatter;
import com.evlerex.tools.SharedPrefs;
import com.evlerex.tools.Tools;
import com.evlerex.tools.Utils;
import com.evlerex.util.CustomTypefaceSpan;
import com.bumptech.glide.Glide;
import com.inverce.mod.core.IM;
import com.inverce.mod.core.Ui;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.bravivia.adsdk.AdView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * blogPost is read by nearly every method and is set in onCreateView before any view is filled;
 * server replies change only its comments field.
 */
public class SinglePostFragment extends Fragment implements View.OnClickListener { //Fragment which displays full post

    private static final String TAG = SinglePostFragment.class.getSimpleName();
    /**
     * Bundle key for the int post id; newInstance writes it and getBlogPostOrGoBack reads it,
     * getting 0 if the key is absent.
     */
    public static final String ARG_BLOG_POST_ID = "ARG_BLOG_POST_ID";
    private BlogPost blogPost;
    /**
     * Kept apart from blogPost so onResume requests the id that was asked for, even when the
     * stored row was missing and blogPost is an empty placeholder.
     */
    private int postId;

    //Views
    private WebView webView;
    private TextView title;
    private TextView datePlace;
    private ImageView image;
    private ImageView shareButton;
    private ImageView favouriteButton;
    private ImageView externalButton;
    private View progressBar;
    private TextView seeAlsoLabel;
    private Button showComments;
    private TabLayout dots;
    private RelativeLayout category_and_date_bar;
    private View refreshIcon;
    private ScrollView scroll;
    private AdView adView;

    private HeightWrapViewPager pager;

    /**
     * Held in a field so onDestroyView can remove the same listener instance that prepareWebView
     * added.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollListener;

    public SinglePostFragment() {
        // Required empty public constructor
    }

    /**
     * The id travels in the arguments bundle, which the platform keeps and restores when it
     * recreates the fragment through the empty constructor above.
     */
    public static SinglePostFragment newInstance(int id) {
        SinglePostFragment fragment = new SinglePostFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_BLOG_POST_ID, id);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_single_post, container, false);

        // Must run before prepareViews and fillViews, which dereference blogPost. It needs the
        // argument set by newInstance; without a stored row for that id the screen goes back.
        getBlogPostOrGoBack();
        // Views must be looked up before prepareViews, prepareWebView and fillViews touch them.
        findViews(rootView);

        // The reload button is wired only when Ui.visible returns true for
        // App.ENABLE_DEBUG_OPTIONS.
        if (Ui.visible(refreshIcon, App.ENABLE_DEBUG_OPTIONS)) {
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
        }

        // prepareViews shows the progress bar and prepareWebView installs the client whose
        // onPageFinished hides it; both run before fillViews starts loading the HTML.
        prepareViews();
        prepareWebView();
        setListeners();
        fillViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // A new request on every resume, so returning to the screen refreshes linked posts and
        // comments.
        Call<ResponseSinglePost> call = Rest.get().getSinglePost(postId);
        call.enqueue(new Callback<ResponseSinglePost>() {
            @Override
            public void onResponse(Call<ResponseSinglePost> call, Response<ResponseSinglePost> response) {

                // Only a 2xx reply that carries a post is used; other replies are dropped
                // silently, while onFailure covers network and conversion errors.
                if (response.isSuccessful() && response.body() != null && response.body().post != null) {
                    BlogPost blogPost = response.body().post;
                    updateViewWithData(blogPost);
                    saveSinglePostToDatabase(blogPost);
                    reportViewPost(blogPost);
                }
            }

            @Override
            public void onFailure(Call<ResponseSinglePost> call, Throwable t) {
                // The callback can arrive after the fragment is detached, when getContext() is
                // null.
                if (getContext() != null)
                    Toast.makeText(getContext(), R.string.cannot_download_post, Toast.LENGTH_SHORT).show();
            }
        });
        // Ads run only while the fragment is resumed; onPause pauses them again.
        display(adView, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        display(adView, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener calls into webView, so it is removed before the WebView is destroyed.
        scroll.getViewTreeObserver().removeOnScrollChangedListener(onScrollListener);
        webView.destroy();
    }

    private void getBlogPostOrGoBack() {
        Bundle args = this.getArguments();
        if (args != null) {
            this.postId = args.getInt(ARG_BLOG_POST_ID);
            this.blogPost = getPostFromDatabase(postId);
            // A post not stored yet can't be shown: the screen goes back, built on an empty post.
            if (this.blogPost == null) {
                getFragmentManager().popBackStack();
                this.blogPost = new BlogPost();
            }
            // Must follow the assignment above, since getSeeAlsoPostsFromDatabase reads
            // this.blogPost.linkedPostList; with no linked ids it returns an empty list.
            this.blogPost.linkedPosts = getSeeAlsoPostsFromDatabase();
        }
    }

    private void findViews(View rootView) {

        webView = (WebView) rootView.findViewById(R.id.fragment_single_post_webview);
        title = (TextView) rootView.findViewById(R.id.fragment_single_post_title);
        datePlace = (TextView) rootView.findViewById(R.id.fragment_single_post_date);
        image = (ImageView) rootView.findViewById(R.id.fragment_single_post_image);
        shareButton = (ImageView) rootView.findViewById(R.id.fragment_single_post_share_btn);
        favouriteButton = (ImageView) rootView.findViewById(R.id.fragment_single_post_favourite_btn);
        externalButton = (ImageView) rootView.findViewById(R.id.fragment_single_post_external_btn);
        progressBar = rootView.findViewById(R.id.fragment_single_post_progress_bar);
        seeAlsoLabel = (TextView) rootView.findViewById(R.id.fragment_single_post_see_also_label);
        showComments = (Button) rootView.findViewById(R.id.fragment_single_post_show_comments);
        dots = (TabLayout) rootView.findViewById(R.id.fragment_single_post_dots);
        category_and_date_bar = (RelativeLayout) rootView.findViewById(R.id.category_and_date_bar);
        pager = (HeightWrapViewPager) rootView.findViewById(R.id.fragment_single_post_pager);
        refreshIcon = rootView.findViewById(R.id.post_refresh_content);
        scroll = (ScrollView) rootView.findViewById(R.id.scroll);
        adView = (AdView) rootView.findViewById(R.id.fragment_single_post_bottom_banner);
    }

    private void prepareViews() { //initial settings of views
        // Share sends wpUrl and the browser button opens it, so both buttons are hidden when it is
        // null.
        if (blogPost.wpUrl == null) {
            shareButton.setVisibility(View.GONE);
            externalButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            externalButton.setVisibility(View.VISIBLE);
        }
        // Stays visible until the WebView client's onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void prepareWebView() {
        Tools.setWebviewSettings(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 10x10 fully transparent bitmap is given as the default poster, so videos
                // without their own poster show nothing before playing.
                Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(Color.TRANSPARENT);
                return bmp;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Newer platforms call the request overload and older ones the String overload. Both
            // send every navigation to an outside app through ACTION_VIEW and return true, so the
            // WebView never leaves the post. With no app for the link, a toast says so.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(view, request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(view, Uri.parse(url));
            }

            private boolean openOutside(WebView view, Uri url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(view.getContext(), R.string.no_show_external_activity, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar hides on the first finished page load; reloads from the debug button do
                // not show it again.
                progressBar.setVisibility(View.GONE);
            }
        });
        // On every scroll change, the ScrollView's offset and measured height and the WebView's
        // top within it are passed to BraviViaUtils.callJsMethod under the name "fun"; the last
        // argument carries its own quotes.
        scroll.getViewTreeObserver().addOnScrollChangedListener(onScrollListener = () -> {
            BraviViaUtils.callJsMethod(webView, "fun", scroll.getScrollY(), scroll.getMeasuredHeight(), webView.getTop(), "'android'");
        });
    }

    private void setListeners() {
        shareButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        externalButton.setOnClickListener(this);
        showComments.setOnClickListener(this);
        category_and_date_bar.setOnClickListener(this);
    }

    private void fillViews() {

        title.setText(blogPost.title);
        // Location and date are set light and categories bold. With categories ["news"] the bold
        // part is " / News " (see prepareCategories); with none it is "" and only the light text
        // shows.
        datePlace.setText(setCustomFont(Formatter.formatLocationDate(blogPost),
                (!Utils.nullOrEmpty(blogPost.categories) ? " / " + prepareCategories(blogPost) : "")));

        // An empty or null imageUrl hides the image view instead of leaving an empty slot.
        if (!TextUtils.isEmpty(blogPost.imageUrl)) {
            com.evlerex.tools.Ui.visibility(image, true);
            Glide.with(this)
                    .load(blogPost.imageUrl)
                    .dontAnimate()
                    .into(image);
        } else {
            com.evlerex.tools.Ui.visibility(image, false);
        }

        // Loads asynchronously, so the WebView fills after fillViews returns.
        showPostFromHTML(blogPost);

        // The button shows when the stored post has comments; otherwise a later server reply can
        // still reveal it.
        if (blogPost.getComments() != null) {
            showComments.setVisibility(View.VISIBLE);
        }

        // Fills the see-also pager from the stored linked posts before any server reply arrives.
        updateViewWithData(blogPost);

    }

    /**
     * lightText gets the light Rasa face and boldText the bold one, appended in that order. Both
     * fonts are loaded from assets on each call, so this needs an attached context.
     */
    private SpannableStringBuilder setCustomFont(String lightText, String boldText) {
        SpannableStringBuilder lightPart = new SpannableStringBuilder(lightText);
        SpannableStringBuilder boldPart = new SpannableStringBuilder(boldText);

        Typeface lightTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Rasa-Light.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Rasa-Bold.ttf");
        CustomTypefaceSpan lightTypefaceSpan = new CustomTypefaceSpan(lightTypeface);
        CustomTypefaceSpan boldTypefaceSpan = new CustomTypefaceSpan(boldTypeface);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span on its own text, so appending the bold part
        // doesn't stretch the light font over it.
        lightPart.setSpan(lightTypefaceSpan, 0, lightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boldPart.setSpan(boldTypefaceSpan, 0, boldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lightPart.append(boldPart);
        return lightPart;
    }

    /**
     * Called with the stored post from fillViews and with the server's post from onResume; the
     * parameter shadows the field. An empty linked list leaves the see-also section as it was, and
     * each non-empty call builds a new adapter.
     */
    private void updateViewWithData(BlogPost blogPost) {
        if (blogPost != null && blogPost.linkedPosts != null) {
            if (!blogPost.linkedPosts.isEmpty()) {
                seeAlsoLabel.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                dots.setVisibility(View.VISIBLE);
                SeeMoreAdapter adapter = new SeeMoreAdapter(blogPost.linkedPosts);
                // Pages are 60 px apart, and with clip-to-padding off, neighbouring pages can draw
                // into the pager's padding.
                pager.setPageMargin(60);
                pager.setClipToPadding(false);
                pager.setAdapter(adapter);
                dots.setupWithViewPager(pager);
            }
            if (blogPost.comments != null) {
                // Copied into the field because onClick reads this.blogPost.comments when the
                // comments button is tapped.
                this.blogPost.comments = blogPost.comments;
                showComments.setVisibility(View.VISIBLE);
            }
        }
    }

    private String prepareCategories(BlogPost blogPost) {
        StringBuilder categoryText = new StringBuilder();
        for (String category : blogPost.getCategories()) {
            // Capitalises the first letter; each category must be non-empty or substring(0, 1)
            // throws.
            category = category.substring(0, 1).toUpperCase() + category.substring(1);
            categoryText.append(category).append(" / ");
        }
        // For ["news", "sport"] the builder holds "News / Sport / ", trim gives "News / Sport /",
        // and removing the final slash returns "News / Sport " with a trailing space.
        return categoryText.toString().trim().replaceAll("\\/$", "");
    }

    private BlogPost getPostFromDatabase(int id) {
        // querySingle gives null when no row has this id, which getBlogPostOrGoBack checks.
        return SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(id)).querySingle();
    }

    /**
     * One query per linked id, in the order of linkedPostList; each id is narrowed with an int
     * cast to match BlogPost_Table.id.
     */
    private List<BlogPost> getSeeAlsoPostsFromDatabase() {
        List<BlogPost> list = new ArrayList<>();
        if (blogPost.linkedPostList != null) {
            for (int i = 0; i < blogPost.linkedPostList.size(); i++) {
                BlogPost post = SQLite
                        .select()
                        .from(BlogPost.class)
                        .where(BlogPost_Table.id.eq((int) blogPost.linkedPostList.get(i).getLinkedPostId()))
                        .querySingle();
                list.add(post);
            }
        }
        return list;
    }

    private void saveSinglePostToDatabase(BlogPost postFromServer) { //save post to database when obtained full post from server
        new BlogPostsServerFetcher(null).saveSinglePostAsync(postFromServer);
    }

    private void showPostFromHTML(BlogPost blogPost) {
        // Jsoup parsing and content rewriting run on a background executor; the WebView call is
        // posted back to the UI thread, where WebView methods must run.
        IM.onBg().execute(() -> {
            String mime = "text/html";
            String encoding = "utf-8";
            String content = blogPost.content;
            String css = SharedPrefs.getGlobalCss();

            // Iframe heights are forced only when a global stylesheet is stored. The page is built
            // apart from blogPost.content, so the stored post keeps its own text.
            if (css != null) {
                // The style block goes first, then Jsoup parses the whole string and every iframe
                // gets height 350.
                content = resizeIframeIfExist("<style>" + css + "</style>" + content);
            }

            // BraviViaUtils.updateContent runs on both paths, with or without the stylesheet.
            String page = BraviViaUtils.updateContent(content);
            // The post's web address is the base URL, so relative links and resources in the HTML
            // resolve against it.
            IM.onUi().execute(() -> webView.loadDataWithBaseURL(blogPost.getWpUrl(), page, mime, encoding, null));
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_single_post_external_btn:
                showExternal(blogPost.wpUrl);
                break;
            case R.id.fragment_single_post_favourite_btn:
                addToFavourites();
                break;
            case R.id.fragment_single_post_share_btn:
                share();
                break;
            case R.id.fragment_single_post_show_comments:
                // The comments field holds a URL, which is opened like the post's own address.
                showExternal(blogPost.comments);
                break;
        }
    }

    private void showExternal(String url) { //open in own browser
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // The intent is resolved first, so the chooser is started only when some app can take it;
        // otherwise a toast shows if the fragment is still attached.
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        boolean isIntentSafe = list.size() > 0;

        if (isIntentSafe) {
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.browse_button)));
        } else if (getContext() != null) {
            Toast.makeText(getContext(), R.string.no_show_external_activity, Toast.LENGTH_SHORT).show();
        }
    }

    private void addToFavourites() {
        // The flag flips and is saved whether or not a toast can be shown.
        if (!blogPost.isFavourite) {
            if (getContext() != null)
                Toast.makeText(getContext(), R.string.added_to_favourites, Toast.LENGTH_SHORT).show();
            blogPost.isFavourite = true;
        } else {
            if (getContext() != null)
                Toast.makeText(getContext(), R.string.deleted_from_favourites, Toast.LENGTH_SHORT).show();
            blogPost.isFavourite = false;
        }
        // Writes the toggled flag back to the post's stored row.
        blogPost.update();
    }

    private void share() {


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the post's web address is shared, as plain text.
        intent.putExtra(Intent.EXTRA_TEXT, blogPost.wpUrl);

        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        boolean isIntentSafe = list.size() > 0;

        if (isIntentSafe) {
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_button)));
        } else if (getContext() != null) {
            Toast.makeText(getContext(), R.string.no_share_activity, Toast.LENGTH_SHORT).show();
        }
    }

    private String resizeIframeIfExist(String document) {
        Document doc = Jsoup.parse(document);
        // Jsoup wraps the fragment in html, head and body elements, so the WebView gets a full
        // page with every iframe at height 350.
        doc.select("iframe").attr("height", "350");
        return doc.toString();
    }

    /**
     * Per fragment instance: later resumes of the same screen don't count the view again, and a
     * new instance starts at false.
     */
    boolean reported = false;

    void reportViewPost(BlogPost blogPost) {
        if (!reported) {
            // The plain view is reported on the first successful reply; the unique view only when
            // no SeenBlogPosts row exists for the id, and saving one makes later screens for that
            // post skip it.
            Tools.getReporter().reportArticleView(blogPost);
            SeenBlogPosts seenPost = SQLite.select().from(SeenBlogPosts.class).where(SeenBlogPosts_Table.id.eq(blogPost.getId())).querySingle();
            if (seenPost == null) {
                Tools.getReporter().reportArticleUniqueView(blogPost);
                new SeenBlogPosts(blogPost.getId()).save();
            }
            // Set only after a successful reply, since onResponse is the only caller.
            reported = true;
        }
    }

    /**
     * Null-safe so a layout without the banner still works; onResume passes true and onPause
     * false.
     */
    private void display(AdView adView, boolean display) {
        if (adView != null && display)
            adView.resumeDisplaying();
        else if (adView != null)
            adView.pauseDisplaying();
    }
}
