/*
 * Marks two stored posts as favourites and opens the favourites screen through the activity's menu
 * handler. It then deletes the posts one at a time by opening the first row's swipe layout and
 * clicking its delete button. Each delete must show a toast and shrink the adapter by one. Once
 * the list is empty, its message appears and the database holds no favourites.
 */
package com.evlerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.evlerex.Host;
import com.evlerex.R;
import com.evlerex.activities.MainActivity;
import com.evlerex.model.BlogPost;
import com.evlerex.model.BlogPost_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The favourites list from the menu, a swipe to reveal delete, removal and the empty message. */
@RunWith(RobolectricTestRunner.class)
public class FavouritePostsFragmentTest {

    @Test
    public void favouritesAreListedAndRemovedBySwipeAndDelete() throws Exception {
        MainActivity activity = Host.launchToHome();
        // The flag is written to the database, which is where the favourites screen and the final
        // check read it.
        for (int id : new int[] {113, 114}) {
            BlogPost post = SQLite.select().from(BlogPost.class).where(BlogPost_Table.id.eq(id)).querySingle();
            post.isFavourite = true;
            post.update();
        }
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_favourites));
        Host.waitFor(() -> Host.shown(activity) instanceof FavouritePostsFragment);
        ListView list = (ListView) activity.findViewById(R.id.fragment_base_blog_posts_list_list);
        TextView message = (TextView) activity.findViewById(R.id.fragment_base_blog_posts_list_message);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, message.getVisibility());

        // left is the count expected after each delete: 1 after the first and 0 after the second.
        for (int left = 1; left >= 0; left--) {
            // Robolectric's ListView does not create its rows by itself; populateItems builds them
            // so that getChildAt(0) returns the current first row.
            shadowOf(list).populateItems();
            SwipeLayout row = (SwipeLayout) list.getChildAt(0);
            // open(false) opens the row without animation, so its delete button can be clicked at
            // once.
            row.open(false);
            assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
            row.findViewById(R.id.delete).performClick();
            assertEquals("Usunięto z ulubionych", ShadowToast.getTextOfLatestToast());
            assertEquals(left, list.getAdapter().getCount());
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Nie masz jeszcze ulubionych wpisów", message.getText().toString());
        assertTrue(SQLite.select().from(BlogPost.class).where(BlogPost_Table.isFavourite.eq(true)).queryList().isEmpty());
    }
}
