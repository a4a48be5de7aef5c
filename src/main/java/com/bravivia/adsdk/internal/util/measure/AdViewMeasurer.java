/*
 * Turns Android measure specs into a width and height for an ad view whose proportions come from a
 * MeasurementRequest. measure replaces an UNSPECIFIED side with an AT_MOST bound taken from the
 * parent's measured size or the screen size. It then asks the request for a scale from the width
 * and derives the other side. Results go to specSize and, when both modes match, to resolvedSize.
 * setSpecSize is a shorter path that records only exact sizes. Both points are fields returned
 * directly, so callers read them after each call.
 */
package com.bravivia.adsdk.internal.util.measure;

import android.graphics.Point;
import android.view.View;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;

public class AdViewMeasurer {
    private static BraviViaLog LOG= new BraviViaLog("AdView");

    /**
     * Fitted size from the last measure when both modes match; set to -1, -1 when one side is
     * exact and the other is AT_MOST.
     */
    private Point resolvedSize = new Point();
    /**
     * Size handed back through getSpecSize, written by either setSpecSize or measure.
     */
    private Point specSize = new Point();

    public AdViewMeasurer() {}

    public Point getResolvedSize() {
        return resolvedSize;
    }

    /**
     * Keeps only EXACTLY sizes; UNSPECIFIED and AT_MOST become 0, so 0 here means no fixed size on
     * that side. resolvedSize is left unchanged.
     */
    public void setSpecSize(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        widthSize = (widthMode == View.MeasureSpec.UNSPECIFIED || widthMode == View.MeasureSpec.AT_MOST) ? 0 : widthSize;
        heightSize = (heightMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.AT_MOST) ? 0 : heightSize;

        this.specSize.x = widthSize;
        this.specSize.y = heightSize;
    }

    public void measure(View parentView, MeasurementRequest request, int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED side becomes an AT_MOST bound, so the fitting below only sees EXACTLY and
        // AT_MOST.
        if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
            View parent = parentView.getParent() instanceof View ? (View)parentView.getParent() : null;
            int parentWidth = parent != null ? parent.getMeasuredWidth() : 0;
            int parentHeight = parent != null ? parent.getMeasuredHeight() : 0;
            // Screen size is fetched only when there is no parent View or a parent side measures
            // 0; it then fills in just the side whose parent size is 0.
            Point screenSize = (parentWidth == 0 || parentHeight == 0) ? Veo.getScreenSize() : null;
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                widthSize = parentWidth == 0 ? screenSize.x : parentWidth;
                widthMode = View.MeasureSpec.AT_MOST;
            }

            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                heightSize = parentHeight == 0 ? screenSize.y : parentHeight;
                heightMode = View.MeasureSpec.AT_MOST;
            }
        }

        // Uses the possibly substituted width; with a height request the scale is that width
        // divided by the requested height.
        float scale = request.scale(widthSize);

        // Example, both AT_MOST at 1080 by 600 with a request of height 250: scale 4.32, x =
        // round(600 * 4.32) = 2592, y = round(1080 / 4.32) = 250; x exceeds 1080 so it is brought
        // back to 1080, giving 1080 by 250.
        if ((widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) || (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST)) {
            this.resolvedSize.x = Math.round(heightSize * scale);
            this.resolvedSize.y = Math.round(widthSize / scale);
            if (this.resolvedSize.x > widthSize) {
                this.resolvedSize.x = Math.round(widthSize / scale * scale);
            } else if (this.resolvedSize.y > heightSize) {
                this.resolvedSize.y = Math.round(heightSize * scale / scale);
            }

            // Only AT_MOST adopts the fitted size; two EXACTLY modes keep the given sizes in
            // specSize.
            if (widthMode == View.MeasureSpec.AT_MOST) {
                widthSize = this.resolvedSize.x;
                heightSize = this.resolvedSize.y;
            }
        } else {
            if (widthMode != View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
                throw new IllegalStateException("incorrect measurement request");
            }

            // Example: an exact width of 1000 with a height request of 250 gives scale 4 and
            // height round(1000 / 4) = 250; an exact height of 300 with scale 2 gives width 600.
            if (widthMode == View.MeasureSpec.EXACTLY) {
                heightSize = Math.round(widthSize / scale);
            } else {
                widthSize = Math.round(heightSize * scale);
            }

            this.resolvedSize.x = -1;
            this.resolvedSize.y = -1;
        }

        this.specSize.x = widthSize;
        this.specSize.y = heightSize;
    }

    public Point getSpecSize() {
        return this.specSize;
    }
}
