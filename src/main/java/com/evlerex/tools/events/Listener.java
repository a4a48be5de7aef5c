/*
 * Marker interface that bounds the listener types accepted by Event, Channel and Bus.
 */
package com.evlerex.tools.events;

public interface Listener {
}
