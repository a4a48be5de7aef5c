/*
 * Shows a banner splash as a full-window ImageView added on top of the current activity's decor
 * view, and dismiss takes it away again. The picture comes from the cached entry for this
 * orientation's URL and this placement. A tap reports a user close to the placement's ad state,
 * and each presentation posts a "hits" event.
 */
package com.bravivia.adsdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.db.CacheTable;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.impl.splash.DisplaySplashContainer;

/**
 * The splash: the image banner's picture for the orientation, over the whole current activity. A
 * tap closes it; otherwise it goes when its show time ends.
 */
public class BannerSplashContainer extends DisplaySplashContainer<BannerData> {
    private ImageView view;

    public BannerSplashContainer() {
    }

    @Override
    public void present() {
        Activity activity = Veo.activity();
        view = new ImageView(activity);
        view.setBackgroundColor(Color.BLACK);
        view.setImageDrawable(CacheTable.getInstance()
                .findEntry(Veo.byOrientation(getData().portraitUrl, getData().landscapeUrl), getPlacement())
                .loadAsDrawable());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hands the close to the state store instead of removing the view, and
                // removing it is left to dismiss.
                AdStateStore.getForAdSplash(getPlacement(), null, getCreationId()).handleUserAdClosed();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted after the view is attached, once per present call.
        getData().postEvent("hits");
    }

    @Override
    public void dismiss() {
        // Handles a dismiss before present, or a second dismiss: a null or detached view is only
        // cleared.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
