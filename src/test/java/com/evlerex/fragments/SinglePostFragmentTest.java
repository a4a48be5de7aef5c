/*
 * Robolectric tests that launch MainActivity to Home through Host, open the post Home lists first,
 * and check what the post screen shows and what its buttons and links do. The post data come from
 * Host.blog, which is filled from BlogServer.defaultData. A test that changes that data restores
 * the defaults in finally, so later tests see the usual posts. Stored results are read back with
 * SQLite queries on BlogPost and SeenBlogPosts. Analytics events are counted from the log lines
 * that FirebaseAnalytics writes under its own tag.
 */
package com.evlerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlerex.Host;
import com.evlerex.R;
import com.evlerex.activities.MainActivity;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.evlerex.model.SeenBlogPosts;
import com.evlerex.tools.SharedPrefs;
import com.evlerex.util.CustomTypefaceSpan;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.blog.BlogServer;

/** Reading a post and what can be done from it. */
@RunWith(RobolectricTestRunner.class)
public class SinglePostFragmentTest {

    /** Opens the post in Home's first row once the global CSS is stored. */
    private static SinglePostFragment openFirstPost(MainActivity activity) throws Exception {
        // Waits until the global CSS fetched at start is stored, because the first test expects
        // that CSS inside the article HTML.
        Host.waitFor(() -> SharedPrefs.getGlobalCss() != null);
        return Host.openFirstPost(activity);
    }

    /**
     * Reads the row for a post id from the database on every call, so later saves show up;
     * querySingle gives null when no row has that id.
     */
    private static BlogPost stored(int id) {
        return SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(id)).querySingle();
    }

    /** Whether the slot is attached to its ad cycle, as resumeDisplaying leaves it. */
    private static boolean displaying(View adView) throws Exception {
        // Reads the private adController field declared on the view's superclass by reflection,
        // and treats non-null as attached. If that superclass declares no such field,
        // getDeclaredField throws and the test fails.
        Field controller = adView.getClass().getSuperclass().getDeclaredField("adController");
        controller.setAccessible(true);
        return controller.get(adView) != null;
    }

    @Test
    public void aTappedRowOpensThePostWithItsHeaderArticleAndBanner() throws Exception {
        MainActivity activity = Host.launchToHome();
        SinglePostFragment post = openFirstPost(activity);
        View view = post.getView();
        assertEquals("Góry Stołowe w deszczu",
                ((TextView) view.findViewById(R.id.fragment_single_post_title)).getText().toString());
        Spanned line = (Spanned) ((TextView) view.findViewById(R.id.fragment_single_post_date)).getText();
        // Date, separator and category form one Spanned line carrying two CustomTypefaceSpan
        // spans; toString keeps the trailing space after the category.
        assertEquals("14 Mar / Podróże ", line.toString());
        assertEquals(2, line.getSpans(0, line.length(), CustomTypefaceSpan.class).length);
        ImageView image = (ImageView) view.findViewById(R.id.fragment_single_post_image);
        Host.waitForPicture(image);

        WebView web = (WebView) view.findViewById(R.id.fragment_single_post_webview);
        // The article is loaded later than the view, so the test polls until the WebView has a
        // last loadDataWithBaseURL call before reading its data.
        Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // With limit -1, split keeps trailing empty pieces, so the number of pieces minus one is
        // the exact count of "<style>". For example, "a<style>b" splits into 2 pieces, giving 1.
        // Exactly one block means the global CSS was inserted once.
        assertEquals(1, html.split("<style>", -1).length - 1);
        assertTrue(html.contains("body{font-family:serif;color:#212121;}"));
        // The built HTML must carry the 350 height, the inline ad scripts numbered 1 and 5, and no
        // %HASH% placeholder left unreplaced.
        assertTrue(html.contains("height=\"350\""));
        assertTrue(html.contains("https://bravivia.com/postinline1place/1/c.js?"));
        assertTrue(html.contains("https://bravivia.com/postinline5place/1/c.js?"));
        assertFalse(html.contains("%HASH%"));

        View banner = view.findViewById(R.id.fragment_single_post_bottom_banner);
        // The banner must be attached while the post is shown and detached once back navigation
        // has returned to HomeFragment.
        assertTrue(displaying(banner));
        activity.onBackPressed();
        Host.waitFor(() -> Host.shown(activity) instanceof HomeFragment);
        assertFalse(displaying(banner));
    }

    @Test
    public void aPostWithoutCategoriesOpensWithItsDateAlone() throws Exception {
        JsonObject data = BlogServer.defaultData();
        // The test relies on index 13 of the posts array being the post Home shows first; giving
        // it an empty categories array leaves its date line without a category.
        data.getAsJsonArray("posts").get(13).getAsJsonObject().add("categories", new JsonArray());
        Host.blog.setData(data);
        try {
            View view = openFirstPost(Host.launchToHome()).getView();
            // trim drops the trailing space, so the text must be exactly the date with nothing
            // after it.
            assertEquals("14 Mar", ((TextView) view.findViewById(R.id.fragment_single_post_date)).getText().toString().trim());
        } finally {
            // Restoring in finally stops the changed data from leaking into later tests, even when
            // the assertion above fails.
            Host.blog.setData(BlogServer.defaultData());
        }
    }

    @Test
    public void seeAlsoPagerShowsTheLinkedPostsAndOpensOne() throws Exception {
        MainActivity activity = Host.launchToHome();
        View view = openFirstPost(activity).getView();
        ViewPager pager = (ViewPager) view.findViewById(R.id.fragment_single_post_pager);
        // Waits for the adapter and two laid-out pages; the dot tabs must then number two as well.
        Host.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        assertEquals(2, ((android.support.design.widget.TabLayout) view.findViewById(R.id.fragment_single_post_dots)).getTabCount());
        View page = pager.getChildAt(0);
        String linkedTitle = ((TextView) page.findViewById(R.id.item_title)).getText().toString();
        page.performClick();
        // Clicking a page replaces the shown fragment, so the test waits for a different root view
        // before comparing its title with the clicked page's title.
        Host.waitFor(() -> Host.shown(activity).getView() != view);
        assertEquals(linkedTitle, ((TextView) Host.shown(activity).getView()
                .findViewById(R.id.fragment_single_post_title)).getText().toString());
    }

    @Test
    public void favouriteToggleIsToldAndKeptWithThePostsOwnContent() throws Exception {
        MainActivity activity = Host.launchToHome();
        View view = openFirstPost(activity).getView();
        WebView web = (WebView) view.findViewById(R.id.fragment_single_post_webview);
        // Waits for the article HTML to be built before toggling, so the content check below runs
        // after the shown page already has its style block.
        Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        View button = view.findViewById(R.id.fragment_single_post_favourite_btn);
        button.performClick();
        assertEquals("Dodano do ulubionych", ShadowToast.getTextOfLatestToast());
        // Each click flips isFavourite on stored post 114 and shows a toast. The stored content
        // must lack the "<style>" that the shown HTML has, so saving keeps the post's own content,
        // not the rendered page.
        assertTrue(stored(114).isFavourite);
        assertFalse(stored(114).content.contains("<style>"));
        button.performClick();
        assertEquals("Usunięto z ulubionych", ShadowToast.getTextOfLatestToast());
        assertFalse(stored(114).isFavourite);
    }

    @Test
    public void shareBrowserCommentsAndArticleLinksGoToOtherApps() throws Exception {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        for (IntentFilter filter : new IntentFilter[] {send, view}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // One activity in another package is registered for plain-text sends and one for http
            // views, so the share and browser intents resolve; the action string doubles as the
            // class name only to keep the two apart.
            ComponentName otherApp = new ComponentName("other.app", filter.getAction(0));
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(otherApp);
            // addIntentFilterForActivity needs an activity already known to the package manager,
            // which is why addActivityIfNotPresent comes first.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(otherApp, filter);
        }
        MainActivity activity = Host.launchToHome();
        View screen = openFirstPost(activity).getView();
        // Nothing is clicked until the comments button has turned visible.
        Host.waitFor(() -> screen.findViewById(R.id.fragment_single_post_show_comments).getVisibility() == View.VISIBLE);
        String postUrl = Host.blog.url() + "/wp/114";

        screen.findViewById(R.id.fragment_single_post_share_btn).performClick();
        // Share and browser go through a chooser: the started intent wraps the real one in
        // EXTRA_INTENT, which is why that extra is unpacked.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(postUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.fragment_single_post_external_btn).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(postUrl, browser.getDataString());

        screen.findViewById(R.id.fragment_single_post_show_comments).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Host.blog.url() + "/comments/114", comments.getDataString());

        WebView web = (WebView) screen.findViewById(R.id.fragment_single_post_webview);
        // A true result means the WebView does not load the link itself; the started activity is
        // then a direct VIEW intent, not a chooser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/wpis/14"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/wpis/14", link.getDataString());
        // A link that no app opens leaves the post where it is and says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Once checkActivities(true) is set, startActivity throws ActivityNotFoundException when
        // nothing resolves. No app was registered for the geo scheme, so this link takes that
        // path, and the expected outcome is a toast while the click is still reported as handled.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "geo:50.5,16.3"));
        assertEquals(activity.getString(R.string.no_show_external_activity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFetchedViewIsReportedAndOnlyTheFirstAsUnique() throws Exception {
        MainActivity activity = Host.launchToHome();
        openFirstPost(activity);
        // Waiting for the single SeenBlogPosts row makes sure the first visit is recorded before
        // the post is opened again.
        Host.waitFor(() -> SQLite.select().from(SeenBlogPosts.class).queryList().size() == 1);
        activity.onBackPressed();
        Host.waitFor(() -> Host.shown(activity) instanceof HomeFragment);
        openFirstPost(activity);
        // Two opens must give two article_view events but only one article_unique_view.
        Host.waitFor(() -> events("article_view") == 2);
        assertEquals(1, events("article_unique_view"));
    }

    private static long events(String name) {
        // Matches the name plus a space, because each line reads "name params". For example,
        // "article_view Bundle[...]" counts for article_view, while "article_views ..." would not.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(log -> log.msg.startsWith(name + " ")).count();
    }

    @Test
    public void aPostNotStoredYetGoesBack() throws Exception {
        MainActivity activity = Host.launchToHome();
        // No stored post has id 4242, so the screen must fall back to HomeFragment on its own.
        activity.changeFragment(SinglePostFragment.newInstance(4242), true, false);
        Host.waitFor(() -> Host.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void openingAPostKeepsItsPageSoHomeStillShowsIt() throws Exception {
        MainActivity activity = Host.launchToHome();
        openFirstPost(activity);
        Host.waitFor(() -> SQLite.select().from(SeenBlogPosts.class).queryList().size() == 1);
        // The post from posts/one is saved on the database's queue; what comes after it waits.
        BlogPost marker = new BlogPost();
        // A marker post saved through the same async path. Once it is stored, every save queued
        // before it, including post 114's, has finished, so pageNumber can no longer change.
        marker.id = 7777;
        marker.setCategories(new java.util.ArrayList<>());
        new com.evlerex.tools.BlogPostsServerFetcher(null).saveSinglePostAsync(marker);
        Host.waitFor(() -> stored(7777) != null);
        // Opening the post must leave post 114 with page number 1 rather than overwrite it.
        assertEquals(1, stored(114).pageNumber);
    }
}
