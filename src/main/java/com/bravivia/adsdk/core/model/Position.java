/*
 * Maps a label to LEFT, RIGHT or NONE by exact, case-sensitive match. Unknown or null input gives
 * NONE, so "Left" yields NONE.
 */
package com.bravivia.adsdk.core.model;

public enum Position {

    LEFT("left"), RIGHT("right"), NONE("none");

    String label;

    Position(String label) {
        this.label = label;
    }

    public static Position from(String txt) {

        for (Position p : values())
            if (p.label.equals(txt))
                return p;

        return NONE;
    }
}
