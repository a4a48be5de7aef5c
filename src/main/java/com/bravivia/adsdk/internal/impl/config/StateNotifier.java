package com.bravivia.adsdk.internal.impl.config;

import com.bravivia.adsdk.core.interfaces.AdViewStateListener;
import com.bravivia.adsdk.core.interfaces.Consumer;

/**
 * Forwards one fixed state code to an AdViewStateListener, naming the owner's AdView as the
 * source.
 */
final class StateNotifier implements Consumer<AdViewStateListener>
{

    private final AdViewListeners owner;
    private final int state;

    private StateNotifier(AdViewListeners owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    public static Consumer<AdViewStateListener> of(AdViewListeners owner, int state) {
        return new StateNotifier(owner, state);
    }

    @Override
    public void apply(AdViewStateListener callback) {
        callback.onState(owner.adView, state);
    }

}
