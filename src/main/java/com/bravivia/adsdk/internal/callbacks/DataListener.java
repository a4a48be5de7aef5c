/*
 * Receives one load outcome: the loader passes Data or an Exception, and the other is null.
 */
package com.bravivia.adsdk.internal.callbacks;

import com.bravivia.adsdk.internal.impl.Data;

public interface DataListener {

    void onResult(Data result, Exception exp);

}
