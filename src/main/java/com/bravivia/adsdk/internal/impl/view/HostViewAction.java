package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;
import com.bravivia.adsdk.internal.impl.state.StateSnapshot;

/**
 * View callback that passes a StateSnapshot captured at creation, together with the view and
 * container, to AdStateController.replayState.
 */
final class HostViewAction implements ViewListener {
    private final StateSnapshot snapshot;

    private HostViewAction(StateSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public static ViewListener create(StateSnapshot snapshot) {
        return new HostViewAction(snapshot);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        AdStateController.replayState(this.snapshot, view);
    }
}
