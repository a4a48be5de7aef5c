/*
 * Exercises the screens reached beside Home: search's category list, a category's posts, and a
 * category opened with the blog server stopped. It also covers the about-us page with its stored
 * copy and coloured addresses, about-app, and the filtered favourites list with its layout button.
 * The offline helper stops Host.blog and always starts a new server on the same port, so the
 * address the app already uses keeps working. The @After then puts the default data back.
 */
package com.evlerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlerex.Host;
import com.evlerex.R;
import com.evlerex.activities.MainActivity;
import com.evlerex.filters.Filter;
import com.evlerex.filters.FilterFavourite;
import com.evlerex.model.AboutUsInfo;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.evlerex.model.Category;
import com.evlerex.tools.MainFragmentNavigator;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;

import stub.blog.BlogServer;

/** Search, a category's posts (and the warning when offline), about us, about app and the filtered list. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    @After
    public void restoreServer() throws Exception {
        // When no server is held, there is nothing to reset.
        if (Host.blog == null) return;
        Host.blog.setData(BlogServer.defaultData());
    }

    private static MainActivity homeWithCategories() throws Exception {
        MainActivity activity = Host.launchToHome();
        // The four categories and Home's page must both be ready, so later screens find their data
        // stored.
        Host.waitFor(() -> SQLite.select().from(Category.class).queryList().size() == 4
                && ((HomeFragment) Host.shown(activity)).page != null);
        return activity;
    }

    private static int listed(MainActivity activity) {
        return ((ListView) Host.shown(activity).getView().findViewById(R.id.fragment_base_blog_posts_list_list))
                .getAdapter().getCount();
    }

    /** Runs the body with the blog backend unreachable, then brings it back on its port. */
    private static void offline(Runnable body) throws Exception {
        // The port of the current URL is read before stopping, so the restarted server answers
        // where the app already sends its requests.
        int port = URI.create(Host.blog.url()).getPort();
        Host.blog.stop();
        try {
            body.run();
        } finally {
            // finally restarts the server even when the body fails, so later steps and later tests
            // still reach one.
            Host.blog = BlogServer.start(BlogServer.defaultData(), port);
        }
    }

    @Test
    public void searchListsTheCategoriesAndOpensOnesPostsFromTheServer() throws Exception {
        MainActivity activity = homeWithCategories();
        MainFragmentNavigator.goToSearch();
        RecyclerView list = (RecyclerView) Host.shown(activity).getView();
        // One child per stored category.
        Host.waitFor(() -> list.getChildCount() == 4);
        View travel = list.getChildAt(1);
        assertEquals("Podróże", ((TextView) travel.findViewById(R.id.category_name)).getText().toString());
        assertEquals("5 wpisów", ((TextView) travel.findViewById(R.id.post_counter)).getText().toString());
        ImageView image = (ImageView) travel.findViewById(R.id.image);
        Host.waitForPicture(image);
        travel.performClick();
        // Clicking a category opens its posts, five of them, fetched from the server.
        Host.waitFor(() -> Host.shown(activity) instanceof CategoryPostsFragment && listed(activity) == 5);
    }

    @Test
    public void aCategoryShowsItsStoredPostsAndWarnsWhenTheServerCannotBeReached() throws Exception {
        MainActivity activity = homeWithCategories();
        offline(() -> {
            try {
                // The category screen is opened directly while the server is down, so only stored
                // posts can appear.
                activity.changeFragment(CategoryPostsFragment.newInstance(
                        new Category("Podróże", null, "podroze", 5), "Podróże"), true, false);
                // Two stored posts of this category are listed with no empty message, and the
                // toast then reports the failed fetch.
                Host.waitFor(() -> Host.shown(activity) instanceof CategoryPostsFragment && listed(activity) == 2);
                assertEquals(View.GONE, activity.findViewById(R.id.fragment_base_blog_posts_list_message).getVisibility());
                Host.waitFor(() -> ShadowToast.shownToastCount() == 1);
                assertEquals("Nie można pobrać danych. Sprawdź połączenie z internetem.", ShadowToast.getTextOfLatestToast());
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so failures from Host.waitFor are
                // rethrown as AssertionError to fail the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aboutUsShowsTheLatestCopyKeptAndColoursTheAddresses() throws Exception {
        JsonObject first = BlogServer.defaultData();
        // content2 is empty in the copy stored first; a later check expects it shown once the
        // server's copy fills it.
        first.getAsJsonObject("about_us").addProperty("content2", "");
        // The same address appears twice, so each occurrence must get its own span.
        first.getAsJsonObject("about_us").addProperty("content5", "Kontakt: kontakt@blog.example lub kontakt@blog.example");
        Host.blog.setData(first);
        MainActivity activity = Host.launchToHome();
        MainFragmentNavigator.goToAboutUs();
        Host.waitFor(() -> SQLite.select().from(AboutUsInfo.class).queryList().size() == 1);
        View view = Host.shown(activity).getView();
        assertEquals("O nas", ((TextView) view.findViewById(R.id.fragment_about_us_title)).getText().toString());
        Spanned contact = (Spanned) ((TextView) view.findViewById(R.id.fragment_about_us_content_5th_part)).getText();
        ForegroundColorSpan[] colours = contact.getSpans(0, contact.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        assertEquals(Color.parseColor("#1565C0"), colours[0].getForegroundColor());
        // Each address is coloured at its own place.
        assertEquals(9, contact.getSpanStart(colours[0]));
        assertEquals(34, contact.getSpanStart(colours[1]));
        assertEquals("kontakt@blog.example", contact.subSequence(contact.getSpanStart(colours[1]), contact.getSpanEnd(colours[1])).toString());
        ImageView partners = (ImageView) view.findViewById(R.id.fragment_about_us_partners);
        Host.waitForPicture(partners);
        // Leaving before the server answers: the answer goes with the screen.
        MainFragmentNavigator.goToHome();
        MainFragmentNavigator.goToAboutUs();
        // Commits the re-entry to about-us so that back removes that screen at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();

        JsonObject data = BlogServer.defaultData();
        data.getAsJsonObject("about_us").addProperty("title", "O nas, nowa wersja");
        Host.blog.setData(data);
        MainFragmentNavigator.goToHome();
        MainFragmentNavigator.goToAboutUs();
        // Waits until the new title has reached the database.
        Host.waitFor(() -> "O nas, nowa wersja".equals(SQLite.select().from(AboutUsInfo.class).querySingle().getTitle()));
        // Still one row, so the new copy replaced the stored one instead of adding a second.
        assertEquals(1, SQLite.select().from(AboutUsInfo.class).queryList().size());
        // The part the kept copy had empty is shown once the server's copy fills it.
        assertEquals(View.VISIBLE, Host.shown(activity).getView().findViewById(R.id.fragment_about_us_content_2nd_part).getVisibility());
        // With the server stopped, the title can only come from the stored copy.
        offline(() -> {
            MainFragmentNavigator.goToHome();
            MainFragmentNavigator.goToAboutUs();
            assertEquals("O nas, nowa wersja", ((TextView) Host.shown(activity).getView()
                    .findViewById(R.id.fragment_about_us_title)).getText().toString());
        });
    }

    @Test
    public void aboutAppShowsTheAppsOwnInfo() throws Exception {
        MainActivity activity = Host.launchToHome();
        MainFragmentNavigator.goToAboutApp();
        View view = Host.shown(activity).getView();
        assertEquals("Blog Ojciec", ((TextView) view.findViewById(R.id.fragment_about_app_title)).getText().toString());
        assertEquals("Kontakt: aplikacja@blog.example",
                ((TextView) view.findViewById(R.id.fragment_about_app_contact)).getText().toString());
        ImageView photo = (ImageView) view.findViewById(R.id.fragment_about_app_photo);
        Host.waitForPicture(photo);
    }

    @Test
    public void filteredPostsShowTheFavouritesAndTheButtonSwitchesTheLayout() throws Exception {
        MainActivity activity = Host.launchToHome();
        BlogPost post = SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(112)).querySingle();
        // Post 112 is the only favourite, so the FilterFavourite list must hold exactly one row.
        post.isFavourite = true;
        post.update();
        ArrayList<Filter> filters = new ArrayList<>();
        filters.add(new FilterFavourite());
        activity.changeFragment(FilteredPostsFragment.newInstance(filters, "Ulubione"), true, false);
        Host.waitFor(() -> Host.shown(activity) instanceof FilteredPostsFragment);
        View view = Host.shown(activity).getView();
        assertEquals(1, ((ListView) view.findViewById(R.id.fragment_filtered_posts_blog_list)).getAdapter().getCount());
        FloatingActionButton button = (FloatingActionButton) view.findViewById(R.id.fragment_filtered_posts_floating_action_buton);
        // getCreatedFromResId tells which drawable resource the button shows, and each click
        // switches between the list and grid icons.
        assertEquals(R.drawable.blog_view_list, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.blog_view_grid, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.blog_view_list, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
