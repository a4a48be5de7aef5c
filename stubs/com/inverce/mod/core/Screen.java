/* Stand-in for com.inverce.mod.core (not served here): a working replacement written from the app's calls. */
package com.inverce.mod.core;

import android.graphics.Point;
import android.util.DisplayMetrics;

public final class Screen {
    private Screen() {
    }

    /** The display's width (x) and height (y) in pixels. */
    public static Point getScreenSize() {
        DisplayMetrics metrics = IM.context().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
