/*
 * Shows a view, or hides it with GONE, which also removes it from layout, instead of INVISIBLE.
 */
package com.evlerex.tools;

import android.view.View;

public class Ui {
    public static void visibility(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
