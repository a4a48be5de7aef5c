/*
 * Holds either a base width or a fixed height and turns it into the scale that AdViewMeasurer
 * divides widths by and multiplies heights by.
 */
package com.bravivia.adsdk.internal.util.measure;

import com.bravivia.adsdk.BraviViaLog;

public class MeasurementRequest {
    private static BraviViaLog LOG = new BraviViaLog("MeasurementRequest");
    /**
     * -1 marks a field as not set; each constructor sets only one of the two.
     */
    private float baseWidth = -1f;
    private int height = -1;

    public MeasurementRequest(float baseWidth){
        this.baseWidth = baseWidth;
    }

    public MeasurementRequest(int height){
        this.height = height;
        MeasurementRequest.LOG.w("created - height: %d", height);
    }

    /**
     * A positive height wins: width 1080 with height 270 gives 4.0, so width / scale returns 270.
     * Otherwise the base width is returned, or 1080 when it is still -1.
     */
    public float scale(int resolutionedWidth){


        if (this.height > 0){

            return (float) resolutionedWidth / this.height;
        }
        if (this.baseWidth == -1){
            return 1080f;
        }

        return this.baseWidth;

    }
}
