/*
 * Hosts one ad content view as its first child, sizes itself through an AdViewMeasurer and links
 * itself to a shared AdStateController looked up in AdStateStore by placement and creation id.
 * pauseDisplaying and resumeDisplaying look the controller up again and attach with subscribe
 * false or true, keeping whatever controller attach returns. onMeasure chooses the measured size,
 * and layout changes or addView then post a UI task that copies the resolved size onto the child's
 * layout params. The controller reads the animation pair and the listeners stored here when it
 * animates and reports states.
 */
package com.bravivia.adsdk.internal.impl.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AnimatorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.R;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.ActionHandler;
import com.bravivia.adsdk.core.interfaces.AdLifecycle;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.impl.config.AdViewListeners;
import com.bravivia.adsdk.internal.util.ReflectionUtils;
import com.bravivia.adsdk.internal.util.measure.AdViewMeasurer;
import com.bravivia.adsdk.internal.util.measure.MeasurementRequest;
import com.bravivia.adsdk.internal.util.ui.AnimationPair;

public class AdContainerView extends FrameLayout implements AdLifecycle {
    /**
     * Size request used only when measuring inside the layout editor.
     */
    private static final MeasurementRequest DEFAULT_SIZE = new MeasurementRequest(6.4f);
    protected BraviViaLog logger = new BraviViaLog("AdView");
    protected boolean displaying;
    protected AdStateController adController;
    AdViewMeasurer measurement;
    protected int innerGravity;
    @Nullable
    protected String placementId, creationId;
    private AnimationPair animations;
    private AdViewListeners events;

    public AdContainerView(@NonNull Context context) {
        super(context);
        initialize(context, null, 0, 0);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0, 0);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs later on the UI executor, not inline. It does nothing without a child from inner(),
     * without a resolved size, or in edit mode. CENTER_HORIZONTAL is always kept and ORed with
     * innerGravity, so setInnerAdGravity(Gravity.BOTTOM) gives a child centred at the bottom; the
     * cast needs the child to carry FrameLayout params.
     */
    private void refreshLayout() {
        Veo.onUi().execute(new Runnable() {
            @Override
            public void run() {
                if (inner() != null && measurement.getResolvedSize() != null && !isInEditMode()) {
                    LayoutParams params = (LayoutParams) inner().getLayoutParams();
                    params.width = measurement.getResolvedSize().x;
                    params.height = measurement.getResolvedSize().y;
                    params.gravity = Gravity.CENTER_HORIZONTAL | innerGravity;
                    inner().setLayoutParams(params);
                }
            }
        });
    }

    /**
     * The stored controller is the one attach returns, which after a detach can be a different
     * instance from the one looked up. In edit mode nothing is looked up, so adController stays
     * null.
     */
    private void refreshAd(boolean subscribe) {
        if (!isInEditMode())
            adController = AdStateStore.getForAdView(placementId, null, creationId).attach(this, subscribe);
    }

    /**
     * No controller is obtained here, so a placement or creation id set before the first resume is
     * only stored until resumeDisplaying attaches.
     */
    protected void initialize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setSaveEnabled(true);

        measurement = new AdViewMeasurer();
        events = new AdViewListeners(this);
        // Veo.init is called from this view only in edit mode.
        if (isInEditMode())
            Veo.init(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Applies the resolved size to the newly added child.
        refreshLayout();
    }

    @NonNull
    AnimationPair getAnimations() {
        return animations;
    }

    protected AdViewListeners getEvents() {
        return events;
    }

    /**
     * Returns null when there are no children or when child 0 is not an ActionHandler. The cast to
     * T is unchecked, so the type is only checked where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends DisplayAdView<?>> T inner() {
        View view = null;
        if (getChildCount() > 0)
            view = this.getChildAt(0);
        return view instanceof ActionHandler ? (T) view : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            refreshLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Edit mode measures with DEFAULT_SIZE; an open child whose controller asks for full size
        // measures with the child's own request; every other case records the incoming spec sizes
        // unchanged.
        if (isInEditMode())
            measurement.measure(this, DEFAULT_SIZE, widthMeasureSpec, heightMeasureSpec);
        else if (inner() != null && !inner().isAdClosed() && adController != null && adController.shouldShowFullSize())
            measurement.measure(this, inner().getMeasurementRequest(), widthMeasureSpec, heightMeasureSpec);
        else
            measurement.setSpecSize(widthMeasureSpec, heightMeasureSpec);
        // The chosen size is passed down as EXACTLY specs, so FrameLayout measures its children
        // against it instead of the original specs.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measurement.getSpecSize().x, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measurement.getSpecSize().y, MeasureSpec.EXACTLY));
    }

    @Override
    public void pauseDisplaying() {
        refreshAd(false);
    }

    @Override
    public void resumeDisplaying(boolean notify) {
        // Records the notify flag, then attaches with subscribe true.
        displaying = notify;
        refreshAd(true);
    }

    /**
     * A resource id of 0 selects the matching default fade animator. The controller reads this
     * pair through getAnimations when it animates a state.
     */
    public void setAnimations(@AnimatorRes int inAnimation, @AnimatorRes int outAnimation) {
        inAnimation = inAnimation == 0 ? R.animator.veo_fade_in : inAnimation;
        outAnimation = outAnimation == 0 ? R.animator.veo_fade_out : outAnimation;
        animations = new AnimationPair(inAnimation, outAnimation);
    }

    public void setCreationId(@Nullable String value) {
        creationId = value;
        // Reads the host app's BuildConfig.DEBUG through reflection; the result is null when that
        // field cannot be read.
        Boolean DEBUG = ReflectionUtils.getFieldValue(Boolean.class, Veo.context().getPackageName() + ".BuildConfig", "DEBUG", null);
        // Warns when a non-empty id is set and DEBUG is false or could not be read.
        if (!TextUtils.isEmpty(value) && (DEBUG == null || !DEBUG))
            logger.w("Creation id has been set to: %s in non debug environment.", value);
        // Attaches again only once a controller exists, so the new id takes effect right away.
        if (adController != null)
            refreshAd(true);
    }

    public void setInnerAdGravity(int value) {
        innerGravity = value;
    }

    public void setPlacementId(@NonNull String value) {
        // As with the creation id, a controller that already exists is looked up again for the new
        // placement.
        placementId = value;
        if (adController != null)
            refreshAd(true);
    }
}
