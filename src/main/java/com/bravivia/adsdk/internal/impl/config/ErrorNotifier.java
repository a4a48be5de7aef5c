package com.bravivia.adsdk.internal.impl.config;

import com.bravivia.adsdk.core.interfaces.AdViewErrorListener;
import com.bravivia.adsdk.core.interfaces.Consumer;

/**
 * Forwards one fixed exception to an AdViewErrorListener, naming the owner's AdView as the source.
 * Every callback passed in must be an AdViewErrorListener.
 */
final class ErrorNotifier implements Consumer
{

    private final AdViewListeners owner;
    private final Exception error;

    private ErrorNotifier(AdViewListeners owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    public static Consumer of(AdViewListeners owner, Exception error) {
        return new ErrorNotifier(owner, error);
    }

    @Override
    public void apply(Object callback) {
        ((AdViewErrorListener) callback).onError(owner.adView, error);
    }

}
