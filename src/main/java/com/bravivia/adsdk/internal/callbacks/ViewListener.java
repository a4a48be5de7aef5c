/*
 * Callback told when a display ad view and its container root are ready; it may throw.
 */
package com.bravivia.adsdk.internal.callbacks;

import com.bravivia.adsdk.internal.impl.view.AdContainerView;
import com.bravivia.adsdk.internal.impl.view.DisplayAdView;

public interface ViewListener {

    void onViewReady(DisplayAdView<?> view, AdContainerView root) throws Exception;

}
