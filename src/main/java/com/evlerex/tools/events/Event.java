/*
 * Typed multicast dispatch: a dynamic Proxy implements the listener interface, and any method
 * called on the object returned by post() is replayed on every registered listener through invoke
 * and invokeInternal. Listeners are held only weakly, so one that nothing else references drops
 * out and is pruned on a later post, add or remove. When built with parseAnnotation, an EventInfo
 * on the called method can move delivery to an IMExecutor background or UI thread. Bus provides a
 * lazily created static LocalBus for app-wide events and channels.
 */
package com.evlerex.tools.events;

import android.util.Log;

import com.evlerex.tools.executor.IMExecutor;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class Event<T extends Listener> implements InvocationHandler {
    private Class<T> service;
    private final ArrayList<WeakReference<T>> list;
    /**
     * Scratch list used only inside cleanUp while the list lock is held; it is emptied again
     * before cleanUp returns.
     */
    private final ArrayList<WeakReference<T>> listToClean;
    private final T proxyCaller;
    /**
     * Set by invokeInternal when it finds a collected listener; it decides whether cleanUp logs
     * the number of removed references.
     */
    private boolean needCleanUp;
    private final boolean parseAnnotation;

    public Event(Class<T> cls) {
        this(cls, false);
    }

    public Event(Class<T> cls, boolean parseAnnotation) {
        this.parseAnnotation = parseAnnotation;
        service = cls;
        list = new ArrayList<WeakReference<T>>(1);
        listToClean = new ArrayList<WeakReference<T>>(1);
        // Created once per Event, so post() always returns this same object, and every call on it
        // lands in invoke().
        proxyCaller = (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service}, this);
    }

    /**
     * Removes collected references and every reference to remover, compared by identity. Called
     * with null, it removes only collected references, because a dead reference's get() also
     * returns null.
     */
    private void cleanUp(T remover) {
        synchronized (list) {
            for (WeakReference<T> weakReference : list) {
                if (weakReference.get() == null || weakReference.get() == remover) {
                    listToClean.add(weakReference);
                }
            }
            list.removeAll(listToClean);
            if (needCleanUp) {
                Log.e(service.getSimpleName(), "Cleaned up references " + listToClean.size());
            }
            listToClean.clear();
            needCleanUp = false;
        }
    }

    public void setSingleListener(T listener) {
        synchronized (list) {
            list.clear();
            if (listener != null) {
                // Replaces all earlier listeners; passing null leaves the event with no listeners.
                list.add(new WeakReference<T>(listener));
            }
        }
    }

    public void addListener(T listener) {
        if (listener != null) {
            cleanUp(listener);//remove dead references and an earlier registration of this listener
            synchronized (list) {
                list.add(new WeakReference<T>(listener));
            }
        }
    }

    public void removeListener(T listener) {
        synchronized (list) {
            // The nested lock on list inside cleanUp is harmless because Java monitors are
            // reentrant.
            cleanUp(listener);
        }
    }

    public void clear() {
        synchronized (list) {
            list.clear();
        }
    }

    public T post() {
        synchronized (list) {
            return proxyCaller;
        }
    }

    public int getCount() {
        synchronized (list) {
            return list.size();
        }
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        Object result = null;
        // With no listeners, the call is a no-op that returns null. The size is read here without
        // taking the list lock.
        if (list.size() != 0) {
            if (parseAnnotation) {
                EventInfo annotation = method.getAnnotation(EventInfo.class);
                if (annotation != null) {
                    // BgThread and UiThread return null at once, so a listener's return value
                    // reaches the caller only on the calling thread. Exceptions thrown on those
                    // other threads are printed and not passed back to the caller.
                    switch (annotation.thread()) {
                        case CallingThread:
                            return invokeInternal(proxy, method, args);
                        case BgThread:
                            IMExecutor.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        invokeInternal(proxy, method, args);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                            return null;
                        case UiThread:
                            IMExecutor.get().scheduleUI(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        invokeInternal(proxy, method, args);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                            return null;
                    }
                }
            }
            result = invokeInternal(proxy, method, args);
        }
        return result;
    }

    Object invokeInternal(Object proxy, Method method, Object[] args) throws Throwable {
        synchronized (list) {
            // Iterates over a copy of the list, so a listener that adds or removes listeners on
            // this Event during the call does not change the current pass. The lock is reentrant,
            // so such calls from the same thread do not block.
            Object[] callList = list.toArray();
            Object[] returns = new Object[list.size()];
            int firstLive = -1;

            for (int i = 0; i < callList.length; ++i) {
                T listener = ((WeakReference<T>) callList[i]).get();
                if (listener != null) {
                    // A listener that throws is wrapped in InvocationTargetException, which
                    // escapes the loop and skips the listeners after it.
                    returns[i] = method.invoke(listener, args);
                    if (firstLive < 0) firstLive = i;
                } else {
                    needCleanUp = true;
                }
            }
            if (needCleanUp) {
                cleanUp(null);
            }
            // Returns the first live listener's result. With A collected and B live, this is B's.
            return firstLive >= 0 ? returns[firstLive] : null;
        }
    }

    /**
     * Static facade over one shared LocalBus, created on the first event() or channel() call; both
     * of those methods lock on the Bus class.
     */
    public static class Bus {
        static LocalBus defaultBus;

        public static <T extends Listener> void register(Class<T> cls, T listener) {
            event(cls).addListener(listener);
        }

        public static <T extends Listener> void registerSingle(Class<T> cls, T listener) {
            event(cls).setSingleListener(listener);
        }

        public static <T extends Listener> void unregister(Class<T> cls, T listener) {
            event(cls).removeListener(listener);
        }

        public static <T extends Listener> T post(Class<T> cls) {
            return event(cls).post();
        }

        public static synchronized <T extends Listener> Event<T> event(Class<T> cls) {
            if (defaultBus == null) {
                defaultBus = new LocalBus();
            }

            return defaultBus.event(cls);
        }

        public static synchronized Channel channel(int channel) {
            if (defaultBus == null) {
                defaultBus = new LocalBus();
            }

            return defaultBus.channel(channel);
        }
    }
}
