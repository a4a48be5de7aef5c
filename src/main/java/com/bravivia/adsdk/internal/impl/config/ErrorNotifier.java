/*
 * Adapts an exception to the Consumer shape that AdViewListeners.dispatch expects, so one notifier
 * carries the same exception and source view to each registered error listener.
 */
package com.bravivia.adsdk.internal.impl.config;

import com.bravivia.adsdk.core.interfaces.AdViewErrorListener;
import com.bravivia.adsdk.core.interfaces.Consumer;

/**
 * Forwards one fixed exception to an AdViewErrorListener, naming the owner's AdView as the source.
 */
final class ErrorNotifier implements Consumer<AdViewErrorListener>
{

    private final AdViewListeners owner;
    private final Exception error;

    private ErrorNotifier(AdViewListeners owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    public static Consumer<AdViewErrorListener> of(AdViewListeners owner, Exception error) {
        return new ErrorNotifier(owner, error);
    }

    @Override
    public void apply(AdViewErrorListener callback) {
        // adView is read at delivery time, not when the notifier is created.
        callback.onError(owner.adView, error);
    }

}
