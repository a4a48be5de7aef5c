/*
 * Drives MainActivity from Home and checks which fragment Host.shown reports after each action.
 * The toolbar's menu button opens the drawer, and back closes it first. The search button opens
 * search, and the overflow popup's two items open favourites and home. The drawer's category list
 * and about entries open their screens, and a recreated activity stays on Home. Host.drawFrames
 * and Host.waitFor let queued work run between each action and its check.
 */
package com.evlerex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evlerex.Host;
import com.evlerex.R;
import com.evlerex.fragments.AboutAppFragment;
import com.evlerex.fragments.AboutUsFragment;
import com.evlerex.fragments.CategoryPostsFragment;
import com.evlerex.fragments.FavouritePostsFragment;
import com.evlerex.fragments.HomeFragment;
import com.evlerex.fragments.SearchFragment;
import com.evlerex.model.Category;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


/** The toolbar's buttons and menu, the drawer and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the drawer's state at the start edge, the side that the toolbar's menu button opens.
     */
    private static boolean drawerOpen(MainActivity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.activity_main_drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void toolbarOpensTheDrawerSearchAndTheMenusScreens() throws Exception {
        MainActivity activity = Host.launchToHome();
        activity.findViewById(R.id.app_toolbar_menu).performClick();
        Host.drawFrames(activity);
        assertTrue(drawerOpen(activity));
        // Back with the drawer open only closes the drawer; the isFinishing check proves that the
        // activity was not left.
        activity.onBackPressed();
        Host.drawFrames(activity);
        assertFalse(drawerOpen(activity));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.app_toolbar_search).performClick();
        Host.waitFor(() -> Host.shown(activity) instanceof SearchFragment);

        activity.findViewById(R.id.app_toolbar_more).performClick();
        // The overflow menu is Robolectric's latest popup window. Its content view is either a
        // container holding a list with android.R.id.list or the list itself, so both shapes are
        // accepted.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list);
        ListView menu = items != null ? items : (ListView) popup.getContentView();
        assertEquals(2, menu.getAdapter().getCount());
        // Position 1 opens favourites and position 0 opens home, as the waits after each click
        // show.
        menu.performItemClick(null, 1, 1);
        Host.waitFor(() -> Host.shown(activity) instanceof FavouritePostsFragment);
        activity.findViewById(R.id.app_toolbar_more).performClick();
        // Each click creates a new popup, so its list is looked up again instead of reusing the
        // first one.
        menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        Host.waitFor(() -> Host.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void aRecreatedActivityKeepsItsScreenWithoutTheSplash() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Advances past the two-second splash before waiting for Home.
        Host.advance(Duration.ofSeconds(2));
        Host.waitFor(() -> Host.shown(controller.get()) instanceof HomeFragment);
        // After recreate, the check runs after drawn frames with no wait, so Home must come back
        // at once rather than after another splash.
        controller.recreate();
        Host.drawFrames(controller.get());
        assertTrue(Host.shown(controller.get()) instanceof HomeFragment);
    }

    @Test
    public void drawerListsTheCategoriesAndTheAboutScreens() throws Exception {
        MainActivity activity = Host.launchToHome();
        // The drawer's category list is filled from the database, so the test waits until all four
        // categories are stored before opening it.
        Host.waitFor(() -> SQLite.select().from(Category.class).queryList().size() == 4);
        activity.changeDrawerMenuState();
        Host.drawFrames(activity);
        ListView categories = (ListView) activity.findViewById(R.id.activity_main_drawer_categories);
        assertEquals(4, categories.getAdapter().getCount());
        // Upper-casing makes the check independent of how the stored name is cased.
        assertEquals("KUCHNIA", ((Category) categories.getAdapter().getItem(0)).name.toUpperCase());
        categories.performItemClick(null, 0, 0);
        Host.waitFor(() -> Host.shown(activity) instanceof CategoryPostsFragment);

        activity.findViewById(R.id.activity_main_drawer_about_us).performClick();
        Host.waitFor(() -> Host.shown(activity) instanceof AboutUsFragment);
        activity.findViewById(R.id.activity_main_drawer_about_app).performClick();
        Host.waitFor(() -> Host.shown(activity) instanceof AboutAppFragment);
    }
}
