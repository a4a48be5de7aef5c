/*
 * Callback that receives an AdView together with an integer state.
 */
package com.bravivia.adsdk.core.interfaces;

import com.bravivia.adsdk.AdView;

public interface AdViewStateListener {

    void onState(AdView view, int state);
}
