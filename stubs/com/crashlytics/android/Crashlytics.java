/* Stand-in for Crashlytics (a crash-reporting service, not had here): a kit for the Fabric stand-in. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty here; the real Crashlytics kit also offers static calls such as logException.
 */
public class Crashlytics extends Kit {
}
