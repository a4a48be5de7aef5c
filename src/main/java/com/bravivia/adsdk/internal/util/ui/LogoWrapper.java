/*
 * Drives the corner logo of an ad container: a collapsed icon that pulses and, on a timer, expands
 * into a full logo that slides out, then collapses back. show builds masked logo and white
 * background bitmaps for a side and calls applyPosition. applyPosition computes slide geometry
 * from the container height, lays out the icons and re-enters the current expanded state.
 * setExpanded swaps animations and schedules the next flip through ExpandRunnable, so the logo
 * alternates 5 s collapsed and 3 s expanded. collapse and release cancel the pending flip. Helper
 * classes in the package read the package-private fields.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.R;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.Supplier;
import com.bravivia.adsdk.core.model.CacheEntry;
import com.bravivia.adsdk.core.model.Position;
import com.bravivia.adsdk.core.views.AlphaBitmapView;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.addEndAction;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.createAlphaAnimator;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.createBlankBitmap;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.createFloatAnimator;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.getRelativeParams;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.loadAnimator;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.maskBitmap;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.playSequentially;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.playTogether;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.setPivot;
import static com.bravivia.adsdk.internal.util.ui.AnimatorUtils.setSizeByRatio;

public class LogoWrapper {
    private static final BraviViaLog LOG = new BraviViaLog("LogoWrapper");

    /**
     * Delay before a collapsed logo expands; EXPANDED_DELAY_MS is how long it stays expanded
     * before collapsing.
     */
    private static final int PULSE_DELAY_MS = 5000;
    private static final int EXPANDED_DELAY_MS = 3000;

    private boolean expanded;
    /**
     * Pending ExpandRunnable; setExpanded cancels it before scheduling a new one, so at most one
     * flip is pending.
     */
    private ScheduledFuture<?> collapseTask;

    /**
     * The animator cancelAnimators stops: the continuous pulse, or the first or last stage of a
     * transition sequence.
     */
    private Animator pulseAnimator;

    private Animator secondaryAnimator;

    private View.OnLayoutChangeListener layoutListener;

    Position position = Position.NONE;

    private Bitmap logoBitmap;
    private Bitmap backgroundBitmap;

    /**
     * Height last used for geometry; it starts at 0, so a first show with -1 lays out at height 0
     * until LayoutChangeListener sees a different measured height.
     */
    int lastHeight;

    @Nullable
    View container;

    private ImageView pageIcon, fullIcon;
    private AlphaBitmapView alphaView;
    ImageView audioIcon;

    /**
     * Set by applyPosition: the container moves between slideOffset (collapsed) and slideStart 0
     * (expanded), and the audio icon between slideDistance and slideEnd.
     */
    private int slideStart, slideEnd, slideOffset, slideDistance;

    /**
     * container may be null; then no views are looked up, and applyPosition and setExpanded do
     * nothing.
     */
    public LogoWrapper(@Nullable ViewGroup container) {
        this.container = container;

        if (container != null) {
            pageIcon = (ImageView) container.findViewById(R.id.veo_page_icon);
            fullIcon = (ImageView) container.findViewById(R.id.veo_page_full_icon);
            alphaView = (AlphaBitmapView) container.findViewById(R.id.veo_alpha_bitmap);
            audioIcon = (ImageView) container.findViewById(R.id.veo_audio_icon);

            container.addOnLayoutChangeListener(layoutListener = LayoutChangeListener.create(this));
        }
    }

    void applyPosition(final Position position, int providedHeight) {
        if (container != null) {
            // NONE only hides the container; bitmaps, geometry and timers stay as they are.
            if (position == Position.NONE) {
                container.setVisibility(View.GONE);
            } else if (this.position != position || this.lastHeight != providedHeight) {
                // -1 means keep the previous height, which the geometry below then uses.
                providedHeight = lastHeight = providedHeight == -1 ? lastHeight : providedHeight;

                container.setVisibility(View.VISIBLE);

                // show must have set logoBitmap before this, as its width and height are read
                // below.
                alphaView.setup(backgroundBitmap, logoBitmap);

                int direction = position == Position.LEFT ? -1 : 1;

                float ratio = (float) logoBitmap.getWidth() / logoBitmap.getHeight();

                // Example: a 300 by 100 logo at height 100 gives ratio 3 and lengthFixed 300; LEFT
                // yields slideOffset -200, slideDistance 200, slideEnd -300, pivot 0; RIGHT yields
                // slideOffset 200, slideEnd 500, pivot 100.
                int lengthFixed = (int)(providedHeight * ratio);

                slideStart = 0;
                slideOffset = direction * (lengthFixed - providedHeight);
                slideDistance = Math.abs(slideOffset);
                slideEnd = position == Position.LEFT ? -lengthFixed : lengthFixed + slideDistance;

                int pivot = position == Position.LEFT ? 0 : providedHeight;

                // The full logo starts hidden; PulseToExpanded fades it in.
                alphaView.setAlpha(0f);

                setSizeByRatio(alphaView, ratio, providedHeight);
                getRelativeParams(container).width = lengthFixed;
                setPivot(pageIcon, pivot, providedHeight);
                setPivot(fullIcon, pivot, providedHeight);

                // These animators are started without being stored, so cancelAnimators does not
                // stop them.
                loadAnimator(R.animator.veo_pulse_continous_small, audioIcon).start();
                loadAnimator(R.animator.veo_now_fade_out, fullIcon).start();
                // The collapsed icon shows again, after an expanded logo faded it out.
                loadAnimator(R.animator.veo_now_fade_in, pageIcon).start();
                // The audio icon starts at slideDistance, the same value ExpandedToPulse returns
                // it to.
                audioIcon.setTranslationX(slideDistance);

                // LEFT anchors the container to its parent's left and the icons to its right edge;
                // RIGHT mirrors this.
                switch (position) {
                    case LEFT:
                        pageIcon.setImageResource(R.drawable.veo_corner_l_white);
                        fullIcon.setImageResource(R.drawable.veo_corner_l);
                        getRelativeParams(container).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        getRelativeParams(pageIcon).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        getRelativeParams(fullIcon).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        break;
                    case RIGHT:
                        pageIcon.setImageResource(R.drawable.veo_corner_r_white);
                        fullIcon.setImageResource(R.drawable.veo_corner_r);
                        getRelativeParams(container).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        getRelativeParams(pageIcon).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        getRelativeParams(fullIcon).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        break;
                }

                // Flipping first makes setExpanded(!expanded) see a change, so it always runs and
                // restores the original state with fresh animations: expanded replays
                // PulseToExpanded, collapsed restarts the pulse.
                expanded = !expanded;

                setExpanded(!expanded, false);
            }
        }
    }

    /**
     * None starts the pulse and Expanded has no case, so it does nothing. Only pulseAnimator and,
     * for ExpandedToPulse, secondaryAnimator keep references for cancelling.
     */
    final void transitionTo(final LogoState state) {
        switch (state) {
            case None:
                transitionTo(LogoState.Pulse);
                break;
            case Pulse:
                playTogether(pulseAnimator = loadAnimator(R.animator.veo_pulse_continous, pageIcon)).start();
                break;
            case PulseToExpanded:
                // Three stages in order: finish the pulse; cross-fade the page icon to the full
                // icon while alphaView shows; then over 500 ms slide the container from
                // slideOffset to 0 and the audio icon out to slideEnd, fading it, while
                // alphaView's value runs 0 to 1.
                playSequentially(
                        playTogether(pulseAnimator = loadAnimator(R.animator.veo_pulse_finalize, pageIcon)),
                        playTogether(
                                loadAnimator(R.animator.veo_now_fade_in, alphaView),
                                loadAnimator(R.animator.veo_now_fade_out, pageIcon),
                                loadAnimator(R.animator.veo_now_fade_in, fullIcon)
                        ),
                        playTogether(
                                createFloatAnimator(slideOffset, slideStart, container, 500),
                                createFloatAnimator(slideDistance, slideEnd, audioIcon, 500),
                                loadAnimator(R.animator.veo_fade_out_short, audioIcon),
                                createAlphaAnimator(0, 1, alphaView, 500)
                        )
                ).start();
                break;
            // Reverse of PulseToExpanded; the end action restarts the continuous pulse. The sequence
            // is kept in secondaryAnimator, so cancelAnimators drops the end action with it.
            case ExpandedToPulse:
                (secondaryAnimator = addEndAction(
                        playSequentially(
                                playTogether(
                                        createFloatAnimator(slideStart, slideOffset, container, 500),
                                        createFloatAnimator(slideEnd, slideDistance, audioIcon, 500),
                                        loadAnimator(R.animator.veo_fade_in_short, audioIcon),
                                        createAlphaAnimator(1, 0, alphaView, 500)
                                ),
                                playTogether(
                                        loadAnimator(R.animator.veo_now_fade_out, alphaView),
                                        loadAnimator(R.animator.veo_now_fade_in, pageIcon),
                                        loadAnimator(R.animator.veo_now_fade_out, fullIcon)
                                ),
                                playTogether(
                                        pulseAnimator = loadAnimator(R.animator.veo_pulse_reset, pageIcon)
                                )
                        ),
                        PulseRunnable.create(this)
                )).start();
                break;
        }
    }

    /**
     * Acts only on a real change while a container is attached. Expanding snaps the container to
     * the collapsed offset and plays PulseToExpanded; collapsing with schedule animates back, and
     * without it snaps to the offset and pulses.
     */
    void setExpanded(boolean expand, boolean schedule) {
        if (expanded != expand && container != null) {

            expanded = expand;

            // Old animations and the old timer are stopped first, so only one flip is pending and
            // no old end action fires.
            cancelAnimators();
            cancelCollapseTask();

            // The runnable flips to !expand: an expanded logo collapses after 3000 ms, a collapsed
            // one expands after 5000 ms, each time with schedule true.
            collapseTask = Veo.onUi().schedule(ExpandRunnable.create(this, expand), expand ? EXPANDED_DELAY_MS : PULSE_DELAY_MS, TimeUnit.MILLISECONDS);

            if (expand) {
                container.setTranslationX(slideOffset);
                transitionTo(LogoState.PulseToExpanded);
            } else if (schedule) {
                transitionTo(LogoState.ExpandedToPulse);
            } else {
                container.setTranslationX(slideOffset);
                transitionTo(LogoState.Pulse);
            }
        }
    }

    /**
     * Listeners are removed first because cancel and end call onAnimationEnd, which would run
     * ExpandedToPulse's PulseRunnable and restart the pulse.
     */
    private void cancelAnimators() {
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator.end();
            pulseAnimator = null;
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.removeAllListeners();
            secondaryAnimator.cancel();
            secondaryAnimator.end();
            secondaryAnimator = null;
        }
    }

    private void cancelCollapseTask() {
        if (collapseTask != null) {
            // cancel(false) does not interrupt a flip that is already running.
            collapseTask.cancel(false);
            collapseTask = null;
        }
    }

    /**
     * No-op unless expanded. -1 keeps the height, yet still passes applyPosition's change check,
     * so the logo is rebuilt collapsed.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            applyPosition(position, -1);
            // Cancelled after applyPosition because that path schedules a new expand timer; this
            // leaves no automatic re-expand pending.
            cancelCollapseTask();
        }
    }

    /**
     * entry may be null. With NONE and no force, the stored bitmaps are kept and applyPosition
     * hides the container.
     */
    public void show(Position position, CacheEntry entry, boolean force) {
        Bitmap bitmap = entry != null ? entry.loadAsBitmap() : null;
        this.position = position;

        if (position != Position.NONE || force) {
            logoBitmap = Veo.or(bitmap, BlankBitmapSupplier.getInstance());
            // For LEFT and RIGHT maskBitmap recycles its input, so only the returned bitmap is
            // kept.
            logoBitmap = maskBitmap(position, logoBitmap);
            backgroundBitmap = createBlankBitmap(logoBitmap.getWidth(), logoBitmap.getHeight());
            // The background has the logo's size and the same corner mask.
            backgroundBitmap = maskBitmap(position, backgroundBitmap);
        }

        // a forced NONE position is stored and applied as LEFT
        if (force && position == Position.NONE) {
            this.position = Position.LEFT;
        }

        applyPosition(this.position, -1);
    }

    /**
     * Hides or shows the audio icon; a hidden icon keeps any earlier click listener.
     */
    public void setAudioControl(boolean visible, View.OnClickListener listener, Supplier<Boolean> state) {
        audioIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            Runnable action = MuteIconRunnable.create(this, state);

            // Run once now so the icon matches the current state before any click.
            action.run();

            // On click the caller's listener runs first, then the icon is refreshed from state.
            audioIcon.setOnClickListener(ChainedClickListener.create(listener, action));
        }
    }

    /**
     * Afterwards container is null, so applyPosition and setExpanded no longer act; the looked-up
     * views stay referenced.
     */
    public void release() {
        cancelCollapseTask();
        cancelAnimators();
        if (container != null) {
            container.removeOnLayoutChangeListener(layoutListener);
            container = null;
        }
    }

    enum LogoState {
        None,
        Pulse,
        PulseToExpanded,
        Expanded,
        ExpandedToPulse
    }
}
