/*
 * Base class for ad content views that AdContainerView hosts as its child. The constructor
 * inflates a fixed container layout and takes its first child as the content container.
 * createViewInternal then stores the placement and data, restores the closed flag from the saved
 * bundle, inserts the subclass view and wires the click and close areas in onViewCreated. The
 * controller drives changeState, which clears the closed flag on INTERVAL before passing the state
 * to onState. The closed flag is saved and read under "isAdClosed", and the logo wrapper is
 * released on detach and recreated on reattach or by setupLogo.
 */
package com.bravivia.adsdk.internal.impl.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravivia.adsdk.AdView;
import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.AdState;
import com.bravivia.adsdk.core.R;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.ActionHandler;
import com.bravivia.adsdk.core.interfaces.Supplier;
import com.bravivia.adsdk.core.model.CacheEntry;
import com.bravivia.adsdk.core.model.Position;
import com.bravivia.adsdk.internal.db.CacheTable;
import com.bravivia.adsdk.internal.impl.Data;
import com.bravivia.adsdk.internal.impl.config.CloseButtonConfig;
import com.bravivia.adsdk.internal.util.measure.MeasurementRequest;
import com.bravivia.adsdk.internal.util.ui.LogoWrapper;

public abstract class DisplayAdView<T extends Data> extends FrameLayout implements ActionHandler {

    private static BraviViaLog logger = new BraviViaLog("DisplayAdView");
    LogoWrapper logoController;
    MeasurementRequest measurementRequest;
    /**
     * Last state given to changeState. It is written after onState, so getState inside onState
     * returns the previous one.
     */
    private int state;
    private View closeArea, clickOverlay;
    private ViewGroup logoContainer;
    private T data;
    private String placement;
    /**
     * Set by onClose, cleared on INTERVAL, and saved under "isAdClosed".
     */
    private boolean adClosed;
    private ViewGroup contentContainer;


    public DisplayAdView(@NonNull Context context) {
        super(context);

        inflate(context, R.layout.bravivia_container, this);

        contentContainer = (ViewGroup) getChildAt(0);
        logoContainer = (ViewGroup) contentContainer.findViewById(R.id.veo_logo_container);
        logoController = new LogoWrapper(logoContainer);
        measurementRequest = new MeasurementRequest(-1);
    }

    @CallSuper
    void changeState(int state) throws Exception {
        // Only INTERVAL has extra work: the logo collapses and the closed flag clears, so the next
        // cycle shows the ad again.
        switch (state) {
            case AdState.INTERVAL:
                logoController.collapse();
                adClosed = false;
                break;
        }
        onState(state);
        this.state = state;
    }

    /**
     * The lookup uses this view's placement, which is null until createViewInternal runs.
     */
    public CacheEntry cache(String expression) {
        return CacheTable.getInstance().findEntry(expression, getPlacement());
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle data);

    @CallSuper
    public void createViewInternal(Context context, Bundle savedInstance, Data integration, String pid) {
        placement = pid;
        // Unchecked cast: Data of the wrong subtype fails only when getData's result is used as T.
        data = (T) integration;
        if (savedInstance != null)
            adClosed = savedInstance.getBoolean("isAdClosed", false);
        View creationView = createView(LayoutInflater.from(context), contentContainer, savedInstance);
        // Index 0 puts the subclass view behind any children the inflated layout already placed in
        // the container.
        contentContainer.addView(creationView, 0);
        // Runs after data is set, because onViewCreated reads the close button config from it.
        onViewCreated(creationView);
    }

    public T getData() {
        return data;
    }

    public MeasurementRequest getMeasurementRequest() {
        return measurementRequest;
    }

    protected String getPlacement() {
        return placement;
    }

    protected int getState() {
        return state;
    }

    protected boolean isAdClosed() {
        return adClosed;
    }

    @CallSuper
    protected void onClick(View v) {
        //do nothing by default
    }

    @CallSuper
    protected void onClose(View v) {
        // Hidden at once. A show time of Long.MAX_VALUE means no timer will end the state, so the
        // parent, which must be an AdView for the cast, is asked to move to the interval state.
        adClosed = true;
        setVisibility(GONE);
        if (getData().getTimeShow() == Long.MAX_VALUE) {
            ((AdView) getParent()).requestChangeToIntervalState();
        }
    }

    @CallSuper
    public void onDetachFromHandler() {
        // Nulling the wrapper lets onAttachedToWindow create a new one.
        if (logoController != null) {
            logoController.release();
            logoController = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after leaving its window gets a new wrapper for its logo.
        if (logoController == null)
            logoController = new LogoWrapper(logoContainer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (logoController != null) {
            logoController.release();
            logoController = null;
        }
    }

    @CallSuper
    protected void onViewCreated(View view) {
        clickOverlay = findViewById(R.id.veo_click_overlay);
        closeArea = findViewById(R.id.veo_close_area);
        clickOverlay.setOnClickListener(ViewClickForwarder.create(this));
        closeArea.setOnClickListener(ViewCloseClickListener.create(this));

        CloseButtonConfig config = data.getCloseBtnInfo();
        // NONE hides the close area; LEFT aligns it to the left edge, and every other position
        // aligns it to the right.
        if (config.getPosition() != Position.NONE) {
            closeArea.setVisibility(VISIBLE);
            // Needs the close area to sit inside a RelativeLayout; the tint is applied only when
            // it is an AppCompatImageButton.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeArea.getLayoutParams();
            params.addRule(config.getPosition() == Position.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            closeArea.setLayoutParams(params);
            closeArea.requestLayout();
            closeArea.setAlpha(config.getAlpha());
            if (closeArea instanceof AppCompatImageButton) {
                ImageViewCompat.setImageTintList((ImageView) closeArea, ColorStateList.valueOf(config.getColor()));
            }
        } else
            closeArea.setVisibility(GONE);

    }

    protected void setClickAreaEnabled(boolean isEnabled) {
        // Does nothing before onViewCreated has found the overlay.
        if (clickOverlay != null)
            clickOverlay.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    public void setMeasurementAspectRatio(final float value) {
        Veo.onUi().execute(ViewFloatRunnable.create(this, value));
    }

    protected void setMeasurementRequestedHeight(final int value) {
        Veo.onUi().execute(ViewIntRunnable.create(this, value));
    }

    protected void setupAudioIcon(boolean visible, OnClickListener onClickListener, Supplier<Boolean> predicate) {
        logoController.setAudioControl(visible, onClickListener, predicate);
    }

    protected void setupLogo(Position position, String expression, boolean front) {
        // Any current wrapper is released before the new one shows the cached entry for this
        // expression and placement.
        if (logoController != null)
            logoController.release();
        logoController = new LogoWrapper(logoContainer);
        logoController.show(position, cache(expression), front);
    }

    @Override
    @CallSuper
    public Bundle writeTo(Bundle outState) {
        // Uses the same key that createViewInternal reads back.
        outState.putBoolean("isAdClosed", adClosed);
        return outState;
    }

}
