/*
 * Callback that receives the AdView involved and the exception raised.
 */
package com.bravivia.adsdk.core.interfaces;

import com.bravivia.adsdk.AdView;

public interface AdViewErrorListener {

    void onError(AdView view, Exception e);
}
