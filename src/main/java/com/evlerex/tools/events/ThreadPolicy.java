/*
 * Where Event delivers a call: an IMExecutor worker, IMExecutor's UI scheduling, or the caller's
 * thread.
 */
package com.evlerex.tools.events;

public enum ThreadPolicy {
    BgThread, UiThread, CallingThread;
}
