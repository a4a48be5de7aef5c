/* Stand-in for com.inverce.mod.core (not served here): a working replacement written from the app's calls. */
package com.inverce.mod.core;

import android.view.View;

public final class Ui {
    private Ui() {
    }

    /** VISIBLE when true, else GONE; returns the flag. */
    public static boolean visible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }
}
