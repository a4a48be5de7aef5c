/*
 * Keeps the state and error listeners of one ad view and fans each notification out through
 * StateNotifier or ErrorNotifier, which report the wrapped view as the source.
 */
package com.bravivia.adsdk.internal.impl.config;

import com.bravivia.adsdk.AdView;
import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.interfaces.AdViewErrorListener;
import com.bravivia.adsdk.core.interfaces.AdViewStateListener;
import com.bravivia.adsdk.core.interfaces.Consumer;
import com.bravivia.adsdk.internal.impl.view.AdContainerView;

import java.util.Collections;
import java.util.List;

public class AdViewListeners
{

    private static final BraviViaLog LOG = new BraviViaLog("AdView");

    /**
     * Both lists stay null until a setter runs, and each setter replaces the list with one holding
     * only the given listener.
     */
    List<AdViewStateListener> stateListeners;
    List<AdViewErrorListener> errorListeners;

    AdView adView;

    public AdViewListeners(AdContainerView view)
    {
        // The container must be an AdView or this cast throws ClassCastException.
        this.adView = (AdView) view;
    }

    private <T> void dispatch(List<T> list, Consumer<T> consumer) {
        // A null list means nothing was registered; a null element comes from passing null to a
        // setter, which singletonList accepts.
        if (list != null) {
            for (T element: list) {
                if (element != null) {
                    consumer.apply(element);
                }
            }
        }
    }

    public void notifyState(int state) {
        dispatch(stateListeners, StateNotifier.of(this, state));
    }

    public void setErrorListener(AdViewErrorListener listener)
    {
        errorListeners = Collections.singletonList(listener);
    }

    public void setStateListener(AdViewStateListener listener)
    {
        stateListeners = Collections.singletonList(listener);
    }

    public void notifyError(Exception exc) {
        dispatch(errorListeners, ErrorNotifier.of(this, exc));
    }

}
