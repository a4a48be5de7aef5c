/*
 * Listener callback that receives the blog post removed from favourites.
 */
package com.evlerex.interfaces;

import com.evlerex.model.BlogPost;
import com.evlerex.tools.events.Listener;

public interface FavouritesChangedListener extends Listener {

    void onRemoveFromFavourites(final BlogPost blogPost);
}
