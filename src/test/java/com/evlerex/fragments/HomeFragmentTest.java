package com.evlerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlerex.Host;
import com.evlerex.R;
import com.evlerex.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A2 and A3: the splash runs out to Home, which shows the server's first page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
    }

    @Test
    public void splashShowsVersionThenHomeShowsFirstPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView info = (TextView) activity.findViewById(R.id.fragment_splash_info);
        assertEquals("Witaj! Pierwsze uruchomienie\nBlog Ojciec v 1.3.2", info.getText().toString());

        Host.advance(Duration.ofMillis(1900));
        assertTrue(shown(activity) instanceof SplashFragment);
        Host.advance(Duration.ofMillis(200));
        Host.waitFor(() -> shown(activity) instanceof HomeFragment);

        ListView list = (ListView) activity.findViewById(R.id.fragment_base_blog_posts_list_list);
        Host.waitFor(() -> list.getAdapter().getCount() == 5);
        shadowOf(list).populateItems();
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.post_item_single_title);
        assertEquals("Góry Stołowe w deszczu", title.getText().toString());
        TextView description = (TextView) list.getChildAt(0).findViewById(R.id.post_item_single_date);
        assertEquals("Góry Stołowe w deszczu — zapowiedź wpisu.", description.getText().toString().trim());
        ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.post_item_single_image);
        Host.waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}
