/*
 * Checks Home against the blog server held in Host.blog; each test can replace the server's data
 * with setData, and the @After puts the default data back. The tests cover the splash's text and
 * minimum time, a first page of five rows, and the stored page shown before the server's page.
 * They also cover the empty and offline messages, paging by a single scroll call, and a
 * pull-to-refresh that announces a newer post in a strip. The helpers read the list's adapter and
 * the database to see what Home shows and what it stores.
 */
package com.evlerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlerex.Host;
import com.evlerex.R;
import com.evlerex.activities.MainActivity;
import com.evlerex.custom_views.NewPostsInfoView;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.evlerex.tools.MainFragmentNavigator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stub.blog.BlogServer;

/** The splash, the Home feed, its infinite scroll and its pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void restoreServerData() {
        // Several tests change the server's data, so it is reset after each one and later tests
        // start from the defaults.
        Host.blog.setData(BlogServer.defaultData());
    }

    private static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.fragment_base_blog_posts_list_list);
    }

    private static boolean listHolds(MainActivity activity, String title) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item groups one or more posts, so both levels are searched for the
            // title.
            for (BlogPost post : ((com.evlerex.adapters.PostsListAdapter) list.getAdapter()).getItem(i).getBlogPosts()) {
                if (post.title.equals(title)) return true;
            }
        }
        return false;
    }

    private static BlogPost stored(int id) {
        return SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(id)).querySingle();
    }

    /** The server's data with one more post. */
    private static JsonObject withPost(int id, String title, String date) {
        JsonObject data = BlogServer.defaultData();
        // A deep copy of the first post is taken, so changing its id, title and date leaves the
        // original untouched. The copy is then appended, giving one post more than the defaults.
        JsonObject post = data.getAsJsonArray("posts").get(0).getAsJsonObject().deepCopy();
        post.addProperty("id", id);
        post.addProperty("title", title);
        post.addProperty("wp_date", date);
        data.getAsJsonArray("posts").add(post);
        return data;
    }

    /** The server's data with one more post, newer than all the others. */
    private static JsonObject withNewPost() {
        // The refresh test and the cached-page test both expect this post on Home's first page.
        return withPost(999, "Nowy wpis", "2024-04-01 10:00:00");
    }

    @Test
    public void splashShowsVersionForAtLeastTwoSecondsThenHomeShowsFirstPage() throws Exception {
        // Timing starts before the activity is built, so the whole time the splash is shown
        // counts.
        long start = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clock also runs on while the splash's ad animates, so Home's start is timed.
        long[] homeAt = {0};
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                if (fragment instanceof HomeFragment) homeAt[0] = SystemClock.uptimeMillis();
            }
        }, false);
        TextView info = (TextView) activity.findViewById(R.id.fragment_splash_info);
        assertEquals("Witaj! Pierwsze uruchomienie\nBlog Ojciec v 1.3.2", info.getText().toString());
        // Waits until post 110 is stored, so the splash's data load is done before the clock is
        // advanced.
        Host.waitFor(() -> stored(110) != null);
        Host.advance(Duration.ofSeconds(2));
        Host.waitFor(() -> Host.shown(activity) instanceof HomeFragment);
        // With start at 0, a Home created at 2000 or later passes; a Home created before the two
        // seconds ran out fails.
        assertTrue(homeAt[0] - start >= 2000);

        ListView list = list(activity);
        // Five rows make up the first page, the same size that scrollToTheEnd's visible and total
        // counts assume.
        Host.waitFor(() -> list.getAdapter().getCount() == 5);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("Góry Stołowe w deszczu",
                ((TextView) row.findViewById(R.id.post_item_single_title)).getText().toString());
        assertEquals("Góry Stołowe w deszczu — zapowiedź wpisu.",
                ((TextView) row.findViewById(R.id.post_item_single_date)).getText().toString().trim());
        ImageView image = (ImageView) row.findViewById(R.id.post_item_single_image);
        Host.waitForPicture(image);

        // One splash was shown, so Home is the only step back: back leaves the app.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeShowsTheCachedPageAtOnceThenTheServersPage() throws Exception {
        MainActivity activity = Host.launchToHome();
        Host.waitFor(() -> list(activity).getAdapter().getCount() == 5);
        // The new data reaches Home only on its next load, which leaving for favourites and coming
        // back triggers.
        Host.blog.setData(withNewPost());

        MainFragmentNavigator.goToFavourites();
        MainFragmentNavigator.goToHome();
        // Checked right after returning, with no wait: the five stored rows are already listed,
        // and the server's page with the new post replaces them later.
        assertEquals(5, list(activity).getAdapter().getCount());
        assertTrue(listHolds(activity, "Góry Stołowe w deszczu"));
        Host.waitFor(() -> listHolds(activity, "Nowy wpis"));
    }

    @Test
    public void homeSaysSoWhenTheServerHasNoPosts() throws Exception {
        JsonObject empty = BlogServer.defaultData();
        // Only the posts array is emptied; every other part of the default data stays in place.
        empty.add("posts", new JsonArray());
        Host.blog.setData(empty);
        MainActivity activity = Host.launchToHome();
        TextView message = (TextView) activity.findViewById(R.id.fragment_base_blog_posts_list_message);
        Host.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Brak wpisów", message.getText().toString());
    }

    @Test
    public void splashAndHomeWarnWhenOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.launchToHome();
        // Two toasts are expected, one from the splash and one from Home.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Nie można pobrać danych. Sprawdź połączenie z internetem.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Once Home knows its page, one scroll that reaches the end of the first page, and no other:
     * the next page must come from it alone.
     */
    private static void scrollToTheEnd(MainActivity activity) throws Exception {
        HomeFragment home = (HomeFragment) Host.shown(activity);
        Host.waitFor(() -> home.page != null);
        // Removing the list's scroll listener stops layout passes from firing scrolls of their
        // own, so only the call below can ask for the next page.
        list(activity).setOnScrollListener(null);
        // First visible 0, 5 visible and 5 in total means the visible rows reach the end of the
        // list.
        home.onScroll(list(activity), 0, 5, 5);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageAndShowsItAsFetched() throws Exception {
        MainActivity activity = Host.launchToHome();
        scrollToTheEnd(activity);
        // Ten rows means the two pages of five each.
        Host.waitFor(() -> list(activity).getAdapter().getCount() == 10);
        assertTrue(listHolds(activity, "Mazury pod żaglami"));

        // On the next visit the second page is stored: the list shows it at once, then as fetched.
        Host.blog.setData(withPost(998, "Wpis na drugiej stronie", "2024-03-07 00:00:00"));
        MainFragmentNavigator.goToFavourites();
        MainFragmentNavigator.goToHome();
        scrollToTheEnd(activity);
        // Ten rows are there right after the scroll, shown from the stored second page before the
        // server's answer brings in the new title.
        assertEquals(10, list(activity).getAdapter().getCount());
        Host.waitFor(() -> listHolds(activity, "Wpis na drugiej stronie"));
    }

    /** The user's pull on the list; the refresh it starts. */
    private static void pullDown(MainActivity activity) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.fragment_base_blog_posts_list_refresh);
        long time = SystemClock.uptimeMillis();
        // Presses at y 10, moves in 20-pixel steps down to 600 and lifts. The pull is long enough
        // to start a refresh, which the assertion confirms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(refresh.isRefreshing());
        // The library calls its listener when the spinner's animation ends, which Robolectric
        // does not run; the host calls it as the library would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void aRefreshAfterPagingReloadsTheFirstPageAndAnnouncesANewerPostInItsStrip() throws Exception {
        MainActivity activity = Host.launchToHome();
        HomeFragment home = (HomeFragment) Host.shown(activity);
        // Paging comes first, so the refresh must go back to the first page rather than ask for a
        // third page.
        scrollToTheEnd(activity);
        Host.waitFor(() -> list(activity).getAdapter().getCount() == 10);
        Host.blog.setData(withNewPost());
        pullDown(activity);
        Host.waitFor(() -> listHolds(activity, "Nowy wpis"));
        assertNotNull(stored(999));
        NewPostsInfoView info = null;
        // The strip is looked for among rootView's direct children, not inside the list.
        for (int i = 0; i < home.rootView.getChildCount(); i++) {
            if (home.rootView.getChildAt(i) instanceof NewPostsInfoView) info = (NewPostsInfoView) home.rootView.getChildAt(i);
        }
        assertNotNull(info);
        // The info takes its own strip at the top; the rows below it stay reachable.
        NewPostsInfoView strip = info;
        Host.waitFor(() -> strip.getHeight() > 0);
        // Its height equals the dimension resource, so the strip takes space of its own instead of
        // covering the rows.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.new_posts_info_height), info.getHeight());
        list(activity).setSelection(3);
        Host.waitFor(() -> list(activity).getFirstVisiblePosition() == 3);
        // Clicking the strip scrolls the list back from row 3 to the top.
        info.performClick();
        Host.waitFor(() -> list(activity).getFirstVisiblePosition() == 0);
        // After six more seconds the strip has been removed from its parent.
        Host.advance(Duration.ofSeconds(6));
        assertEquals(null, info.getParent());
    }
}
