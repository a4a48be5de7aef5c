/*
 * Extends the app's application class so that Host sets up servers, properties, singletons and
 * providers before App's onCreate, and tears the process state down after App's own onTerminate.
 * Host's checked exceptions come back as IllegalStateException, since these overrides cannot throw
 * them.
 */
package com.evlerex;

/** The app as the host starts it: the device's part first, then App itself. */
public class HostApp extends App {
    @Override
    public void onCreate() {
        try {
            Host.start(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** The host ends the app's process after each test. */
    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            Host.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
