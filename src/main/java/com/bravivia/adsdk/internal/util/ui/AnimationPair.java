/*
 * Pairs two animator resources and picks one from an int: select returns first when the value
 * equals 8 and second for any other value.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.support.annotation.AnimatorRes;

public class AnimationPair {

    @AnimatorRes
    private int first;
    @AnimatorRes
    private int second;

    public AnimationPair(@AnimatorRes int first, @AnimatorRes int second){
        this.first = first;
        this.second = second;
    }

    public int select(int current) {
        return current == 8 ? this.first : this.second;
    }
}
