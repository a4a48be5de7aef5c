/*
 * Base for rows in the posts list. Each subclass supplies a layout, creates and fills its own view
 * holder, wires click and extra listeners, and reports the posts it shows. The integer type, fixed
 * at construction from one of the TYPE_ constants, is what getType returns. Two shared helpers
 * open a post in the current activity and remove a post from favourites.
 */
package com.evlerex.blog_items;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.evlerex.fragments.SinglePostFragment;
import com.evlerex.interfaces.FavouritesChangedListener;
import com.evlerex.interfaces.MainActivityInterface;
import com.evlerex.model.BlogPost;
import com.evlerex.tools.Lifecycle;
import com.evlerex.tools.events.Event;

import java.util.List;

public abstract class BlogItemBase {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SINGLE_BIG = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_SINGLE_BIG_FAVOURITE = 3;
    public static final int TYPE_DOUBLE_FAVOURITE = 4;
    private int type;

    public BlogItemBase(int type){
        this.type = type;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public int getType(){
        return type;
    }

    @IdRes
    public abstract int getSwipeRes();

    public abstract Object createViewHolder(View convertView);

    public abstract void fillViews(Object viewHolder, View convertView);

    public abstract void setOpenBlogPostBehaviour(Object viewHolder);

    /**
     * Optional hook for extra work; the base version does nothing.
     */
    public void doExtra(){

    }

    /**
     * Does nothing unless the current activity implements MainActivityInterface; otherwise the
     * post fragment is opened by id.
     */
    protected void openBlogPost(int postId) {
        Activity activity = Lifecycle.getActivity();
        if(activity instanceof MainActivityInterface){
            ((MainActivityInterface)activity).changeFragment(SinglePostFragment.newInstance(postId), true, false);
        }
    }
    /**
     * The flag is cleared and saved before the change is broadcast on the event bus, so listeners
     * run after the stored post is updated.
     */
    protected void removeFromFavourites(BlogPost blogPost){
        blogPost.isFavourite = false;
        blogPost.update();
        Event.Bus.post(FavouritesChangedListener.class).onRemoveFromFavourites(blogPost);
    }

    public abstract void setListeners(Object viewHolder);

    @NonNull
    public abstract List<BlogPost> getBlogPosts();
}
