/*
 * Single shared Supplier that makes a new 300 by 300 white bitmap on each apply; LogoWrapper.show
 * passes it to Veo.or together with the entry's bitmap.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.graphics.Bitmap;

import com.bravivia.adsdk.core.interfaces.Supplier;

final class BlankBitmapSupplier implements Supplier<Bitmap> {
    private static final BlankBitmapSupplier INSTANCE = new BlankBitmapSupplier();

    private BlankBitmapSupplier() {}

    public static Supplier<Bitmap> getInstance(){
        return INSTANCE;
    }

    @Override
    public Bitmap apply() {
        return AnimatorUtils.createBlankBitmap(300, 300);
    }
}
