package com.evlerex.fragments;

import static org.junit.Assert.assertEquals;

import com.evlerex.Host;
import com.evlerex.activities.MainActivity;
import com.evlerex.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stub.blog.BlogServer;

/** A27 for a category: with the network down its posts can't be fetched, and the user is told. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPostsFragmentTest {

    @Test
    public void aCategoryWarnsWhenTheServerCannotBeReached() throws Exception {
        MainActivity activity = Host.launchToHome();
        int port = URI.create(Host.blog.url()).getPort();
        Host.blog.stop();
        try {
            activity.changeFragment(CategoryPostsFragment.newInstance(new Category("Podróże", null, "podroze", 5), "Podróże"), true, false);
            Host.waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("Nie można pobrać danych. Sprawdź połączenie z internetem.", ShadowToast.getTextOfLatestToast());
        } finally {
            Host.blog = BlogServer.start(BlogServer.defaultData(), port);
        }
    }
}
