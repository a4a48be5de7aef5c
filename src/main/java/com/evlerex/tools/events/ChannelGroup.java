/*
 * Maps integer ids to Channels, creating each Channel the first time its id is requested; on() is
 * not synchronized.
 */
package com.evlerex.tools.events;

import android.util.SparseArray;

public class ChannelGroup {
    SparseArray<Channel> channels = new SparseArray<Channel>();

    public Channel on(int channelId) {
        Channel channel = this.channels.get(channelId);
        if (channel == null) {
            channel = new Channel();
            this.channels.put(channelId, channel);
        }
        return channel;
    }


}
