/*
 * Public banner-style ad view built on AdContainerView. It reads placement, entry and exit
 * animators and gravity from XML attributes, or applies defaults when built from code. In the
 * layout editor it draws a green or red preview that reports whether the placement id looks valid.
 * The rest of its methods delegate to the container, its adController or its event holder, logging
 * pause and resume calls first.
 */
package com.bravivia.adsdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AnimatorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bravivia.adsdk.core.R;
import com.bravivia.adsdk.core.interfaces.AdViewErrorListener;
import com.bravivia.adsdk.core.interfaces.AdViewStateListener;
import com.bravivia.adsdk.internal.impl.view.AdContainerView;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "SameParameterValue", "unused"})
public final class AdView extends AdContainerView {

    public AdView(@NonNull Context context) { super(context); }
    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }

    // Runs the container's own setup first, then applies the configuration, so the setters below
    // act on an initialized container.
    @Override
    protected void initialize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initialize(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            // Passing 0 as defStyleRes means no fallback style resource is used.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdView, defStyleAttr, 0);
            setPlacementId(array.getString(R.styleable.AdView_adPlacementId));
            // A missing animator attribute resolves to 0, the same value the code-built path uses
            // for default animations.
            setAnimations(array.getResourceId(R.styleable.AdView_adEntryAnimator, 0), array.getResourceId(R.styleable.AdView_adExitAnimator, 0));
            // Without an adGravity attribute the ad sits at the bottom, matching the code-built
            // default.
            setInnerAdGravity(array.getInt(R.styleable.AdView_adGravity, Gravity.BOTTOM));
            // The TypedArray is recycled right after reading.
            array.recycle();
        } else {
            setAnimations(0,0); // make default animations
            setInnerAdGravity(Gravity.BOTTOM);
            // Goes through the set-once override below, so a later setPlacementId call from code
            // still works while the value stays null.
            setPlacementId(null);
        }

        // Runs only inside the layout editor preview, where no ad is loaded.
        if (isInEditMode()) {
            // Only length is checked: a 16-character id counts as correct, while a 15-character id
            // or a null one shows the red warning.
            boolean isPlacementOk = placementId != null && placementId.length() == 16;
            // A background set in the layout is kept; the colour is applied only when none exists.
            if (getBackground() == null) {
                setBackgroundColor(ContextCompat.getColor(context, isPlacementOk ? android.R.color.holo_green_light : android.R.color.holo_red_light));
            }
            TextView light = new TextView(context);
            light.setText(isPlacementOk ? "All Set" : "PlacementId incorrect");
            light.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            light.setGravity(Gravity.CENTER);
            light.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
            addView(light, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public String getPlacementId() { return placementId; }

    @Override
    public void pauseDisplaying() {
        logger.i("Pausing displaying.");
        super.pauseDisplaying();
    }

    public void requestChangeToIntervalState() {
        logger.w("requesting Interval state");
        // Bypasses pause and resume and asks the controller directly for its interval state.
        adController.requestIntervalState();
    }

    // The no-argument form always waits for the screen to be on.
    public void resumeDisplaying() { resumeDisplaying(true); }
    @Override
    public void resumeDisplaying(boolean waitForScreenOn) {
        logger.i("Resuming displaying.");
        super.resumeDisplaying(waitForScreenOn);
    }

    @Override
    public void setAnimations(@AnimatorRes int entryAnimationId, @AnimatorRes int exitAnimationId) { super.setAnimations(entryAnimationId, exitAnimationId); }

    @Override
    public void setCreationId(String creationId) { super.setCreationId(creationId); }

    // Listeners are stored on the shared events object returned by getEvents(), not on this view.
    public void setErrorListener(AdViewErrorListener listener) { getEvents().setErrorListener(listener); }

    @Override
    public void setPlacementId(String id) {
        // Set-once rule: once placementId is non-null, for example from the adPlacementId
        // attribute, any further call throws, even with the same id.
        if (placementId == null) { super.setPlacementId(id); }
        else throw new IllegalStateException("You can set placement only once");
    }

    public void setStateListener(AdViewStateListener listener) { getEvents().setStateListener(listener); }

}
