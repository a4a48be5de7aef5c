/*
 * Click listener that first calls an optional wrapped listener and then a follow-up Runnable;
 * LogoWrapper uses it so the audio icon refreshes after the caller handles the click.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.view.View;

final class ChainedClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final Runnable runnable;

    private ChainedClickListener(View.OnClickListener listener, Runnable runnable) {
        this.listener = listener;
        this.runnable = runnable;
    }

    public static View.OnClickListener create(View.OnClickListener listener, Runnable runnable){
        return new ChainedClickListener(listener, runnable);
    }

    @Override
    public void onClick(View v) {
        // The wrapped listener may be null; the runnable is called without a check, so it must be
        // non-null.
        if (listener != null) listener.onClick(v);
        runnable.run();
    }
}
