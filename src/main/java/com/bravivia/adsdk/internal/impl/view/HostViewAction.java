package com.bravivia.adsdk.internal.impl.view;

import java.util.List;
import java.util.Arrays;
import com.bravivia.adsdk.internal.callbacks.ViewListener;
import com.bravivia.adsdk.internal.impl.state.StateSnapshot;

/**
 * View callback that passes a StateSnapshot captured at creation, together with the view and
 * container, to the AdStateController step it stands for.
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
        List<Integer> replayable = Arrays.asList(2, 3, 4);
        int[] steps = {1, 2, 3, 4, 5};
        if (!replayable.contains(this.snapshot.current) && view.isAdClosed()) {
            steps = new int[]{1, 5};
        }
        for (int step : steps) {
            if (this.snapshot.current > step) {
                view.changeState(this.snapshot.current);
            }
        }
    }
}
