/*
 * Sets the audio icon's image from a Boolean supplier: true shows veo_mute_off and false
 * veo_mute_on. LogoWrapper.setAudioControl runs it once and again after each click; a null result
 * throws on unboxing.
 */
package com.bravivia.adsdk.internal.util.ui;

import com.bravivia.adsdk.core.R;
import com.bravivia.adsdk.core.interfaces.Supplier;

final class MuteIconRunnable implements Runnable {

    private final LogoWrapper logo;
    private final Supplier<Boolean> supplier;

    private MuteIconRunnable(LogoWrapper logo, Supplier<Boolean> supplier) {
        this.logo = logo;
        this.supplier = supplier;
    }

    public static Runnable create(LogoWrapper logo, Supplier<Boolean> supplier) {
        return new MuteIconRunnable(logo, supplier);
    }

    @Override
    public void run() {
        logo.audioIcon.setImageResource(supplier.apply() ?
                R.drawable.veo_mute_off :
                R.drawable.veo_mute_on);
    }
}
