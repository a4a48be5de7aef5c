/*
 * Keeps two process-wide static lookups: a registry of AdBuilder objects keyed by priority, and a
 * cache that holds one shared AdState per ad key, placement and state class. getForAdSplash and
 * getForAdView both go through obtain. On the first request for a key, obtain builds the state
 * with the given factory; later requests get the cached one. detachFromAdView walks the cache to
 * drop one view from every AdStateController. Builders must be added with register before get can
 * return them.
 */
package com.bravivia.adsdk.internal.impl;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.bravivia.adsdk.internal.impl.config.AdBuilder;
import com.bravivia.adsdk.internal.impl.splash.AdSplashHandler;
import com.bravivia.adsdk.internal.impl.state.AdState;
import com.bravivia.adsdk.internal.impl.view.AdContainerView;
import com.bravivia.adsdk.internal.impl.view.AdStateController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告的状态储存
 */
public class AdStateStore {
    /**
     * Keyed by AdBuilder.getPriority(), so a second builder with the same priority replaces the
     * first.
     */
    private static final SparseArray<AdBuilder> registry = new SparseArray<>();
    /**
     * Iterating this synchronized map requires holding its lock, which detachFromAdView does.
     */
    private static final Map<String, AdState> cache = Collections.synchronizedMap(new HashMap<String, AdState>());

    static {
        // Placeholder under the empty key that always reports disabled and ignores setEnabled;
        // obtain never returns it, because it maps the empty key to null.
        cache.put("", new AdState(null, null, null) {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public AdState setEnabled(boolean enabled) {
                return this;
            }
        });
    }
    @Nullable
    private static <T extends AdState> T obtain(String adKey, String placementId, String slotId, Class<T> clazz, StateFactory<T> factory) {
        String key;
        if (adKey != null) {
            String composite = placementId != null ? (adKey + ":" + placementId) : adKey;
            // Appending the class hash keeps a splash state and a view state for the same ad from
            // sharing an entry, which the unchecked cast below relies on.
            key = composite + Math.abs(clazz.hashCode());
        } else {
            key = "";
        }

        AdState state = cache.get(key);
        if ("".equals(key)) {
            state = null;
        } else if (state == null) {
            state = factory.create(adKey, placementId, slotId);
            cache.put(key, state);
        }
        return (T) state;
    }

    /**
     * Runs onDetachFromHandler on the view's inner object first, then removes the view from
     * attachedViews of every cached AdStateController; a null view still goes through the loop.
     */
    public static void detachFromAdView(AdContainerView view) {
        if (view != null && view.inner() != null) {
            view.inner().onDetachFromHandler();
        }
        synchronized (cache) {
            for (AdState state : cache.values()) {
                if (!(state instanceof AdStateController)) continue;
                AdStateController viewState = (AdStateController) state;
                viewState.attachedViews.remove(view);
            }
        }
    }

    /**
     * Returns null if no builder was registered under that number; AdState.applyData looks
     * builders up by the data's type, so ad types and priorities share one number space.
     */
    public static AdBuilder<?,?> get(int type) {
        synchronized (registry) {
            return registry.get(type);
        }
    }

    public static AdSplashHandler getForAdSplash(String adKey, String placementId, String slotId) {
        return AdStateStore.obtain(adKey, placementId, slotId, AdSplashHandler.class, SplashStateFactory.getInstance());
    }

    public static AdStateController getForAdView(String adKey, String placementId, String slotId) {
        return AdStateStore.obtain(adKey, placementId, slotId, AdStateController.class, ViewStateFactory.getInstance());
    }

    public static void register(AdBuilder handler) {
        synchronized (registry) {
            registry.put(handler.getPriority(), handler);
        }
    }


    public interface StateFactory<T> {
        T create(String adKey, String placementId, String slotId);
    }

}
