/*
 * Inflates one favourites row and binds it twice, as a list would when it reuses a row: first to a
 * post with no image, then to one with an image. The image view must go from GONE back to VISIBLE.
 */
package com.evlerex.blog_items;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.evlerex.R;
import com.evlerex.model.BlogPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recycled favourites row shows the image of the post it is bound to next. */
@RunWith(RobolectricTestRunner.class)
public class BlogItemSingleBigFavouriteTest {

    /**
     * Sets only the description and the medium image; a null image is the case that hides the
     * image view.
     */
    private static BlogPost post(String image) {
        BlogPost post = new BlogPost();
        post.description = "<p>opis</p>";
        post.imageMedium = image;
        return post;
    }

    @Test
    public void aRecycledRowShowsTheImageAgain() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.blog_item_single_favourite, null);
        BlogItemSingleBigFavourite withoutImage = new BlogItemSingleBigFavourite(post(null));
        withoutImage.fillViews(withoutImage.createViewHolder(row), row);
        assertEquals(View.GONE, row.findViewById(R.id.post_item_single_image).getVisibility());
        // Only the view's visibility is checked, so no picture has to load from this address.
        BlogItemSingleBigFavourite withImage = new BlogItemSingleBigFavourite(post("http://127.0.0.1:1/p.png"));
        withImage.fillViews(withImage.createViewHolder(row), row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.post_item_single_image).getVisibility());
    }
}
