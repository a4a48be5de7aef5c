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
}
