/*
 * Keeps one lazily created Event per listener interface, so register, unregister and post calls
 * with the same Class object all reach the same listener list. Only event() and clear() are
 * synchronized; the other methods go through event().
 */
package com.evlerex.tools.events;

import java.util.HashMap;

public class Channel {
    HashMap<Class<? extends Listener>, Event<? extends Listener>> store;

    public <T extends Listener> void register(Class<T> cls, T listener) {
        event(cls).addListener(listener);
    }

    public <T extends Listener> void registerSingle(Class<T> cls, T listener) {
        event(cls).setSingleListener(listener);
    }

    public <T extends Listener> void unregister(Class<T> cls, T listener) {
        event(cls).removeListener(listener);
    }

    public <T extends Listener> T post(Class<T> cls) {
        return event(cls).post();
    }

    public synchronized <T extends Listener> Event<T> event(Class<T> cls) {
        if (store == null) {
            store = new HashMap<Class<? extends Listener>, Event<? extends Listener>>();
        }
        Event<T> event = (Event<T>) store.get(cls);
        if (event == null) {
            event = new Event<>(cls);
            store.put(cls, event);
        }
        return event;
    }

    public synchronized void clear() {
        // Drops every Event and its listeners. Event objects handed out earlier keep working, but
        // this channel will no longer reach them.
        store = null;
    }

}
