/*
 * Stores a volume level and applies it to both channels of a MediaPlayer when one is present.
 * getVolume returns the stored value even with no player.
 */
package com.bravivia.adsdk.video.controls;

import android.media.MediaPlayer;

public class PlayerVolume {


    MediaPlayer player;
    private float volume = 0.0f;

    public PlayerVolume(MediaPlayer player) {
        this.player = player;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if(player != null) {
            player.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return volume;
    }
}
