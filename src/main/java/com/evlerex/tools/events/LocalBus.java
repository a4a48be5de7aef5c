/*
 * Acts as the default channel itself and hands out numbered channels from a group of its own,
 * through ChannelGroup.on.
 */
package com.evlerex.tools.events;

/**
 * The default channel of Event.Bus, with numbered channels beside it.
 */
public class LocalBus extends Channel {
    private final ChannelGroup group = new ChannelGroup();

    public Channel channel(int channelId) {
        return group.on(channelId);
    }
}
